package com.gs.gapp.language.gapp.resource.gapp;

import java.util.List;

import org.eclipse.emf.ecore.EObject;

/**
 * Gives the names of a model element.
 */
public interface IGappNameProvider {
	
	public List<String> getNames(EObject element);
	
}
