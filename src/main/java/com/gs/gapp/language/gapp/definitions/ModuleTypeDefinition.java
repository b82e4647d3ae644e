package com.gs.gapp.language.gapp.definitions;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Defines a module type and the module types that modules of this type may import.
 */
public interface ModuleTypeDefinition extends EObject {
	
	public String getName();
	
	public EList<String> getValidImports();
	
}
