// Stand-in for greip's StyledLabel: an image followed by one line of text in which <i>…</i> is drawn in italics.
package org.greip.label;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class StyledLabel extends Canvas {

	private static final int GAP = 4;

	private Image image;
	/** The text split at the <i> and </i> tags; odd-numbered pieces are italic. */
	private List<String> pieces = List.of("");
	private Font italicFont;

	public StyledLabel(Composite parent, int style) {
		super(parent, style);
		addListener(SWT.Paint, e -> draw(e.gc));
		addListener(SWT.Dispose, e -> disposeItalicFont());
	}

	public void setImage(Image image) {
		this.image = image;
		redraw();
	}

	public void setText(String text) {
		pieces = List.of((text == null ? "" : text).split("<i>|</i>", -1));
		redraw();
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		disposeItalicFont();
		redraw();
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		GC gc = new GC(this);
		Point size;
		try {
			size = draw(gc, false);
		} finally {
			gc.dispose();
		}
		return new Point(wHint == SWT.DEFAULT ? size.x : wHint, hHint == SWT.DEFAULT ? size.y : hHint);
	}

	private void draw(GC gc) {
		draw(gc, true);
	}

	/** Lays the image and the pieces out from the left; draws them if asked. Returns the size used. */
	private Point draw(GC gc, boolean paint) {
		Rectangle area = getClientArea();
		int height = 0;
		for (int i = 0; i < pieces.size(); i++) {
			gc.setFont(i % 2 == 1 ? italicFont() : getFont());
			height = Math.max(height, gc.textExtent(pieces.get(i), SWT.DRAW_TRANSPARENT).y);
		}
		int x = 0;
		if (image != null) {
			Rectangle bounds = image.getBounds();
			if (paint) {
				gc.drawImage(image, 0, (area.height - bounds.height) / 2);
			}
			x = bounds.width + GAP;
			height = Math.max(height, bounds.height);
		}
		for (int i = 0; i < pieces.size(); i++) {
			gc.setFont(i % 2 == 1 ? italicFont() : getFont());
			Point extent = gc.textExtent(pieces.get(i), SWT.DRAW_TRANSPARENT);
			if (paint) {
				gc.drawText(pieces.get(i), x, (area.height - extent.y) / 2, true);
			}
			x += extent.x;
		}
		return new Point(x, height);
	}

	private Font italicFont() {
		if (italicFont == null) {
			FontData[] data = getFont().getFontData();
			for (FontData fd : data) {
				fd.setStyle(fd.getStyle() | SWT.ITALIC);
			}
			italicFont = new Font(getDisplay(), data);
		}
		return italicFont;
	}

	private void disposeItalicFont() {
		if (italicFont != null) {
			italicFont.dispose();
			italicFont = null;
		}
	}
}
