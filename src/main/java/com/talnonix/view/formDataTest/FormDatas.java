package com.talnonix.view.formDataTest;

import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Control;

/**
 * Installs a FormData on a control and edits it in place.
 */
public class FormDatas {

	private FormData formData;

	private FormDatas(Control control) {
		formData = new FormData();
		control.setLayoutData(formData);
	}

	/**
	 * The new FormData replaces any layout data the control already had.
	 */
	public static FormDatas attach(Control control) {
		return new FormDatas(control);
	}

	public FormDatas withWidth(int width) {
		formData.width = width;
		return this;
	}

	public FormDatas withHeight(int height) {
		formData.height = height;
		return this;
	}

	public FormData getFormData() {
		return formData;
	}
}
