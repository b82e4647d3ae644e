/*
 * Loads a project whose Orders module imports Customers and names two module types in an option.
 * One of them resolves to a standard asset and one resolves to nothing. It checks both results,
 * the error that the unresolved name adds, fuzzy lookup of module types, and that the standard
 * Options asset resolves fully.
 */
package com.gs.gapp.language.gapp.resource.gapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;
import com.gs.gapp.language.gapp.options.OptionDefinition;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappMetaInformation;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappReferenceResolveResult;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.BeforeClass;
import org.junit.Test;

public class ReferenceResolverTest {
	
	private static IProject project;
	
	@BeforeClass
	public static void createProject() throws Exception {
		GappHost.start();
		// Neither Aliasing nor Nothing is defined in the project, so both must come from the
		// assets or stay unresolved.
		project = GappHost.createProject(
				"com/acme/Orders.gapp", "namespace com.acme;\nmodule Orders {\n\timport com.acme.Customers;\n\toption Abstract for Aliasing, Nothing;\n}\n",
				"com/acme/Customers.gapp", "namespace com.acme;\nmodule Customers {\n}\n");
	}
	
	static Resource load(ResourceSet resourceSet, String path) {
		// Paths are relative to the project, and the URI is a platform resource URI.
		return resourceSet.getResource(URI.createPlatformResourceURI(project.getName() + "/" + path, true), true);
	}
	
	@Test
	public void resolvesOptionModuleTypesFromTheStandardAssets() {
		ResourceSet resourceSet = new ResourceSetImpl();
		Resource resource = load(resourceSet, "com/acme/Orders.gapp");
		OptionDefinition option = ((Module) resource.getContents().get(0)).getOptionDefinitions().get(0);
		// Reading the element resolves its proxy, and the name is found in the standard
		// ModuleTypes asset.
		ModuleTypeDefinition aliasing = option.getModuleTypes().get(0);
		assertEquals("Aliasing", aliasing.getName());
		assertTrue(aliasing.eResource().getURI().toString().endsWith("assets/ModuleTypes.gapp"));
		// Nothing stays a proxy. Reading it adds the error checked on the next line, so the error
		// exists only after this read.
		assertTrue(option.getModuleTypes().get(1).eIsProxy());
		assertEquals("Nothing cannot be resolved", resource.getErrors().get(0).getMessage());
		
		GappReferenceResolveResult<EObject> result = new GappReferenceResolveResult<EObject>();
		EReference moduleTypes = (EReference) option.eClass().getEStructuralFeature("moduleTypes");
		// Fuzzy lookup of the prefix Al on the option's moduleTypes reference yields Aliasing as
		// the only key.
		new GappMetaInformation().getReferenceResolverSwitch().resolveFuzzy("Al", option, moduleTypes, 0, result);
		assertEquals("[Aliasing]", result.getMappings().keySet().toString());
		
		// The asset resources were loaded into this resource set while resolving, so they can be
		// found among its resources.
		for (Resource asset : resourceSet.getResources()) {
			if (asset.getURI().toString().endsWith("assets/Options.gapp")) {
				EcoreUtil.resolveAll(asset);
				assertEquals("[]", asset.getErrors().toString());
				for (OptionDefinition standardOption : ((Module) asset.getContents().get(0)).getOptionDefinitions()) {
					assertFalse(standardOption.getModuleTypes().isEmpty());
					// In the Options asset every option names at least one module type, and the
					// first one resolves.
					assertFalse(standardOption.getModuleTypes().get(0).eIsProxy());
				}
			}
		}
	}
	
	@Test
	public void resolvesImportsFromTheSameProject() {
		ResourceSet resourceSet = new ResourceSetImpl();
		Module orders = (Module) load(resourceSet, "com/acme/Orders.gapp").getContents().get(0);
		Module customers = orders.getImports().getModules().get(0);
		// Loading Customers from the same set returns the resource that resolution already loaded,
		// so the import is that very module.
		assertSame(load(resourceSet, "com/acme/Customers.gapp").getContents().get(0), customers);
	}
	
}
