/*
 * Builds the File drop-down with database commands, their shortcuts and a Recents submenu, and
 * forwards selections to a Mediator. Two Show listeners drive the dynamic part. Opening the File
 * menu reloads the recent-database list from ConfigHandler into recentDatabases and enables
 * Recents only if that list is non-empty. Opening Recents disposes its items and rebuilds one per
 * path that still exists; since Recents opens from inside the File menu, this runs after the
 * reload. setMediator must be called before any item is picked.
 */
package com.talnonix.ui.mainmenu;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Widget;

public class FileMenu extends VisualMenu {

	private Menu mainMenu;
	private Menu recentsSubMenu;
	private MenuItem recentsHeader;
	private MenuItem openDbMenuItem;
	private MenuItem newDbMenuItem;
	private MenuItem renameDbMenuItem;
	private MenuItem backupDbMenuItem;
	private MenuItem reporGeneratorMenuItem;
	private MenuItem exitMenuItem;

	/**
	 * Shared between the two Show handlers: filled when the File menu opens, then filtered and
	 * read when Recents opens.
	 */
	private List<String> recentDatabases;
	private Mediator mediator;

	private static final String HEADER_TEXT = I18Manager.getString("menu.file");
	private static final String RECENTS_HEADER_TEXT = I18Manager.getString("menu.recents");
	private static final String NEW_DATABASE_TEXT = I18Manager.getString("menu.new_database") + "\tCtrl+N";
	private static final String OPEN_DATABASE_TEXT = I18Manager.getString("menu.open_database") + "\tCtrl+O";
	private static final String RENAME_DATABASE_TEXT = I18Manager.getString("menu.rename_database");
	private static final String BACKUP_DATABASE_TEXT = I18Manager.getString("menu.backup_database") + "\tCtrl+S";
	private static final String REPORT_GENERATOR_TEXT = I18Manager.getString("menu.report_generator") + "\tCtrl+P";
	private static final String EXIT_TEXT = I18Manager.getString("menu.exit") + "\tAlt+F4";

	private static final Image NEW_DATABASE_IMAGE = ImageResources.getImageResource("dataBase24 (4).png");
	private static final Image OPEN_DATABASE_IMAGE = ImageResources.getImageResource("folder24.png");
	private static final Image RENAME_DATABASE_IMAGE = ImageResources.getImageResource("edit24.png");
	private static final Image BACKUP_DATABASE_IMAGE = ImageResources.getImageResource("backup24.png");
	private static final Image REPORT_GENERATOR_IMAGE = ImageResources.getImageResource("exportToPdf24 (2).png");
	private static final Image EXIT_IMAGE = ImageResources.getImageResource("exit24 (3).png");

	public FileMenu(Menu menu) {
		createRootMenu(menu);
		createMenuItems();
		setListeners();
	}

	private void createRootMenu(Menu menu) {
		mainMenu = createRootMenu(menu, HEADER_TEXT);
	}

	private void createMenuItems() {
		// SWT.MOD1 is the platform's primary modifier (Command on macOS, Ctrl elsewhere), while
		// the backup and report items below use SWT.CTRL literally.
		newDbMenuItem = createMenuItem(mainMenu, NEW_DATABASE_TEXT, NEW_DATABASE_IMAGE, SWT.MOD1 + 'N');
		openDbMenuItem = createMenuItem(mainMenu, OPEN_DATABASE_TEXT, OPEN_DATABASE_IMAGE, SWT.MOD1 + 'O');

		renameDbMenuItem = createMenuItem(mainMenu, RENAME_DATABASE_TEXT, RENAME_DATABASE_IMAGE);

		createSeparator(mainMenu);
		createRecents();
		createSeparator(mainMenu);

		backupDbMenuItem = createMenuItem(mainMenu, BACKUP_DATABASE_TEXT, BACKUP_DATABASE_IMAGE, SWT.CTRL + 'S');
		createSeparator(mainMenu);

		reporGeneratorMenuItem = createMenuItem(mainMenu, REPORT_GENERATOR_TEXT, REPORT_GENERATOR_IMAGE, SWT.CTRL + 'P');
		createSeparator(mainMenu);

		exitMenuItem = createMenuItem(mainMenu, EXIT_TEXT, EXIT_IMAGE, SWT.ALT + SWT.F4);
	}

	/**
	 * The cascade item is appended at the current end of mainMenu, so calling this between the two
	 * separators places Recents there.
	 */
	private void createRecents() {
		recentsSubMenu = new Menu(mainMenu);
		recentsHeader = new MenuItem(mainMenu, SWT.CASCADE);
		recentsHeader.setText(RECENTS_HEADER_TEXT);
		recentsHeader.setMenu(recentsSubMenu);
	}

	private void setListeners() {
		mainMenu.addListener(SWT.Show, e -> updateMenuItems());
		recentsSubMenu.addListener(SWT.Show, e -> recentsAboutToShow());
		newDbMenuItem.addListener(SWT.Selection, e -> mediator.newDataBase());
		openDbMenuItem.addListener(SWT.Selection, e -> mediator.openDataBase());
		renameDbMenuItem.addListener(SWT.Selection, e -> mediator.renameDataBase());
		backupDbMenuItem.addListener(SWT.Selection, e -> mediator.backup());
		reporGeneratorMenuItem.addListener(SWT.Selection, e -> mediator.reportGenerator());
		exitMenuItem.addListener(SWT.Selection, e -> mediator.exit());
	}

	private void updateMenuItems() {
		recentDatabases = ConfigHandler.getRecentOpenedDatabasesList();
		// An empty list disables the Recents cascade, so its submenu cannot be opened and no
		// rebuild is attempted on an empty list.
		recentsHeader.setEnabled(!recentDatabases.isEmpty());
	}

	private void recentsAboutToShow() {
		// Disposal comes first; without it each opening would append another copy of every recent
		// entry.
		disposeOldMenuItems();
		createNewRecentsMenuItems();
	}

	private void disposeOldMenuItems() {
		Stream.of(recentsSubMenu.getItems()).forEach(Widget::dispose);
	}

	private void createNewRecentsMenuItems() {
		// Paths whose file no longer exists are removed from the list itself; e.g. [a.db, b.db]
		// with b.db deleted leaves one item, labelled a.db.
		recentDatabases.removeIf(path -> !Files.exists(Paths.get(path)));
		recentDatabases.stream()
				.map(s -> Paths.get(s))
				.forEach(this::createRecentMenuItem);

	}

	private void createRecentMenuItem(Path db) {
		// The label is only the file name, so two databases with the same name in different
		// folders look alike, but each listener captures its own full Path.
		MenuItem recentMenuItem = createMenuItem(recentsSubMenu, db.getFileName().toString(), NEW_DATABASE_IMAGE);
		recentMenuItem.addListener(SWT.Selection, e -> mediator.openDataBase(db));
	}

	public void setMediator(Mediator mediator) {
		this.mediator = mediator;
	}

}
