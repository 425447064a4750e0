/*
 * Row widget that starts with a fixed-width caption label, drawn as white text on a three-stop
 * blue gradient. Subclasses add input controls in further grid columns. Every caption gets the
 * same width, measured once and shared through a static field, so the captions in a form line up.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.Resources.ColorResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.layout.PixelConverter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class VisualLabel extends Composite {

	private CLabel label;
	private static int labelWidth;

	public VisualLabel(Composite parent) {
		super(parent, SWT.NONE);
		GridLayoutUtil.applyGridLayout(this);
		createLabel();
	}
	
	private void createLabel() {
		label = new CLabel(this, SWT.NONE);
		Color[] colorsFillBackground = { 
				ColorResources.buildColor(61, 149, 255), 
				ColorResources.buildColor(41, 127, 246),
				ColorResources.buildColor(20, 106, 236) };
		// The percentages place the stops: the first color blends into the second over the top
		// quarter, then the second into the third down to the bottom. The true flag makes the
		// gradient vertical.
		label.setBackground(colorsFillBackground, new int[] { 25, 100 }, true);
		label.setForeground(ColorResources.buildColor(SWT.COLOR_WHITE));
		label.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		new PixelConverter(label);
		GridDataUtil.applyGridData(label).widthHint(getLabelWidth()).verticalAlignment(SWT.CENTER);
	}

	public void setTitle(String title) {
		label.setText(title);
	}
	
	/**
	 * The width is the text extent of a sample caption in the default font plus 32 pixels of
	 * padding, so a 100-pixel extent gives 132. Later calls, and every other instance, reuse the
	 * cached value.
	 */
	private int getLabelWidth() {
		if (labelWidth > 0) {
			return labelWidth;
		} else {
			GC gc = new GC(this);
			gc.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
			String labelText = "Datos de usuario";
			Point point = gc.textExtent(labelText);
			gc.dispose();
			labelWidth = point.x + 32;
			return point.x + 32;
		}
	}

}
