/*
 * Fluent wrapper around one SWT GridData. applyGridData installs a fresh GridData on a control,
 * and onGridData wraps the one the control already holds. Each setter writes a field of that same
 * object and returns this, so calls chain and act on the control's live layout data.
 */
package com.talnonix.view.layouts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;

public class GridDataUtil {

	private final GridData gridData;

	private GridDataUtil(GridData gridData) {
		this.gridData = gridData;
	}

	/*
	 * Sets a new GridData on the control
	 */
	public static GridDataUtil applyGridData(Control control) {
		GridData gridData = new GridData();
		// The object set on the control is the one wrapped, so later setter calls change the
		// control's data without setting it again.
		control.setLayoutData(gridData);
		return new GridDataUtil(gridData);
	}

	/*
	 * Edits the GridData the control already has
	 */
	public static GridDataUtil onGridData(Control control) {
		// The cast throws ClassCastException if the control holds another kind of layout data.
		// With no layout data, the wrapper holds null and every setter throws
		// NullPointerException.
		return new GridDataUtil((GridData) control.getLayoutData());
	}

	public GridDataUtil withFill() {
		// Fills and grabs on both axes by reusing the horizontal setup.
		withHorizontalFill();
		gridData.verticalAlignment = SWT.FILL;
		gridData.grabExcessVerticalSpace = true;
		return this;
	}

	public GridDataUtil withHorizontalFill() {
		gridData.horizontalAlignment = SWT.FILL;
		gridData.grabExcessHorizontalSpace = true;
		return this;
	}

	/**
	 * Called after withFill, this can turn off the vertical grab that withFill set; the last call
	 * wins.
	 */
	public GridDataUtil grabExcessVerticalSpace(boolean grab) {
		gridData.grabExcessVerticalSpace = grab;
		return this;
	}

	public GridDataUtil horizontalAlignment(int alignment) {
		gridData.horizontalAlignment = alignment;
		return this;
	}

	public GridDataUtil verticalAlignment(int alignment) {
		gridData.verticalAlignment = alignment;
		return this;
	}

	public GridDataUtil horizontalSpan(int span) {
		gridData.horizontalSpan = span;
		return this;
	}

	public GridDataUtil widthHint(int width) {
		gridData.widthHint = width;
		return this;
	}

	public GridDataUtil heightHint(int height) {
		gridData.heightHint = height;
		return this;
	}
}
