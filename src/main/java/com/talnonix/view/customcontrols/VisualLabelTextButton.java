/*
 * Extends the caption and text row with a third column that holds a toolbar with one push button.
 * The button shows a filter icon until a caller sets another image. Callers attach selection
 * listeners and set the image or tooltip through the forwarding methods.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.Resources.ImageResources;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class VisualLabelTextButton extends VisualLabelText {
	
	private ToolItem firstToolItem;

	public VisualLabelTextButton(Composite parent) {
		this(parent, SWT.NONE);
	}
	
	public VisualLabelTextButton(Composite parent, int textStyle) {
		super(parent, textStyle);
		// Widens the layout to three columns after the superclass has placed the caption and text,
		// so the toolbar sits beside the text.
		GridLayoutUtil.applyGridLayout(this).numColumns(3);
		createToolItem();
	}
	
	private void createToolItem() {
		ToolBar toolBar = new ToolBar(this, SWT.NONE);
		// Grabbing vertical space with center alignment keeps the button level with the text
		// field.
		GridDataUtil.applyGridData(toolBar).grabExcessVerticalSpace(true).verticalAlignment(SWT.CENTER);
		firstToolItem = new ToolItem(toolBar, SWT.PUSH);
		firstToolItem.setImage(ImageResources.getImageResource("filter16.png"));
	}
	
	public void addButtonSelectionListener(Listener listener) {
		firstToolItem.addListener(SWT.Selection, listener);
	}

	public void setButtonImage(String string) {
		setButtonImage(ImageResources.getImageResource(string));
	}
	
	public void setButtonImage(Image img) {
		firstToolItem.setImage(img);
	}
	
	/**
	 * The text is shown as the button's tooltip, as with setButtonToolTip.
	 */
	public void setButtonText(String text) {
		firstToolItem.setToolTipText(text);
	}

	public void setButtonToolTip(String string) {
		firstToolItem.setToolTipText(string);
	}

}
