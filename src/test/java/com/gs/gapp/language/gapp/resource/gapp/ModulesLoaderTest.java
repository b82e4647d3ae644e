/*
 * The project holds an asset folder with Kinds, three com.acme modules and one module in
 * org.other. A registered parser extension adds one more asset that lies outside the project. Each
 * test loads every project file into a new resource set and asks a fresh loader about Orders,
 * checking sorted module names.
 */
package com.gs.gapp.language.gapp.resource.gapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.resource.gapp.analysis.ModulesLoader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.ServiceRegistration;

/**
 * Each job of the loader in workspace mode (platform:/resource URIs) and in server mode (file: URIs).
 */
public class ModulesLoaderTest {
	
	/**
	 * Built once for the class and shared by every test.
	 */
	private static IProject project;
	
	/**
	 * Kept so that the extension can be unregistered after the class.
	 */
	private static ServiceRegistration<GappParserExtension> extensionPack;
	
	@BeforeClass
	public static void createProjectAndExtensionPack() throws Exception {
		GappHost.start();
		// Orders has kind Service and imports Customers from its own namespace and Misc from
		// org.other. Tools shares the namespace but has kind Asset.
		project = GappHost.createProject(
				"assets/Kinds.gapp", "namespace kinds;\nmodule Kinds {\n\ttype Entity;\n\ttype Service imports Entity;\n}\n",
				"com/acme/Orders.gapp", "namespace com.acme;\nmodule Orders kind Service {\n\timport com.acme.Customers, org.other.Misc;\n}\n",
				"com/acme/Customers.gapp", "namespace com.acme;\nmodule Customers kind Entity {\n}\n",
				"com/acme/Tools.gapp", "namespace com.acme;\nmodule Tools kind Asset {\n}\n",
				"org/other/Misc.gapp", "namespace org.other;\nmodule Misc {\n}\n");
		// The file sits in an assets folder under a temporary directory, not in the project, and
		// is reached only through the extension's URL list.
		File extensionAsset = Files.createTempDirectory("gapp-extension").resolve("assets/Extension.gapp").toFile();
		extensionAsset.getParentFile().mkdirs();
		Files.writeString(extensionAsset.toPath(), "namespace extension;\nmodule Extension {\n}\n");
		List<URL> assets = Arrays.asList(extensionAsset.toURI().toURL());
		// The lambda is the extension's single method and returns the one asset URL. Null means
		// the service has no properties.
		extensionPack = GappHost.start().getBundleContext().registerService(GappParserExtension.class, () -> assets, null);
	}
	
	@AfterClass
	public static void removeExtensionPack() {
		// Unregistering keeps Extension out of the asset modules that later test classes see.
		extensionPack.unregister();
	}
	
	/**
	 * Loads every file of the project, in server mode by its file URI, and returns Orders.
	 */
	static Resource loadOrders(boolean server) throws Exception {
		// A new resource set on each call means no loaded resources carry over between calls or
		// modes.
		ResourceSet resourceSet = new ResourceSetImpl();
		List<IResource> files = new ArrayList<IResource>();
		ModulesLoader.collectModelFiles(project.members(), files);
		Resource orders = null;
		for (IResource file : files) {
			// Server mode uses the file's absolute file URI, and workspace mode uses its platform
			// resource path.
			URI uri = server ? URI.createFileURI(file.getLocation().toString()) : URI.createPlatformResourceURI(file.getFullPath().toString(), true);
			if ("gapp".equals(uri.fileExtension())) {
				Resource resource = resourceSet.getResource(uri, true);
				// Returns the resource loaded from Orders.gapp, or null if the project has none.
				orders = "Orders.gapp".equals(uri.lastSegment()) ? resource : orders;
			}
		}
		return orders;
	}
	
	static List<String> names(Collection<Module> modules) {
		List<String> names = new ArrayList<String>();
		for (Module module : modules) {
			names.add(module.getName());
		}
		// Sorting makes the expected lists independent of the order the loader returns.
		Collections.sort(names);
		return names;
	}
	
	@Test
	public void findsTheAssetModules() throws Exception {
		for (boolean server : new boolean[] {false, true}) {
			Resource orders = loadOrders(server);
			ModulesLoader loader = new ModulesLoader.ModulesLoaderCache().get(orders);
			// Four assets in both modes: Extension from the registered service, Kinds from the
			// project's assets folder, and ModuleTypes and Options.
			assertEquals("[Extension, Kinds, ModuleTypes, Options]", names(loader.getAssetModules(orders)).toString());
		}
	}
	
	@Test
	public void findsTheModulesOfTheSameNamespaceThatTheModuleTypesAllow() throws Exception {
		Resource orders = loadOrders(false);
		ModulesLoader loader = new ModulesLoader.ModulesLoaderCache().get(orders);
		// In workspace mode Orders counts itself, and Tools is left out although it shares the
		// namespace. Adding the assets gives the six names of the next line.
		assertEquals("[Customers, Orders]", names(loader.getModulesWithSameNamespace(orders)).toString());
		assertEquals("[Customers, Extension, Kinds, ModuleTypes, Options, Orders]", names(loader.getAssetModulesAndModulesWithSameNamespace(orders)).toString());
		orders = loadOrders(true);
		loader = new ModulesLoader.ModulesLoaderCache().get(orders);
		// In server mode only Customers is found, without Orders itself.
		assertEquals("[Customers]", names(loader.getModulesWithSameNamespace(orders)).toString());
	}
	
	@Test
	public void importsTheModuleFirstThenTheAutoImportedThenTheExplicitImports() throws Exception {
		Resource orders = loadOrders(false);
		Module module = (Module) orders.getContents().get(0);
		// Copied into a list so that the first and last entries can be checked.
		List<Module> imported = new ArrayList<Module>(new ModulesLoader.ModulesLoaderCache().get(orders).getImportedModules(module));
		assertSame(module, imported.get(0));
		assertEquals("Misc", imported.get(imported.size() - 1).getName());
		// Seven modules in all: Orders itself, the four assets, and the explicit imports Customers
		// and Misc.
		assertEquals("[Customers, Extension, Kinds, Misc, ModuleTypes, Options, Orders]", names(imported).toString());
	}
	
	@Test
	public void importsOnlyTheAssetsWhileTheModuleHasNoNamespaceOrTheResourceNoModule() throws Exception {
		Resource orders = loadOrders(false);
		ModulesLoader.ModulesLoaderCache cache = new ModulesLoader.ModulesLoaderCache();
		// Draft is created beside Orders in the same resource set and has no namespace.
		Resource draft = orders.getResourceSet().createResource(orders.getURI().trimSegments(1).appendSegment("Draft.gapp"));
		draft.load(new ByteArrayInputStream("module Draft {\n}\n".getBytes()), null);
		Module module = (Module) draft.getContents().get(0);
		// Five entries: Draft itself plus the four asset modules and nothing else.
		assertEquals(5, cache.get(draft).getImportedModules(module).size());
		// Empty is never loaded, so its resource holds no module. It is still given the four
		// assets.
		Resource empty = orders.getResourceSet().createResource(orders.getURI().trimSegments(1).appendSegment("Empty.gapp"));
		assertEquals("[Extension, Kinds, ModuleTypes, Options]", names(cache.get(empty).getAssetModulesAndModulesWithSameNamespace(empty)).toString());
	}
	
	@Test
	public void findsModulesInTheSameProjectExactlyAndFuzzily() throws Exception {
		for (boolean server : new boolean[] {false, true}) {
			ModulesLoader loader = new ModulesLoader.ModulesLoaderCache().get(loadOrders(server));
			// The exact lookup by qualified name matches only Orders. In both modes the fuzzy
			// lookup for acme must at least contain the three com.acme modules.
			assertEquals("[Orders]", names(loader.getModulesInSameProject("com.acme.Orders", false)).toString());
			assertTrue(names(loader.getModulesInSameProject("acme", true)).containsAll(Arrays.asList("Customers", "Orders", "Tools")));
		}
		ModulesLoader loader = new ModulesLoader.ModulesLoaderCache().get(loadOrders(false));
		// In workspace mode the fuzzy lookup is checked to match those three exactly.
		assertEquals("[Customers, Orders, Tools]", names(loader.getModulesInSameProject("acme", true)).toString());
	}
	
	@Test
	public void switchesValidationOffOnTheServer() throws Exception {
		Resource orders = loadOrders(false);
		ModulesLoader loader = new ModulesLoader.ModulesLoaderCache().get(orders);
		// In workspace mode, with the system property unset, no validate option is given.
		assertNull(loader.getLoadOptions(orders).get("validate"));
		// Only the presence of the property counts here: an empty value already switches
		// validation off. It is cleared in finally so later tests run without it.
		System.setProperty("org.jenerateit.server.developmentMode", "");
		try {
			assertEquals("false", loader.getLoadOptions(orders).get("validate"));
		} finally {
			System.clearProperty("org.jenerateit.server.developmentMode");
		}
		Resource serverOrders = loadOrders(true);
		// A server-mode resource gets validate false without the property.
		assertEquals("false", loader.getLoadOptions(serverOrders).get("validate"));
		// The options are handed back without being written into the resource set's own load
		// options.
		assertTrue(serverOrders.getResourceSet().getLoadOptions().isEmpty());
	}
	
}
