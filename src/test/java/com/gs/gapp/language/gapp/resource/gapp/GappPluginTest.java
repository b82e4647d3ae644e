/*
 * Runs the plug-in inside the booted host. It checks that the validation resource set is kept per
 * project. It also checks that logging goes to the platform log while the bundle runs and to
 * standard error once the bundle is stopped.
 */
package com.gs.gapp.language.gapp.resource.gapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.gs.gapp.language.gapp.resource.gapp.mopp.GappPlugin;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.ILogListener;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.Bundle;

public class GappPluginTest {
	
	@BeforeClass
	public static void startHost() throws Exception {
		GappHost.start();
	}
	
	@Test
	public void startsInTheHostWithOneValidationSetPerProject() {
		GappPlugin plugin = GappPlugin.getDefault();
		assertNotNull(plugin);
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		// Projects a and b are never created. A handle is enough to key the cached set: the same
		// project gives the same set and another project a different one.
		assertSame(plugin.getResourceSetForValidation(root.getProject("a")), plugin.getResourceSetForValidation(root.getProject("a")));
		assertNotSame(plugin.getResourceSetForValidation(root.getProject("a")), plugin.getResourceSetForValidation(root.getProject("b")));
	}
	
	@Test
	public void logsToThePlatformLogAndOnceStoppedToStandardError() throws Exception {
		List<String> logged = new ArrayList<String>();
		ILogListener listener = (status, plugin) -> logged.add(status.getSeverity() + " " + status.getMessage());
		Platform.addLogListener(listener);
		// The listener is removed right after, so only this one warning is recorded.
		GappPlugin.logWarning("warned", null);
		Platform.removeLogListener(listener);
		assertEquals("[" + IStatus.WARNING + " warned]", logged.toString());
		
		Bundle bundle = GappPlugin.getDefault().getBundle();
		PrintStream standardError = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// The bundle is restarted in the finally block, so later tests find the plug-in running
		// again.
		bundle.stop();
		try {
			// Auto-flush keeps the printed text in the buffer before standard error is restored.
			System.setErr(new PrintStream(printed, true));
			assertEquals(IStatus.ERROR, GappPlugin.logError("stopped", new Exception("cause")).getSeverity());
		} finally {
			System.setErr(standardError);
			bundle.start();
		}
		// The message is printed first, followed by the cause's stack trace.
		assertTrue(printed.toString().startsWith("stopped"));
		assertTrue(printed.toString().contains("java.lang.Exception: cause"));
	}
	
}
