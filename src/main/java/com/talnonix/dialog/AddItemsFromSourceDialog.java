/*
 * Lets the user pick a source directory, a type and add options, and returns them as one record
 * for adding items from that directory. The directory chooser button, two checkboxes, the type
 * selector and the options control are built in order, then listeners are attached. The checkbox
 * listeners flip two boolean fields that later go into the record. Location and key choices are
 * loaded into the options control on the shell's first activation rather than at creation. OK
 * stays disabled until a directory has been chosen, and pressing it copies the controls and fields
 * into the record.
 */
package com.talnonix.dialog;

import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.applyGridLayout;
import static com.talnonix.view.layouts.GridLayoutUtil.onGridLayout;

import com.talnonix.Enums.Type;
import com.talnonix.Records.AddItemsFromSourceRecord;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.customcontrols.shared.AddItemOptions;
import com.talnonix.view.customcontrols.shared.SelectType;

import java.nio.file.Paths;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class AddItemsFromSourceDialog extends TalnoNixDialog {

	private static final int DLG_WIDTH = 240;
	private static final String DLG_TITLE = I18Manager.getString("menu.add_items_from_source");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.add_from_source.message");
	private static final String HEADER = I18Manager.getString("dlg.add_from_source.header");
	private static final String CHOOSE_DIR = I18Manager.getString("dlg.add_from_source.choose_dir");
	private static final String RECURSIVE_SEARCH = I18Manager.getString("dlg.add_from_source.recursive_search");
	private static final String IMPORT_TECHNICAL_DATA = I18Manager.getString("dlg.add_from_source.import_technical_data");
	private static final Image ADD_ITEMS_SOURCE_IMG =ImageResources.getImageResource("folder24.png");

	private Button directoryButton;
	private Button recursiveSearchButton;
	/**
	 * Both flags start at the checkbox defaults and are flipped on each click, so they mirror the
	 * checkbox states only because the checkboxes were initialised from them.
	 */
	private boolean recursive = false;
	private boolean importMediaInfo = true;
	/**
	 * Set to false after the first activation, so later activations leave the user's option
	 * choices untouched.
	 */
	private boolean firstShowing = true;
	private int maxKey;

	private SelectType selectTypeControl;
	private AddItemOptions optionsControl;
	private List<String> locations;
	/**
	 * Null until a directory is chosen, which also gates the OK button and the result.
	 */
	private String currentDir;
	private AddItemsFromSourceRecord result;
	private Button importMediaInfoButton;

	/**
	 * Locations and key are kept until the first shell activation, when the listener in
	 * setListeners passes them to the options control.
	 */
	public AddItemsFromSourceDialog(List<String> locations, int maxKey) {
		super(DLG_TITLE, DLG_MESSAGE);
		this.maxKey = maxKey;
		this.locations = locations;
	}

	@Override
	protected void createMainControl(Composite composite) {
		onGridLayout(composite).verticalSpacing(5);
		createSelectDir(composite);
		createTypes(composite);
		createOptions(composite);
		setListeners();
	}

	private void createSelectDir(Composite composite) {
		VisualHeaderComposite about = new VisualHeaderComposite(composite);
		applyGridData(about).withHorizontalFill();
		about.setTitle(HEADER.toUpperCase());
		// Gives the header's inner composite its own grid, so the button and checkboxes stack
		// vertically inside it with 5 pixel margins.
		applyGridLayout(about.getComposite()).margins(5, 5).verticalSpacing(5);

		directoryButton = new Button(about.getComposite(), SWT.PUSH);
		directoryButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		directoryButton.setImage(ADD_ITEMS_SOURCE_IMG);
		directoryButton.setText(CHOOSE_DIR);
		applyGridData(directoryButton).withHorizontalFill();
		
		Label separator = new Label(about.getComposite(), SWT.NONE);
		// An empty label 5 pixels high acts only as spacing between the directory button and the
		// checkboxes.
		applyGridData(separator).withHorizontalFill().heightHint(5);

		recursiveSearchButton = new Button(about.getComposite(), SWT.CHECK);
		recursiveSearchButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		recursiveSearchButton.setText(RECURSIVE_SEARCH);
		recursiveSearchButton.setSelection(recursive);
		applyGridData(recursiveSearchButton).withHorizontalFill();
		
		importMediaInfoButton = new Button(about.getComposite(), SWT.CHECK);
		importMediaInfoButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		importMediaInfoButton.setText(IMPORT_TECHNICAL_DATA);
		importMediaInfoButton.setSelection(importMediaInfo);
		applyGridData(importMediaInfoButton).withHorizontalFill();
	}

	private void createTypes(Composite composite) {
		selectTypeControl = new SelectType(composite);
		applyGridData(selectTypeControl).withHorizontalFill();
	}

	private void createOptions(Composite composite) {
		optionsControl = new AddItemOptions(composite);
		applyGridData(optionsControl).withHorizontalFill();
	}

	private void setListeners() {
		// The shell exists once the main control is created, so the listener can be attached here.
		getShell().addShellListener(new ShellAdapter() {
			@Override
			public void shellActivated(ShellEvent shellevent) {
				// Options are filled only on the first activation of the shell
				if (firstShowing) {
					Shell s = (Shell)shellevent.getSource();
					s.setVisible(true);
					optionsControl.setLocations(locations);
					optionsControl.setMaxKey(maxKey);
				}
				firstShowing = false;
			}
		});
		directoryButton.addListener(SWT.Selection, e -> selectDir());
		// Each selection toggles the field rather than reading the checkbox, so field and checkbox
		// stay in step as long as each click fires exactly one event.
		recursiveSearchButton.addListener(SWT.Selection, e -> recursive = !recursive);
		importMediaInfoButton.addListener(SWT.Selection, e -> importMediaInfo = !importMediaInfo);
	}

	private void selectDir() {
		DirectoryDialog dlg = new DirectoryDialog(getShell());
		// The chooser opens in the current database directory.
		dlg.setFilterPath(ConfigHandler.getCurrentDatabaseDir().toString());
		dlg.setText(CHOOSE_DIR);
		dlg.setMessage(HEADER);
		String dir = dlg.open();
		// A cancelled chooser returns null, and an earlier choice, its button label and the OK
		// state are kept.
		if (dir == null) return;
		currentDir = dir;
		
		// The button shows only the last path element, so "/media/films" becomes "films"; for a
		// root such as "/", getFileName returns null and the full path is shown instead.
		directoryButton.setText(Paths.get(currentDir).getFileName() == null
				? currentDir
				: Paths.get(currentDir).getFileName().toString());
		directoryButton.setToolTipText(currentDir);
		// Choosing a directory is the only step that enables OK.
		okButton.setEnabled(true);
	}

	@Override
	protected void okPressed() {
		// With no directory the press is treated as Cancel, and result stays null.
		if (currentDir == null) {
			cancelPressed();
			return;
		}
		final Type type = selectTypeControl.getSelectedType();
		final long key = optionsControl.getSelectedKey();
		final boolean sameKey = optionsControl.isSameNumber();
		final String location = optionsControl.getSelectedLocation();
		final boolean showOnlyAddedItems = optionsControl.isShowOnlyAddedItems();
		
		result = new AddItemsFromSourceRecord(currentDir, type, key, sameKey, showOnlyAddedItems, location, recursive, importMediaInfo);
		super.okPressed();
	}

	@Override
	protected Point getInitialSize() {
		// OK starts disabled because no directory is chosen yet; the height is computed from the
		// content at a fixed width of 240 dialog units.
		okButton.setEnabled(false);
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

	/**
	 * Null unless OK was pressed after a directory was chosen.
	 */
	public AddItemsFromSourceRecord getResult() {
		return result;
	}
}
