package com.gs.gapp.language.gapp.options;

import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.notify.Notifier;

/**
 * Answers questions about the module types of a module.
 */
public class ModuleTypesReader {
	
	private final Module module;
	
	public ModuleTypesReader(Module module) {
		this.module = module;
	}
	
	/**
	 * Tells whether the module has one of the given module types.
	 */
	public boolean intersectsAtLeastOneModuleType(List<String> moduleTypes) {
		return !Collections.disjoint(module.getModuleTypes(), moduleTypes);
	}
	
	/**
	 * Tells whether a module type definition loaded in the module's resource set, named by one of
	 * the module's types, lists one of the given module types among its valid imports.
	 */
	public boolean intersectsAtLeastOneValidModuleTypeImport(List<String> moduleTypes) {
		Iterator<Notifier> contents = module.eResource().getResourceSet().getAllContents();
		while (contents.hasNext()) {
			Notifier next = contents.next();
			if (next instanceof ModuleTypeDefinition) {
				ModuleTypeDefinition moduleTypeDefinition = (ModuleTypeDefinition) next;
				if (module.getModuleTypes().contains(moduleTypeDefinition.getName()) && !Collections.disjoint(moduleTypeDefinition.getValidImports(), moduleTypes)) {
					return true;
				}
			}
		}
		return false;
	}
	
}
