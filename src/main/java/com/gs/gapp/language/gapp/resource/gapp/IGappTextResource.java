package com.gs.gapp.language.gapp.resource.gapp;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * A resource that holds a model read from Gapp text.
 */
public interface IGappTextResource extends Resource {
	
	public IGappReferenceResolverSwitch getReferenceResolverSwitch();
	
	/**
	 * Returns a proxy for the identifier that is resolved when it is first read.
	 */
	public EObject createContextDependentProxy(EObject container, EReference reference, String identifier);
	
	public void addError(String message, int line, int column);
	
}
