package com.gs.gapp.language.gapp.resource.gapp;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Hands each cross reference of the language to its resolver.
 */
public interface IGappReferenceResolverSwitch {
	
	/**
	 * Returns the resolver of the reference, or null if it has none.
	 */
	public IGappReferenceResolver<EObject, EObject> getResolver(EReference reference);
	
	/**
	 * Adds every element whose name starts with or contains the identifier, for completion.
	 */
	public void resolveFuzzy(String identifier, EObject container, EReference reference, int position, IGappReferenceResolveResult<EObject> result);
	
}
