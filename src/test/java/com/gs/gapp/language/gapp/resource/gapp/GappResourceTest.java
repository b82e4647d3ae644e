/*
 * Loads Gapp text through the registered factory, checks the parsed model and the errors, and
 * saves and reloads it. It also checks that registering the factory keeps a mapping that is
 * already present.
 */
package com.gs.gapp.language.gapp.resource.gapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.definitions.ModuleTypeDefinition;
import com.gs.gapp.language.gapp.options.OptionDefinition;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappMetaInformation;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappResourceFactoryDelegator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.BeforeClass;
import org.junit.Test;

public class GappResourceTest {
	
	@BeforeClass
	public static void startHost() throws Exception {
		GappHost.start();
	}
	
	/**
	 * A fresh resource set is used on each call, so the factory is found through the global
	 * registry by the gapp extension. The fixed URI is never read; the text is passed as UTF-8
	 * bytes.
	 */
	static Resource load(String text) throws Exception {
		Resource resource = new ResourceSetImpl().createResource(URI.createFileURI("/models/com/acme/Orders.gapp"));
		resource.load(new ByteArrayInputStream(text.getBytes("UTF-8")), null);
		return resource;
	}
	
	@Test
	public void loadsEveryConstructAndSavesTextThatLoadsBackEqual() throws Exception {
		// The text uses every construct once: comment, namespace, kind list, import list, type
		// with imports, and option with a for list.
		Resource resource = load("// orders\nnamespace com.acme;\nmodule Orders kind Entity, Service {\n\timport com.acme.Customers, com.acme.Products;\n"
				+ "\ttype Service imports Entity;\n\toption Abstract for Entity, Service;\n}\n");
		assertEquals("[]", resource.getErrors().toString());
		Module module = (Module) resource.getContents().get(0);
		// The qualified name joins the namespace com.acme and the module name Orders.
		assertEquals("com.acme.Orders", module.getQualifiedName());
		assertEquals(Arrays.asList("Entity", "Service"), module.getModuleTypes());
		assertEquals(2, module.getImports().getModules().size());
		ModuleTypeDefinition type = module.getModuleTypeDefinitions().get(0);
		assertEquals("Service", type.getName());
		assertEquals(Arrays.asList("Entity"), type.getValidImports());
		OptionDefinition option = module.getOptionDefinitions().get(0);
		assertEquals("Abstract", option.getName());
		assertEquals(2, option.getModuleTypes().size());
		ByteArrayOutputStream saved = new ByteArrayOutputStream();
		resource.save(saved, null);
		// The saved text is loaded into a new resource and compared structurally with the first
		// module, so printer and parser must agree.
		assertTrue(EcoreUtil.equals(module, load(saved.toString("UTF-8")).getContents().get(0)));
	}
	
	@Test
	public void reportsASyntaxErrorWithItsLine() throws Exception {
		Resource resource = load("namespace com.acme\nmodule Orders {\n}\n");
		assertEquals(1, resource.getErrors().size());
		assertEquals(2, resource.getErrors().get(0).getLine());
		assertEquals("Orders", ((Module) resource.getContents().get(0)).getName());
	}
	
	@Test
	public void registersTheFactoryOnlyWhenNoneIsMapped() {
		// The registry map is global. The existing mapping is removed here and put back in
		// finally, so other tests keep their factory.
		Map<String, Object> map = Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap();
		Object registered = map.remove("gapp");
		try {
			// With no mapping present, registering installs the delegator.
			new GappMetaInformation().registerResourceFactory();
			assertTrue(map.get("gapp") instanceof GappResourceFactoryDelegator);
			Object other = new Object();
			map.put("gapp", other);
			// With a mapping already present, registering leaves it as it is.
			new GappMetaInformation().registerResourceFactory();
			assertSame(other, map.get("gapp"));
		} finally {
			map.put("gapp", registered);
		}
	}
	
}
