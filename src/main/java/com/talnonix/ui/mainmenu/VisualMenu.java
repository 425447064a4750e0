/*
 * Helpers shared by the menu classes for adding a titled drop-down to a menu bar and for filling
 * it with push, radio and separator items.
 */
package com.talnonix.ui.mainmenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class VisualMenu {

	/**
	 * Returns the new drop-down for the caller to fill; the cascade item carrying the text stays
	 * in the parent.
	 */
	public Menu createRootMenu(Menu mainMenu, String text) {
		MenuItem dropDownMenuItem = new MenuItem(mainMenu, SWT.CASCADE);
		dropDownMenuItem.setText(text);
		Menu dropDownMenu = new Menu(dropDownMenuItem);
		dropDownMenuItem.setMenu(dropDownMenu);
		return dropDownMenu;
	}

	public MenuItem createMenuItem(Menu menu, String text, Image image, int... accelerator) {
		MenuItem menuItem = createMenuItem(menu, SWT.PUSH, text);
		if (image != null) {
			menuItem.setImage(image);
		}
		// Only the first accelerator is used; with none given, the item gets no key binding.
		if (accelerator.length > 0) {
			menuItem.setAccelerator(accelerator[0]);
		}
		return menuItem;
	}

	public MenuItem createRadioMenuItem(Menu menu, String text) {
		return createMenuItem(menu, SWT.RADIO, text);
	}

	private MenuItem createMenuItem(Menu menu, int style, String text) {
		MenuItem menuItem = new MenuItem(menu, style);
		menuItem.setText(text);
		return menuItem;
	}

	public void createSeparator(Menu menu) {
		new MenuItem(menu, SWT.SEPARATOR);
	}
}
