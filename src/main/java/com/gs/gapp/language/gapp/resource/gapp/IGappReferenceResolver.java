package com.gs.gapp.language.gapp.resource.gapp;

import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Resolves the identifiers of one reference to elements of type T, and back.
 */
public interface IGappReferenceResolver<ContainerType extends EObject, ReferenceType extends EObject> {
	
	public void resolve(String identifier, ContainerType container, EReference reference, int position, boolean resolveFuzzy, IGappReferenceResolveResult<ReferenceType> result);
	
	public String deResolve(ReferenceType element, ContainerType container, EReference reference);
	
	public void setOptions(Map<?, ?> options);
	
}
