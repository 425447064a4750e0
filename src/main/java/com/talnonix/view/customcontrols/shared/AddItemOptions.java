package com.talnonix.view.customcontrols.shared;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.customcontrols.VisualLabelCombo;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Enclose the specific controls for adding an item
 *
 */
public class AddItemOptions extends VisualHeaderComposite {

    /**
     * Combo with the available locations
     */
    private VisualLabelCombo locationCombo;
    /**
     * Text field for the key number
     */
    private VisualLabelText spinner;
    /**
     * Check box for using the same number
     */
    private Button sameNumber;
    /**
     * Check box for showing only the added items
     */
    private Button showOnlyAddedItems;
    /**
     * Location combo
     */
    private static final String LOCATION = I18Manager.getString("field.location");
    /**
     * Header title
     */
    private static final String OPTION_TITLE = I18Manager.getString("text.additional_options");
    /**
     * Number field
     */
    private static final String NUMBER = I18Manager.getString("field.key");
    /**
     * Same number button
     */
    private static final String SAME_NUMBER = I18Manager.getString("text.same_number");
    /**
     * Show only items, that has been added
     */
    private static final String SHOW_ONLY_ADDED_ITEMS = I18Manager.getString("text.show_only_added_items");

    /**
     * C'TOR
     *
     * @param parent the parent of the composite
     */
    public AddItemOptions(Composite parent) {
        super(parent);
        // The margins and spacing apply to the composite from getComposite, which is also the
        // parent of every control created below.
        GridLayoutUtil.onGridLayout(getComposite()).verticalSpacing(5).margins(5, 5);
        createUI();
    }

    /**
     * Create the ui of the options
     */
    private void createUI() {
        // The call order here is the top-to-bottom order of the controls in the grid, so
        // reordering these calls reorders the form.
        setTitle(OPTION_TITLE);
        createLocationsCombo();
        createKeyControl();
        createSameNumber();
        createShowOnlyAddedItems();
    }

    /**
     * Create the combo for the locations
     */
    private void createLocationsCombo() {
        locationCombo = new VisualLabelCombo(getComposite(), SWT.DROP_DOWN);
        locationCombo.setTitle(LOCATION);
        locationCombo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        GridDataUtil.applyGridData(locationCombo).withHorizontalFill().horizontalSpan(2);
    }

    /**
     * Create the key control
     */
    private void createKeyControl() {
        spinner = new VisualLabelText(getComposite(), SWT.BORDER);
        spinner.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        spinner.setTitle(NUMBER);
        // getSelectedKey parses this field with Integer.parseInt, so it must hold only digits or
        // be empty.
        spinner.addIntegerVerifyListener();
        GridDataUtil.applyGridData(spinner).withHorizontalFill().horizontalSpan(2);
    }

    /**
     * Create the button for same number
     */
    private void createSameNumber() {
        sameNumber = new Button(getComposite(), SWT.CHECK);
        sameNumber.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        sameNumber.setText(SAME_NUMBER);
        GridDataUtil.applyGridData(sameNumber).withHorizontalFill().horizontalSpan(2);
    }

    /**
     * Create the button for showing only added items
     */
    private void createShowOnlyAddedItems() {
        showOnlyAddedItems = new Button(getComposite(), SWT.CHECK);
        showOnlyAddedItems.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        showOnlyAddedItems.setText(SHOW_ONLY_ADDED_ITEMS);
        GridDataUtil.applyGridData(showOnlyAddedItems).withHorizontalFill().horizontalSpan(2);
    }

    /**
     * Return the selected location
     *
     * @return the selected location
     */
    public String getSelectedLocation() {
        return locationCombo.getContent();
    }

    /**
     * Return the entered key number
     *
     * @return the entered key number, or 0 if the field is empty
     */
    public int getSelectedKey() {
        // An empty field yields 0 instead of throwing, so callers cannot tell an empty field from
        // an entered 0.
        if (spinner.getContent().isEmpty()) {
            return 0;
        }
        // Text that is not a valid int, including digits beyond 2147483647, makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(spinner.getContent());
    }

    /**
     * Return whether the user selected the same number button
     *
     * @return true, if the user selected same number
     */
    public boolean isSameNumber() {
        return sameNumber.getSelection();
    }

    /**
     * Return whether the user selected the only display change
     *
     * @return true, if the user selected only added items be shown
     */
    public boolean isShowOnlyAddedItems() {
        return showOnlyAddedItems.getSelection();
    }

    /**
     * Adds the locations to the combo box
     *
     * @param locationsList the locations to add
     */
    public void setLocations(List<String> locationsList) {
        // Entries are appended to whatever the combo already holds and nothing is cleared first. A
        // null list throws NullPointerException.
        locationsList.forEach(e -> locationCombo.addContent(e));
    }

    /**
     * Sets the key number in the text field
     *
     * @param key the key number to show
     */
    public void setMaxKey(int key) {
        // The number is written as decimal text, so 42 becomes "42", and getSelectedKey returns 42
        // while the field is left unchanged.
        spinner.setContent(String.valueOf(key));
    }

}
