/*
 * Builds and runs the application's main SWT window. The constructor creates the shell, menu,
 * toolbar and a horizontal sash with the movie list on the left, plus a vertical sash on the
 * right: its top row holds the cover, action bar and upper view, and its bottom row holds the cast
 * and lower views. setPresenter then connects the window-close event and a display-wide key filter
 * to the Mediator, and doShellLoop pumps events until the shell is disposed. The remaining methods
 * expose the sub-views, read and restore sash weights, and open modal dialogs whose results reach
 * callers through consumers or return values.
 */
package com.talnonix.view;

import com.talnonix.Enums.Type;
import com.talnonix.Records.AddItemsRecord;
import com.talnonix.Records.RenumberResult;
import com.talnonix.Resources.ImageResources;
import com.talnonix.dialog.AddItemsDialog;
import com.talnonix.dialog.AskDialog;
import com.talnonix.dialog.ChangeTypeDialog;
import com.talnonix.dialog.ConfirmDialog;
import com.talnonix.dialog.ErrorDialog;
import com.talnonix.dialog.GetPathDialog;
import com.talnonix.dialog.ImportInfoDialog;
import com.talnonix.dialog.InfoDialog;
import com.talnonix.dialog.MonitorProgressDialog;
import com.talnonix.dialog.RenumberDialog;
import com.talnonix.dialog.ShowShortCutsDialog;
import com.talnonix.dialog.SimpleSearchDialog;
import com.talnonix.dialog.UpdatesInfoDialog;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.ui.actionbarcontrol.ActionBarView;
import com.talnonix.ui.actionbarcontrol.ActionBarViewImpl;
import com.talnonix.ui.covercontrol.CoverView;
import com.talnonix.ui.covercontrol.CoverViewImpl;
import com.talnonix.ui.lowercontrol.LowerView;
import com.talnonix.ui.lowercontrol.LowerViewImpl;
import com.talnonix.ui.movieslistcontrol.MoviesListView;
import com.talnonix.ui.movieslistcontrol.MoviesListViewImpl;
import com.talnonix.ui.toolbarcontrol.MainToolBarView;
import com.talnonix.ui.uppercontrol.UpperView;
import com.talnonix.ui.uppercontrol.UpperViewImpl;
import com.talnonix.view.interfaces.CastView;
import com.talnonix.view.interfaces.MainView;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class MainViewImpl implements MainView {

	/**
	 * Field initializers run before the constructor body, so both icon sizes are loaded by the
	 * time createShell hands them to the shell.
	 */
	private final Image[] SHELL_IMAGES = { ImageResources.getImageResource("shell.png"),
			ImageResources.getImageResource("shell32.png") };

	private Display display;
	/**
	 * Static, so each new instance overwrites it; the key filter compares each event's shell
	 * against this field.
	 */
	public static Shell shell;
	private SashForm mainSashForm, movieDataMainSashForm, movieDataUpperSashForm, movieDataLowerSashForm;
	
	private MainMenuView mainMenuView;
	private MainToolBarView mainToolBarView;
	private MoviesListView moviesListView;
	private CoverView coverView;
	private ActionBarView actionBarView;
	private UpperView upperView;
	private CastView castView;
	private LowerViewImpl lowerView;
	
	private Mediator mainPresenter;
	
	/**
	 * Order matters: the shell must exist before anything is parented to it, and menu and toolbar
	 * come before the sash so the shell's grid layout stacks them above it. The list is created
	 * before the right view, so it is child 0 of mainSashForm and index 0 in its weights array.
	 */
	public MainViewImpl() {
		createShell();
		createMenu();
		createToolBar();
		createMainComposite();
		createLeftView();
		createRightView();
	}

	private void createShell() {
		display = Display.getDefault();
		shell = new Shell(display);
		shell.setMaximized(true);
		shell.setImages(SHELL_IMAGES);
		GridLayoutUtil.applyGridLayout(shell).verticalSpacing(1).margins(2, 2);
	}
	
	private void createMenu() {
		mainMenuView = new MainMenuView(shell);
	}
	
	private void createToolBar() {
		mainToolBarView = new MainToolBarView(shell);
	}
	
	private void createMainComposite() {
		mainSashForm = new SashForm(shell, SWT.NONE);
		GridDataUtil.applyGridData(mainSashForm).withFill();
	}
	
	private void createLeftView() {
		Composite moviesListComposite = CompositeFactory.newComposite(SWT.NONE).create(mainSashForm);
		GridLayoutUtil.applyGridLayout(moviesListComposite);
		GridDataUtil.applyGridData(moviesListComposite).withFill();
		moviesListView = new MoviesListViewImpl(moviesListComposite, this);
	}
	
	private void createRightView() {
		// Vertical, so the first child created (the upper sash) becomes the top row and the second
		// the bottom row.
		movieDataMainSashForm = new SashForm(mainSashForm, SWT.VERTICAL);
		movieDataUpperSashForm = new SashForm(movieDataMainSashForm, SWT.NONE);
		movieDataLowerSashForm = new SashForm(movieDataMainSashForm, SWT.NONE);
		GridDataUtil.applyGridData(movieDataMainSashForm).withFill();
		GridDataUtil.applyGridData(movieDataUpperSashForm).withFill();
		GridDataUtil.applyGridData(movieDataLowerSashForm).withFill();
		// Cover is created before the upper composite, so it is the left child of the upper sash;
		// likewise cast is created before lower in the bottom sash.
		createCover();
		createUpper();
		createCast();
		createLower();
	}
	
	private void createCover() {
		coverView = new CoverViewImpl(movieDataUpperSashForm, this);
	}
	
	private void createUpper() {
		Composite upperComposite = CompositeFactory.newComposite(SWT.NONE).create(movieDataUpperSashForm);
		GridLayoutUtil.applyGridLayout(upperComposite);
		GridDataUtil.applyGridData(upperComposite).withFill();
		createActionBar(upperComposite);
		createUpperView(upperComposite);
	}
	
	private void createActionBar(Composite upperComposite) {
		actionBarView = new ActionBarViewImpl(upperComposite, this);
	}
	
	private void createUpperView(Composite upperComposite) {
		upperView = new UpperViewImpl(upperComposite);
	}
	
	private void createCast() {
		castView = new CastViewImpl(movieDataLowerSashForm, this);
	}
	
	private void createLower() {
		lowerView = new LowerViewImpl(movieDataLowerSashForm, this);
	}

	@Override
	public void open() {
		shell.open();
	}

	/**
	 * Blocks until the shell is disposed. Because the close listener vetoes the native close, the
	 * loop ends only when other code disposes the shell, and it then disposes the display as well.
	 */
	@Override
	public void doShellLoop() {
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
	}

	/**
	 * Listeners read mainPresenter when they fire, so events before this call reach no presenter.
	 * Each call registers the close listener and key filter again.
	 */
	@Override
	public void setPresenter(Mediator mainPresenter) {
		this.mainPresenter = mainPresenter;
		setListeners();
	}

	private void setListeners() {
		// Setting doit to false cancels the native close, so the window stays open unless the
		// presenter's exit disposes it.
		shell.addListener(SWT.Close, e -> {
			e.doit = false;
			mainPresenter.exit();
		});
		// A display filter sees every KeyDown before the focused widget's own listeners do, so
		// these shortcuts work whichever control in the main window has focus.
		display.addFilter(SWT.KeyDown, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Keys typed in a dialog are the dialog's own.
				if (!(event.widget instanceof Control control) || control.getShell() != shell)
					return;
				// For letter keys, keyCode is the lowercase character and stateMask carries the
				// modifier bits. For Ctrl+O, keyCode is 'o' and (stateMask & SWT.CTRL) is nonzero,
				// so openDataBase runs. Because this is a bit test, Ctrl+Shift+O matches too.
				int keyCode = event.keyCode;
				int stateMask = event.stateMask;
				switch (keyCode) {
				// Function keys act with or without modifiers, since stateMask is not checked for
				// them.
				case SWT.F1:
					mainPresenter.showShortCuts();
					break;
				case SWT.F2:
					mainPresenter.renumber();
					break;
				case SWT.F6:
					mainPresenter.importInfo();
					break;
				case SWT.F7:
					mainPresenter.importTechnicalInfo();
					break;
				case SWT.F8:
					mainPresenter.suggest();
					break;
				case SWT.F10:
					// F10 reaches this filter before GTK runs the Settings menu accelerator, which the
					// key must not reach too.
					event.doit = false;
					mainPresenter.settings();
					break;
				// Delete and Insert act only while Alt is held; a plain Delete keystroke passes
				// through untouched.
				case SWT.DEL:
					if ((stateMask & SWT.ALT) != 0) 
						mainPresenter.deleteItems();
					break;
				case SWT.INSERT:
					if ((stateMask & SWT.ALT) != 0) 
						mainPresenter.addItems();
					break;
				case 'o':
					if ((stateMask & SWT.CTRL) != 0) 
						mainPresenter.openDataBase();
					break;
				case 'n':
					if ((stateMask & SWT.CTRL) != 0) 
						mainPresenter.newDataBase();
					break;
				case 'f':
					if ((stateMask & SWT.CTRL) != 0) 
						mainPresenter.simpleSearch();
					break;
				case 'a':
					if ((stateMask & SWT.CTRL) != 0) 
						mainPresenter.advancedSearch();
					break;
				// Alt+F4 routes to the same presenter exit as the close button, so both paths end
				// in one handler.
				case SWT.F4:
					if ((stateMask & SWT.ALT) != 0) 
						mainPresenter.exit();
					break;
				case 's':
					if ((stateMask & SWT.CTRL) != 0) 
						mainPresenter.backup();
					break;
				case 'r':
					if ((stateMask & SWT.CTRL) != 0) 
						mainPresenter.resetAll();
					break;
				case 'i':
					if ((stateMask & SWT.CTRL) != 0) 
						mainPresenter.dbInfo();
					break;
				}
			}
		});
	}

	@Override
	public void setShellTitle(String shellTitle) {
		shell.setText(shellTitle);
	}

	@Override
	public void setFocus() {
		shell.setFocus();
	}

	/**
	 * Weights come back in child creation order, e.g. {list, movie data} here, which is the order
	 * the matching setter expects.
	 */
	@Override
	public int[] getMainSashFormWeights() {
		return mainSashForm.getWeights();
	}

	@Override
	public int[] getMovieDataMainSashFormWeights() {
		return movieDataMainSashForm.getWeights();
	}

	@Override
	public int[] getMovieDataUpperSashFormWeights() {
		return movieDataUpperSashForm.getWeights();
	}

	@Override
	public int[] getMovieDataLowerSashFormWeights() {
		return movieDataLowerSashForm.getWeights();
	}

	/**
	 * SWT rejects a weights array that is null or whose length differs from the sash's child
	 * count, so saved weights must come from the matching getter.
	 */
	@Override
	public void setMainSashFormWeights(int[] mainSashFormWeights) {
		mainSashForm.setWeights(mainSashFormWeights);
	}

	@Override
	public void setMovieDataMainSashFormWeights(int[] mainSashFormWeights) {
		movieDataMainSashForm.setWeights(mainSashFormWeights);
	}

	@Override
	public void setMovieDataUpperSashFormWeights(int[] mainSashFormWeights) {
		movieDataUpperSashForm.setWeights(mainSashFormWeights);
	}

	@Override
	public void setMovieDataLowerSashFormWeights(int[] mainSashFormWeights) {
		movieDataLowerSashForm.setWeights(mainSashFormWeights);
	}

	@Override
	public MainMenuView getMainMenuView() {
		return mainMenuView;
	}

	@Override
	public MainToolBarView getMainToolBarView() {
		return mainToolBarView;
	}
	
	@Override
	public MoviesListView getMoviesListView() {
		return moviesListView;
	}

	@Override
	public CoverView getCoverView() {
		return coverView;
	}

	@Override
	public ActionBarView getActionBarView() {
		return actionBarView;
	}

	@Override
	public UpperView getUpperView() {
		return upperView;
	}

	@Override
	public CastView getCastView() {
		return castView;
	}

	@Override
	public LowerView getLowerView() {
		return lowerView;
	}

	/**
	 * The consumer runs only when the user confirms; cancel or closing the dialog leaves the
	 * caller's state unchanged.
	 */
	@Override
	public void openTypeSelectionDialog(Consumer<Type> typeConsumer) {
		ChangeTypeDialog dlg = new ChangeTypeDialog();
		if (dlg.open() == Dialog.OK) {
			typeConsumer.accept(dlg.getSelectedType());
		}
	}

	/**
	 * The runnable is run through the dialog, and the dialog is returned so the caller can still
	 * reach it afterwards.
	 */
	@Override
	public MonitorProgressDialog openMonitorProgressDialog(String title, Runnable runnable) {
		MonitorProgressDialog mpd = new MonitorProgressDialog(title);
		mpd.run(runnable);
		return mpd;
	}

	/**
     * Opens the select file dialog
     * @param dlgTitle
     * @param filterPath
     * @param fileName
     * @param filterNames
     * @param extensions
     * @return Optional<Path> filePath
     */
	@Override
	public Optional<Path> openSelectFileDialog(String dlgTitle, String filterPath, String fileName, String[] filterNames, String[] extensions) {
		// The parent is whatever shell is active, which may be a dialog rather than the main
		// window. Display.getCurrent returns null off the UI thread, so this must be called on the
		// UI thread.
		FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell(), SWT.OPEN);
		dialog.setText(dlgTitle);
		dialog.setFilterNames(filterNames);
		dialog.setFilterExtensions(extensions);
		dialog.setFilterPath(filterPath);
		dialog.setFileName(fileName);
		String filePath = dialog.open();
		// FileDialog.open returns null when the user cancels, which maps to an empty Optional.
		return filePath != null ? Optional.of(Paths.get(filePath)) : Optional.empty();
	}

	@Override
	public void openAddMoviesDialog(List<String> locations, int maxKey, Consumer<AddItemsRecord> addItemsRecordConsumer) {
		AddItemsDialog dlg = new AddItemsDialog(locations, maxKey);
		if (dlg.open() == Dialog.OK) {
			// getResult is an Optional; get() throws NoSuchElementException if the dialog returns
			// OK without a result.
			addItemsRecordConsumer.accept(dlg.getResult().get());
		}
	}

	@Override
	public void openSimpleSearchDialog(Consumer<String> simpleSearchConsumer) {
		SimpleSearchDialog dlg = new SimpleSearchDialog();
		if (dlg.open() == Dialog.OK) {
			simpleSearchConsumer.accept(dlg.getSearchValue());
		}
	}

	@Override
	public void openRenumberDialog(Consumer<RenumberResult> numberConsumer) {
		RenumberDialog dlg = new RenumberDialog();
		if (dlg.open() == Dialog.OK) {
			numberConsumer.accept(dlg.getRenumberResult());
		}
	}

	/**
	 * Only the OK return code yields true; Cancel or any other code yields false.
	 */
	@Override
	public boolean openConfirmDialog(String title, String item) {
		ConfirmDialog dlg = new ConfirmDialog(title, item);
		if (dlg.open() == Dialog.OK)
			return true;
		else
			return false;

	}

	@Override
	public void openShorCutsDialog() {
		new ShowShortCutsDialog().open();
	}

	@Override
	public void openInfoDialog(String title, String message) {
		new InfoDialog(title, message).open();
	}

	@Override
	public void openErrorDialog(String title, String message) {
		new ErrorDialog(title, message).open();
	}

	/**
	 * open returns once the dialog closes, and the dialog is then returned so the caller can read
	 * what the user entered.
	 */
	@Override
	public ImportInfoDialog openImportInfoDialog(String title, int year) {
		ImportInfoDialog dlg = new ImportInfoDialog(title, year);
		dlg.open();
		return dlg;
	}

	/**
	 * Unlike the other progress variants, nothing is run here, so the caller must start the work
	 * on the returned dialog.
	 */
	@Override
	public MonitorProgressDialog openMonitorProgressDialogNoRunnable(String title) {
		MonitorProgressDialog mpd = new MonitorProgressDialog(title);
		return mpd;
	}

	/**
	 * The varargs defaultText is forwarded unchanged, so it may be empty. The entered value
	 * reaches the consumer only on OK.
	 */
	@Override
	public void openAskDialog(Consumer<String> renameDbConsumer, String title, String msg, String headerTitle,
			String... defaultText) {
		AskDialog dlg = new AskDialog(title, msg, headerTitle, defaultText);
		 if (dlg.open() == Dialog.OK) {
			 renameDbConsumer.accept(dlg.getSearchValue());
         }
	}

	/**
	 * Returns the dialog's raw return code, so callers compare it against the dialog's button
	 * codes themselves.
	 */
	@Override
	public int openUpdatesInfoDialog(String version, String improvements) {
		return new UpdatesInfoDialog(version, improvements).open();
	}

	@Override
	public Optional<Path> openGetPathDialog(String title, String message) {
		GetPathDialog dlg = new GetPathDialog(title, message);
		// Empty both when the user cancels and when the dialog returns OK with an empty result.
		return dlg.open() == Dialog.OK ? dlg.getResult() : Optional.empty();
	}

	/**
	 * Same as the two-argument variant, but counter is also passed to the dialog's constructor.
	 */
	@Override
	public MonitorProgressDialog openMonitorProgressDialog(String title, int counter, Runnable runnable) {
		MonitorProgressDialog mpd = new MonitorProgressDialog(title, counter);
		mpd.run(runnable);
		return mpd;
	}

	
}
