/*
 * Lets the user pick one string from a list shown in a single-selection table. OK or a
 * double-click stores the first selected string in result, or an empty Optional if nothing is
 * selected. Cancel stores an empty Optional. getResult reads result after the dialog closes.
 */
package com.talnonix.dialog;

import com.talnonix.LabelProviders.SingleValueSelectionLabelProvider;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderTable;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.List;
import java.util.Optional;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class FilterDialog extends TalnoNixDialog {

	private static final int DLG_WIDTH = 200;
	private static final String DLG_TITLE = I18Manager.getString("dlg.filter.title");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.filter.message");
	private static final String HEADER = I18Manager.getString("dlg.filter.header");

	/**
	 * Used as the table input as given.
	 */
	private List<String> data;
	private Optional<String> result;

	private VisualHeaderTable headerTable;

	public FilterDialog(List<String> data) {
		super(DLG_TITLE, DLG_MESSAGE);

		this.data = data;
	}

	protected void createMainControl(Composite composite) {
		createImportedMoviesTable(composite);
	}

	private void createImportedMoviesTable(Composite composite) {
		GridLayoutUtil.onGridLayout(composite).verticalSpacing(5);
		// SWT.SINGLE limits the selection to one row, so only one value can be chosen.
		headerTable = new VisualHeaderTable(composite,
				SWT.VIRTUAL | SWT.SINGLE | SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.RESIZE);
		GridDataUtil.applyGridData(headerTable).withFill();
		// A second GridData call sets horizontal fill and a preferred height of 100 vertical
		// dialog units.
		GridDataUtil.onGridData(headerTable).withHorizontalFill().heightHint(convertVerticalDLUsToPixels(100));

		headerTable.setTitle(HEADER);

		// Listeners are attached before the input is set.
		setListeners();
		headerTable.setLabelProvider(new SingleValueSelectionLabelProvider());
		headerTable.setInput(data);
	}

	private void setListeners() {
		headerTable.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				// A double-click confirms the row under it, just as pressing OK does.
				okPressed();
			}
		});
	}

	protected void okPressed() {
		// ofNullable turns a missing selection into an empty Optional instead of failing.
		result = Optional.ofNullable((String) headerTable.getSelection().getFirstElement());
		super.okPressed();
	}

	protected void cancelPressed() {
		result = Optional.empty();
		super.cancelPressed();
	}

	public Optional<String> getResult() {
		return result;
	}

	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
