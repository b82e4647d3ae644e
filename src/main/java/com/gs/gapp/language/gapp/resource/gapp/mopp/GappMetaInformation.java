/*
 * Supplies the fixed meta data of the gapp text syntax and creates the objects that work with it:
 * lexer, parser, printer, token resolvers, name provider and resource factory. Most getters build
 * a fresh instance on every call, so callers own what they receive; only the reference resolver
 * switch is kept and reused. Option keys are built from the syntax name, and the same name is the
 * file extension under which registerResourceFactory installs a delegating factory.
 */
package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappBracketPair;
import com.gs.gapp.language.gapp.resource.gapp.IGappMetaInformation;
import com.gs.gapp.language.gapp.resource.gapp.IGappNameProvider;
import com.gs.gapp.language.gapp.resource.gapp.IGappReferenceResolverSwitch;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextParser;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextPrinter;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextResource;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextScanner;
import com.gs.gapp.language.gapp.resource.gapp.IGappTokenResolverFactory;
import com.gs.gapp.language.gapp.resource.gapp.IGappTokenStyle;
import com.gs.gapp.language.gapp.resource.gapp.analysis.GappDefaultNameProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * This class can be used to access meta data like file extensions or meta
 * classes.
 */
public class GappMetaInformation implements IGappMetaInformation {
	
	/**
	 * Null until the first getReferenceResolverSwitch call; afterwards that same switch is
	 * returned for the lifetime of this object.
	 */
	private GappReferenceResolverSwitch gappReferenceResolverSwitch;
	
	public String getSyntaxName() {
		return "gapp";
	}
	
	public String getURI() {
		return "http://www.generative-software.com/language/gapp";
	}
	
	public IGappTextScanner createLexer() {
		// The lexer is wrapped in GappAntlrScanner, which is what callers receive as an
		// IGappTextScanner.
		return new GappAntlrScanner(new GappLexer());
	}
	
	public IGappTextParser createParser(InputStream inputStream, String encoding) {
		return new GappParser().createInstance(inputStream, encoding);
	}
	
	public IGappTextPrinter createPrinter(OutputStream outputStream, IGappTextResource resource) {
		return new GappPrinter2(outputStream, resource);
	}
	
	public EClass[] getClassesWithSyntax() {
		// Each call creates a new coverage provider and returns the array that provider yields.
		return new GappSyntaxCoverageInformationProvider().getClassesWithSyntax();
	}
	
	public EClass[] getStartSymbols() {
		return new GappSyntaxCoverageInformationProvider().getStartSymbols();
	}
	
	public IGappReferenceResolverSwitch getReferenceResolverSwitch() {
		if (gappReferenceResolverSwitch == null) {
			gappReferenceResolverSwitch = new GappReferenceResolverSwitch();
		}
		return gappReferenceResolverSwitch;
	}
	
	public IGappTokenResolverFactory getTokenResolverFactory() {
		return new GappTokenResolverFactory();
	}
	
	public String getPathToCSDefinition() {
		return "com.gs.gapp.language/metamodel/gapp.cs";
	}
	
	/**
	 * @return An array containing all token names.
	 */
	public String[] getTokenNames() {
		// The parser's static token name array is returned directly, so every caller shares the
		// same array.
		return GappParser.tokenNames;
	}
	
	public IGappTokenStyle getDefaultTokenStyle(String tokenName) {
		return new GappTokenStyleInformationProvider().getDefaultTokenStyle(tokenName);
	}
	
	public Collection<IGappBracketPair> getBracketPairs() {
		return new GappBracketInformationProvider().getBracketPairs();
	}
	
	public EClass[] getFoldableClasses() {
		return new GappFoldingInformationProvider().getFoldableClasses();
	}
	
	public Resource.Factory createResourceFactory() {
		return new GappResourceFactory();
	}
	
	public GappNewFileContentProvider getNewFileContentProvider() {
		return new GappNewFileContentProvider();
	}
	
	public void registerResourceFactory() {
		// check if extension is registered already
		if (Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().get(getSyntaxName()) == null) {
			Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put(getSyntaxName(), new GappResourceFactoryDelegator());
		}
	}
	
	public String getInputStreamPreprocessorProviderOptionKey() {
		// With syntax name "gapp" this yields "gapp_INPUT_STREAM_PREPROCESSOR_PROVIDER"; the
		// postprocessor key below follows the same pattern.
		return getSyntaxName() + "_" + "INPUT_STREAM_PREPROCESSOR_PROVIDER";
	}
	
	public String getResourcePostProcessorProviderOptionKey() {
		return getSyntaxName() + "_" + "RESOURCE_POSTPROCESSOR_PROVIDER";
	}
	
	public String getLaunchConfigurationType() {
		return "com.gs.gapp.language.gapp.resource.gapp.ui.launchConfigurationType";
	}
	
	public IGappNameProvider createNameProvider() {
		return new GappDefaultNameProvider();
	}
	
	public String[] getSyntaxHighlightableTokenNames() {
		GappAntlrTokenHelper tokenHelper = new GappAntlrTokenHelper();
		List<String> syntaxHighlightableTokenNames = new ArrayList<String>();
		String[] parserTokenNames = getTokenNames();
		// The array index is what the helper checks and names by; tokens it rejects and tokens
		// with a null name are both dropped.
		for (int i = 0; i < parserTokenNames.length; i++) {
			boolean canBeUsedForSyntaxHighlighting = tokenHelper.canBeUsedForSyntaxHighlighting(i);
			if (!canBeUsedForSyntaxHighlighting) {
				continue;
			}
			String tokenName = tokenHelper.getTokenName(parserTokenNames, i);
			if (tokenName != null) {
				syntaxHighlightableTokenNames.add(tokenName);
			}
		}
		// Added after the scanned parser tokens, so it is always the last entry of the returned
		// array.
		syntaxHighlightableTokenNames.add(GappTokenStyleInformationProvider.TASK_ITEM_TOKEN_NAME);
		return syntaxHighlightableTokenNames.toArray(new String[syntaxHighlightableTokenNames.size()]);
	}
	
}
