/*
 * Builds the main window's menu bar and gives each of its eight menus the same Mediator. The
 * constructor creates the bar, adds the menus in a fixed left-to-right order and installs the bar
 * on the shell. setMediator can only work after construction, since it calls every menu field that
 * createView fills.
 */
package com.talnonix.view;

import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.ui.mainmenu.AboutMenu;
import com.talnonix.ui.mainmenu.FileMenu;
import com.talnonix.ui.mainmenu.FilterMenu;
import com.talnonix.ui.mainmenu.ItemsMenu;
import com.talnonix.ui.mainmenu.SearchMenu;
import com.talnonix.ui.mainmenu.SortMenu;
import com.talnonix.ui.mainmenu.ToolsMenu;
import com.talnonix.ui.mainmenu.ViewMenu;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

public class MainMenuView {
	
	private FileMenu fileMenu;
	private ItemsMenu itemsMenu;
	private ViewMenu viewMenu;
	private SortMenu sortMenu;
	private FilterMenu filterMenu;
	private SearchMenu searchMenu;
	private ToolsMenu toolsMenu;
	private AboutMenu aboutMenu;
	
	public MainMenuView(Shell shell) {
		createView(shell);
	}
	
	private void createView(Shell shell) {  
		// SWT.BAR makes this the shell's top-level menu bar rather than a popup or drop-down menu.
		var menuBar = new Menu(shell, SWT.BAR);
		fileMenu = new FileMenu(menuBar);
		itemsMenu = new ItemsMenu(menuBar, true);
		viewMenu = new ViewMenu(menuBar);
		sortMenu = new SortMenu(menuBar);
		filterMenu = new FilterMenu(menuBar);
		searchMenu = new SearchMenu(menuBar);
		toolsMenu = new ToolsMenu(menuBar);
		aboutMenu = new AboutMenu(menuBar);
		// The bar is installed only after all eight menus have been added to it.
		shell.setMenuBar(menuBar);
	}
		
	public void setMediator(Mediator mediator) {
		fileMenu.setMediator(mediator);
		itemsMenu.setMediator(mediator);
		viewMenu.setMediator(mediator);
		sortMenu.setMediator(mediator);
		filterMenu.setMediator(mediator);
		searchMenu.setMediator(mediator);
		toolsMenu.setMediator(mediator);
		aboutMenu.setMediator(mediator);
	}

}
