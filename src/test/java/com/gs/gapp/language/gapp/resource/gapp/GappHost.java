package com.gs.gapp.language.gapp.resource.gapp;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.atomos.Atomos;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.osgi.framework.launch.Framework;

/**
 * Boots the host, Equinox with the Eclipse runtime, resources and EMF, once per JVM with Atomos.
 * Every class path entry with an OSGi manifest, this plug-in's classes too, becomes a started bundle.
 */
public class GappHost {
	
	private static Framework framework;
	
	/**
	 * Returns the running framework.
	 */
	public static synchronized Framework start() throws Exception {
		if (framework == null) {
			File dir = Files.createTempDirectory("gapp-host").toFile();
			Map<String, String> config = new HashMap<String, String>();
			config.put("org.osgi.framework.storage", dir + "/osgi");
			config.put("org.osgi.framework.storage.clean", "onFirstInit");
			config.put("osgi.instance.area", new File(dir, "workspace").toURI().toString());
			framework = Atomos.newAtomos().newFramework(config);
			framework.start();
		}
		return framework;
	}
	
	/**
	 * Writes the files, each a path and its text, into a new folder and makes it a project.
	 */
	public static IProject createProject(String... pathsAndTexts) throws Exception {
		File folder = Files.createTempDirectory("gapp-project").toFile();
		for (int i = 0; i < pathsAndTexts.length; i += 2) {
			File file = new File(folder, pathsAndTexts[i]);
			file.getParentFile().mkdirs();
			Files.writeString(file.toPath(), pathsAndTexts[i + 1]);
		}
		return createProject(folder);
	}
	
	/**
	 * Returns the open workspace project whose location is the folder.
	 */
	public static IProject createProject(File folder) throws Exception {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		IProject project = workspace.getRoot().getProject(folder.getName());
		if (!project.exists()) {
			IProjectDescription description = workspace.newProjectDescription(project.getName());
			description.setLocation(new Path(folder.getAbsolutePath()));
			project.create(description, null);
		}
		project.open(null);
		return project;
	}
	
}
