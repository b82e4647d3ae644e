/*
 * Boots the host and makes the folder named by the first argument a workspace project. For each
 * .gapp file in it, prints the module's qualified name, its load errors, its imported modules,
 * each option's module types and the module's printed text. The host is stopped at the end even if
 * a step fails.
 */
package com.gs.gapp.language.gapp.resource.gapp;

import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;
import com.gs.gapp.language.gapp.options.OptionDefinition;
import com.gs.gapp.language.gapp.resource.gapp.analysis.ModulesLoader;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappPlugin;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappPrinter2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Boots the host with the plug-in, makes the folder given as argument a workspace project and
 * prints what the plug-in reads from each of its .gapp files.
 */
public class GappStart {
	
	public static void main(String[] args) throws Exception {
		GappHost.start();
		try {
			// The project is named after the folder, and an existing project of that name is
			// reused.
			IProject project = GappHost.createProject(new File(args[0]));
			ResourceSet resourceSet = GappPlugin.getDefault().getResourceSetForValidation(project);
			ModulesLoader.ModulesLoaderCache modulesLoaderCache = new ModulesLoader.ModulesLoaderCache();
			List<IResource> files = new ArrayList<IResource>();
			ModulesLoader.collectModelFiles(project.members(), files);
			for (IResource file : files) {
				if (!"gapp".equals(file.getFileExtension())) {
					continue;
				}
				// A platform resource URI is used so that loading goes through the workspace.
				Resource resource = resourceSet.getResource(URI.createPlatformResourceURI(file.getFullPath().toString(), true), true);
				Module module = (Module) resource.getContents().get(0);
				// Resolving every proxy runs the reference resolution first. Errors for unresolved
				// names are therefore in the list before it is printed.
				EcoreUtil.resolveAll(resource);
				System.out.println("== " + module.getQualifiedName() + " (" + file.getProjectRelativePath() + ")");
				for (Resource.Diagnostic error : resource.getErrors()) {
					System.out.println("error: line " + error.getLine() + ": " + error.getMessage());
				}
				List<String> importedModules = new ArrayList<String>();
				// One cache serves all files of the run.
				for (Module importedModule : modulesLoaderCache.get(resource).getImportedModules(module)) {
					importedModules.add(importedModule.getQualifiedName());
				}
				System.out.println("imported modules: " + String.join(", ", importedModules));
				for (OptionDefinition optionDefinition : module.getOptionDefinitions()) {
					List<String> moduleTypes = new ArrayList<String>();
					for (ModuleTypeDefinition moduleType : optionDefinition.getModuleTypes()) {
						// The proxy test comes first, because an unresolved proxy has no name and
						// no containing module.
						moduleTypes.add(moduleType.eIsProxy() ? "unresolved" : moduleType.getName() + " of " + ((Module) moduleType.eContainer()).getQualifiedName());
					}
					System.out.println("option " + optionDefinition.getName() + " for " + String.join(", ", moduleTypes));
				}
				new GappPrinter2(System.out, (IGappTextResource) resource).print(module);
			}
		} finally {
			// Calling start again returns the running framework, which is then stopped.
			GappHost.start().stop();
		}
	}
	
}
