/*
 * Checks the language facts that the meta information hands out. These are the token stream its
 * lexer yields, the highlightable token names and their default styles, the bracket pair, and the
 * foldable and start classes. It also checks that the new-file template loads without errors into
 * a module named after the file.
 */
package com.gs.gapp.language.gapp.resource.gapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.gs.gapp.language.gapp.GappPackage;
import com.gs.gapp.language.gapp.Module;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappMetaInformation;
import com.gs.gapp.language.gapp.resource.gapp.mopp.GappParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.antlr.runtime.Token;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;
import org.junit.Test;

public class GappMetaInformationTest {
	
	@Test
	public void handsOutTheFactsOfTheLanguage() throws Exception {
		GappMetaInformation metaInformation = new GappMetaInformation();
		IGappTextScanner scanner = metaInformation.createLexer();
		scanner.setText("module Orders { } // TODO");
		List<String> tokens = new ArrayList<String>();
		// The scanner returns null at the end of the text, which ends the loop. Whitespace tokens
		// are dropped, so five tokens remain.
		for (Token token = scanner.getNextToken(); token != null; token = scanner.getNextToken()) {
			if (token.getType() != GappParser.WS) {
				// The token type indexes the name table, where keyword names are quoted, as in
				// 'module'.
				tokens.add(metaInformation.getTokenNames()[token.getType()] + " " + token.getText());
			}
		}
		assertEquals("['module' module, QUALIFIED_NAME Orders, '{' {, '}' }, COMMENT // TODO]", tokens.toString());
		
		// Here keyword names come back unquoted, and TASK_ITEM is listed although the lexer above
		// produced no such token.
		assertEquals("[COMMENT, QUALIFIED_NAME, ,, ;, for, import, imports, kind, module, namespace, option, type, {, }, TASK_ITEM]",
				Arrays.toString(metaInformation.getSyntaxHighlightableTokenNames()));
		assertNotNull(metaInformation.getDefaultTokenStyle("namespace"));
		assertNotNull(metaInformation.getDefaultTokenStyle("COMMENT"));
		assertNotNull(metaInformation.getDefaultTokenStyle("TASK_ITEM"));
		// Lowercase keyword names, COMMENT and TASK_ITEM get a style. Any other token name, such
		// as QUALIFIED_NAME, gets null.
		assertNull(metaInformation.getDefaultTokenStyle("QUALIFIED_NAME"));
		
		IGappBracketPair brackets = metaInformation.getBracketPairs().iterator().next();
		assertEquals("{}", brackets.getOpeningBracket() + brackets.getClosingBracket());
		EClass[] module = {GappPackage.eINSTANCE.getModule()};
		assertArrayEquals(module, metaInformation.getFoldableClasses());
		assertArrayEquals(module, metaInformation.getStartSymbols());
		
		// The template for Orders.gapp is parsed through the shared load helper, whose URI also
		// ends in Orders.gapp.
		Resource resource = GappResourceTest.load(metaInformation.getNewFileContentProvider().getNewFileContent("Orders.gapp"));
		assertEquals("[]", resource.getErrors().toString());
		Module orders = (Module) resource.getContents().get(0);
		assertEquals("Orders", orders.getName());
		assertEquals(Arrays.asList("Orders"), metaInformation.createNameProvider().getNames(orders));
	}
	
}
