/*
 * Routes the two cross references of the language, option module types and imported modules, to
 * their resolvers by comparing the reference with the features of the GappPackage singleton. Both
 * resolvers get the same ModulesLoaderCache, so lookups from either share the modules loader kept
 * for a resource.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.GappPackage;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolveResult;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolver;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolverSwitch;
import com.gs.gapp.language.gapp.resource.gapp.analysis.ImportsModulesReferenceResolver;
import com.gs.gapp.language.gapp.resource.gapp.analysis.ModulesLoader;
import com.gs.gapp.language.gapp.resource.gapp.analysis.OptionDefinitionModuleTypesReferenceResolver;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;

/**
 * Hands each cross reference to its resolver. The resolvers share one modules loader cache.
 */
public class GappReferenceResolverSwitch implements IGappReferenceResolverSwitch {
	
	/**
	 * Declared before the resolvers because field initializers run in order; moved below them, the
	 * resolvers would receive null.
	 */
	private final ModulesLoader.ModulesLoaderCache modulesLoaderCache = new ModulesLoader.ModulesLoaderCache();
	
	private final OptionDefinitionModuleTypesReferenceResolver optionDefinitionModuleTypesReferenceResolver = new OptionDefinitionModuleTypesReferenceResolver(modulesLoaderCache);
	
	private final ImportsModulesReferenceResolver importsModulesReferenceResolver = new ImportsModulesReferenceResolver(modulesLoaderCache);
	
	@SuppressWarnings("unchecked")
	public IGappReferenceResolver<EObject, EObject> getResolver(EReference reference) {
		IGappReferenceResolver<?, ?> resolver = null;
		// References are matched by identity, so the argument must come from the GappPackage
		// singleton; any other reference, such as a containment one, gets null.
		if (reference == GappPackage.eINSTANCE.getOptionDefinition().getEStructuralFeature("moduleTypes")) {
			resolver = optionDefinitionModuleTypesReferenceResolver;
		} else if (reference == GappPackage.eINSTANCE.getImports().getEStructuralFeature("modules")) {
			resolver = importsModulesReferenceResolver;
		}
		// The unchecked cast means callers must pass a container and elements of the types the
		// chosen resolver expects.
		return (IGappReferenceResolver<EObject, EObject>) resolver;
	}
	
	public void resolveFuzzy(String identifier, EObject container, EReference reference, int position, IGappReferenceResolveResult<EObject> result) {
		// There is no null check, so the reference must be one of the two that have a resolver;
		// fuzzy mode lets the resolver add every match rather than stopping at the first.
		getResolver(reference).resolve(identifier, container, reference, position, true, result);
	}
	
}
