package com.talnonix.dialog;

import com.talnonix.i18n.I18Manager;

/**
 * Asks for the text to search in the movies list. getSearchValue stays "" unless OK is pressed.
 */
public class SimpleSearchDialog extends AskDialog {

	private static final String DLG_TITLE = I18Manager.getString("menu.simple_search");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.simple_search.message");
	private static final String HEADER = I18Manager.getString("dlg.simple_search.header");

	public SimpleSearchDialog() {
		super(DLG_TITLE, DLG_MESSAGE, HEADER);
	}

}
