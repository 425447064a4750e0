/*
 * Header variant with a single-line search field that has a cancel icon. The field is created in
 * the header itself, so it takes its own row after the bordered content area, which stays empty.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.layouts.GridDataUtil;

import org.eclipse.jface.widgets.TextFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class VisualHeaderText extends VisualHeaderComposite {
	
	private Text text;


	public VisualHeaderText(Composite parent) {
		super(parent);
		createText();
	}
		
	private void createText() {
		// SWT.ICON_CANCEL adds a clear button on platforms that support search fields.
		text = TextFactory.newText(SWT.SEARCH | SWT.ICON_CANCEL).create(this);
		text.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		GridDataUtil.applyGridData(text).horizontalSpan(3).withHorizontalFill();	
	}

	public void setMessage(String msg) {
		text.setMessage(msg);
	}
	
	public void setContent(String content) {
		text.setText(content);
	}
	
	public void addModifyListener(Listener listener) {
		text.addListener(SWT.Modify, listener);
	}
	
	public String getContent() {
		return text.getText();
	}
	
	@Override
	public boolean setFocus() {
		return text.setFocus();
	}

	
}
