package com.gs.gapp.language.gapp.resource.gapp.analysis;

import com.gs.gapp.language.ModuleFinder;
import com.gs.gapp.language.gapp.Imports;
import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.options.ModuleTypesReader;
import com.gs.gapp.language.gapp.resource.gapp.GappParserExtension;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappPlugin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;

/**
 * A helper class that deals with loading all the modules (apart from the one currently 
 * open in the editor) from assets folder, from imported modules, or from modules within
 * the same namespace.
 * <br>
 * This helper needs to be instantiated 'per resource', means for every currently-open resource one
 * ModulesLoader needs to be instantiated.
 *
 */
public class ModulesLoader  {

	/**
	 * Represents what should be loaded, i.e. in terms of identifying which modules should 
	 * be considered when guessing which 'live' modules need to be preloaded.
	 * 
	 */
	public static enum PreloadBehavior {
		ASSETS,
		ASSETS_AND_SAME_NAMESPACE,
		SAME_NAMESPACE;
	}
	
	public static final String MODULE_TYPE_ASSET = "Asset";
	public static final String MODULE_TYPE_ALIASING = "Aliasing";
	public static final String OPTION_TYPE_FILTER_GROUPS = "TypeFilterGroups";
	public static final String OPTION_TYPE_FILTERS = "TypeFilters";
	public static final String OPTION_TYPE_ABSTRACT = "Abstract";
	public static final String OPTION_TYPE_ALIASED_TYPE = "Type";
	public static final String ALIASING_SELF_RULE_IDENTIFIER = "<SELF>";
	
	public final static Set<String> STANDARD_ASSETS = new LinkedHashSet<String>();

	static {
		// These are loaded in insertion order, so ModuleTypes.gapp is loaded before Options.gapp.
		STANDARD_ASSETS.add("assets/ModuleTypes.gapp");
		STANDARD_ASSETS.add("assets/Options.gapp");
	}

    private Resource resource;

    /**
     * The cache is keyed by resource and behavior, because getModules takes its resource as a
     * parameter that may differ from the field.
     */
    private final Map<PreloadModulesKey, List<Module>> cachedPreloadedModules = new HashMap<>();
    
    private final Map<Module, Set<Module>> cachedModuleImports = new HashMap<>();

	/**
	 * Private constructor, instances are only created by {@link ModulesLoaderCache}
	 * since every instance is coupled to exactly one resource.
	 * 
	 * @param resource
	 */
	private ModulesLoader(Resource resource) {
		this.resource = resource;
	}
    
	public Set<Module> getImportedModules(Module module) {

		if (!cachedModuleImports.containsKey(module)) {
			
			// Insertion order is kept: the module itself first, then the auto-imported modules,
			// then the explicit imports.
			Set<Module> collectedImportedModules = new LinkedHashSet<>();

		    collectedImportedModules.add(module);
	
		    HashSet<String> qualifiedNamesOfAutoImportedModules = new HashSet<>();
		    HashSet<String> namesOfAutoImportedModules = new HashSet<>();
		    HashSet<String> duplicateNamesOfAutoImportedModules = new HashSet<>();
		    
		    List<Module> autoImportedModules = getAssetModulesAndModulesWithSameNamespace(module.eResource());
		    
		    // getModules returns null when loading failed. In that case only the module and its
		    // explicit imports are collected.
		    if (autoImportedModules != null) {
		    	
				for (Module autoImportedModule : autoImportedModules) {
					
					// auto-import all valid modules from the assets directory and those in the same namespace
					collectedImportedModules.add(autoImportedModule);
	
					// keep track of all the auto-imported modules:
					if (namesOfAutoImportedModules.contains(autoImportedModule.getName())) {
						
						// remember module names that occur more than once
						duplicateNamesOfAutoImportedModules.add(autoImportedModule.getName());
					}
					namesOfAutoImportedModules.add(autoImportedModule.getName());
					qualifiedNamesOfAutoImportedModules.add(autoImportedModule.getQualifiedName());
				}
		    }
		    
			// from the modules that are explicitly imported, we only want those whose qualified names
			// are not in the auto-imported list in order to avoid duplicate module registrations (that produce validation problems)
		    
			Imports theImports = module.getImports();
	
			if (theImports != null) {
				List<Module> modules = theImports.getModules();
				for (Module aModule : modules) {
					// Imports lacking a name, a namespace or a namespace name are skipped before
					// any qualified name is compared.
					if (aModule.getName() != null && aModule.getNamespace() != null && aModule.getNamespace().getName() != null) {
						if (!qualifiedNamesOfAutoImportedModules.contains(aModule.getQualifiedName())) {
							collectedImportedModules.add(aModule);
						}
					}
				}
			}

			// The set is kept only when the auto-imported modules could be loaded, else the next
			// call computes it again.
			if (autoImportedModules == null) {
				return Collections.unmodifiableSet(collectedImportedModules);
			}
			cachedModuleImports.put(module, Collections.unmodifiableSet(collectedImportedModules));
			
		}
		return cachedModuleImports.get(module);
	}
	
	/**
	 * Attempts to find all the gapp modules in the current project (aka the same
	 * project as the editor is open on). Only the first module of each resource is considered.
	 * 
	 * @param qualifiedNameToFind The fully-qualified-name to search for, <code>null</code> or empty to find all modules
	 * @param resolveFuzzy if set to <code>true</code>, it will return all those files whose names <strong>contain</strong> 
	 *        the requested qualifiedName (as an exact-search we use the .equals() method instead of String.contains()) 
	 *        
	 * @return the found modules
	 */
	public Collection<Module> getModulesInSameProject(String qualifiedNameToFind, boolean resolveFuzzy) {
        
		// This method searches relative to the loader's own resource, not to a parameter.
		ResourceSet resourceSet = resource.getResourceSet();
		
		Collection<Module> modules = new LinkedHashSet<>();

		URI resourceURI = resource.getURI();
		// This is null for URIs that are not platform resource URIs. That case is answered from
		// the resource set alone, without the workspace.
		String platformResourceURIString = resourceURI.toPlatformString(true);

		if (platformResourceURIString == null) {

			String moduleToBeFound = null;

			if (qualifiedNameToFind != null && qualifiedNameToFind.length() != 0) {
				
				// Fuzzy resolution leaves moduleToBeFound null, so on this path no name filter
				// applies and the first module of every resource is returned.
				if(resolveFuzzy) {
					// fuzzy resolution goes through all of the modules
				} else {
					// the namespace is stripped, only the module name is compared with the file name
					int indexOfDot = qualifiedNameToFind.indexOf(".");
					// Only the part after the last dot is kept. For example, "com.acme.Orders"
					// becomes "Orders" and matches the file "Orders.gapp".
					moduleToBeFound = (indexOfDot >= 0 ? qualifiedNameToFind.substring(qualifiedNameToFind.lastIndexOf(".") + 1) : qualifiedNameToFind);
				}
			}
			
			for (Resource res : resourceSet.getResources()) {
				
				// With a name to find, only files named exactly "<module name>.gapp" pass. A
				// qualified name ending in a dot, such as "a.b.", yields an empty name, and then
				// no resource passes.
				if (moduleToBeFound != null && !(moduleToBeFound.length() > 0 && res.getURI().lastSegment().equals(moduleToBeFound + ".gapp"))) {
					continue;
				}
					
				for (EObject obj : res.getContents()) {
					if (obj instanceof Module) {
						modules.add(Module.class.cast(obj));
						break;
					}
				}
			}

			return modules;
		}
		
        IWorkspace workspace = ResourcesPlugin.getWorkspace();
        IWorkspaceRoot root = workspace.getRoot();

		// discover the boiler plate...
		Path modelPath = new Path(platformResourceURIString);
        
		IFile modelFile = root.getFile(modelPath);
		IProject project = modelFile.getProject();
		
		// get all model files of the project, including subfolders
		
		try {

			Set<Resource> resourcesToLoadModelsFrom = new HashSet<Resource>();

			List<IResource> collectedResourceFiles = new ArrayList<IResource>();
			// All files of the project are collected, including subfolders. The extension filter
			// is applied per file below.
			collectModelFiles(project.members(), collectedResourceFiles);
			

			for (IResource resourceToLoadModelsFrom : collectedResourceFiles) {

				URI assetUri = URI.createPlatformResourceURI(resourceToLoadModelsFrom.getFullPath().toString(), false);
				if (!checkIfValidAndNotPresent(resourcesToLoadModelsFrom, assetUri)) continue;
			
				Resource loadedResource = null;
				try {
					loadedResource = resource.getResourceSet().getResource(assetUri, true);
					if (loadedResource == null) {
						
						GappPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, GappPlugin.PLUGIN_ID, "was not able to find/load resource, URI:" + assetUri));
						// A resource that cannot be found aborts the whole search with null, while
						// an exception during loading only skips that file.
						return null;
					}					
					
					resourcesToLoadModelsFrom.add(loadedResource);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			for (Resource currentResource : resourcesToLoadModelsFrom) {
					
				for (EObject obj : currentResource.getContents()) {
					if (obj instanceof Module) {
						Module module = (Module)obj;

						if(resolveFuzzy) {
							if(qualifiedNameToFind == null || qualifiedNameToFind.length() == 0) {
								// null/empty strings are for discovering ALL of the modules in the project:
								modules.add(module);
							} else if(qualifiedNameToFind.length() > 0 && module.getQualifiedName().toLowerCase().contains(qualifiedNameToFind.toLowerCase())) {
								modules.add(module);
							}
						} else {
							if(qualifiedNameToFind == null || qualifiedNameToFind.length() == 0) {
								// null/empty strings are for discovering ALL of the modules in the project:
								modules.add(module);
							} else if(qualifiedNameToFind.length() > 0 && module.getQualifiedName().toLowerCase().equals(qualifiedNameToFind.toLowerCase())) {
								modules.add(module);
							}
						}
						// Only the first Module of each resource is examined, whether or not it
						// matched.
						break;
					}
				}
			}
		} catch (Exception e1) {

			e1.printStackTrace();
		}
	
		return modules;
	}	
		
	private boolean checkIfValidAndNotPresent(Collection<Resource> resources, URI reference) {
		
		// Only files whose extension is listed in ModuleFinder.VALID_EXTENSIONS are accepted.
		if (!ModuleFinder.VALID_EXTENSIONS.contains(reference.fileExtension())) {
			
			return false;
		}
		for (Resource r: resources) {

			// Duplicates are detected by a case-insensitive path comparison, so "A.gapp" and
			// "a.gapp" count as the same file. Each check is a linear scan over the collection.
			if (r.getURI().path().compareToIgnoreCase(reference.path()) == 0) {
				
				return false;
			}
		}
		
		return true;
	}	
	
	/**
	 * resolves the assets in a way that will also work in the online editions
	 * 
	 * @param resource
	 * @return
	 */
	public List<Module> getAssetModules(Resource resource) {
		
		return getModules(resource, PreloadBehavior.ASSETS);
	}	

	/**
	 * resolves the modules with the same namespace in a way that will also work in the online editions
	 * 
	 * @param resource
	 * @return
	 */
	public List<Module> getModulesWithSameNamespace(Resource resource) {
		
		return getModules(resource, PreloadBehavior.SAME_NAMESPACE);
	}	

	/**
	 * resolves the assets in a way that will also work in the online editions
	 * 
	 * @param resource
	 * @return
	 */
	public List<Module> getAssetModulesAndModulesWithSameNamespace(Resource resource) {
		
		return getModules(resource, PreloadBehavior.ASSETS_AND_SAME_NAMESPACE);
	}	

	private List<Module> getModules(Resource resource, PreloadBehavior preloadBehavior) {
		
		// if already calculated, let's take it from the cache
		PreloadModulesKey preloadModulesKey = new PreloadModulesKey(resource, preloadBehavior);
		if (cachedPreloadedModules.containsKey(preloadModulesKey)) {
			return cachedPreloadedModules.get(preloadModulesKey);
		}
		
		Set<Resource> resourcesToLoadModelsFrom = new HashSet<Resource>();

		/* This condition is TRUE only if we are loading modules in a production edition (online)
		 * and FALSE otherwise (Eclipse and offline)...:
		 */
		boolean runningOnServer = isRunningOnServer(resource);
		
		switch (preloadBehavior) {
		case ASSETS:
		case ASSETS_AND_SAME_NAMESPACE:
			for (String standardResourceName : STANDARD_ASSETS) {

				URL assetResource = null;
				URI uri = null;
				
				// The same bundle entry is addressed by a plain path URI on the server and by a
				// platform plugin URI inside Eclipse. The resource set therefore sees a different
				// URI in each mode.
				if (runningOnServer) {

					// on the server, URIs of packaged plugin resources are plain file URIs
					assetResource = GappPlugin.getDefault().getBundle().getResource(standardResourceName);
					uri = URI.createURI(assetResource.getPath());

				} else {

					// URIs of resources in eclipse:
					assetResource = GappPlugin.getDefault().getBundle().getResource(standardResourceName);
					uri = URI.createPlatformPluginURI(assetResource.getPath(), false);
				}
				
				if (!checkIfValidAndNotPresent(resourcesToLoadModelsFrom, uri)) continue;
				
				try {
					
					// A resource already present in the set is reused. Only a missing one is
					// created and loaded from the bundle stream with the copied load options.
					Resource uriResource = resource.getResourceSet().getResource(uri, false);
					if (uriResource == null) {
						
						uriResource = resource.getResourceSet().createResource(uri);
						
						try (InputStream inputStream = assetResource.openConnection().getInputStream()) {
							uriResource.load(inputStream, getLoadOptions(resource));
						}
					}
					resourcesToLoadModelsFrom.add(uriResource);
				} catch (Throwable t) { // also includes java.lang.Error
					
					GappPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, GappPlugin.PLUGIN_ID, "Error while loading standard assets from gApp parser", t));
					t.printStackTrace();
					// Returning null skips the cache put at the end of this method, so a failed
					// load is retried on the next call instead of being remembered. Callers such
					// as getImportedModules must accept null.
					return null;
				}
			}
			
			try {
				// Extension pack
				Set<Resource> parserExtensionResources = loadParserExtensions(resource);
				resourcesToLoadModelsFrom.addAll(parserExtensionResources);
			} catch (Throwable t) { // also includes java.lang.Error
				
				GappPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, GappPlugin.PLUGIN_ID, "Error while loading parser extension resources", t));
				t.printStackTrace();
				return null;
			}
			
			break;

		case SAME_NAMESPACE:
		default:
			;
			
		} // eof switch

		if (runningOnServer) {
			// in the onlinestudio, all files (also assets) have already been loaded into a previous resource
			// therefore we just need to pick them up, but keep in mind to pick up only those which also qualify for
			// the given preload behavior
			
			try {
				URI uri = resource.getURI();
				String uriString = uri.toString();
				int lastIndexOf = uriString.lastIndexOf("/");
				String modelPackageString = uriString.substring(0, lastIndexOf);

				for (Resource nextResource : resource.getResourceSet().getResources()) {
					
					// Platform plugin resources, such as the parser extension assets loaded above,
					// are left out of this pass.
					if (nextResource.getURI().isPlatformPlugin()) {
						continue;
					}
					
					if (nextResource == resource) {
						// we already have the resource being currently edited
						continue;
					}

					switch (preloadBehavior) {
					case ASSETS:
						String nextResourceUriString = nextResource.getURI().toString();
						// Here asset membership is decided only by "/assets/" appearing anywhere
						// in the URI string.
						if (nextResourceUriString.indexOf("/assets/") >= 0) {
							resourcesToLoadModelsFrom.add(nextResource);
						}
						break;
					case SAME_NAMESPACE:
					case ASSETS_AND_SAME_NAMESPACE:
						resourcesToLoadModelsFrom.add(nextResource);
						break;
					default:
						// do nothing
						;
					} // eof switch
				}
			} catch (Throwable t) {

				GappPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, GappPlugin.PLUGIN_ID, "Error while load assets from gApp parser extension", t));
				t.printStackTrace();
				return null;
			}
		} else {
			// discover the boiler plate...
			URI resourceURI = resource.getURI();
			String platformResourceURIString = resourceURI.toPlatformString(true);
			if (platformResourceURIString == null) {
				return null;
			}
			Path modelPath = new Path(platformResourceURIString);
			
			IFile modelFile = ResourcesPlugin.getWorkspace().getRoot().getFile(modelPath);
			IFolder modelFolder = ResourcesPlugin.getWorkspace().getRoot().getFolder(modelPath);
			IContainer actualModelFolder = modelFolder.getParent() ;
			IFolder assetsFolder = modelFile.getProject().getFolder("assets");
			
			IProject project = modelFile.getProject();
			
			// get the model files of the assets folder or of the whole project, including subfolders
			try {
				
				// If the parent of the edited file does not exist, nothing is collected and only
				// the standard and extension assets remain.
				if (actualModelFolder == null || !actualModelFolder.exists()) {
				    
					// nothing to do if there is no folder
					
				} else {
	
					List<IResource> collectedResourceFiles = new ArrayList<IResource>();

					switch (preloadBehavior) {
					case ASSETS:
						// ASSETS reads only the project's top-level "assets" folder. The other
						// behaviors scan the whole project and leave the selection to
						// getFilteredModels.
						if (assetsFolder.exists()) {
						
							collectModelFiles(assetsFolder.members(), collectedResourceFiles);
						}
						break;
					case ASSETS_AND_SAME_NAMESPACE:
						collectModelFiles(project.members(), collectedResourceFiles);
						break;
					case SAME_NAMESPACE:
						collectModelFiles(project.members(), collectedResourceFiles);
						break;
					default:
						throw new RuntimeException("found unhandled enum entry " + preloadBehavior);
					}
					
					for (IResource resourceToLoadModelsFrom : collectedResourceFiles) {

						URI assetUri = URI.createPlatformResourceURI(resourceToLoadModelsFrom.getFullPath().toString(), false);
						if (!checkIfValidAndNotPresent(resourcesToLoadModelsFrom, assetUri)) continue;
					
						Resource loadedResource = null;
						try {
							// Passing true demand-loads the file into the shared resource set if
							// it is not there yet.
							loadedResource = resource.getResourceSet().getResource(assetUri, true);
							if (loadedResource == null) {
								
								GappPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, GappPlugin.PLUGIN_ID, "was not able to find/load asset resource, assetUri:" + assetUri));
								return null;
							}					
							
							resourcesToLoadModelsFrom.add(loadedResource);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					
					
				}
			} catch (Exception e1) {
	
				GappPlugin.getDefault().getLog().log(new Status(IStatus.ERROR, GappPlugin.PLUGIN_ID, "Error while load assets into parser", e1));
				e1.printStackTrace();
				return null;
			}
		}
		
		// resourcesToLoadModelsFrom is a HashSet, so the order of the resulting modules is not
		// defined.
		List<Module> result = getFilteredModels(resource, preloadBehavior, resourcesToLoadModelsFrom);

		List<Module> unmodifiableResult = Collections.unmodifiableList(result);
		
		cachedPreloadedModules.put(preloadModulesKey, unmodifiableResult);

		return unmodifiableResult;
	}

	/**
	 * The server mode is assumed if the development mode property is set
	 * or if the resource has no platform URI.
	 * 
	 * @param resource
	 * @return <code>true</code> when running on the server
	 */
	private boolean isRunningOnServer(Resource resource) {
		boolean runningOnServer = false;
		// Only the presence of the property matters. Any value, even an empty one, switches to
		// server mode.
		String jenerateitDevelopmentMode = System.getProperty("org.jenerateit.server.developmentMode");
		if(jenerateitDevelopmentMode != null) {
			runningOnServer = true;
		} else {
			// Outside development mode, a resource without a platform resource URI counts as
			// running on the server.
			runningOnServer = resource.getURI().toPlatformString(true) == null;
		}
		return runningOnServer;
	}

	private Set<Resource> loadParserExtensions(Resource resource) throws InvalidSyntaxException, IOException  {

		Set<Resource> parserExtensionResources = new HashSet<Resource>();
		
		Collection<ServiceReference<GappParserExtension>> extensions =
				GappPlugin.getDefault().getBundle().getBundleContext().getServiceReferences(GappParserExtension.class, null);
		
		// With no registered extension services, an empty set is returned.
		if (extensions == null || extensions.isEmpty()) {
			return parserExtensionResources;
		}
		
		for (ServiceReference<GappParserExtension> extension : extensions) {
			GappParserExtension gappParserExtension =
					GappPlugin.getDefault().getBundle().getBundleContext().getService(extension);
			
			for (URL u : gappParserExtension.getAssets()) {

				// Only the path of the extension's URL is used, turned into a platform plugin URI.
				URI resourceUri = URI.createPlatformPluginURI(u.getPath(), false);

				// Duplicates are checked only against the extension assets collected here, not
				// against the standard assets.
				if (checkIfValidAndNotPresent(parserExtensionResources, resourceUri)) {

					Resource uriResource = resource.getResourceSet().getResource(resourceUri, false);
					if (uriResource == null) {
						uriResource = resource.getResourceSet().createResource(resourceUri);
						try (InputStream inputStream = u.openConnection().getInputStream()) {
							uriResource.load(inputStream, getLoadOptions(resource));
						}
					}
					parserExtensionResources.add(uriResource);
				}
			}
			GappPlugin.getDefault().getBundle().getBundleContext().ungetService(extension);
		}
		
		return parserExtensionResources;
	}

	/**
	 * Copies the load options of the resource set, validation is switched off on the server.
	 * 
	 * @param resource
	 * @return the load options
	 */
	public HashMap<Object, Object> getLoadOptions(Resource resource) {
		// A fresh map is returned, so adding "validate" does not change the resource set's own
		// load options.
		HashMap<Object, Object> loadOptions = new HashMap<>();
		if (resource.getResourceSet().getLoadOptions() != null) {
			loadOptions.putAll(resource.getResourceSet().getLoadOptions());
		}
		if (isRunningOnServer(resource)) {
			// The value is the string "false", not a Boolean.
			loadOptions.put("validate", "false");
		}
		return loadOptions;
	}

	private List<Module> getFilteredModels(
			Resource resource, PreloadBehavior preloadBehavior,
			Set<Resource> resourcesToLoadModelsFrom) {
		
		// now filter those resources that really need loading...
		String namespaceOfOriginalResource = null;
		Module originalModule = null;
		
		// The loop does not stop at the first Module, so the namespace used for filtering comes
		// from the last Module in the edited resource.
		for (EObject obj : resource.getContents()) {
			if (obj instanceof Module) {
				originalModule = (Module)obj;
				namespaceOfOriginalResource = originalModule.getNamespace() == null ? null : originalModule.getNamespace().getName();
			}
		}

		List<Module> result = new ArrayList<>();
		
		// filter the resources according to the desired preloadBehavior
		for (Resource resourceToLoadModelsFrom : resourcesToLoadModelsFrom) {
			for (EObject obj : resourceToLoadModelsFrom.getContents()) {
				if (obj instanceof Module) {

					Module moduleFromAsset = (Module)obj;
					
					// A Module without a namespace or with an empty name is skipped, and the
					// search goes on to the next Module of the same resource.
					if (moduleFromAsset.getNamespace() == null || moduleFromAsset.getName() == null || moduleFromAsset.getName().length() == 0) {
						continue;
					}

					switch (preloadBehavior) {
					case ASSETS:
						if(resourceToLoadModelsFrom.getURI().path().indexOf("/assets/") >= 0) {
							result.add(moduleFromAsset);
						}
						break;
					case ASSETS_AND_SAME_NAMESPACE:
						if(resourceToLoadModelsFrom.getURI().path().indexOf("/assets/") >= 0) {
							result.add(moduleFromAsset);
						}
						// A module inside /assets/ that also shares the namespace and passes the
						// type check is added twice to this list. getImportedModules collapses
						// such repeats because it collects into a set.
						if (namespaceOfOriginalResource != null && namespaceOfOriginalResource.equals(moduleFromAsset.getNamespace().getName()) && isModuleTypeAllowedForImport(originalModule, moduleFromAsset)) {
							result.add(moduleFromAsset);
						}
						break;
					case SAME_NAMESPACE:
						if (namespaceOfOriginalResource != null && namespaceOfOriginalResource.equals(moduleFromAsset.getNamespace().getName()) && isModuleTypeAllowedForImport(originalModule, moduleFromAsset)) {
							result.add(moduleFromAsset);
						}
						break;
					default:
						throw new RuntimeException("found unhandled enum entry " + preloadBehavior);
					}
					
					// we only consider the first valid Module object found in each file
					break;
				}
			}
		}
		
		return result;
	}

	private boolean isModuleTypeAllowedForImport(Module module, Module moduleToBeImported) {
		
		// A module may always import itself, even when its module types would otherwise exclude
		// it.
		if (module == moduleToBeImported) return true; // a module may depend on itself ...
		
		boolean result = false;
		
		ModuleTypesReader moduleTypesReader = module.getModuleTypesReader();
		if (module.getModuleTypes() == null || module.getModuleTypes().size() == 0) {
			
			// without module types, every module may be imported
			result = true;
			
		} else {

			// With module types declared, the imported module must share one of them or match one
			// of the valid module type imports.
			if (moduleTypesReader.intersectsAtLeastOneModuleType(moduleToBeImported.getModuleTypes())) {
				result = true;
			} else {
				if (moduleTypesReader.intersectsAtLeastOneValidModuleTypeImport(moduleToBeImported.getModuleTypes())) {
					result = true;
				}
			}
		}
		
		return result;
	}

	/**
	 * Collects all files of the given resources, descending into folders.
	 * 
	 * @param members
	 * @param collectedModelFiles
	 */
	public static void collectModelFiles(IResource[] members, List<IResource> collectedModelFiles) {
		for (IResource res : members) {
			// Only files and folders are handled. Other resource types, such as projects, are
			// ignored.
			if (res.getType() == IResource.FILE) {
				collectedModelFiles.add(res);
			} else if (res.getType() == IResource.FOLDER) {
				IFolder folder = (IFolder)res;
				// do recursion
				try {
					// A folder that cannot be listed is reported and skipped, and collection
					// continues with its siblings.
					collectModelFiles(folder.members(), collectedModelFiles);
				} catch (CoreException e) {
				
					e.printStackTrace();
				}
			}
		}
	}	

	/**
	 * Caches one ModulesLoader per resource
	 *
	 */
	public static class ModulesLoaderCache {
		
		private final Map<Resource, ModulesLoader> cache = new HashMap<Resource, ModulesLoader>();
		
		/**
		 * Returns the cached ModulesLoader of the resource, creating it if needed.
		 * 
		 * @param resource
		 * @return the ModulesLoader of the resource
		 */
		public ModulesLoader get(Resource resource) {

			// One loader per resource is created on the first request. Entries are never removed
			// here.
			if (cache.containsKey(resource)) {
				return cache.get(resource);
			}

			ModulesLoader modulesLoader = new ModulesLoader(resource);
			cache.put(resource, modulesLoader);

			return modulesLoader;
		}
	}
	
	public static class PreloadModulesKey {
		
		private final Resource resource;
		private final PreloadBehavior preloadBehavior;
		
		public PreloadModulesKey(Resource resource, PreloadBehavior preloadBehavior) {
			this.resource = resource;
			this.preloadBehavior = preloadBehavior;
		}

		public Resource getResource() {
			return resource;
		}
		
		public PreloadBehavior getPreloadBehavior() {
			return preloadBehavior;
		}

		/**
		 * hashCode uses the same two fields as equals, so lookups for the same resource and
		 * behavior reach the same cache entry.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result
					+ ((preloadBehavior == null) ? 0 : preloadBehavior.hashCode());
			result = prime * result
					+ ((resource == null) ? 0 : resource.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PreloadModulesKey other = (PreloadModulesKey) obj;
			if (preloadBehavior != other.preloadBehavior)
				return false;
			if (resource == null) {
				if (other.resource != null)
					return false;
			} else if (!resource.equals(other.resource))
				return false;
			return true;
		}
		
	}

}
