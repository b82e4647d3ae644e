/*
 * Gives a module type's name and the list of module type names that modules of this type may
 * import.
 */
package com.gs.gapp.language.gapp.impl;

import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;

import org.eclipse.emf.common.util.EList;

public class ModuleTypeDefinitionImpl extends GappEObjectImpl implements ModuleTypeDefinition {
	
	public String getName() {
		return get("name");
	}
	
	public EList<String> getValidImports() {
		return get("validImports");
	}
	
}
