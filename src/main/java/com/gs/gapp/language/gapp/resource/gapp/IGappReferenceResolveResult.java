package com.gs.gapp.language.gapp.resource.gapp;

import java.util.Map;

/**
 * Collects the elements that an identifier resolves to.
 */
public interface IGappReferenceResolveResult<ReferenceType> {
	
	public void addMapping(String identifier, ReferenceType target);
	
	public boolean wasResolved();
	
	/**
	 * Returns the mappings in the order they were added.
	 */
	public Map<String, ReferenceType> getMappings();
	
}
