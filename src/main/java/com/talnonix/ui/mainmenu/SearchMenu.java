/*
 * Builds the Search drop-down in a menu bar: two push items with key accelerators, a separator,
 * and a cascade submenu with three assisted-search items, each of which passes its selection to
 * the mediator. The constructor creates the root menu, then the items, then the listeners, so each
 * listener is attached to an item that already exists. The mediator is read only when an item is
 * selected, so setMediator must be called before the user can pick anything.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Enums.VisualField;
import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class SearchMenu extends VisualMenu {

	/**
	 * Labels are looked up once when the class loads, so a later language change does not alter
	 * them.
	 */
	private static final String HEADER_TEXT = I18Manager.getString("menu.search");

	private static final String SIMPLE_SEARCH_TEXT = I18Manager.getString("menu.simple_search") + "\tCtrl+F";

	private static final String ADVANCED_SEARCH_TEXT = I18Manager.getString("menu.advanced_search") + "\tCtrl+A";

	private static final String ASSISTED_SEARCH_HEADER_TEXT = I18Manager.getString("menu.assisted_search");

	private static final String ASSISTED_TITLE_SEARCH_TEXT = I18Manager.getString("menu.assisted_title_search");

	private static final String ASSISTED_DIRECTOR_SEARCH_TEXT = I18Manager.getString("menu.assisted_director_search");

	private static final String ASSISTED_CAST_SEARCH_TEXT = I18Manager.getString("menu.assisted_actor_search");

	private final Image SIMPLE_SEARCH_IMG = ImageResources.getImageResource("search24.png");

	private final Image ADVANCED_SEARCH_IMG = ImageResources.getImageResource("advancedSearch24 (7).png");

	private final Image ASSISTED_SEARCH_IMG = ImageResources.getImageResource("searchOnInternet24.png");

	/**
	 * The drop-down returned by createRootMenu, not the menu bar passed to the constructor.
	 */
	private Menu mainMenu;

	private MenuItem simpleSearchMenuItem;

	private MenuItem advancedSearchMenuItem;

	private Mediator mediator;

	private MenuItem assistedDirectorSearch;

	private MenuItem assistedCastSearch;

	private MenuItem assistedTitleSearch;

	/**
	 * Created by createAssistedSearch and used as the parent of the three assisted items.
	 */
	private Menu assistedSearchSubMenu;

	public SearchMenu(Menu mainMenu) {
		createRootMenu(mainMenu);
		createMenuItems();
		setListeners();
	}

	private void createRootMenu(Menu parent) {
		mainMenu = createRootMenu(parent, HEADER_TEXT);
	}

	private void createMenuItems() {
		// 'F' and 'A' match the Ctrl+F and Ctrl+A labels.
		// SWT.CTRL is used here, not SWT.MOD1.
		simpleSearchMenuItem = createMenuItem(mainMenu, SIMPLE_SEARCH_TEXT, SIMPLE_SEARCH_IMG, SWT.CTRL + 'F');
		advancedSearchMenuItem = createMenuItem(mainMenu, ADVANCED_SEARCH_TEXT, ADVANCED_SEARCH_IMG, SWT.CTRL + 'A');
		createSeparator(mainMenu);
		// Must run before the three items below, which use assistedSearchSubMenu as their parent.
		createAssistedSearch();
		assistedTitleSearch = createMenuItem(assistedSearchSubMenu, ASSISTED_TITLE_SEARCH_TEXT, ASSISTED_SEARCH_IMG);
		assistedDirectorSearch = createMenuItem(assistedSearchSubMenu, ASSISTED_DIRECTOR_SEARCH_TEXT,
				ASSISTED_SEARCH_IMG);
		assistedCastSearch = createMenuItem(assistedSearchSubMenu, ASSISTED_CAST_SEARCH_TEXT, ASSISTED_SEARCH_IMG);
	}

	private void createAssistedSearch() {
		// The Menu(Menu) constructor makes a drop-down menu, which the cascade item then shows as
		// a submenu.
		assistedSearchSubMenu = new Menu(mainMenu);
		MenuItem assistedSearchMenuItem = new MenuItem(mainMenu, SWT.CASCADE);
		assistedSearchMenuItem.setText(ASSISTED_SEARCH_HEADER_TEXT);
		assistedSearchMenuItem.setMenu(assistedSearchSubMenu);
	}

	private void setListeners() {
		simpleSearchMenuItem.addListener(SWT.Selection, e -> mediator.simpleSearch());
		advancedSearchMenuItem.addListener(SWT.Selection, e -> mediator.advancedSearch());
		// Each assisted item passes the VisualField matching its label to the same mediator call.
		assistedTitleSearch.addListener(SWT.Selection, e -> mediator.assistedSearch(VisualField.TITLE));
		assistedDirectorSearch.addListener(SWT.Selection, e -> mediator.assistedSearch(VisualField.DIRECTOR));
		assistedCastSearch.addListener(SWT.Selection, e -> mediator.assistedSearch(VisualField.CAST));
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}
}
