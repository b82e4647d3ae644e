package com.gs.gapp.language.gapp.resource.gapp.analysis;

import com.gs.gapp.language.gapp.Imports;
import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolveResult;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolver;

import java.util.Map;

import org.eclipse.emf.ecore.EReference;

/**
 * Resolves an imported module by its qualified name among the modules of the same project.
 */
public class ImportsModulesReferenceResolver extends AbstractResolver implements IGappReferenceResolver<Imports, Module> {
	
	public ImportsModulesReferenceResolver(ModulesLoader.ModulesLoaderCache modulesLoaderCache) {
		super(modulesLoaderCache);
	}
	
	/**
	 * Fuzzy mode adds every module whose qualified name contains the identifier, otherwise the
	 * first module found ends the search.
	 */
	public void resolve(String identifier, Imports container, EReference reference, int position, boolean resolveFuzzy,
			IGappReferenceResolveResult<Module> result) {
		for (Module module : getModulesLoader(container.eResource()).getModulesInSameProject(identifier, resolveFuzzy)) {
			result.addMapping(module.getQualifiedName(), module);
			if (!resolveFuzzy) {
				return;
			}
		}
	}
	
	public String deResolve(Module element, Imports container, EReference reference) {
		return element.getQualifiedName();
	}
	
	public void setOptions(Map<?, ?> options) {
		// do nothing
	}
	
}
