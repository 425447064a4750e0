/*
 * Customises a JFace preference dialog for the application. It relabels the OK and Cancel buttons
 * and gives them icons and the default font. It centres the dialog on the primary monitor and sets
 * the shell's icon and its localised settings title.
 */
package com.talnonix.configuration.preferences;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.layouts.GridDataUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

class VisualPreferenceDialog extends PreferenceDialog {

	/**
	 * Loaded when the dialog instance is created and applied to the shell in configureShell.
	 */
	private final Image SHELL_MINI_IMG = ImageResources.getImageResource("shell.png");

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The superclass creates the buttons, so it must run first; before that, getButton returns
		// null for these ids.
		super.createButtonsForButtonBar(parent);

		// Aplicar cambios:
		getButton(IDialogConstants.OK_ID).setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		getButton(IDialogConstants.OK_ID).setText(I18Manager.getString("dlg.button_apply_changes"));
		getButton(IDialogConstants.OK_ID).setImage(ImageResources.getImageResource("okButton.png"));
		GridDataUtil.applyGridData(getButton(IDialogConstants.OK_ID)).withFill();
		// Cancelar:
		getButton(IDialogConstants.CANCEL_ID).setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		getButton(IDialogConstants.CANCEL_ID).setText(I18Manager.getString("dlg.button_cancel"));
		getButton(IDialogConstants.CANCEL_ID).setImage(ImageResources.getImageResource("cancelButton.png"));
	}

	/**
	 * Constructor that takes a parent shell and a preference manager.
	 * 
	 * @param parentShell the parent shell
	 * @param manager     the preference manager for this preference dialog
	 */
	public VisualPreferenceDialog(Shell parentShell, PreferenceManager manager) {
		super(parentShell, manager);
	}

	@Override
	protected Point getInitialLocation(Point initialSize) {
		// Example: primary monitor at x=0 with width 1920 gives a centre x of 960; an
		// 800-pixel-wide dialog then starts at 960 - 400 = 560. The same is done vertically.
		Point shellCenter = getCenterPoint();

		return new Point(shellCenter.x - (initialSize.x / 2), shellCenter.y - (initialSize.y / 2));
	}

	/**
	 * @return el punto central de la pantalla
	 */
	public Point getCenterPoint() {
		// Uses the primary monitor's bounds, not the parent shell's. The bounds' x and y are added
		// so a monitor that does not start at the origin still centres correctly.
		Rectangle defaultRectangle = Display.getDefault().getPrimaryMonitor().getBounds();
		return new Point(defaultRectangle.x + (defaultRectangle.width / 2),
				defaultRectangle.y + (defaultRectangle.height / 2));
	}

	/**
	 * Sets up the shell
	 * 
	 * @param newShell the new shell
	 */
	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setImage(SHELL_MINI_IMG);
		newShell.setText(I18Manager.getString("menu.settings"));
	}
}
