/*
 * Shows a message with an error icon and a single OK button; a period is always added to the
 * message.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class ErrorDialog extends TalnoNixDialog {

	private static final int			DLG_WIDTH		= 250;
	private static final String			DLG_ERROR_TITLE	= I18Manager.getString("dlg.error.title");

	private final String				DIALOG_ICON		= "error75.png";

	public ErrorDialog(String message) {
		this(DLG_ERROR_TITLE, message);
	}

	public ErrorDialog(String title, String message) {
		// The period is appended here, so callers pass the message without closing punctuation.
		super(title, message + ".");
	}

	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, I18Manager.getString("dlg.button_ok"), true);
	}

	/**
	 * Sets the error icon and removes the content area, leaving only the icon and message.
	 */
	protected void createMainControl(Composite composite) {
		iconLabel.setImage(ImageResources.getImageResource(DIALOG_ICON));
		composite.dispose();
	}

	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
