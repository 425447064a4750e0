// Stand-in for Nebula Gallery's NoGroupRenderer: the grid geometry of a Gallery whose groups show no header.
package org.eclipse.nebula.widgets.gallery;

public class NoGroupRenderer {

	private static final int MIN_MARGIN = 4;

	private int itemWidth = 80;
	private int itemHeight = 80;
	private boolean autoMargin;

	public void setItemWidth(int itemWidth) {
		this.itemWidth = itemWidth;
	}

	public void setItemHeight(int itemHeight) {
		this.itemHeight = itemHeight;
	}

	/** With auto margin the free width of each row is shared out evenly between the items. */
	public void setAutoMargin(boolean autoMargin) {
		this.autoMargin = autoMargin;
	}

	int getItemWidth() {
		return itemWidth;
	}

	int getItemHeight() {
		return itemHeight;
	}

	int columns(int width) {
		return Math.max(1, (width - MIN_MARGIN) / (itemWidth + MIN_MARGIN));
	}

	/** The horizontal space left of each item (and right of the last one). */
	int margin(int width) {
		int columns = columns(width);
		return autoMargin ? Math.max(0, (width - columns * itemWidth) / (columns + 1)) : MIN_MARGIN;
	}
}
