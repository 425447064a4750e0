/*
 * Caption followed by a bordered combo in a second column that fills the remaining space. The
 * methods forward items, text, selection index and listeners to the combo.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

public class VisualLabelCombo extends VisualLabel {
	
	private Combo combo;

	public VisualLabelCombo(Composite parent, int comboStyle) {
		super(parent);
		// Switches the layout to two columns so that the combo sits beside the caption rather than
		// below it.
		GridLayoutUtil.applyGridLayout(this).numColumns(2);
		createCombo(comboStyle);
	}
	
	private void createCombo(int comboStyle) {
		// The caller's style is combined with a border; for example, SWT.READ_ONLY gives a list
		// the user can only pick from.
		combo = new Combo(this, SWT.BORDER | comboStyle);
		combo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		GridDataUtil.applyGridData(combo).withFill();
	}

	
	public void setFont(int fontStyle, int size) {
		System.out.println("puesto font combo");
	}

	public void addContent(String content) {
		combo.add(content);
	}
	
	public void setContent(String content) {
		combo.setText(content);
	}
	
	public void removeAll() {
		combo.removeAll();
	}
	
	public void setSelection(int selection) {
		combo.select(selection);
	}

	public int getSelection() {
		// Returns -1 when no item is selected, for example when the typed text matches no item.
		return combo.getSelectionIndex();
	}
	
	public String getContent() {
		return combo.getText();
	}

	public void addModifyListener(Listener listener) {
		combo.addListener(SWT.Modify, listener);
	}
	
	public void addSelectionListener(Listener listener) {
		combo.addListener(SWT.Selection, listener);
	}
	
}
