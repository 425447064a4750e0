/*
 * Builds a report-settings dialog with a preview image, a read-only template combo, a title field
 * and three radio buttons that set the scope of data to export. The combo lists Templates in
 * values() order, and every index read from it is mapped back through Templates.values(), so combo
 * position and enum position must stay aligned. A selection listener swaps the preview image when
 * the template changes. okPressed copies the chosen template and trimmed title into fields that
 * the getters return after the dialog closes, while the radio listeners track the export scope as
 * it changes.
 */
package com.talnonix.dialog;

import static com.talnonix.configuration.ConfigHandler.getDefaultFont;
import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.applyGridLayout;
import static org.apache.commons.lang3.StringUtils.capitalize;

import com.talnonix.Enums.Templates;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ReportGeneratorDialog extends TalnoNixDialog {
	
	private static final int DLG_WIDTH = 280;
	
	/**
	 * Export scope chosen by the radio buttons, in the same order as the buttons: all data, the
	 * rows of the current filter, or only the selected items.
	 */
	public enum LIST_TO_EXPORT {
		ALL_DATA,
		CURRENT_FILTER,
		SELECTION;
	}
	
	private static final String DLG_TITLE = I18Manager.getString("menu.report_generator");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.report_generator_message");
	private static final String DLG_HEADER = I18Manager.getString("dlg.report_generator.header");
	private static final String DLG_HEADER_REPORT_TITLE = I18Manager.getString("dlg.report_generator_report_title");
	private static final String DLG_HEADER_SELECT_LIST_TO_EXPORT = I18Manager.getString("dlg.report_generator_select_list_to_export");
	private static final String ALL = I18Manager.getString("filter.all");
	private static final String CURRENT_FILTER = I18Manager.getString("dlg.report_generator.current_filter");
	private static final String SELECTED_ITEMS = I18Manager.getString("dlg.report_generator.selected_items");
	
	/**
	 * Both stay null until OK is pressed, because okPressed is their only writer.
	 */
	private Templates selectedTemplate;
	private String selectedTitle;

	private CLabel templatePreviewImg;
	private Combo templatesCombo;
	private Text reportTitle;
	/**
	 * Set here because radioButton1.setSelection(true) is programmatic, and SWT sends no Selection
	 * event for it, so no listener would store the default.
	 */
	private LIST_TO_EXPORT listToExport = LIST_TO_EXPORT.ALL_DATA;

	public ReportGeneratorDialog() {
		super(DLG_TITLE, DLG_MESSAGE);
	}
	
	@Override
	protected void createMainControl(Composite composite) {
		// Order matters: the preview label must exist before setListeners can update it, and
		// createOptions also fills the combo, so the listener is attached to an already populated
		// combo.
		createTemplateImage(composite);
		createTemplatesCombo(composite);
		createTemplatesTitle(composite);
		createOptions(composite);
		setListeners();
	}

	private void createTemplateImage(Composite composite) {
		templatePreviewImg = new CLabel(composite, SWT.DOUBLE_BUFFERED);
		// Starts on the first template, matching the combo's initial select(0).
		templatePreviewImg.setImage(Templates.values()[0].getImage());
		applyGridData(templatePreviewImg).withFill().horizontalAlignment(SWT.CENTER).verticalAlignment(SWT.FILL);
	}

	private void createTemplatesCombo(Composite composite) {
		VisualHeaderComposite templatesHeader = new VisualHeaderComposite(composite);
		Composite templatesComboComposite = templatesHeader.getComposite();
		applyGridData(templatesHeader).withHorizontalFill();
		templatesHeader.setTitle(DLG_HEADER);
		applyGridLayout(templatesHeader.getComposite()).margins(5, 5).verticalSpacing(5);
		templatesCombo = new Combo(templatesComboComposite,SWT.BORDER | SWT.READ_ONLY);
		templatesCombo.setFont(getDefaultFont(SWT.NONE));
		GridDataFactory.fillDefaults().grab(true, false).applyTo(templatesCombo);
	}

	private void createTemplatesTitle(Composite composite) {
		VisualHeaderComposite templatesHeader = new VisualHeaderComposite(composite);
		Composite templatesComboComposite = templatesHeader.getComposite();
		applyGridData(templatesHeader).withHorizontalFill();
		templatesHeader.setTitle(DLG_HEADER_REPORT_TITLE);
		applyGridLayout(templatesHeader.getComposite()).margins(5, 5).verticalSpacing(5);
		reportTitle = new Text(templatesComboComposite, SWT.BORDER);
		reportTitle.setFont(getDefaultFont(SWT.NONE));
		GridDataFactory.fillDefaults().grab(true, false).applyTo(reportTitle);
	}

	private void createOptions(Composite composite) {
		VisualHeaderComposite about = new VisualHeaderComposite(composite);
		Composite headerComposite = about.getComposite();
		applyGridData(about).withHorizontalFill();
		about.setTitle(DLG_HEADER_SELECT_LIST_TO_EXPORT);
		applyGridLayout(about.getComposite()).margins(5, 5).verticalSpacing(5);
		
		Button radioButton1 = new Button(headerComposite,SWT.RADIO);
		radioButton1.setFont(getDefaultFont(SWT.NONE));
		radioButton1.setText(ALL);
		// The button being deselected gets a Selection event too.
		radioButton1.addListener(SWT.Selection, e -> { if (radioButton1.getSelection()) listToExport = LIST_TO_EXPORT.ALL_DATA; });
		GridDataFactory.fillDefaults().grab(true, false).applyTo(radioButton1);
		

		Button radioButton2 = new Button(headerComposite,SWT.RADIO);
		radioButton2.setFont(getDefaultFont(SWT.NONE));
		radioButton2.setText(CURRENT_FILTER);
		// Same guard as the first button: only the button becoming selected writes the scope, so
		// the one being deselected cannot overwrite it.
		radioButton2.addListener(SWT.Selection, e -> { if (radioButton2.getSelection()) listToExport = LIST_TO_EXPORT.CURRENT_FILTER; });
		GridDataFactory.fillDefaults().grab(true, false).applyTo(radioButton2);


		Button radioButton3 = new Button(headerComposite,SWT.RADIO);
		radioButton3.setFont(getDefaultFont(SWT.NONE));
		radioButton3.setText(SELECTED_ITEMS);
		radioButton3.addListener(SWT.Selection, e -> { if (radioButton3.getSelection()) listToExport = LIST_TO_EXPORT.SELECTION; });
		GridDataFactory.fillDefaults().grab(true, false).applyTo(radioButton3);
		
		radioButton1.setSelection(true);

		// The combo was created earlier in createTemplatesCombo, so it already exists when it is
		// filled here.
		fillTemplatesCombo();
	}

	private void fillTemplatesCombo() {
		for (Templates tmp : Templates.values()) {
			// Labels are the constant name lowercased with only the first letter raised, so a
			// constant named FOO_BAR would show as "Foo_bar", with the underscore kept.
			templatesCombo.add(capitalize(tmp.name().toLowerCase()));
		}
		// Starting at index 0 means later lookups get index 0 or a user-picked index rather than
		// -1.
		templatesCombo.select(0);
	}

	private void setListeners() {
		templatesCombo.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent event) {
				int selection = templatesCombo.getSelectionIndex();
				templatePreviewImg.setImage(Templates.values()[selection].getImage());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent event) {
				int selection = templatesCombo.getSelectionIndex();
				templatePreviewImg.setImage(Templates.values()[selection].getImage());
			}
		});
	}
	
	@Override
	protected void okPressed() {
		// Values are read before super.okPressed so they survive the dialog closing, and a title
		// typed as only spaces becomes an empty string.
		int selection = templatesCombo.getSelectionIndex();
		selectedTemplate = Templates.values()[selection];
		selectedTitle = reportTitle.getText().trim();
		super.okPressed();
	}
	
	public String getSelectedTitle() {
		return selectedTitle;
	}
	
	public Templates getSelectedTemplate() {
		return selectedTemplate;
	}
	
	/**
	 * Holds a scope even after cancel, because the radio listeners update it while the dialog is
	 * open.
	 */
	public LIST_TO_EXPORT getListToExport() {
		return listToExport;
	}

	/**
	 * Width is fixed at 280 dialog units in pixels, and the height is whatever the content needs
	 * at that width.
	 */
	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
