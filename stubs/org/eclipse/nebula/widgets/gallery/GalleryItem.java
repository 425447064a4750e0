// Stand-in for Nebula Gallery's GalleryItem: a group (made on a Gallery) or an item (made on a group).
package org.eclipse.nebula.widgets.gallery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Item;

public class GalleryItem extends Item {

	final Gallery gallery;
	final List<GalleryItem> items = new ArrayList<>();
	private Font font;

	public GalleryItem(Gallery parent, int style) {
		super(parent, style);
		gallery = parent;
		gallery.addGroup(this);
	}

	public GalleryItem(GalleryItem parent, int style) {
		super(parent, style);
		gallery = parent.gallery;
		parent.items.add(this);
		gallery.itemsChanged();
	}

	public void setFont(Font font) {
		this.font = font;
		gallery.redraw();
	}

	public Font getFont() {
		return font;
	}

	@Override
	public void setImage(Image image) {
		super.setImage(image);
		gallery.redraw();
	}

	@Override
	public void setText(String text) {
		super.setText(text);
		gallery.redraw();
	}

	@Override
	protected void checkSubclass() {
		// Item refuses subclasses outside SWT unless this is overridden.
	}
}
