package com.gs.gapp.language.gapp;

import org.eclipse.emf.ecore.EObject;

/**
 * The namespace of a module.
 */
public interface Namespace extends EObject {
	
	public String getName();
	
}
