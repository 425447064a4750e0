/*
 * Builds the Tools drop-down with statistics and database-info items, a separator and a settings
 * item, and passes each selection to the mediator. Items are created in the constructor before
 * their listeners are added, and the mediator field is read only when an item is selected, so
 * setMediator must come before any pick.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class ToolsMenu extends VisualMenu {

	private static final String HEADER_TEXT = I18Manager.getString("menu.tools");

	private static final String STATISTICS_TEXT = I18Manager.getString("menu.statistics");

	/**
	 * The tab-separated suffix only shows the key next to the label; the real binding is set
	 * separately as an accelerator.
	 */
	private static final String DB_INFO_TEXT = I18Manager.getString("menu.db_info") + "\tCtrl+I";

	private static final String LANGUAGES_TEXT = I18Manager.getString("menu.languages");

	private static final String SETTINGS_TEXT = I18Manager.getString("menu.settings") + "\tF10";

	private final Image STATISTICS_IMG = ImageResources.getImageResource("statistics24.png");

	private final Image DB_INFO_IMG = ImageResources.getImageResource("info24.png");

	private final Image SETTINGS_IMG = ImageResources.getImageResource("settings24 (6).png");

	private final Image LANGUAGES_IMG = ImageResources.getImageResource("language24.png");

	private Menu mainMenu;

	private MenuItem statisticsMenuItem;

	private MenuItem dbInfoMenuItem;

	private MenuItem settingsMenuItem;

	private Mediator mediator;

	public ToolsMenu(Menu mainMenu) {
		createRootMenu(mainMenu);
		createMenuItems();
		setListeners();
	}

	private void createRootMenu(Menu parent) {
		mainMenu = createRootMenu(parent, HEADER_TEXT);
	}

	private void createMenuItems() {
		// The statistics item gets no accelerator, since leaving the varargs empty skips
		// setAccelerator.
		statisticsMenuItem = createMenuItem(mainMenu, STATISTICS_TEXT, STATISTICS_IMG);
		// SWT.MOD1 maps to Command on macOS and to Ctrl elsewhere.
		dbInfoMenuItem = createMenuItem(mainMenu, DB_INFO_TEXT, DB_INFO_IMG, SWT.MOD1 + 'I');
		createSeparator(mainMenu);
		settingsMenuItem = createMenuItem(mainMenu, SETTINGS_TEXT, SETTINGS_IMG, SWT.F10);
	}

	private void setListeners() {
		statisticsMenuItem.addListener(SWT.Selection, e -> mediator.statistics());
		dbInfoMenuItem.addListener(SWT.Selection, e -> mediator.dbInfo());
		settingsMenuItem.addListener(SWT.Selection, e -> mediator.settings());
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}

}
