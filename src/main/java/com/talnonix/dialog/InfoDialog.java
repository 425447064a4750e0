/*
 * Shows a message with an info icon and a single OK button; the one-argument constructor uses the
 * default info title.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class InfoDialog extends TalnoNixDialog{
	
	private static final int DLG_WIDTH = 250;
	private static final String DLG_INFO_TITLE = I18Manager.getString("dlg.info.title");
	private final String DIALOG_ICON = "info64.png";
	
	
	public InfoDialog(String message) {
		this(DLG_INFO_TITLE, message);
	}
		
	public InfoDialog(String title, String message) {
		super(title, message);
	}
	
	@Override
	protected void createMainControl(Composite composite) {
		// The message itself is shown by the parent dialog, so this method only sets the icon.
		iconLabel.setImage(ImageResources.getImageResource(DIALOG_ICON));
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Passing true makes OK the default button, so Enter closes the dialog.
		createButton(parent, IDialogConstants.OK_ID, I18Manager.getString("dlg.button_ok"), true);
	}

	@Override
	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
