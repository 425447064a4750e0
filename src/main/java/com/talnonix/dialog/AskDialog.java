package com.talnonix.dialog;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Represents a dialog that ask for an input value to the user.
 */
public class AskDialog extends TalnoNixDialog {

    private static final int DLG_WIDTH = 240;

    private Text searchText;
    /**
     * Stays "" unless OK is pressed.
     */
    private String searchValue = "";
    private String header;
    private String defaultText;

    /**
     * Creates a new instance of AskDialog.
     *
     * @param title       The dialog title.
     * @param message     The dialog message.
     * @param headerTitle The header to be shown on the top of the dialog content area.
     * @param defaultText The optional values to initialize the search field. If more than one value is received only the first is used for initialization.
     */
    public AskDialog(String title, String message, String headerTitle, String... defaultText) {
        super(title, message);
        header = headerTitle;
        // Extra values beyond the first are ignored; with none, the field starts empty.
        this.defaultText = defaultText.length > 0 ? defaultText[0] : "";
    }

    @Override
    protected void createMainControl(Composite composite) {
        VisualHeaderComposite about = new VisualHeaderComposite(composite);
        GridDataUtil.applyGridData(about).withHorizontalFill();
        about.setTitle(header);

        Composite aboutComposite = about.getComposite();
        GridLayoutUtil.applyGridLayout(aboutComposite).margins(5, 5);

        searchText = new Text(aboutComposite, SWT.SEARCH | SWT.ICON_CANCEL);
        searchText.setText(defaultText);
        searchText.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));

        // Preselecting a given default lets the first keystroke replace it.
        if (!defaultText.isEmpty()) {
            searchText.selectAll();
        }

        GridDataUtil.applyGridData(searchText).withHorizontalFill();
    }

    @Override
    protected void okPressed() {
        // Read before super.okPressed closes the dialog and disposes the field.
        searchValue = searchText.getText();
        super.okPressed();
    }

    protected Point getInitialSize() {
        return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
    }

    /**
     * Gets the value inputted by the user in the search field.
     *
     * @return The value inputted by the user in the search field.
     */
    public String getSearchValue() {
        return searchValue;
    }
}
