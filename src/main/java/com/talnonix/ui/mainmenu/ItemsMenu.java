/*
 * Builds the item commands and forwards each selection to a Mediator. Depending on createHeader,
 * the items go into a new Items cascade or straight into the caller's menu. A Show listener on
 * that menu enables the commands that act on existing entries only when the Mediator reports a
 * non-empty movie list, while add, add from source and suggest stay enabled. setMediator must run
 * before the menu first opens or any item is picked, since both the Show handler and the item
 * listeners call it.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class ItemsMenu extends VisualMenu {

	private Menu mainMenu;
	private MenuItem addItemsMenuItem;
	private MenuItem addItemsFromSourceMenuItem;
	private MenuItem deleleteItemsMenuItem;
	private MenuItem importInfoMenuItem;
	private MenuItem importTechnicalInfoMenuItem;
	private MenuItem renumberMenuItem;
	private MenuItem goToUrlMenuItem;
	private MenuItem suggestMenuItem;

	private Mediator mediator;

	private static final String HEADER_TEXT = I18Manager.getString("menu.items");
	private static final String ADD_TEXT = I18Manager.getString("menu.add_items") + "\tAlt+Ins";
	private static final String ADD_FROM_SOURCE_TEXT = I18Manager.getString("menu.add_items_from_source");
	private static final String DEL_TEXT = I18Manager.getString("menu.del_items") + "\tAlt+Del";
	private static final String IMPORT_INFO_TEXT = I18Manager.getString("menu.import_info") + "\tF6";
	private static final String IMPORT_TECHNICAL_INFO_TEXT = I18Manager.getString("menu.import_technical_info")+ "\tF7";
	private static final String RENUMBER_TEXT = I18Manager.getString("menu.renumber")+ "\tF2";
	private static final String GO_TO_URL_TEXT = I18Manager.getString("menu.go_to_url");
	private static final String SUGGEST_TEXT = I18Manager.getString("menu.suggest")+ "\tF8";

	private static final Image ADD_IMAGE = ImageResources.getImageResource("add24.png");
	private static final Image ADD_FROM_SOURCE_IMAGE = ImageResources.getImageResource("addFromSource24.png");
	private static final Image DEL_IMAGE = ImageResources.getImageResource("delete24.png");
	private static final Image IMPORT_INFO_IMAGE = ImageResources.getImageResource("download24.png");
	private static final Image IMPORT_TECHNICAL_INFO_IMAGE = ImageResources.getImageResource("importTechnicalInfo24.png");
	private static final Image RENUMBER_IMAGE = ImageResources.getImageResource("sort24.png");
	private static final Image GO_TO_URL_IMAGE = ImageResources.getImageResource("url24.png");	
	private static final Image SUGGEST_IMAGE = ImageResources.getImageResource("suggest24.png");	


	/**
	 * With createHeader false, no cascade is created and the items, separators and Show listener
	 * are all added to menu itself.
	 */
	public ItemsMenu(Menu menu, boolean createHeader) {
		createRootMenu(menu, createHeader);
		createMenuItems();
		setListeners();
	}

	private void createRootMenu(Menu menu, boolean createHeader) {
		// super names the inherited helper explicitly; its (Menu, String) signature differs from
		// this (Menu, boolean) overload.
		mainMenu = createHeader ? super.createRootMenu(menu, HEADER_TEXT) : menu;
	}

	private void createMenuItems() {
		// The tab suffix in each label only displays the shortcut; the key code argument has to
		// agree with it, e.g. Alt+Ins with SWT.ALT + SWT.INSERT.
		addItemsMenuItem = createMenuItem(mainMenu, ADD_TEXT, ADD_IMAGE, SWT.ALT + SWT.INSERT);
		addItemsFromSourceMenuItem = createMenuItem(mainMenu, ADD_FROM_SOURCE_TEXT, ADD_FROM_SOURCE_IMAGE);
		createSeparator(mainMenu);
		deleleteItemsMenuItem = createMenuItem(mainMenu, DEL_TEXT, DEL_IMAGE, SWT.ALT + SWT.DEL);
		createSeparator(mainMenu);
		importInfoMenuItem = createMenuItem(mainMenu, IMPORT_INFO_TEXT, IMPORT_INFO_IMAGE, SWT.F6);
		importTechnicalInfoMenuItem = createMenuItem(mainMenu, IMPORT_TECHNICAL_INFO_TEXT, IMPORT_TECHNICAL_INFO_IMAGE,SWT.F7);
		createSeparator(mainMenu);
		renumberMenuItem = createMenuItem(mainMenu, RENUMBER_TEXT, RENUMBER_IMAGE, SWT.F2);
		createSeparator(mainMenu);
		goToUrlMenuItem = createMenuItem(mainMenu, GO_TO_URL_TEXT, GO_TO_URL_IMAGE);
		createSeparator(mainMenu);
		suggestMenuItem = createMenuItem(mainMenu, SUGGEST_TEXT, SUGGEST_IMAGE, SWT.F8);
	}

	private void setListeners() {
		mainMenu.addListener(SWT.Show, e -> updateMenuItems());
		addItemsMenuItem.addListener(SWT.Selection, e->mediator.addItems());
		addItemsFromSourceMenuItem.addListener(SWT.Selection, e->mediator.addItemsFromSource());
		deleleteItemsMenuItem.addListener(SWT.Selection, e->mediator.deleteItems());
		importInfoMenuItem.addListener(SWT.Selection, e->mediator.importInfo());
		importTechnicalInfoMenuItem.addListener(SWT.Selection, e->mediator.importTechnicalInfo());
		renumberMenuItem.addListener(SWT.Selection, e->mediator.renumber());
		goToUrlMenuItem.addListener(SWT.Selection, e->mediator.goToUrl());
		suggestMenuItem.addListener(SWT.Selection, e->mediator.suggest());
	}

	/**
	 * Runs on every opening, so the enabled state reflects the list as it was at the last opening
	 * until the next one.
	 */
	private void updateMenuItems() {
		// True when there is at least one entry; with an empty list the five commands below are
		// greyed out, as there is nothing to delete, import for, renumber or open.
		boolean context = !mediator.isMoviesListEmpty();
		deleleteItemsMenuItem.setEnabled(context);
		importInfoMenuItem.setEnabled(context);
		importTechnicalInfoMenuItem.setEnabled(context);
		renumberMenuItem.setEnabled(context);
		goToUrlMenuItem.setEnabled(context);
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}

}
