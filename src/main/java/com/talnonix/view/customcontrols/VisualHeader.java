/*
 * Builds a header bar of three columns: a narrow blank cell, a bold title label that takes the
 * spare width, and a toolbar of push items. Each of the three children gets a resize listener that
 * repaints its background as a one-pixel-wide vertical gradient image, which SWT tiles across the
 * widget. The title, image, font and foreground setters forward to the label. Enablement forwards
 * to the toolbar only, so the header composite itself stays enabled.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class VisualHeader extends Composite {
	
	private CLabel label;
	private ToolBar toolBar;
	private CLabel separator;

	public VisualHeader(Composite parent) {
		super(parent, SWT.NONE);
		createHeader();
	}
		
	private void createHeader() {
		GridLayoutUtil.applyGridLayout(this).numColumns(3);
		separator = new CLabel(this, SWT.NONE);
		// The first cell has no content. With a 10-pixel width hint and vertical fill, it shows
		// only its gradient, as a colored strip before the title.
		GridDataUtil.applyGridData(separator).verticalAlignment(SWT.FILL).widthHint(10);
		label = new CLabel(this, SWT.NONE);
		label.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		GridDataUtil.applyGridData(label).withHorizontalFill().verticalAlignment(SWT.FILL);
		toolBar = new ToolBar(this, SWT.FLAT);
		GridDataUtil.applyGridData(toolBar).verticalAlignment(SWT.FILL);
		// Must run after all three children exist, since setGradient attaches its listener to each
		// of them.
		setGradient();
	}

	private void setGradient() {
		Listener paintListener = new Listener() {
		      @Override
		      public void handleEvent(Event event) {
		        switch (event.type) {
		          case SWT.Resize:
		            Composite composite = (Composite) event.widget;
		            Rectangle rect = composite.getClientArea();
		            // The image is one pixel wide and as tall as the client area. Math.max keeps
		            // it at least 1 pixel high when the widget shrinks to zero height, because an
		            // Image cannot be created with a zero size.
		            Image image = new Image(Display.getDefault(), 1, Math.max(1, rect.height));
		            GC gc = new GC(image);
		            gc.setForeground(ColorResources.buildColor(184, 208, 233));
		            gc.setBackground(ColorResources.buildColor(155, 182, 210));
		            // The true flag makes the gradient vertical, from the lighter foreground color
		            // at the top to the darker background color at the bottom. Background images
		            // repeat horizontally, so one column fills any width.
		            gc.fillGradientRectangle(rect.x, rect.y, 1, rect.height, true);
		            gc.dispose();
		            // The image of the previous size is freed once the new one is set.
		            Image old = composite.getBackgroundImage();
		            composite.setBackgroundImage(image);
		            if (old != null)
		              old.dispose();
		            break;
		        }
		      }
		    };
		    // One listener instance serves all three widgets. It reads the widget from the event,
		    // so each widget gets an image sized to its own height.
		    toolBar.addListener(SWT.Resize, paintListener);
		    separator.addListener(SWT.Resize, paintListener);
		    label.addListener(SWT.Resize, paintListener);
	}

	/**
	 * Colors only the title text; the composite's own foreground is left unchanged.
	 */
	public void setForeground(Color color) {
		label.setForeground(color);
	}
	
	@Override
	public void setFont(Font font) {
		label.setFont(font);
	}
	
	public void setTitle(String text) {
		// Doubles each ampersand so the label shows it literally instead of treating it as a
		// mnemonic marker. For example, "R&D" becomes "R&&D" and displays as "R&D". The text must
		// not be null.
		if(text.contains("&")) {
			text = text.replace("&", "&&");
		}
		label.setText(text.toUpperCase());
	}
	
	public void setImage(String image){
		// A null or empty name clears the image instead of looking one up.
		if(image == null || image.isEmpty()){
			label.setImage(null);
		} else {
			label.setImage(ImageResources.getImageResource(image));
		}
	}
	
	public void setImage(Image image){
		label.setImage(image);
	}
	
	public ToolItem createToolItem(String img) {
		Image image = ImageResources.getImageResource(img);
		return createToolItem(image);
	}
	
	public ToolItem createToolItem(Image image) {
		ToolItem toolItem = createToolItem();
		toolItem.setImage(image);
		return toolItem;
	}
	
	/**
	 * Each call appends a new push item at the end of the toolbar. The caller sets its listener
	 * and tooltip.
	 */
	public ToolItem createToolItem(){
		return new ToolItem(toolBar, SWT.PUSH);
	}
	
	@Override
	public void setEnabled(boolean enable) {
		// Only the toolbar is enabled or disabled; the title label and the composite keep their
		// state.
		toolBar.setEnabled(enable);
	}
}
