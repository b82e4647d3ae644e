package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappTextParser;
import com.gs.gapp.language.gapp.resource.gapp.IGappTextResource;
import com.gs.gapp.language.gapp.resource.gapp.IGappTokenResolver;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.antlr.runtime.ANTLRInputStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.Parser;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.RecognizerSharedState;
import org.antlr.runtime.Token;
import org.antlr.runtime.TokenStream;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * The base of the generated parser: it reads a stream, builds the model and hands syntax errors
 * and cross references to the resource.
 */
public abstract class GappANTLRParserBase extends Parser implements IGappTextParser {
	
	private InputStream inputStream;
	private String encoding;
	private IGappTextResource resource;
	
	private final IGappTokenResolver tokenResolver = new GappTokenResolverFactory().createTokenResolver("QUALIFIED_NAME");
	
	public GappANTLRParserBase(TokenStream input, RecognizerSharedState state) {
		super(input, state);
	}
	
	public IGappTextParser createInstance(InputStream inputStream, String encoding) {
		GappANTLRParserBase parser = new GappParser();
		parser.inputStream = inputStream;
		parser.encoding = encoding;
		return parser;
	}
	
	public EObject parse(IGappTextResource resource) throws IOException {
		this.resource = resource;
		GappLexer lexer = new GappLexer(new ANTLRInputStream(inputStream, encoding));
		lexer.parser = this;
		setTokenStream(new CommonTokenStream(lexer));
		try {
			return start();
		} catch (RecognitionException e) {
			// the generated rules report and recover, nothing reaches here
			return null;
		}
	}
	
	protected abstract EObject start() throws RecognitionException;
	
	@Override
	public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
		addError(getErrorMessage(e, tokenNames), e);
	}
	
	void addError(String message, RecognitionException e) {
		resource.addError(message, e.line, e.charPositionInLine + 1);
	}
	
	/**
	 * Creates an element and sets one of its features.
	 */
	protected EObject create(EClass eClass, String featureName, Object value) {
		EObject element = EcoreUtil.create(eClass);
		set(element, featureName, value);
		return element;
	}
	
	/**
	 * Sets or adds the value. A token becomes an attribute value through the token resolver, or
	 * a proxy of the reference through the resource.
	 */
	@SuppressWarnings("unchecked")
	protected void set(EObject element, String featureName, Object value) {
		EStructuralFeature feature = element.eClass().getEStructuralFeature(featureName);
		if (value instanceof Token) {
			String text = ((Token) value).getText();
			value = feature instanceof EReference ? resource.createContextDependentProxy(element, (EReference) feature, text)
					: tokenResolver.resolve(text, (EAttribute) feature);
		}
		if (feature.isMany()) {
			((List<Object>) element.eGet(feature)).add(value);
		} else {
			element.eSet(feature, value);
		}
	}
	
}
