/*
 * Header variant whose bordered content area holds one multi-line text field that fills it. By
 * default the field wraps and scrolls vertically. Content, focus and listener calls forward to
 * that text field, so listeners added through addListener attach to the text and not to the
 * header.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.layouts.GridDataUtil;

import java.util.function.Consumer;

import org.eclipse.jface.widgets.TextFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class VisualHeaderBigText extends VisualHeaderComposite {
	private Text text;

	public VisualHeaderBigText(Composite parent) {
		this(parent, SWT.WRAP | SWT.V_SCROLL);
	}
	
	/**
	 * The style replaces the default wrap and vertical scroll bits entirely, so callers who want
	 * them must pass them.
	 */
	public VisualHeaderBigText(Composite parent, int style) {
		super(parent);
		createBigText(style);
	}

	private void createBigText(int style) {
		// The content composite is already available, because the superclass constructor created
		// it before this runs.
		text = TextFactory.newText(style).create(getComposite());
		text.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		GridDataUtil.applyGridData(text).withFill();
	}
	
	public void setContent(String content) {
		text.setText(content);
	}
	
	public void addListener(int eventType, Listener listener) {
		text.addListener(eventType, listener);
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
	
	/**
	 * Only focus-lost events reach the consumer; focus-gained events are ignored.
	 */
	public void addFocusOutListener(Consumer<FocusEvent> listener) {
		text.addFocusListener(FocusListener.focusLostAdapter(listener));
	}
}
