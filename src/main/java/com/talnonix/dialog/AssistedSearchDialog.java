/*
 * Asks the user for one value in a search field that offers autocompletion from a list of strings
 * passed to the constructor. createMainControl turns the list into the field's proposals.
 * okPressed copies the field text into result before the parent closes the dialog, and getResult
 * returns it afterwards.
 */
package com.talnonix.dialog;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.List;

import org.eclipse.jface.fieldassist.AutoCompleteField;
import org.eclipse.jface.fieldassist.TextContentAdapter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that allows a user to enter a value, with autocompletion from a list of candidates.
 */
public class AssistedSearchDialog extends TalnoNixDialog {

    private static final int DLG_WIDTH = 240;
    private static final String DLG_MESSAGE = I18Manager.getString("dlg.assisted_search.message");


    /**
     * Stays empty when the dialog is cancelled, since only okPressed fills it.
     */
    private String result = "";
    private List<String> values;
    private String header;
    private Text candidates;

    /**
     * The list is stored as given, not copied, and is read only when the controls are created.
     */
    public AssistedSearchDialog(String title, String header, List<String> sortedList) {
        super(title, DLG_MESSAGE);
        this.header = header;
        this.values = sortedList;
    }

    @Override
    protected void createMainControl(Composite composite) {
        VisualHeaderComposite about = new VisualHeaderComposite(composite);
        GridDataUtil.applyGridData(about).withHorizontalFill();
        about.setTitle(header);

        Composite aboutComposite = about.getComposite();
        GridLayoutUtil.applyGridLayout(aboutComposite).margins(5, 5);

        candidates = new Text(aboutComposite, SWT.SEARCH | SWT.ICON_CANCEL);
        candidates.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataUtil.applyGridData(candidates).withHorizontalFill();

        // Proposals follow the order of the list passed in.
        new AutoCompleteField(candidates, new TextContentAdapter(), values.stream().toArray(String[]::new));
    }

    protected Point getInitialSize() {
        return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
    }

    private void saveInput() {
        result = candidates.getText();
    }

    @Override
    protected void okPressed() {
        // Must run before super.okPressed, which closes the dialog and disposes the text field
        // read here.
        saveInput();
        super.okPressed();
    }

    public String getResult() {
        return result;
    }
}
