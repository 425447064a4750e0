/*
 * Builds the cast panel: a titled table with a right-click menu whose actions go to a
 * CastPresenter, plus dialogs the presenter can open to edit the cast or pick a photo file. The
 * constructor builds the table, then the menu, then the menu texts. Listeners are attached only
 * when setPresenter runs, so until then clicks and menu choices do nothing. Disabling the view
 * empties the table and restores the default title. Dialog results reach the caller through
 * consumers, and only when the user confirms.
 */
package com.talnonix.view;

import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.EditCastDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.CastPresenter;
import com.talnonix.view.customcontrols.VisualHeaderTable;
import com.talnonix.view.interfaces.CastView;
import com.talnonix.view.interfaces.MainView;
import com.talnonix.view.layouts.GridDataUtil;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class CastViewImpl implements CastView {
	
	/**
	 * Texts are looked up once, when the class is initialised, and shared by every instance.
	 */
	private static final String CAST_HEADER_TITLE = I18Manager.getString("field.cast");
	private static final String EDIT_CAST  = I18Manager.getString("text.edit_cast");
	private static final String SEARCH_CAST_ON_INTERNET = I18Manager.getString("text.search_cast_on_internet");
	private static final String SHOW_FILMOGRAPHY = I18Manager.getString("text.show_filmography"); // Popup menu 
	private static final String ADD_PHOTO_FROM_FILE = I18Manager.getString("text.add_photo_from_file"); // Popup menu 
	private static final String ADD_PHOTO_FROM_CLIPBOARD = I18Manager.getString("text.add_photo_from_clipboard"); // Popup menu
	private static final String ADD_PHOTO_FROM_TMDB = I18Manager.getString("text.add_photo_from_tmdb"); // Popup menu
	private static final String DOUBLE_CLICK = I18Manager.getString("text.double_click");
	/**
	 * Images are likewise loaded once per class and shared, not created per view.
	 */
	private static final Image  CAST_HEADER_IMG = ImageResources.getImageResource("cast24.png");
	private static final Image  EDIT_CAST_IMG = ImageResources.getImageResource("editCast_24.png");
	private static final Image  SEARCH_CAST_INTERNET_IMG = ImageResources.getImageResource("searchOnInternet24.png");
	private static final Image  SHOW_FILMO_IMG = ImageResources.getImageResource("showFilmo24 (2).png");
	private static final Image  ADD_FROM_FILE_IMG = ImageResources.getImageResource("folder24.png");
	private static final Image  ADD_FROM_CLIPBOARD_IMG = ImageResources.getImageResource("clipboard24.png");
	private static final Image  ADD_FROM_TMDB_IMG = ImageResources.getImageResource("url24.png");
	private VisualHeaderTable headerTable;
	private CastPresenter presenter;
	private Menu popupMenu;
	private MenuItem editCastMenuItem;
	private MenuItem searchCastOnInternetMenuItem;
	private MenuItem addFromFileMenuItem;
    private MenuItem addFromClipboardMenuItem;
    private MenuItem showFilmoMenuItem;
    private MenuItem addFromTmdbMenuItem;
    
    
	/** Creates the CastViewImpl */
	public CastViewImpl(Composite parent, MainView mainView) {
		// Order matters: createPopupMenu attaches to the table that createView makes, and setTexts
		// needs the menu items that createPopupMenu makes.
		createView(parent);
		createPopupMenu();
		setTexts();
	}

	private void createView(Composite parent) {
		headerTable = new VisualHeaderTable(parent);
		GridDataUtil.applyGridData(headerTable).withHorizontalFill();
		headerTable.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		headerTable.setTitle(CAST_HEADER_TITLE);
		headerTable.setImage(CAST_HEADER_IMG);
		// Starting disabled also runs the clearing branch of setEnabled, so the table opens empty
		// with the default title.
		setEnabled(false);
	}
	
	private void createPopupMenu() {
		// The menu is parented on the table's SWT widget and set as its context menu, so it opens
		// on right-click over the rows.
		popupMenu = new Menu(headerTable.getTableViewer().getTable());											 
		headerTable.getTableViewer().getTable().setMenu(popupMenu);                               
		// Resulting menu order: edit, separator, internet search, separator, filmography,
		// separator, then the three photo sources with no separators between them.
		editCastMenuItem = createPopupMenuItem(EDIT_CAST_IMG);
		new MenuItem(popupMenu, SWT.SEPARATOR);                                        
		searchCastOnInternetMenuItem = createPopupMenuItem(SEARCH_CAST_INTERNET_IMG);
		new MenuItem(popupMenu, SWT.SEPARATOR);
		showFilmoMenuItem = createPopupMenuItem(SHOW_FILMO_IMG);
		new MenuItem(popupMenu, SWT.SEPARATOR);
		addFromFileMenuItem = createPopupMenuItem(ADD_FROM_FILE_IMG);
		addFromClipboardMenuItem = createPopupMenuItem(ADD_FROM_CLIPBOARD_IMG);
		addFromTmdbMenuItem = createPopupMenuItem(ADD_FROM_TMDB_IMG);
	}
	
	private void setTexts() {
		editCastMenuItem.setText(EDIT_CAST);
		searchCastOnInternetMenuItem.setText(SEARCH_CAST_ON_INTERNET);
		// SWT shows text after a tab as right-aligned accelerator text, so the double-click hint
		// appears beside the filmography label.
		showFilmoMenuItem.setText(SHOW_FILMOGRAPHY + "\t" + DOUBLE_CLICK);
		addFromFileMenuItem.setText(ADD_PHOTO_FROM_FILE);
		addFromClipboardMenuItem.setText(ADD_PHOTO_FROM_CLIPBOARD);
		addFromTmdbMenuItem.setText(ADD_PHOTO_FROM_TMDB);
	}
	
	@Override
	public void setEnabled(boolean enable) {
		// Only disabling touches the content; enabling keeps whatever input and title are already
		// set.
		if (!enable) {
			setInput(Collections.emptyList());
			setTitle(CAST_HEADER_TITLE);
		}
		headerTable.setEnabled(enable);
	}
		
	@Override
	public void setLabelProvider(VisualLabelProvider labelProvider) {
		headerTable.setLabelProvider(labelProvider);
	}

	@Override
	public void setTitle(String content) {
		headerTable.setTitle(content);
	}

	@Override
	public void setInput(Object input) {
		headerTable.setInput(input);
	}

	@Override
	public List getSelection() {
		// Returns the viewer's current selection as a raw list, empty when no row is selected.
		return headerTable.getSelection().toList();
	}
	
	@Override
	public void refresh() {
		headerTable.refresh();
	}

	@Override
	public void setPresenter(CastPresenter castPresenter) {
		this.presenter = castPresenter;
		// Listeners are registered here rather than in the constructor because their lambdas call
		// the presenter.
		setListeners();
	}
	
	private void setListeners() {
		headerTable.getTableViewer().getTable().addListener(SWT.MenuDetect, e -> onMenuAboutToShow());
		// Double-clicking a row and choosing the filmography item both lead to the same presenter
		// call.
		headerTable.getTableViewer().getTable().addListener(SWT.MouseDoubleClick, e -> presenter.onSelectedCastFilter());
		editCastMenuItem.addListener(SWT.Selection, e -> presenter.onEditCast());
		searchCastOnInternetMenuItem.addListener(SWT.Selection, e -> presenter.onSearchCastOnInternet());
		addFromFileMenuItem.addListener(SWT.Selection, e -> presenter.onAddPhotoFromFile());
		addFromClipboardMenuItem.addListener(SWT.Selection, e -> presenter.onAddPhotoFromClipBoard());
		addFromTmdbMenuItem.addListener(SWT.Selection, e -> presenter.onAddPhotoFromTmdb());
		showFilmoMenuItem.addListener(SWT.Selection, e -> presenter.onSelectedCastFilter());
	}
	
	/**
	 * Runs on MenuDetect, before the menu appears. The photo and filmography items need exactly
	 * one selected row: with 0 or 2 rows selected they are disabled. Edit and internet search are
	 * never changed here.
	 */
	private void onMenuAboutToShow() {
		var activate = getSelection().size() == 1;
		addFromFileMenuItem.setEnabled(activate);
		addFromClipboardMenuItem.setEnabled(activate);
		addFromTmdbMenuItem.setEnabled(activate);
		showFilmoMenuItem.setEnabled(activate);
	}

	/**
	 * Each call appends an item to the end of popupMenu, so call order sets menu order; a null
	 * image gives a text-only item.
	 */
	private MenuItem createPopupMenuItem(Image image) {
		var menuItem = new MenuItem(popupMenu, SWT.NONE);
		if (image != null) {
			menuItem.setImage(image);
		}
		return menuItem;
	}

	@Override
	public void openEditCastDialog(Movie movie, Consumer<List<Cast>> castConsumer) {
		var dlg = new EditCastDialog(movie);
		// The consumer runs only on OK; Cancel or closing the dialog leaves the cast as it was.
		if (dlg.open() == InputDialog.OK) {
			castConsumer.accept(dlg.getCastValues());
		}
	}

	@Override
	public void openAddPhotoFromFileDialog(Consumer<Path> pathConsumer) {
		var dialog = new FileDialog(headerTable.getParent().getShell(), SWT.OPEN);		
		// One pattern with a semicolon matches both extensions in a single filter entry.
		dialog.setFilterExtensions(new String[] { "*.jpg;*.png" }); 
		dialog.setFilterNames(new String[] { "JPEG/PNG Images (*.jpg, *.png)" });
		String filePath = dialog.open();
		// FileDialog.open returns null when the user cancels, and then the consumer is not called.
		if (filePath != null) {
			pathConsumer.accept(Path.of(filePath));
		}
	}
}
