package com.gs.gapp.language.gapp;

import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;
import com.gs.gapp.language.gapp.options.ModuleTypesReader;
import com.gs.gapp.language.gapp.options.OptionDefinition;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The root of a Gapp file.
 */
public interface Module extends EObject {
	
	public String getName();
	
	public Namespace getNamespace();
	
	public Imports getImports();
	
	/**
	 * Returns the names of the module's types (its <code>kind</code>).
	 */
	public EList<String> getModuleTypes();
	
	public EList<ModuleTypeDefinition> getModuleTypeDefinitions();
	
	public EList<OptionDefinition> getOptionDefinitions();
	
	/**
	 * Returns the namespace name and the module name, joined by a dot.
	 */
	public String getQualifiedName();
	
	public ModuleTypesReader getModuleTypesReader();
	
}
