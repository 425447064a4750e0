/*
 * Collects a list of titles typed one per line, along with a type and add options, and hands them
 * back to the caller as one record. createMainControl builds the text area, type selector and
 * options control in order, then wires the text area so that any change re-evaluates the OK
 * button. The OK button starts disabled and is only enabled while the text area holds content.
 * Pressing OK snapshots every control into a record; pressing Cancel stores an empty result
 * instead.
 */
package com.talnonix.dialog;

import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.onGridLayout;

import com.talnonix.Enums.Type;
import com.talnonix.Records.AddItemsRecord;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.customcontrols.shared.AddItemOptions;
import com.talnonix.view.customcontrols.shared.SelectType;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class AddItemsDialog extends TalnoNixDialog {
	
	private static final int DLG_WIDTH = 250;
	private static final String DLG_TITLE = I18Manager.getString("menu.add_items");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.add_items.message");
	private static final String HEADER = I18Manager.getString("dlg.add_items.header");

	private VisualHeaderBigText moviesControl;
	/**
	 * Stays null until OK or Cancel runs; Cancel makes it empty and OK fills it.
	 */
	private Optional<AddItemsRecord> result;
	private SelectType typesControl;
	private AddItemOptions optionsControl;
	private List<String> locations;
	private int maxKey;
	
	/**
	 * The locations and key are only stored here and reach the options control once createOptions
	 * runs.
	 */
	public AddItemsDialog(List<String> locations, int maxKey) {
		super(DLG_TITLE, DLG_MESSAGE);
		this.locations = locations;
		this.maxKey = maxKey;
	}

	@Override
	protected void createMainControl(Composite composite) {
		configureGridLayout(composite);
		createBigText(composite);
		createTypes(composite);
		createOptions(composite);
		// Listeners are attached after all controls exist, because the modify listener reads
		// moviesControl.
		setListeners();

		moviesControl.setFocus();
	}

	private void configureGridLayout(Composite composite) {
		onGridLayout(composite).verticalSpacing(5);
	}

	private void createBigText(Composite composite) {
		// Twelve character lines are converted to pixels with the dialog font, so the text area
		// height follows the font size.
		final int moviesContainerHeightInLines = 12;
		moviesControl = new VisualHeaderBigText(composite);
		applyGridData(moviesControl).withFill().heightHint(convertHeightInCharsToPixels(moviesContainerHeightInLines));
		moviesControl.setTitle(HEADER);
	}

	private void createTypes(Composite composite) {
		typesControl = new SelectType(composite);
		applyGridData(typesControl).withHorizontalFill();
	}

	private void createOptions(Composite composite) {
		optionsControl = new AddItemOptions(composite);
		applyGridData(optionsControl).withHorizontalFill();
		optionsControl.setLocations(locations);
		optionsControl.setMaxKey(maxKey);
	}

	private void setListeners() {
		moviesControl.addModifyListener(e -> updateOkButtonState());
	}

	private void updateOkButtonState() {
		// Runs on every text modification, so clearing the text disables OK again.
		okButton.setEnabled(!moviesControl.getContent().isEmpty());
	}

	@Override
	protected void okPressed() {
		final int resultKey = optionsControl.getSelectedKey();
		final boolean resultSameNumber = optionsControl.isSameNumber();
		final boolean showOnlyAddedItems = optionsControl.isShowOnlyAddedItems();
		final Type resultType = typesControl.getSelectedType();
		final String resultLocation = optionsControl.getSelectedLocation();
		// Blank lines and surrounding spaces are dropped, so content "  Alien \n\n Heat" gives the
		// titles ["Alien", "Heat"].
		final List<String> resultTitles = moviesControl.getContent().lines()
				.map(String::trim)
				.filter(e -> !e.isEmpty())
				.collect(Collectors.toList());

		result = Optional.of(new AddItemsRecord(resultKey, resultSameNumber, showOnlyAddedItems, resultType, resultLocation, resultTitles));
		super.okPressed();
	}

	@Override
	protected void cancelPressed() {
		result = Optional.empty();
		super.cancelPressed();
	}

	public Optional<AddItemsRecord> getResult() {
		return result;
	}

	@Override
	protected Point getInitialSize() {
		// OK is disabled before the first layout, so it stays off until the user types something.
		okButton.setEnabled(false);
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}
}
