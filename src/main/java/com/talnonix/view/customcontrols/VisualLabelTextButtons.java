/*
 * Adds a second toolbar with one push button in a fourth column, after the first button.
 * Constructing this widget changes the first button's icon to a selection image, while the new
 * button takes the filter icon. The second button has its own image, tooltip and listener methods.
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

public class VisualLabelTextButtons extends VisualLabelTextButton {

	private ToolItem secondToolItem;

	public VisualLabelTextButtons(Composite parent) {
		super(parent);
		// Four columns: caption, text, the first toolbar, then the second toolbar created below.
		GridLayoutUtil.applyGridLayout(this).numColumns(4);
		createToolItem();
	}

	private void createToolItem() {
		// This private method is separate from the superclass method of the same name. That one
		// still runs in the superclass constructor and creates the first button.
		ToolBar toolBar = new ToolBar(this, SWT.FLAT);
		GridDataUtil.applyGridData(toolBar).grabExcessVerticalSpace(true).verticalAlignment(SWT.CENTER);
		secondToolItem = new ToolItem(toolBar, SWT.PUSH);
		secondToolItem.setImage(ImageResources.getImageResource("filter16.png"));
		setButtonImage(ImageResources.getImageResource("selection16.png"));
	}
	
	public void setSecondButtonText(String text) {
		secondToolItem.setToolTipText(text);
	}

	public void setSecondButtonImage(String string) {
		setSecondButtonImage(ImageResources.getImageResource(string));
	}
	
	public void setSecondButtonImage(Image img) {
		secondToolItem.setImage(img);
	}
	
	public void addSecondButtonSelectionListener(Listener listener) {
		secondToolItem.addListener(SWT.Selection, listener);
	}

}
