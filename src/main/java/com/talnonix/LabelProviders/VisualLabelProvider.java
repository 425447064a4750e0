/*
 * Provides the shared base for owner-drawn table rows. erase paints the row background, plain
 * white or alternating stripes depending on a configuration setting, and subclasses supply measure
 * and paint. The helpers let subclasses get a font's line height and draw one line of text.
 * setModel stores a model reference for subclasses to use.
 */
package com.talnonix.LabelProviders;

import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Resources.ColorResources;
import com.talnonix.configuration.ConfigHandler;

import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public abstract class VisualLabelProvider extends OwnerDrawLabelProvider {

	protected VisualModelImpl model;

	protected void erase(Event event, Object element) {
		Table table = (Table) event.widget;
		TableItem item = (TableItem) event.item;
		// The row index decides the stripe parity, so the colours follow the row's position in the
		// table and not the element.
		final var row = table.indexOf(item);
		Color color;
		if (ConfigHandler.isMoviesListMultiColorBackground()) {
			// With striping on, even rows (0, 2, ...) are white and odd rows use RGB
			// 244,246,249. With striping off, every row is white.
			if ((row & 1) == 0) {
				color = ColorResources.buildColor(SWT.COLOR_WHITE);
			} else {
				color = ColorResources.buildColor(244, 246, 249);
			}
		} else {
			color = ColorResources.buildColor(SWT.COLOR_WHITE);
		}
		event.gc.setBackground(color);
		// The whole cell area passed by the event is filled, replacing the default background.
		event.gc.fillRectangle(event.x, event.y, event.width, event.height);
	}

	protected int getFontSize(Font font, Event event) {
		// This leaves the font set on the event's GC, so any drawing that follows uses it until it
		// is changed.
		event.gc.setFont(font);
		return event.gc.getFontMetrics().getHeight();
	}

	protected abstract void measure(Event event, Object element);

	protected abstract void paint(Event event, Object element);

	protected void drawLine(Event e, Font font, Color color, Object text, int x, int y) {
		e.gc.setFont(font);
		e.gc.setForeground(color);
		// String.valueOf accepts any object, so callers may pass numbers or records as the text.
		e.gc.drawText(String.valueOf(text), x, y, true);
	}

	public void setModel(VisualModelImpl model) {
		this.model = model;
	}

}
