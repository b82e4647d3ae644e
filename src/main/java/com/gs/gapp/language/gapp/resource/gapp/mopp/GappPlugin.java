package com.gs.gapp.language.gapp.resource.gapp.mopp;

import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.osgi.framework.BundleContext;

/**
 * This is the central singleton for the Gapp plugin. It provides access
 * to the plugin's resources.
 */
public class GappPlugin extends Plugin {
	
	/**
	 * The identifier of the Gapp plugin (value
	 * <code>"com.gs.gapp.language.gapp.resource.gapp"</code>).
	 */
	public static final String PLUGIN_ID = "com.gs.gapp.language.gapp.resource.gapp";
	
	/**
	 * The version of the EMFText SDK this plugin has been generated with.
	 */
	public static final String EMFTEXT_SDK_VERSION = "1.4.1";
	
	/**
	 * The id of the extension point (value
	 * <code>com.gs.gapp.language.gapp.resource.gapp.default_load_options</code>).
	 */
	public static final String EP_DEFAULT_LOAD_OPTIONS_ID = "com.gs.gapp.language.gapp.resource.gapp.default_load_options";
	
	/**
	 * The id of the extension point (value
	 * <code>com.gs.gapp.language.gapp.resource.gapp.additional_extension_parser</code>).
	 */
	public static final String EP_ADDITIONAL_EXTENSION_PARSER_ID = "com.gs.gapp.language.gapp.resource.gapp.additional_extension_parser";
	
	/**
	 * Identifier for the Gapp debug models (value <code>"com.gs.gapp.language.gapp.resource.gapp.debugModel"</code>).
	 */
	public static final String DEBUG_MODEL_ID = "com.gs.gapp.language.gapp.resource.gapp.debugModel";
	
	// The singleton instance of this plugin.
	private static GappPlugin plugin;
	
	/**
	 * One validation resource set per project, kept for as long as this plugin instance lives.
	 */
	private ConcurrentHashMap<IProject, ResourceSet> resourceSetsForValidation = new ConcurrentHashMap<IProject, ResourceSet>();
	
	/**
	 * Returns the resource set used for validation in the given project,
	 * creating it on first access.
	 */
	public ResourceSet getResourceSetForValidation(IProject project) {
		return resourceSetsForValidation.computeIfAbsent(project, p -> new ResourceSetImpl());
	}
	
	/**
	 * Creates a new GappPlugin instance.
	 */
	public GappPlugin() {
		super();
	}
	
	/**
	 * The singleton is published only after the superclass start returns without throwing.
	 */
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}
	
	/**
	 * Cleared before the superclass stop, so logging during and after shutdown goes to standard
	 * error.
	 */
	@Override
	public void stop(BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}
	
	/**
	 * Returns the singleton instance of this plugin.
	 */
	public static GappPlugin getDefault() {
		return plugin;
	}
	
	/**
	 * Logs a message at the ERROR level.
	 */
	public static IStatus logError(String message, Throwable throwable) {
		return log(IStatus.ERROR, message, throwable);
	}
	
	/**
	 * Logs a message at the WARN level.
	 */
	public static IStatus logWarning(String message, Throwable throwable) {
		return log(IStatus.WARNING, message, throwable);
	}
	
	/**
	 * Logs a message at the INFO level.
	 */
	public static IStatus logInfo(String message, Throwable throwable) {
		return log(IStatus.INFO, message, throwable);
	}
	
	/**
	 * Builds and returns the status even when no plugin instance is running, so callers can still
	 * use it. With a throwable the status carries code 0.
	 */
	protected static IStatus log(int severity, String message, Throwable throwable) {
		IStatus status;
		if (throwable != null) {
			status = new Status(severity, PLUGIN_ID, 0, message, throwable);
		} else {
			status = new Status(severity, PLUGIN_ID, message);
		}
		// Before start or after stop there is no platform log. Only the message and stack trace
		// are printed, not the severity.
		GappPlugin instance = getDefault();
		if(instance == null) {
			System.err.println(message);
			if (throwable != null) {
				throwable.printStackTrace();
			}
		} else {
			instance.getLog().log(status);
		}
		return status;
	}
	
}
