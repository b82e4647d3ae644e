/*
 * Implements Module by reading each feature by name from the dynamic object that GappPackage's
 * factory creates. It derives the qualified name from the namespace and the module name.
 */
package com.gs.gapp.language.gapp.impl;

import com.gs.gapp.language.gapp.Imports;
import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.Namespace;
import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;
import com.gs.gapp.language.gapp.options.ModuleTypesReader;
import com.gs.gapp.language.gapp.options.OptionDefinition;

import org.eclipse.emf.common.util.EList;

public class ModuleImpl extends GappEObjectImpl implements Module {
	
	public String getName() {
		return get("name");
	}
	
	public Namespace getNamespace() {
		return get("namespace");
	}
	
	public Imports getImports() {
		return get("imports");
	}
	
	public EList<String> getModuleTypes() {
		return get("moduleTypes");
	}
	
	public EList<ModuleTypeDefinition> getModuleTypeDefinitions() {
		return get("moduleTypeDefinitions");
	}
	
	public EList<OptionDefinition> getOptionDefinitions() {
		return get("optionDefinitions");
	}
	
	public String getQualifiedName() {
		// With namespace shop and name Cart the result is shop.Cart.
		return (getNamespace() == null ? null : getNamespace().getName()) + "." + getName();
	}
	
	public ModuleTypesReader getModuleTypesReader() {
		// Each call wraps this module in a new reader.
		return new ModuleTypesReader(this);
	}
	
}
