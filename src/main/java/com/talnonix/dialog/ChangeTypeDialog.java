package com.talnonix.dialog;

import com.talnonix.Enums.Type;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.shared.SelectType;
import com.talnonix.view.layouts.GridDataUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Represents a dialog that allows the user to select a new type of a video.
 */
public class ChangeTypeDialog extends TalnoNixDialog {

    private static final int DLG_WIDTH = 200;
    private static final String DLG_TITLE = I18Manager.getString("menu.change_type");
    private static final String DLG_MESSAGE = I18Manager.getString("dlg.change_type.message");

    private SelectType selectTypeControl;
    /**
     * Returned as-is if the dialog is cancelled.
     */
    private Type selectedType = Type.MOVIE;

    /**
     * Creates a new instance of ChangeTypeDialog.
     */
    public ChangeTypeDialog() {
        super(DLG_TITLE, DLG_MESSAGE);
    }

    @Override
    protected void createMainControl(Composite composite) {
        selectTypeControl = new SelectType(composite);
        GridDataUtil.applyGridData(selectTypeControl).withHorizontalFill();
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed closes the dialog and disposes the control.
        selectedType = selectTypeControl.getSelectedType();
        super.okPressed();
    }

    /**
     * Gets the selected video type.
     *
     * @return The selected video type.
     */
    public Type getSelectedType() {
        return selectedType;
    }

    protected Point getInitialSize() {
        return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
    }
}
