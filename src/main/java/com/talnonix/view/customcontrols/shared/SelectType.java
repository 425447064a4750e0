package com.talnonix.view.customcontrols.shared;

import com.talnonix.Enums.Type;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Control class for selecting the media type
 *
 */
public class SelectType extends VisualHeaderComposite {
    /**
     * Title of the type selection header
     */
    private static final String SELECT_TYPE_TITLE = I18Manager.getString("shared_ctrl.select_type.header");
    /**
     * Button for media types
     */
    private HashMap<Type, Button> typeButtonsList = new HashMap<>();

    /**
     * C'tor
     *
     * @param parent the parent
     */
    public SelectType(Composite parent) {
        super(parent);
        createUI();
    }

    /**
     * Create the UI
     */
    private void createUI() {
        // With two columns, the per-type radio buttons fill the grid two to a row.
        GridLayoutUtil.onGridLayout(getComposite()).verticalSpacing(5).margins(15, 5)
                .numColumns(2);
        setTitle(SELECT_TYPE_TITLE);
        createTypeSelection();
    }

    /**
     * Create one radio button per type, with movie preselected
     */
    private void createTypeSelection() {
        // Buttons are created in enum declaration order, which fixes their order in the grid.
        Stream.of(Type.values()).forEach(e -> createButton(e));
        // Type.MOVIE must be among Type.values(). Otherwise get returns null and this line throws
        // NullPointerException.
        typeButtonsList.get(Type.MOVIE).setSelection(true);
    }

    /**
     * Create the button
     */
    private void createButton(Type type) {
        Button typeButton = new Button(getComposite(), SWT.RADIO);
        typeButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
        // The leading space separates the label text from the button image.
        typeButton.setText(" " + type.getName());
        typeButton.setImage(ImageResources.getImageResource(type.getImage()));
        GridDataUtil.applyGridData(typeButton).withHorizontalFill();
        typeButtonsList.put(type, typeButton);
    }

    /**
     * returns the selected type
     *
     * @return the selected value (type) or null if no type was selected
     */
    public Type getSelectedType() {
        // HashMap order is unspecified, but SWT radio buttons sharing a parent allow only one
        // selection at a time, so the result does not depend on iteration order.
        for (Map.Entry<Type, Button> entry : typeButtonsList.entrySet()) {
            Button but = entry.getValue();
            if (but.getSelection()) {
                return entry.getKey();
            }
        }
        return null;
    }
}
