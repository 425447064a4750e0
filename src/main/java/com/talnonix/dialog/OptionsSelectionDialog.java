/*
 * Lets the user pick one or more values for a field from a list, showing them joined by ", " in an
 * editable search field. Clicking a row rebuilds the field's text from every selected row. When
 * the dialog opens, the row that equals the current value is selected. OK returns whatever the
 * field holds, and cancel returns an empty string.
 */
package com.talnonix.dialog;

import com.talnonix.Enums.VisualField;
import com.talnonix.LabelProviders.SingleValueSelectionLabelProvider;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.customcontrols.VisualHeaderTable;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class OptionsSelectionDialog extends TalnoNixDialog {
	
	private static final int DLG_WIDTH = 240;
	private static final String DLG_TITLE = I18Manager.getString("dlg.options_selection.title");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.options_selection.message");
	private static final String HEADER = I18Manager.getString("dlg.filter.header");
	
	private VisualHeaderTable headerTable;
	private String result = "";
	private List<String> itemsList;
	private Text searchText;
	private String currentValue; 
	private String fieldName;

	public OptionsSelectionDialog(VisualField field, List<String> itemsList, String currentValue) {
		super(DLG_TITLE, DLG_MESSAGE);
		fieldName = field.getDisplayName();
		this.itemsList = itemsList;
		this.currentValue = currentValue;
	}

	@Override
	protected void createMainControl(Composite composite) {
		GridLayoutUtil.onGridLayout(composite)
			.verticalSpacing(5);
		headerTable = new VisualHeaderTable(composite);
		GridDataUtil.applyGridData(headerTable).withFill();
		GridDataUtil.onGridData(headerTable)
			.withHorizontalFill()
			.heightHint(convertVerticalDLUsToPixels(130));
		headerTable.setTitle(HEADER);
		// The listener is attached before setInput; it only reacts to user clicks on rows.
		setListeners();
		
		headerTable.setLabelProvider(new SingleValueSelectionLabelProvider());
		headerTable.setInput(itemsList);
		
		VisualHeaderComposite about = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(about)
		.withHorizontalFill();
		about.setTitle(fieldName);
		
		Composite aboutComposite = about.getComposite();
		GridLayoutUtil.applyGridLayout(aboutComposite)
			.margins(5,5);
		
		searchText = new Text(aboutComposite, SWT.SEARCH | SWT.ICON_CANCEL);
		searchText.setText(currentValue);
		searchText.setToolTipText(currentValue);
		GridDataUtil.applyGridData(searchText).withHorizontalFill();
		
		// When currentValue is not one of the items (for example a joined multi-value string),
		// indexOf gives -1 and no row is selected.
		headerTable.getTable().setSelection(itemsList.indexOf(currentValue));
	}
	
	private void setListeners() {
		headerTable.getTable().addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				//get all selected nodes	
				int[] selectedIndices = headerTable.getTable().getSelectionIndices();
				StringBuilder selectedValues = new StringBuilder();
				
				for(int index: selectedIndices) {
					// Table indices are used directly on itemsList, which assumes the rows keep
					// the list's order.
					selectedValues.append(itemsList.get(index)).append(", ");
				}
				
				// Removes the trailing ", ", e.g. picking "A" and "C" gives "A, C"; with no
				// selection the text stays empty.
				if(selectedValues.length() > 2) selectedValues.setLength(selectedValues.length()-2);
				searchText.setText(selectedValues.toString());
				searchText.setToolTipText(selectedValues.toString());
			}
			
		});
		
	}
	
	@Override
	protected void okPressed() {
		// The user may also have typed in the field, so its text rather than the table selection
		// is the result.
		result = searchText.getText();
		super.okPressed();
	}
	
	@Override
	protected void cancelPressed() {
		// An empty result therefore means either cancel or a cleared field.
		result = "";
		super.cancelPressed();
	}
	
	public String getResult() {
		return result;
	}

	@Override
	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}
}
