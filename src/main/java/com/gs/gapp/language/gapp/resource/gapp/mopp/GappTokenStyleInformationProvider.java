package com.gs.gapp.language.gapp.resource.gapp.mopp;

import com.gs.gapp.language.gapp.resource.gapp.IGappTokenStyle;

/**
 * Tells how each kind of token is shown by default.
 */
public class GappTokenStyleInformationProvider {
	
	public static final String TASK_ITEM_TOKEN_NAME = "TASK_ITEM";
	
	/**
	 * Keywords, comments and task items have a style, the other tokens have none.
	 */
	public IGappTokenStyle getDefaultTokenStyle(String tokenName) {
		if (tokenName.matches("[a-z]+")) {
			return createStyle(new int[] {0x80, 0x00, 0x55}, true);
		}
		if ("COMMENT".equals(tokenName)) {
			return createStyle(new int[] {0x3F, 0x7F, 0x5F}, false);
		}
		if (TASK_ITEM_TOKEN_NAME.equals(tokenName)) {
			return createStyle(new int[] {0x7F, 0x9F, 0xBF}, true);
		}
		return null;
	}
	
	private IGappTokenStyle createStyle(int[] color, boolean bold) {
		return new IGappTokenStyle() {
			public int[] getColorAsRGB() {
				return color;
			}
			
			public boolean isBold() {
				return bold;
			}
		};
	}
	
}
