/*
 * Builds the Sort drop-down, whose radio items are rebuilt from the Sort enum each time it opens;
 * the item for ConfigHandler's current main sort is checked, and a pick goes to the mediator.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Enums.Sort;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Widget;

public class SortMenu extends VisualMenu {

	private static final String HEADER_TEXT = I18Manager.getString("menu.sort");

	private Menu mainMenu;

	private Mediator mediator;

	public SortMenu(Menu mainMenu) {
		createRootMenu(mainMenu);
		setListeners();
	}

	private void createRootMenu(Menu parent) {
		mainMenu = createRootMenu(parent, HEADER_TEXT);
	}

	private void setListeners() {
		// Rebuilding on each Show keeps the check mark in step with the stored sort.
		mainMenu.addListener(SWT.Show, e -> createMenuItems());
	}

	private void createMenuItems() {
		// Without this, every opening would append another full set of items.
		disposeOldMenuItems();
		for (Sort sort : Sort.values()) {
			MenuItem menuItem = createRadioMenuItem(mainMenu, sort.getDisplayName());
			menuItem.setSelection(sort == ConfigHandler.getMainSort());
			// The item left unchecked by the pick gets a Selection event too, and is skipped.
			menuItem.addListener(SWT.Selection, event -> {
				if (menuItem.getSelection())
					mediator.setSort(sort);
			});
			// Adds a separator after each odd ordinal except the last, so items come in pairs:
			// with five values, separators follow ordinals 1 and 3.
			if (sort.ordinal() % 2 != 0 && sort.ordinal() != Sort.values().length - 1) {
				new MenuItem(mainMenu, SWT.SEPARATOR);
			}
		}
	}

	private void disposeOldMenuItems() {
		Stream.of(mainMenu.getItems()).forEach(Widget::dispose);
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}
}
