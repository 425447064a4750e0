// Stand-in for greip's Separator: a horizontal line in a LineStyle, optionally led by a text.
package org.greip.separator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class Separator extends Canvas {

	private static final int GAP = 4;

	private LineStyle lineStyle = LineStyle.ShadowOut;
	private String text = "";
	private int marginHeight;

	/** Only horizontal separators are drawn; SWT.HORIZONTAL shares its bit with SWT.H_SCROLL, so the style is not passed on. */
	public Separator(Composite parent, int style) {
		super(parent, SWT.NONE);
		addListener(SWT.Paint, e -> paint(e.gc));
	}

	public void setLineStyle(LineStyle lineStyle) {
		this.lineStyle = lineStyle;
		redraw();
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		redraw();
	}

	public void setMarginHeight(int marginHeight) {
		this.marginHeight = marginHeight;
		redraw();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		Point textSize = textExtent();
		int width = wHint == SWT.DEFAULT ? textSize.x + (text.isEmpty() ? 10 : GAP + 10) : wHint;
		int height = hHint == SWT.DEFAULT ? Math.max(textSize.y, 2) + 2 * marginHeight : hHint;
		return new Point(width, height);
	}

	private Point textExtent() {
		if (text.isEmpty()) {
			return new Point(0, 0);
		}
		GC gc = new GC(this);
		try {
			return gc.textExtent(text, SWT.DRAW_TRANSPARENT);
		} finally {
			gc.dispose();
		}
	}

	private void paint(GC gc) {
		Rectangle area = getClientArea();
		int x = area.x;
		if (!text.isEmpty()) {
			Point size = gc.textExtent(text, SWT.DRAW_TRANSPARENT);
			gc.drawText(text, x, area.y + (area.height - size.y) / 2, true);
			x += size.x + GAP;
		}
		int right = area.x + area.width - 1;
		if (x > right) {
			return;
		}
		int y = area.y + area.height / 2;
		if (lineStyle == LineStyle.Dot) {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
			gc.setLineStyle(SWT.LINE_DOT);
			gc.drawLine(x, y, right, y);
		} else {
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_HIGHLIGHT_SHADOW));
			gc.drawLine(x, y - 1, right, y - 1);
			gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_NORMAL_SHADOW));
			gc.drawLine(x, y, right, y);
		}
	}
}
