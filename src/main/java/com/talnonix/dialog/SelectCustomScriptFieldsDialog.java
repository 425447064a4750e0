/*
 * Builds a dialog that picks which fields the custom script profile fills. The FIELDS table pairs
 * each message key with the CustomScript getter and setter. createMainControl walks it to make one
 * check box per entry, preset from the stored profile, and appends each box to checkButtons in the
 * same order. Three push buttons set, clear or flip every box. okPressed walks FIELDS again by
 * index, so the table and checkButtons must keep the same length and order.
 */
package com.talnonix.dialog;

import static com.talnonix.configuration.ConfigHandler.getDefaultFont;
import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.applyGridLayout;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.configuration.helpers.CustomScript;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Shows a check box per field of the custom script profile. OK stores the choice with
 * ConfigHandler.setCustomScript; cancel leaves the configuration as it was.
 */
public class SelectCustomScriptFieldsDialog extends TalnoNixDialog {

	/**
	 * Dialog units scale with the dialog font, so the pixel width depends on that font.
	 */
	private static final int DLG_WIDTH = 240;
	/**
	 * All these strings are resolved once, when the class is loaded.
	 */
	private static final String DLG_TITLE = I18Manager.getString("dlg.select_custom_script.title");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.select_custom_script.message");
	private static final String HEADER = I18Manager.getString("dlg.select_custom_script.header");
	private static final String HEADER_SELECT = I18Manager.getString("dlg.select_custom_script.header.select");
	private static final String TEXT_ALL = I18Manager.getString("dlg.select_custom_script.text.all");
	private static final String TEXT_NONE = I18Manager.getString("dlg.select_custom_script.text.none");
	private static final String TEXT_INVERT = I18Manager.getString("dlg.select_custom_script.text.invert");

	/**
	 * One row of the field table: the message key for the label, how to read the flag and how to
	 * write it back.
	 */
	private record Field(String key, Predicate<CustomScript> getter, BiConsumer<CustomScript, Boolean> setter) {
	}

	// Check boxes are created in this order, so a check box index is also an index here.
	private static final List<Field> FIELDS = List.of(
			new Field("field.title", CustomScript::isTitle, CustomScript::setTitle),
			new Field("field.original_title", CustomScript::isOriginalTitle, CustomScript::setOriginalTitle),
			new Field("field.year", CustomScript::isYear, CustomScript::setYear),
			new Field("field.length", CustomScript::isLength, CustomScript::setLength),
			new Field("field.country", CustomScript::isCountry, CustomScript::setCountry),
			new Field("field.genre", CustomScript::isGenre, CustomScript::setGenre),
			new Field("field.director", CustomScript::isDirector, CustomScript::setDirector),
			new Field("field.writer", CustomScript::isWriter, CustomScript::setWriter),
			new Field("field.musician", CustomScript::isMusician, CustomScript::setMusician),
			new Field("field.photographer", CustomScript::isPhotographer, CustomScript::setPhotographer),
			new Field("field.producer", CustomScript::isProducer, CustomScript::setProducer),
			new Field("field.plot", CustomScript::isPlot, CustomScript::setPlot),
			new Field("field.rating", CustomScript::isRating, CustomScript::setRating),
			new Field("field.cast", CustomScript::isCast, CustomScript::setCast),
			new Field("field.cover", CustomScript::isCover, CustomScript::setCover),
			new Field("field.trailer", CustomScript::isTrailer, CustomScript::setTrailer));

	/**
	 * Filled only by createMainControl. okPressed reads it by FIELDS index.
	 */
	private List<Button> checkButtons = new ArrayList<>();

	/**
	 * Only passes the title and message to the base class; no control exists yet.
	 */
	public SelectCustomScriptFieldsDialog() {
		super(DLG_TITLE, DLG_MESSAGE);
	}

	/**
	 * Builds two headed sections: a grid of field check boxes, then a row of selection buttons.
	 */
	@Override
	protected void createMainControl(Composite composite) {
		VisualHeaderComposite fieldsHeader = new VisualHeaderComposite(composite);
		applyGridData(fieldsHeader).withHorizontalFill();
		fieldsHeader.setTitle(HEADER);
		// With two columns, the 16 check boxes fill eight rows.
		applyGridLayout(fieldsHeader.getComposite()).numColumns(2).margins(5, 5).verticalSpacing(5);

		// The stored profile is read here only to preset each box, and this method never changes
		// it.
		CustomScript customScript = ConfigHandler.getCustomScript();
		for (Field field : FIELDS) {
			Button button = new Button(fieldsHeader.getComposite(), SWT.CHECK);
			button.setFont(getDefaultFont(SWT.NONE));
			button.setText(I18Manager.getString(field.key()));
			// The getter reads this field's flag, so a box starts checked when the profile already
			// includes that field.
			button.setSelection(field.getter().test(customScript));
			applyGridData(button).withHorizontalFill();
			// Appending in loop order keeps checkButtons index-aligned with FIELDS.
			checkButtons.add(button);
		}

		VisualHeaderComposite selectHeader = new VisualHeaderComposite(composite);
		applyGridData(selectHeader).withHorizontalFill();
		selectHeader.setTitle(HEADER_SELECT);
		// Equal-width columns give the three selection buttons the same size.
		applyGridLayout(selectHeader.getComposite()).numColumns(3).columnsEqualWidth(true).margins(5, 5);

		// These handlers only change the boxes. Nothing is saved until OK.
		createSelectButton(selectHeader.getComposite(), TEXT_ALL).addListener(SWT.Selection,
				e -> checkButtons.forEach(b -> b.setSelection(true)));
		createSelectButton(selectHeader.getComposite(), TEXT_NONE).addListener(SWT.Selection,
				e -> checkButtons.forEach(b -> b.setSelection(false)));
		// Each box is flipped on its own, so with 5 of 16 checked, 11 end up checked.
		createSelectButton(selectHeader.getComposite(), TEXT_INVERT).addListener(SWT.Selection,
				e -> checkButtons.forEach(b -> b.setSelection(!b.getSelection())));
	}

	/**
	 * Shared setup for the three push buttons. The caller attaches the listener to the returned
	 * button.
	 */
	private Button createSelectButton(Composite composite, String text) {
		Button button = new Button(composite, SWT.PUSH);
		button.setFont(getDefaultFont(SWT.NONE));
		button.setText(text);
		applyGridData(button).withHorizontalFill();
		return button;
	}

	@Override
	protected void okPressed() {
		// Read before super.okPressed() disposes the check boxes. Every flag is written, so a new
		// CustomScript holds exactly what is shown.
		CustomScript customScript = new CustomScript();
		// Index i pairs FIELDS.get(i) with the box created for it in createMainControl.
		for (int i = 0; i < FIELDS.size(); i++) {
			FIELDS.get(i).setter().accept(customScript, checkButtons.get(i).getSelection());
		}
		ConfigHandler.setCustomScript(customScript);
		super.okPressed();
	}

	/**
	 * Width is fixed in dialog units; height follows the content.
	 */
	protected Point getInitialSize() {
		// computeSize gets the pixel width and SWT.DEFAULT, so it measures the height the content
		// needs at that width.
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}
}
