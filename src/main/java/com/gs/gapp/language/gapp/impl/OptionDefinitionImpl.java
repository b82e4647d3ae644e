/*
 * Gives an option's name and the module type definitions it applies to; unlike Module's type
 * names, these are resolved references.
 */
package com.gs.gapp.language.gapp.impl;

import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;
import com.gs.gapp.language.gapp.options.OptionDefinition;

import org.eclipse.emf.common.util.EList;

public class OptionDefinitionImpl extends GappEObjectImpl implements OptionDefinition {
	
	public String getName() {
		return get("name");
	}
	
	public EList<ModuleTypeDefinition> getModuleTypes() {
		return get("moduleTypes");
	}
	
}
