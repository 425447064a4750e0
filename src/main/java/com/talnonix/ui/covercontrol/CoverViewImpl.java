/*
 * Builds the cover canvas with a right-click menu and a drop target, and hands every user action
 * to the presenter. The constructor creates the widgets and sets their texts. Listeners are
 * attached only when setPresenter is called, because each one calls the presenter. The canvas
 * stays disabled until the presenter enables it. The dialog methods wrap the app's dialog classes
 * and return only what the presenter needs: a chosen path, a yes/no answer or an unopened progress
 * dialog.
 */
package com.talnonix.ui.covercontrol;

import com.talnonix.Enums.CoverLanguage;
import com.talnonix.Resources.ImageResources;
import com.talnonix.dialog.ConfirmDialog;
import com.talnonix.dialog.ErrorDialog;
import com.talnonix.dialog.InfoDialog;
import com.talnonix.dialog.MonitorProgressDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.interfaces.MainView;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class CoverViewImpl implements CoverView {

	private static final String ADD_COVER_FROM_FILE = I18Manager.getString("text.add_cover_from_file");
	private static final String ADD_COVER_FROM_CLIPBOARD = I18Manager.getString("text.add_cover_from_clipboard");
	private static final String DELETE_COVER = I18Manager.getString("text.delete_cover");
	private static final String SEARCH_MORE_COVERS = I18Manager.getString("text.search_more_covers");
	private static final String SPANISH = I18Manager.getString("language.spanish");
	private static final String ENGLISH = I18Manager.getString("language.english");
	private static final String FRENCH = I18Manager.getString("language.french");
	private static final String GERMAN = I18Manager.getString("language.german");
	private static final String ITALIAN = I18Manager.getString("language.italian");
	private static final String JAPANESE = I18Manager.getString("language.japanese");
	private static final String CHINESE = I18Manager.getString("language.chinese");
	private static final String PORTUGUESE = I18Manager.getString("language.portuguese");

	private CoverPresenter presenter;

	private Canvas canvas;
	private Menu popupMenu;
	private MenuItem addFromFileMenuItem;
	private MenuItem addFromClipboardMenuItem;
	private MenuItem deleteMenuItem;
	private MenuItem addCoversCascadeMenu;
	private MenuItem searchCoverSpanish;
	private MenuItem searchCoverEnglish;
	private MenuItem searchCoverFrench;
	private MenuItem searchCoverGerman;
	private MenuItem searchCoverItalian;
	private MenuItem searchCoverJapanese;
	private MenuItem searchCoverChinese;
	private MenuItem searchCoverPortuguese;

	/**
	 * The order matters: setTexts uses the menu items that createPopupMenu creates.
	 */
	public CoverViewImpl(Composite parent, MainView mainView) {
		createView(parent);
		createPopupMenu();
		setTexts();
	}

	private void createView(Composite parent) {
		// Double buffering draws each paint off-screen first, so the fill-then-draw steps in the
		// presenter do not flicker.
		canvas = new Canvas(parent, SWT.DOUBLE_BUFFERED);
		GridLayoutUtil.applyGridLayout(canvas);
		GridDataUtil.applyGridData(canvas).withFill();
		// Stays disabled, with no clicks, menu or drops, until the presenter loads a movie and
		// calls setEnabled(true).
		canvas.setEnabled(false);
	}

	private void createPopupMenu() {
		popupMenu = new Menu(canvas);
		canvas.setMenu(popupMenu);
		addFromFileMenuItem = createPopupMenuItem(popupMenu, ImageResources.getImageResource("folder24.png"));
		addFromClipboardMenuItem = createPopupMenuItem(popupMenu, ImageResources.getImageResource("clipboard24.png"));
		new MenuItem(popupMenu, SWT.SEPARATOR);
		deleteMenuItem = createPopupMenuItem(popupMenu, ImageResources.getImageResource("delete24.png"));
		new MenuItem(popupMenu, SWT.SEPARATOR);
		createCoversMenu();
	}

	private void createCoversMenu() {
		// One cascade item holds a submenu with one entry per cover language; each entry shows
		// only its flag image until setTexts runs.
		addCoversCascadeMenu = new MenuItem (popupMenu, SWT.CASCADE);
		Menu newMenu = new Menu (addCoversCascadeMenu);
		addCoversCascadeMenu.setMenu (newMenu);
		searchCoverSpanish = createPopupMenuItem(newMenu, CoverLanguage.SPANISH.getImage());
		searchCoverEnglish = createPopupMenuItem(newMenu, CoverLanguage.ENGLISH.getImage());
		searchCoverFrench = createPopupMenuItem(newMenu, CoverLanguage.FRENCH.getImage());
		searchCoverGerman = createPopupMenuItem(newMenu, CoverLanguage.GERMAN.getImage());
		searchCoverItalian = createPopupMenuItem(newMenu, CoverLanguage.ITALIAN.getImage());
		searchCoverJapanese = createPopupMenuItem(newMenu, CoverLanguage.JAPANESE.getImage());
		searchCoverChinese = createPopupMenuItem(newMenu, CoverLanguage.CHINESE.getImage());
		searchCoverPortuguese = createPopupMenuItem(newMenu, CoverLanguage.PORTUGUESE.getImage());
	}

	private void setTexts() {
		addFromFileMenuItem.setText(ADD_COVER_FROM_FILE);
		addFromClipboardMenuItem.setText(ADD_COVER_FROM_CLIPBOARD);
		deleteMenuItem.setText(DELETE_COVER);
		addCoversCascadeMenu.setText(SEARCH_MORE_COVERS);
		searchCoverSpanish.setText(SPANISH);
		searchCoverEnglish.setText(ENGLISH);
		searchCoverFrench.setText(FRENCH);
		searchCoverGerman.setText(GERMAN);
		searchCoverItalian.setText(ITALIAN);
		searchCoverJapanese.setText(JAPANESE);
		searchCoverChinese.setText(CHINESE);
		searchCoverPortuguese.setText(PORTUGUESE);
	}

	@Override
	public void redraw() {
		canvas.redraw();
	}

	@Override
	public void setPresenter(CoverPresenter coverPresenter) {
		// Listeners are added here and not in the constructor because they call the presenter;
		// each call to this method adds another full set.
		this.presenter = coverPresenter;
		setListeners();
	}

	private void setListeners() {
		// MenuDetect fires before the popup opens, so the delete item's state is updated just in
		// time.
		canvas.addListener(SWT.MenuDetect, e -> presenter.onMenuAboutToShow());
		canvas.addListener(SWT.Paint, presenter::onPaint);
		canvas.addListener(SWT.MouseDown, presenter::onMouseDown);
		// Only copy drops are accepted; files come in as a String array and text, such as a
		// dragged URL, as a String, which drop() tells apart by type.
		DropTarget dt = new DropTarget(canvas, DND.DROP_COPY);
		dt.setTransfer(new Transfer[] { FileTransfer.getInstance(), TextTransfer.getInstance() });


		dt.addDropListener(new DropTargetAdapter() {
			// With no key held GTK proposes MOVE, which this target doesn't take: a plain drag is
			// taken as a copy.
			@Override
			public void dragEnter(DropTargetEvent event) {
				event.detail = (event.operations & DND.DROP_COPY) != 0 ? DND.DROP_COPY : DND.DROP_NONE;
			}

			@Override
			public void dragOperationChanged(DropTargetEvent event) {
				// Runs the same check again when the user presses or releases a modifier key
				// during the drag.
				dragEnter(event);
			}

			@Override
			public void drop(DropTargetEvent event) {
				Object eventData = event.data;
				if (eventData instanceof String) {
					// Handle URL drop
					presenter.onDropUrl((String) eventData);
				} else if (eventData instanceof String[]) {
					// Handle file drop
					presenter.onDropFile((String[]) eventData);
				}
			}
		});

		addFromFileMenuItem.addListener(SWT.Selection, e -> presenter.onAddFromFile());
		addFromClipboardMenuItem.addListener(SWT.Selection, e -> presenter.onAddFromClipboard());
		deleteMenuItem.addListener(SWT.Selection, e -> presenter.onDelete());
		searchCoverSpanish.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.SPANISH));
		searchCoverEnglish.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.ENGLISH));
		searchCoverFrench.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.FRENCH));
		searchCoverGerman.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.GERMAN));
		searchCoverItalian.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.ITALIAN));
		searchCoverJapanese.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.JAPANESE));
		searchCoverChinese.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.CHINESE));
		searchCoverPortuguese.addListener(SWT.Selection, e -> presenter.onAddCoverForLanguage(CoverLanguage.PORTUGUESE));
	}

	private MenuItem createPopupMenuItem(Menu menu, Image image) {
		// A null image gives an item that shows text only.
		MenuItem menuItem = new MenuItem(menu, SWT.NONE);
		if (image != null) {
			menuItem.setImage(image);
		}
		return menuItem;
	}

	@Override
	public void setEnabled(boolean b) {
		canvas.setEnabled(b);		
	}

	@Override
	public void openAddCoverFromFileDialog( Consumer<Path> pathConsumer ) {
		FileDialog dialog = new FileDialog(canvas.getShell(), SWT.OPEN);
		// Entries pair by index: the single pattern matches .jpg and .png files, and the name is
		// the label shown for it.
		dialog.setFilterExtensions(new String[] { "*.jpg;*.png" });
		dialog.setFilterNames(new String[] { "JPEG/PNG Images (*.jpg, *.png)" });
		String filePath = dialog.open();

		// A null path means the dialog was cancelled, so the consumer is not called.
		if (filePath != null) {
			pathConsumer.accept( Path.of(filePath) );
		}
	}

	@Override
	public boolean openConfirmDialog(String title, String message)  {
		ConfirmDialog dlg = new ConfirmDialog(title, message);
		// Only OK counts as confirmation; closing the dialog any other way returns false.
		if (dlg.open() == Window.OK) {
			return true;
		} else {
			return false;
		}		
	}

	@Override
	public void enableMenuItems(boolean b) {
		// Only the delete item is toggled; adding and searching stay enabled even with no cover.
		deleteMenuItem.setEnabled(b);
	}

	@Override
	public MonitorProgressDialog openMonitorProgressDialogNoRunnable(String title) {
		// Created but not opened; the presenter starts it with run(), passing the work to do.
		MonitorProgressDialog mpd = new MonitorProgressDialog(title);
		return mpd;
	}

	@Override
	public void openErrorDialog(String title, String message) {
		new ErrorDialog(title, message).open();
	}

	@Override
	public void openInfoDialog(String title, String message) {
		new InfoDialog(title, message).open();
	}

}
