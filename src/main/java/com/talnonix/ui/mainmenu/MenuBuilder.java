/*
 * Wraps one SWT Menu, either a menu bar set on a shell or a drop-down under a parent menu, and
 * appends items to it in call order.
 */
package com.talnonix.ui.mainmenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class MenuBuilder {

	private Menu menu;

	public MenuBuilder(Shell shell) {
		this.menu = new Menu(shell, SWT.BAR);
		shell.setMenuBar(menu);
	}

	public MenuBuilder(Menu parentMenu) {
		this.menu = new Menu(parentMenu);
	}

	public MenuItem addMenuItem(String text, int style, Listener listener) {
		MenuItem menuItem = new MenuItem(menu, style);
		menuItem.setText(text);
		// A null listener here, or a null image in addImageMenuItem, simply leaves that part
		// unset.
		if (listener != null) {
			menuItem.addListener(SWT.Selection, listener);
		}
		return menuItem;
	}

	public MenuItem addSubmenu(String text) {
		MenuItem submenuItem = new MenuItem(menu, SWT.CASCADE);
		submenuItem.setText(text);
		// The submenu is parented to the shell and reachable only through the returned item's
		// getMenu; this builder keeps adding to its own menu.
		Menu submenu = new Menu(menu.getShell(), SWT.DROP_DOWN);
		submenuItem.setMenu(submenu);
		return submenuItem;
	}

	public MenuItem addImageMenuItem(String text, Image image, int style, Listener listener) {
		MenuItem menuItem = addMenuItem(text, style, listener);
		if (image != null) {
			menuItem.setImage(image);
		}
		return menuItem;
	}
	
	public void addSeparator() {
		new MenuItem(menu, SWT.SEPARATOR); 
	}

	public Menu getMenu() {
		return this.menu;
	}
}
