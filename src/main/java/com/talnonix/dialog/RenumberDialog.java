/*
 * Collects a renumbering request made of a start number from a spinner limited to 1 or more, plus
 * a same-number check box, both inside a titled header panel. When OK is pressed, okPressed reads
 * both controls into one RenumberResult before handing over to the parent. The caller collects
 * that result through getRenumberResult once the dialog has returned.
 */
package com.talnonix.dialog;

import static com.talnonix.configuration.ConfigHandler.getDefaultFont;
import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.applyGridLayout;

import com.talnonix.Records.RenumberResult;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Spinner;

public class RenumberDialog extends TalnoNixDialog {
	
	private static final int DLG_WIDTH = 190;
	private static final String DLG_TITLE = I18Manager.getString("menu.renumber");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.renumber.message");
	private static final String HEADER= I18Manager.getString("dlg.renumber.header");
	private static final String DLG_RENUMBER_SAME_NUMBER = I18Manager.getString("text.same_number");
	private Spinner spinner;
	private Button sameNumber;
	/**
	 * Stays null unless OK was pressed, since okPressed is its only writer, so a cancelled dialog
	 * yields null from getRenumberResult.
	 */
	private RenumberResult renumberResult;

	public RenumberDialog() {
		super(DLG_TITLE, DLG_MESSAGE);
	}
	
	@Override
	protected void createMainControl(Composite composite) {
		VisualHeaderComposite header = new VisualHeaderComposite(composite);
		applyGridData(header).withHorizontalFill();
		header.setTitle(HEADER);
		applyGridLayout(header.getComposite()).margins(5, 5).verticalSpacing(5);		
		spinner = new Spinner(header.getComposite(), SWT.BORDER);
		spinner.setFont(getDefaultFont(SWT.NONE));
		spinner.setMinimum(1);
		spinner.setMaximum(Integer.MAX_VALUE);
		applyGridData(spinner).withHorizontalFill();
		sameNumber = new Button(header.getComposite(), SWT.CHECK);
		sameNumber.setFont(getDefaultFont(SWT.NONE));
		sameNumber.setText(DLG_RENUMBER_SAME_NUMBER);
		applyGridData(sameNumber).withHorizontalFill();

	}
	
	@Override
	protected void okPressed() {
		// Both controls are read before super.okPressed so their values are kept once the dialog's
		// widgets are gone.
		int number = spinner.getSelection();
		boolean isSameNumber = sameNumber.getSelection();
		renumberResult = new RenumberResult(number,isSameNumber);
		super.okPressed();
	}
	
	public RenumberResult getRenumberResult() {
		return renumberResult;
	}

	/**
	 * Width is fixed at 190 horizontal dialog units converted to pixels for the dialog font, and
	 * SWT.DEFAULT lets the shell take whatever height its content needs at that width.
	 */
	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
