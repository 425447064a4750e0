// Stand-in for Nebula Gallery's DefaultGalleryItemRenderer: draws an item's image scaled to fit, its text below it,
// and a highlight when selected.
package org.eclipse.nebula.widgets.gallery;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Unlike Nebula's class, this stub extends no AbstractGalleryItemRenderer and has no settings such
 * as drop shadows or hidden labels. Its package-private draw takes the whole cell and a selected
 * flag instead of an index and coordinates.
 */
public class DefaultGalleryItemRenderer {

	private static final int PAD = 4;

	void draw(GC gc, GalleryItem item, Rectangle cell, boolean selected) {
		Color selection = item.getDisplay().getSystemColor(SWT.COLOR_LIST_SELECTION);
		if (selected) {
			gc.setBackground(selection);
			gc.fillRoundRectangle(cell.x, cell.y, cell.width, cell.height, 12, 12);
		}
		String text = item.getText();
		Point textSize = new Point(0, 0);
		if (!text.isEmpty()) {
			if (item.getFont() != null) {
				gc.setFont(item.getFont());
			}
			textSize = gc.textExtent(text);
		}
		Image image = item.getImage();
		if (image != null) {
			Rectangle size = image.getBounds();
			int maxWidth = cell.width - 2 * PAD;
			int maxHeight = cell.height - 2 * PAD - textSize.y;
			double scale = Math.min(1.0, Math.min((double) maxWidth / size.width, (double) maxHeight / size.height));
			int width = (int) (size.width * scale);
			int height = (int) (size.height * scale);
			gc.drawImage(image, 0, 0, size.width, size.height, cell.x + (cell.width - width) / 2,
					cell.y + PAD + (maxHeight - height) / 2, width, height);
		}
		if (!text.isEmpty()) {
			gc.setForeground(item.getDisplay()
					.getSystemColor(selected ? SWT.COLOR_LIST_SELECTION_TEXT : SWT.COLOR_LIST_FOREGROUND));
			gc.drawText(text, cell.x + (cell.width - textSize.x) / 2, cell.y + cell.height - PAD - textSize.y, true);
		}
	}
}
