package com.gs.gapp.language.gapp.resource.gapp.analysis;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * The base of the resolvers that look for modules through a {@link ModulesLoader}.
 */
public abstract class AbstractResolver {
	
	private final ModulesLoader.ModulesLoaderCache modulesLoaderCache;
	
	/**
	 * Uses a cache of its own.
	 */
	public AbstractResolver() {
		this(new ModulesLoader.ModulesLoaderCache());
	}
	
	public AbstractResolver(ModulesLoader.ModulesLoaderCache modulesLoaderCache) {
		this.modulesLoaderCache = modulesLoaderCache;
	}
	
	protected ModulesLoader getModulesLoader(Resource resource) {
		return modulesLoaderCache.get(resource);
	}
	
}
