/*
 * Progress dialog that shows a determinate bar when built with a positive counter, and no main
 * content otherwise; callers advance the bar with increment. It forces itself application-modal
 * and non-blocking, and it creates no buttons.
 */
package com.talnonix.dialog;

import com.talnonix.i18n.I18Manager;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ProgressBar;

public class TaskDialog
		extends
			TalnoNixDialog {

	private static final int DLG_WIDTH = 280;

	private static final String DLG_TITLE = I18Manager.getString("dlg.task.title");

	private static final String DLG_MESSAGE = I18Manager.getString("dlg.task.message");

	private int counter;

	private ProgressBar pb;

	public TaskDialog() {

		this("", 0);
	}

	public TaskDialog(String text) {

		this(text, 0);
	}

	public TaskDialog(int counter) {

		this("", counter);
	}

	public TaskDialog(String title, int counter) {

		// A blank title falls back to the localized default.
		super(StringUtils.defaultIfBlank(title, DLG_TITLE), DLG_MESSAGE);
		this.counter = counter;
	}

	@Override
	protected void createMainControl(Composite composite) {

		if (counter > 0) {

			pb = new ProgressBar(composite, counter > 0 ? SWT.NONE : SWT.INDETERMINATE);
			GridDataFactory.fillDefaults()
			               .grab(true, false)
			               .span(2, 1)
			               .applyTo(pb);
			if (counter > 0) {
				pb.setMinimum(0);
				// With counter 10, the bar runs from 0 to 10, so ten increments fill it.
				pb.setMaximum(counter);
			}

		} else {

			// With no positive counter the main area is disposed, pb stays null, and the progress
			// methods below do nothing.
			composite.dispose();
		}
	}

	public void setTitle(String title) {

		// titleLabel exists only once the dialog area has been created, so this needs an opened
		// dialog.
		titleLabel.setText(title);
	}

	public void setProgressBarMaxValue(int maxValue) {

		if (pb != null)
			pb.setMaximum(maxValue);
	}

	public void increment() {

		if (pb != null)
			pb.setSelection(pb.getSelection() + 1);
	}

	@Override
	public void setBlockOnOpen(boolean shouldBlock) {

		// Whatever is asked, false is passed, so open() returns without running its own event
		// loop.
		super.setBlockOnOpen(false);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		GridLayout layout = (GridLayout) parent.getLayout();
		// No buttons are created; zeroing the margin keeps the empty bar from adding vertical
		// space.
		layout.marginHeight = 0;

	}

	@Override
	protected void setShellStyle(int newShellStyle) {

		// Every requested style is replaced by APPLICATION_MODAL alone, dropping the trim flags
		// JFace dialogs normally request.
		super.setShellStyle(SWT.APPLICATION_MODAL);
	}

	protected Point getInitialSize() {

		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
