package com.gs.gapp.language.gapp.resource.gapp;

import java.io.IOException;

import org.eclipse.emf.ecore.EObject;

/**
 * Parses Gapp text into a model.
 */
public interface IGappTextParser {
	
	/**
	 * Returns the root element. Syntax errors and cross references go to the resource.
	 */
	public EObject parse(IGappTextResource resource) throws IOException;
	
}
