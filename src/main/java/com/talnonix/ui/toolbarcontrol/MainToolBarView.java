/*
 * Builds the program's main toolbar inside a shell and forwards each button press to a Mediator.
 * The constructor wraps a flat toolbar in a one-column composite, then creates every push button
 * with an image and a translated tooltip, grouped by separators. Only after that does it attach a
 * selection listener to each button. Each listener calls one Mediator action and reads the
 * mediator field at click time, so setMediator must supply a non-null mediator before the user
 * presses any button. The chapters-manager button starts disabled, and enableChaptersManager turns
 * it on or off.
 */
package com.talnonix.ui.toolbarcontrol;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Pantalla de los respectivos botones de la barra de herramientas principal del programa. Desde ella se pueden ejecutar de
 * forma unitaria las diferentes acciones.
 */

public class MainToolBarView {

	/**
	 * The images are static, so they are loaded once when the class is initialised and are shared
	 * by every toolbar instance rather than reloaded per view.
	 */
	private static final Image NEW_DB_IMG = ImageResources.getImageResource("dataBase24 (4).png");
	private static final Image OPEN_DB_IMG = ImageResources.getImageResource("folder24.png");
	private static final Image BACKUP_DB_IMG = ImageResources.getImageResource("backup24 (6).png");
	private static final Image REPORT_GENERATOR_IMG = ImageResources.getImageResource("exportToPdf24 (2).png");
	private static final Image ADD_ITEMS_IMG = ImageResources.getImageResource("add24.png");
	private static final Image ADD_ITEMS_SOURCE_IMG = ImageResources.getImageResource("addFromSource24.png");
	private static final Image DEL_ITEMS_IMG = ImageResources.getImageResource("delete24.png");
	private static final Image IMPORT_INFO_IMG = ImageResources.getImageResource("download24.png");
	private static final Image IMPORT_TECH_INFO_IMG = ImageResources.getImageResource("importTechnicalInfo24.png");
	private static final Image RENUMBER_IMG = ImageResources.getImageResource("sort24.png");
	private static final Image GO_TO_URL_IMG = ImageResources.getImageResource("url24.png");
	private static final Image SUGGEST_IMG = ImageResources.getImageResource("suggest24.png");
	private static final Image SIMPLE_SEARCH_IMG = ImageResources.getImageResource("search24.png");
	private static final Image ADVANCED_SEARCH_IMG = ImageResources.getImageResource("advancedSearch24 (7).png");
	private static final Image STATISTICS_IMG = ImageResources.getImageResource("statistics24.png");
	private static final Image DB_INFO_IMG = ImageResources.getImageResource("info24.png");
	private static final Image SETTINGS_IMG = ImageResources.getImageResource("settings24 (6).png");
	private static final Image SHORCUTS_IMG = ImageResources.getImageResource("shortCuts24 (4).png");
	private static final Image CHAPTERS_MANAGER_IMG = ImageResources.getImageResource("tv24 (3).png");

	/**
	 * Created in createView before createToolItems runs, because every ToolItem takes this toolbar
	 * as its parent.
	 */
	private ToolBar toolbar;

	/**
	 * The items are kept as fields so setListeners can attach handlers after creation and
	 * enableChaptersManager can reach the chapters button later. Whether declared through the
	 * import or the fully qualified name, they are the same SWT ToolItem class.
	 */
	private ToolItem newDbToolItem;
	private org.eclipse.swt.widgets.ToolItem openDbToolItem;
	private org.eclipse.swt.widgets.ToolItem backupDbToolItem;
	private org.eclipse.swt.widgets.ToolItem reportGeneratorToolItem;

	private org.eclipse.swt.widgets.ToolItem addItemsToolItem;
	private ToolItem addItemsFromSourceToolItem;
	private org.eclipse.swt.widgets.ToolItem delItemsToolItem;
	private org.eclipse.swt.widgets.ToolItem importInfoToolItem;
	private org.eclipse.swt.widgets.ToolItem importTechnicalInfoToolItem;
	private org.eclipse.swt.widgets.ToolItem renumberToolItem;
	private org.eclipse.swt.widgets.ToolItem goToUrlToolItem;
	private org.eclipse.swt.widgets.ToolItem suggestToolItem;

	private org.eclipse.swt.widgets.ToolItem simpleSearchToolItem;
	private org.eclipse.swt.widgets.ToolItem advancedSearchToolItem;

	private org.eclipse.swt.widgets.ToolItem statisticsToolItem;
	private org.eclipse.swt.widgets.ToolItem dbInfoToolItem;

	private org.eclipse.swt.widgets.ToolItem settingsToolItem;
	private org.eclipse.swt.widgets.ToolItem shorcutsToolItem;
	private org.eclipse.swt.widgets.ToolItem showChaptersManager;

	/**
	 * Null until setMediator is called. No listener captures it when registered; each reads it
	 * when its button is clicked.
	 */
	private Mediator mediator;

	/**
	 * Crea la pantalla
	 * 
	 * @param shell
	 */
	public MainToolBarView(final Shell shell) {
		// Builds all widgets and registers all listeners immediately, without taking a mediator;
		// the buttons only have somewhere to send their actions once setMediator has been called.
		createView(shell);
	}

	/**
	 * Construye la pantalla
	 * 
	 * @param shell
	 */
	private void createView(final Shell shell) {

		// The wrapper composite has one column with zero margins and zero spacing, so the toolbar
		// sits flush against its edges. It asks its parent's grid layout for horizontal fill.
		Composite mainComposite = new Composite(shell, SWT.NONE);
		GridLayoutUtil.applyGridLayout(mainComposite).numColumns(1).margins(0, 0).spacing(0, 0);
		GridDataUtil.applyGridData(mainComposite).withHorizontalFill();

		// SWT.RIGHT would place item text beside its image, but these items get only an image and
		// a tooltip.
		toolbar = new ToolBar(mainComposite, SWT.FLAT | SWT.RIGHT);

		// Items must exist before setListeners runs, because setListeners dereferences every item
		// field; reversing these two calls would throw a NullPointerException during construction.
		createToolItems();
		setListeners();
	}

	/**
	 * Crea los botones/items
	 */
	private void createToolItems() {
		// Creación de las bases de datos
		this.newDbToolItem = new ToolItem(toolbar, SWT.PUSH);
		// Every button follows the same pattern: a PUSH item, an image, and a tooltip looked up by
		// key in I18Manager. Items appear left to right in the order they are created here.
		this.newDbToolItem.setImage(NEW_DB_IMG);
		this.newDbToolItem.setToolTipText(I18Manager.getString("menu.new_database"));

		this.openDbToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.openDbToolItem.setImage(OPEN_DB_IMG);
		this.openDbToolItem.setToolTipText(I18Manager.getString("menu.open_database"));

		this.backupDbToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.backupDbToolItem.setImage(BACKUP_DB_IMG);
		this.backupDbToolItem.setToolTipText(I18Manager.getString("menu.backup_database"));

		this.reportGeneratorToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.reportGeneratorToolItem.setImage(REPORT_GENERATOR_IMG);
		this.reportGeneratorToolItem.setToolTipText(I18Manager.getString("menu.report_generator"));

		// The separators split the bar into groups: database actions, item actions, searches,
		// statistics with info and settings, shortcuts, and the chapters manager.
		new ToolItem(toolbar, SWT.SEPARATOR);

		// Añadir items
		this.addItemsToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.addItemsToolItem.setImage(ADD_ITEMS_IMG);
		this.addItemsToolItem.setToolTipText(I18Manager.getString("menu.add_items"));

		this.addItemsFromSourceToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.addItemsFromSourceToolItem.setImage(ADD_ITEMS_SOURCE_IMG);
		this.addItemsFromSourceToolItem.setToolTipText(I18Manager.getString("menu.add_items_from_source"));

		this.delItemsToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.delItemsToolItem.setImage(DEL_ITEMS_IMG);
		this.delItemsToolItem.setToolTipText(I18Manager.getString("menu.del_items"));

		this.importInfoToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.importInfoToolItem.setImage(IMPORT_INFO_IMG);
		this.importInfoToolItem.setToolTipText(I18Manager.getString("menu.import_info"));

		this.importTechnicalInfoToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.importTechnicalInfoToolItem.setImage(IMPORT_TECH_INFO_IMG);
		this.importTechnicalInfoToolItem.setToolTipText(I18Manager.getString("menu.import_technical_info"));

		this.renumberToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.renumberToolItem.setImage(RENUMBER_IMG);
		this.renumberToolItem.setToolTipText(I18Manager.getString("menu.renumber"));

		this.goToUrlToolItem = new ToolItem(toolbar, SWT.PUSH);
		this.goToUrlToolItem.setImage(GO_TO_URL_IMG);
		this.goToUrlToolItem.setToolTipText(I18Manager.getString("menu.go_to_url"));

		this.suggestToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.suggestToolItem.setImage(SUGGEST_IMG);
		this.suggestToolItem.setToolTipText(I18Manager.getString("menu.suggest"));

		new ToolItem(toolbar, SWT.SEPARATOR);

		// Busquedas
		this.simpleSearchToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.simpleSearchToolItem.setImage(SIMPLE_SEARCH_IMG);
		this.simpleSearchToolItem.setToolTipText(I18Manager.getString("menu.simple_search"));
		this.advancedSearchToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.advancedSearchToolItem.setImage(ADVANCED_SEARCH_IMG);
		this.advancedSearchToolItem.setToolTipText(I18Manager.getString("menu.advanced_search"));

		new ToolItem(toolbar, SWT.SEPARATOR);

		// Informes
		this.statisticsToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.statisticsToolItem.setImage(STATISTICS_IMG);
		this.statisticsToolItem.setToolTipText(I18Manager.getString("menu.statistics"));
		this.dbInfoToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.dbInfoToolItem.setImage(DB_INFO_IMG);
		this.dbInfoToolItem.setToolTipText(I18Manager.getString("menu.db_info"));

		this.settingsToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.settingsToolItem.setImage(SETTINGS_IMG);
		this.settingsToolItem.setToolTipText(I18Manager.getString("menu.settings"));

		new ToolItem(toolbar, SWT.SEPARATOR);

		// ShorCuts
		this.shorcutsToolItem = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.shorcutsToolItem.setImage(SHORCUTS_IMG);
		this.shorcutsToolItem.setToolTipText(I18Manager.getString("menu.show_shortcuts"));

		new ToolItem(toolbar, SWT.SEPARATOR);

		// Show Chapters Manager
		this.showChaptersManager = new org.eclipse.swt.widgets.ToolItem(toolbar, SWT.PUSH);
		this.showChaptersManager.setImage(CHAPTERS_MANAGER_IMG);
		// This tooltip is set even though the button is disabled straight after creation;
		// enableChaptersManager(true) sets the same text again.
		this.showChaptersManager.setToolTipText(I18Manager.getString("toolbar.chapters_manager"));

		// Disable <- Gestión Series
		enableChaptersManager(false);

	}

	/**
	 * Toggles the chapters-manager button. The tooltip is rewritten only when enabling, so
	 * disabling leaves the current tooltip unchanged. For example, calling false and then true
	 * leaves the button enabled with the tooltip text for toolbar.chapters_manager.
	 */
	public void enableChaptersManager(boolean enable) {
		this.showChaptersManager.setEnabled(enable);
		if (enable) {
			this.showChaptersManager.setToolTipText(I18Manager.getString("toolbar.chapters_manager"));
		}
	}

	/**
	 * Asocia la acción del botón con el presentador.
	 */
	private void setListeners() {
		// Database items
		this.newDbToolItem.addListener(SWT.Selection, (event) -> this.mediator.newDataBase());
		// Each lambda looks up this.mediator when the event fires. A mediator set after
		// construction is therefore used, and a later setMediator call redirects every button at
		// once.
		this.openDbToolItem.addListener(SWT.Selection, (event) -> this.mediator.openDataBase());
		this.backupDbToolItem.addListener(SWT.Selection, (event) -> this.mediator.backup());
		this.reportGeneratorToolItem.addListener(SWT.Selection, (event) -> this.mediator.reportGenerator());

		this.addItemsToolItem.addListener(SWT.Selection, (event) -> this.mediator.addItems());
		this.addItemsFromSourceToolItem.addListener(SWT.Selection, (event) -> this.mediator.addItemsFromSource());
		this.delItemsToolItem.addListener(SWT.Selection, (event) -> this.mediator.deleteItems());
		this.importInfoToolItem.addListener(SWT.Selection, (event) -> this.mediator.importInfo());
		this.importTechnicalInfoToolItem.addListener(SWT.Selection, (event) -> this.mediator.importTechnicalInfo());
		this.renumberToolItem.addListener(SWT.Selection, (event) -> this.mediator.renumber());
		this.goToUrlToolItem.addListener(SWT.Selection, (event) -> this.mediator.goToUrl());
		this.suggestToolItem.addListener(SWT.Selection, (event) -> this.mediator.suggest());
		this.simpleSearchToolItem.addListener(SWT.Selection, (event) -> this.mediator.simpleSearch());
		this.advancedSearchToolItem.addListener(SWT.Selection, (event) -> this.mediator.advancedSearch());
		this.statisticsToolItem.addListener(SWT.Selection, (event) -> this.mediator.statistics());
		this.dbInfoToolItem.addListener(SWT.Selection, (event) -> this.mediator.dbInfo());
		this.settingsToolItem.addListener(SWT.Selection, (event) -> this.mediator.settings());
		this.shorcutsToolItem.addListener(SWT.Selection, (event) -> this.mediator.showShortCuts());
		// While enableChaptersManager(false) is in effect the button cannot be pressed, so this
		// handler only runs after the button has been enabled.
		this.showChaptersManager.addListener(SWT.Selection, (event) -> this.mediator.showChaptersManager());

	}

	/**
	 * Replaces the single target shared by every button listener. The value is stored as given, so
	 * it must be non-null before any button is clicked.
	 */
	public void setMediator(final Mediator mediator) {
		this.mediator = mediator;

	}
}
