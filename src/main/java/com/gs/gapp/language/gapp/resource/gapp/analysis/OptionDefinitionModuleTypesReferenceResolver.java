/*
 * Resolves a module type name written in an option definition to ModuleTypeDefinition objects
 * declared in the asset modules that a ModulesLoader reports for the enclosing module's resource.
 * Each asset module's type definitions are scanned in order and matches are added to the result.
 * Exact mode stops at the first match, while fuzzy mode collects every candidate. De-resolution
 * writes back the plain name.
 */
package com.gs.gapp.language.gapp.resource.gapp.analysis;

import com.gs.gapp.language.gapp.GappPackage;
import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;
import com.gs.gapp.language.gapp.options.OptionDefinition;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolveResult;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolver;
import com.gs.gapp.language.gapp.resource.gapp.util.GappEObjectUtil;

import java.util.List;
import java.util.Map;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

public class OptionDefinitionModuleTypesReferenceResolver extends AbstractResolver implements IGappReferenceResolver<OptionDefinition, ModuleTypeDefinition> {

	public OptionDefinitionModuleTypesReferenceResolver() {
		super();
	}

	public OptionDefinitionModuleTypesReferenceResolver(ModulesLoader.ModulesLoaderCache modulesLoaderCache) {
		super(modulesLoaderCache);
	}

	public void resolve(String identifier, OptionDefinition container, EReference reference, int position, boolean resolveFuzzy,
			final IGappReferenceResolveResult<ModuleTypeDefinition> result) {
		
		// The module ancestor supplies the resource from which the loader and its asset modules
		// are looked up.
		EObject rootContainer = GappEObjectUtil.findAncestorByType(container, GappPackage.eINSTANCE.getModule());
		if(!(rootContainer instanceof Module)) {
			// nothing to resolve without an enclosing module
			return;
		}
		
		Module module = (Module) rootContainer;
		
		if(container != null) {

			// A missing loader or asset module list is a fatal error, not an unresolved reference.
			final ModulesLoader modulesLoader = getModulesLoader(module.eResource());
			if(modulesLoader == null) {
				throw new RuntimeException("no modules loader found for resource " + module.eResource());
			}
			
			final List<Module> assetModules = modulesLoader.getAssetModules(module.eResource());
			if(assetModules == null) {
				modulesLoader.getAssetModules(module.eResource());
				throw new RuntimeException("no asset modules found for module resource " + module.eResource());
			}
			
			for(Module nextAssetModule : assetModules) {
				List<ModuleTypeDefinition> moduleTypeDefinitions = nextAssetModule.getModuleTypeDefinitions();
				for(ModuleTypeDefinition nextModuleTypeDefinition : moduleTypeDefinitions) {
					// Fuzzy mode matches a case-insensitive prefix, exact mode a case-sensitive
					// equal name; e.g. identifier "ui" fuzzily matches "UiModule" and "uiTypes"
					// but exactly matches neither.
					if(
							(resolveFuzzy && nextModuleTypeDefinition.getName().toLowerCase().startsWith(identifier.toLowerCase())) ||
							nextModuleTypeDefinition.getName().equals(identifier) ) {
						result.addMapping(nextModuleTypeDefinition.getName(), nextModuleTypeDefinition);
						if(!resolveFuzzy) {
							return;
						}
					} 
				}
				
				// In exact mode, stops before the next asset module once the result reports a
				// resolution.
				if((!resolveFuzzy) && result.wasResolved()) {
					return;
				}
				
			}
			
		}
	}

	
	public String deResolve(ModuleTypeDefinition element, OptionDefinition container, EReference reference) {
		return element.getName();
	}

	
	public void setOptions(Map<?, ?> options) {
		// do nothing
	}

}
