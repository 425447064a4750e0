/*
 * Shows only the title and message handled by TalnoNixDialog, with a question icon and no input
 * controls, at a fixed width of 240 dialog units.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ImageResources;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class ConfirmDialog extends TalnoNixDialog {

    private static final int DLG_WIDTH = 240;
    private static final Image DLG_ICON = ImageResources.getImageResource("question64.png");

    public ConfirmDialog(String title, String message) {
        super(title, message);
    }

    @Override
    protected void createMainControl(Composite composite) {
        // iconLabel is inherited from TalnoNixDialog; only its image changes here.
        iconLabel.setImage(DLG_ICON);
    }

    protected Point getInitialSize() {
        return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
    }

}
