package com.gs.gapp.language.gapp;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The modules that a module imports explicitly.
 */
public interface Imports extends EObject {
	
	public EList<Module> getModules();
	
}
