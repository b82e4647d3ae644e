/*
 * Collects the identifier-to-element mappings found by a resolver, keeping the order in which they
 * were added.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolveResult;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the elements that an identifier resolves to, in order.
 */
public class GappReferenceResolveResult<ReferenceType> implements IGappReferenceResolveResult<ReferenceType> {
	
	/**
	 * A LinkedHashMap keeps insertion order; adding an identifier again replaces its target but
	 * keeps its first position.
	 */
	private final Map<String, ReferenceType> mappings = new LinkedHashMap<String, ReferenceType>();
	
	public void addMapping(String identifier, ReferenceType target) {
		mappings.put(identifier, target);
	}
	
	public boolean wasResolved() {
		// True as soon as any mapping has been added.
		return !mappings.isEmpty();
	}
	
	public Map<String, ReferenceType> getMappings() {
		return mappings;
	}
	
}
