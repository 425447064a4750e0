/*
 * Builds the About drop-down under a given parent menu and forwards each item's selection to a
 * Mediator. The constructor first creates the cascade, then the four items and two separators,
 * then the listeners; listeners can only be attached once the items exist. The mediator is not
 * passed in, so setMediator must run before the user picks an item, because each listener reads
 * the field only when it fires.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class AboutMenu extends VisualMenu {
	
	private static final String HEADER_TEXT = I18Manager.getString("menu.about");
	/**
	 * The text after the tab is the shortcut label shown beside the item; it has to agree with the
	 * SWT.F1 key code passed to createMenuItem.
	 */
	private static final String SHOW_SHORCUTS_TEXT = I18Manager.getString("menu.show_shortcuts")+"\tF1";
	private static final String DONATE_TEXT = I18Manager.getString("menu.donate");
	private static final String PATREON_TEXT = I18Manager.getString("menu.patreon");
	private static final String ABOUT_TALNONIX_TEXT = I18Manager.getString("menu.about_talnonix");

	/**
	 * Unlike the static labels, these images are instance fields, so they are fetched from
	 * ImageResources each time an AboutMenu is built.
	 */
	private final Image SHOW_SHORTCUTS_IMG = ImageResources
			.getImageResource("shortCuts24 (4).png");
	private final Image DONATE_IMG = ImageResources
			.getImageResource("euro24.png");
	private final Image PATREON_IMG = ImageResources
			.getImageResource("patreon24 (2).png");
	private final Image ABOUT_TALNONIX_IMG = ImageResources
			.getImageResource("shell24.png");

	private Menu mainMenu;
	private MenuItem showShortcutsMenuItem;
	private MenuItem donateMenuItem;
	private MenuItem patreonMenuItem;
	private MenuItem aboutTalnoNixMenuItem;

	private Mediator mediator;
	
	public AboutMenu(Menu menu) {
		createRootMenu(menu);
		createMenuItems();
		setListeners();
	}
	
	private void createRootMenu(Menu menu) {
		mainMenu = createRootMenu(menu, HEADER_TEXT);
	}
	
	private void createMenuItems() {
		showShortcutsMenuItem = createMenuItem(mainMenu, SHOW_SHORCUTS_TEXT, SHOW_SHORTCUTS_IMG, SWT.F1);
		createSeparator(mainMenu);
		donateMenuItem = createMenuItem(mainMenu, DONATE_TEXT, DONATE_IMG);
		patreonMenuItem = createMenuItem(mainMenu, PATREON_TEXT, PATREON_IMG);
		createSeparator(mainMenu);
		aboutTalnoNixMenuItem = createMenuItem(mainMenu, ABOUT_TALNONIX_TEXT, ABOUT_TALNONIX_IMG);
	}
	
	private void setListeners() {
		showShortcutsMenuItem.addListener(SWT.Selection, e->mediator.showShortCuts());
		donateMenuItem.addListener(SWT.Selection, e->mediator.donate());
		patreonMenuItem.addListener(SWT.Selection, e->mediator.patreon());
		aboutTalnoNixMenuItem.addListener(SWT.Selection, e->mediator.aboutTalnoNix());
	}
	
	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}

}
