/*
 * Builds the View drop-down, refilling it with one radio item per View value each time it is
 * shown; the item matching ConfigHandler's main view is checked, and any Selection event on an
 * item calls the mediator with that item's view.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Enums.View;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Widget;

public class ViewMenu extends VisualMenu {

	private static final String HEADER_TEXT = I18Manager.getString("menu.view");

	private Menu mainMenu;

	private Mediator mediator;

	public ViewMenu(Menu mainMenu) {
		createRootMenu(mainMenu);
		setListeners();
	}

	private void createRootMenu(Menu parent) {
		mainMenu = createRootMenu(parent, HEADER_TEXT);
	}

	private void setListeners() {
		// Items are made on Show, so the menu is empty until it is first opened.
		mainMenu.addListener(SWT.Show, e -> createMenuItems());
	}

	private void createMenuItems() {
		// Old items are disposed first so that each opening shows exactly one set.
		disposeOldMenuItems();
		for (View view : View.values()) {
			MenuItem menuItem = createRadioMenuItem(mainMenu, view.getDisplayName());
			menuItem.setSelection(view == ConfigHandler.getMainView());
			menuItem.addListener(SWT.Selection, event -> mediator.setView(view));
		}
	}

	private void disposeOldMenuItems() {
		Stream.of(mainMenu.getItems()).forEach(Widget::dispose);
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}
}
