package com.gs.gapp.language.gapp.options;

import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Defines an option and the module types it applies to.
 */
public interface OptionDefinition extends EObject {
	
	public String getName();
	
	public EList<ModuleTypeDefinition> getModuleTypes();
	
}
