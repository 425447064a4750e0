/*
 * Builds the Filter drop-down as radio items, one per Filter value, split by separators and five
 * cascades (repeated, decades, rating, length, date added), plus a reset item. The constructor
 * creates only the empty cascade. On each Show the whole content is disposed and rebuilt, and the
 * item whose Filter is ConfigHandler's main filter is checked, so the check mark follows the
 * current filter however it was changed. A checked item calls the Mediator's setFilter and the
 * reset item calls resetAll, so setMediator must run before the menu is used.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Enums.Filter;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class FilterMenu extends VisualMenu {

	private static final String HEADER_TEXT = I18Manager.getString("menu.filter");
	private static final String REPEATED_HEADER_TEXT = I18Manager.getString("menu.filter_repeated");
	private static final String DECADES_HEADER_TEXT = I18Manager.getString("menu.filter.decades");
	private static final String RATING_HEADER_TEXT = I18Manager.getString("menu.filter_rating");
	private static final String LENGTH_HEADER_TEXT = I18Manager.getString("menu.filter_length");
	private static final String DATE_ADDED_HEADER_TEXT = I18Manager.getString("menu.filter_added_date");

	private Menu mainMenu;

	private Mediator mediator;

	/**
	 * Only the empty cascade exists after construction; items appear the first time the menu is
	 * shown.
	 */
	public FilterMenu(Menu menu) {
		createRootMenu(menu);
		setListeners();
	}

	private void createRootMenu(Menu menu) {
		mainMenu = createRootMenu(menu, HEADER_TEXT);
	}

	private void setListeners() {
		mainMenu.addListener(SWT.Show, e -> createMenuItems());
	}

	private void createMenuItems() {
		// Old items go first so each opening holds a single set; the order of the calls below is
		// the on-screen order.
		disposeOldMenuItems();
		createRootMenu();
		createSeparator(mainMenu);
		createRepeatedSubMenu();
		createSeparator(mainMenu);
		createDecadesSubMenu();
		createSeparator(mainMenu);
		createRatingSubMenu();
		createSeparator(mainMenu);
		createLengthSubMenu();
		createSeparator(mainMenu);
		createAddedSubMenu();
		createSeparator(mainMenu);
		createResetFilterMenu(mainMenu);
	}

	/**
	 * Despite sharing its name with the one-argument method, this creates no menu: it appends the
	 * top-level filter radio items straight to mainMenu, right after it was emptied.
	 */
	private void createRootMenu() {
		createFilterMenuItem(mainMenu, Filter.ALL);
		createSeparator(mainMenu);
		createFilterMenuItem(mainMenu, Filter.MOVIES);
		createFilterMenuItem(mainMenu, Filter.SERIES);
		createFilterMenuItem(mainMenu, Filter.DOCUMENTARIES);
		createFilterMenuItem(mainMenu, Filter.OTHERS);
		createSeparator(mainMenu);
		createFilterMenuItem(mainMenu, Filter.SEEN);
		createFilterMenuItem(mainMenu, Filter.NOT_SEEN);
		createSeparator(mainMenu);
		createFilterMenuItem(mainMenu, Filter.MARKED);
		createFilterMenuItem(mainMenu, Filter.LOANED);
		createFilterMenuItem(mainMenu, Filter.FAVORITE);
		createSeparator(mainMenu);
		createFilterMenuItem(mainMenu, Filter.NO_COVER);
		createFilterMenuItem(mainMenu, Filter.COVER);

	}

	private void createRepeatedSubMenu() {
		// Each submenu helper follows the same steps: a cascade item in mainMenu, a new drop-down
		// attached to it, then its radio items; the Menu is a local, reachable only through the
		// header item.
		MenuItem filterRepeateddHeader = new MenuItem(mainMenu, SWT.CASCADE);
		filterRepeateddHeader.setText(REPEATED_HEADER_TEXT);
		Menu filterRepeatedSubMenu = new Menu(mainMenu);
		filterRepeateddHeader.setMenu(filterRepeatedSubMenu);
		createFilterMenuItem(filterRepeatedSubMenu, Filter.REPEATED_TITLE);
		createFilterMenuItem(filterRepeatedSubMenu, Filter.REPEATED_TITLE_YEAR);
	}

	private void createDecadesSubMenu() {
		MenuItem filterDecadesHeader = new MenuItem(mainMenu, SWT.CASCADE);
		filterDecadesHeader.setText(DECADES_HEADER_TEXT);
		Menu filterDecadesSubMenu = new Menu(mainMenu);
		filterDecadesHeader.setMenu(filterDecadesSubMenu);
		// The decade items run in chronological order, with NO_YEAR set apart by a separator as
		// the case with no value; the rating, length and date-added submenus keep that layout.
		createFilterMenuItem(filterDecadesSubMenu, Filter.PRIOR_1930);
		createFilterMenuItem(filterDecadesSubMenu, Filter.YEAR_30S);
		createFilterMenuItem(filterDecadesSubMenu, Filter.YEAR_40S);
		createFilterMenuItem(filterDecadesSubMenu, Filter.YEAR_50S);
		createFilterMenuItem(filterDecadesSubMenu, Filter.YEAR_60S);
		createFilterMenuItem(filterDecadesSubMenu, Filter.YEAR_70S);
		createFilterMenuItem(filterDecadesSubMenu, Filter.YEAR_80S);
		createFilterMenuItem(filterDecadesSubMenu, Filter.YEAR_90S);

		createFilterMenuItem(filterDecadesSubMenu, Filter.AFTER_2000);
		createSeparator(filterDecadesSubMenu);
		createFilterMenuItem(filterDecadesSubMenu, Filter.NO_YEAR);
	}

	private void createRatingSubMenu() {
		MenuItem filterRatingHeader = new MenuItem(mainMenu, SWT.CASCADE);
		filterRatingHeader.setText(RATING_HEADER_TEXT);

		Menu filterRatingSubMenu = new Menu(mainMenu);
		filterRatingHeader.setMenu(filterRatingSubMenu);

		createFilterMenuItem(filterRatingSubMenu, Filter.LOW_RATING);
		createFilterMenuItem(filterRatingSubMenu, Filter.MEDIUM_RATING);
		createFilterMenuItem(filterRatingSubMenu, Filter.MEDIUM_HIGH_RATING);
		createFilterMenuItem(filterRatingSubMenu, Filter.HIGH_RATING);
		createSeparator(filterRatingSubMenu);
		createFilterMenuItem(filterRatingSubMenu, Filter.NO_RATING);
	}

	private void createLengthSubMenu() {
		MenuItem filterLengthHeader = new MenuItem(mainMenu, SWT.CASCADE);
		filterLengthHeader.setText(LENGTH_HEADER_TEXT);

		Menu filterLengthSubMenu = new Menu(mainMenu);
		filterLengthHeader.setMenu(filterLengthSubMenu);

		createFilterMenuItem(filterLengthSubMenu, Filter.LOW_RUNTIME);
		createFilterMenuItem(filterLengthSubMenu, Filter.MEDIUM_RUNTIME);
		createFilterMenuItem(filterLengthSubMenu, Filter.HIGH_RUNTIME);
		createSeparator(filterLengthSubMenu);
		createFilterMenuItem(filterLengthSubMenu, Filter.NO_RUNTIME);

	}

	private void createAddedSubMenu() {
		MenuItem filterAddedDateHeader = new MenuItem(mainMenu, SWT.CASCADE);
		filterAddedDateHeader.setText(DATE_ADDED_HEADER_TEXT);
		Menu filterAddedDateSubMenu = new Menu(mainMenu);
		filterAddedDateHeader.setMenu(filterAddedDateSubMenu);
		createFilterMenuItem(filterAddedDateSubMenu, Filter.ADDED_TODAY);
		createFilterMenuItem(filterAddedDateSubMenu, Filter.ADDED_YESTERDAY);
		createFilterMenuItem(filterAddedDateSubMenu, Filter.ADDED_LAST_WEEK);
		createFilterMenuItem(filterAddedDateSubMenu, Filter.ADDED_LAST_MONTH);
		createFilterMenuItem(filterAddedDateSubMenu, Filter.ADDED_LAST_YEAR);
		createSeparator(filterAddedDateSubMenu);
		createFilterMenuItem(filterAddedDateSubMenu, Filter.LAST_ADDED);
	}

	private void createResetFilterMenu(Menu menu) {
		// Never checked when built, since it stands for no Filter value; its listener calls
		// resetAll directly.
		MenuItem menuItem = new MenuItem(menu, SWT.RADIO);
		// The label is looked up on each rebuild rather than held in a constant like the submenu
		// headers.
		menuItem.setText(I18Manager.getString("text.reset_filter") + "\tCtrl+R");
		menuItem.addListener(SWT.Selection, e -> mediator.resetAll());
	}

	private MenuItem createFilterMenuItem(Menu menu, Filter filter) {
		MenuItem menuItem = new MenuItem(menu, SWT.RADIO);
		menuItem.setText(filter.getDisplayName());
		// Filters are compared by identity and each value gets one item, so at most one item in
		// the whole menu tree is checked; if the main filter has no item here, none is.
		if (filter == ConfigHandler.getMainFilter())
			menuItem.setSelection(true);
		// The captured Filter identifies the item, so a rebuild needs no lookup from item to
		// filter. The item left unchecked by a pick in its group gets a Selection event too, and
		// is skipped.
		menuItem.addListener(SWT.Selection, e -> {
			if (menuItem.getSelection())
				mediator.setFilter(filter);
		});
		return menuItem;
	}

	private void disposeOldMenuItems() {
		for (MenuItem mi : mainMenu.getItems()) {
			mi.dispose();
		}
	}

	public void setMediator(Mediator mainPresenter) {
		this.mediator = mainPresenter;
	}

}
