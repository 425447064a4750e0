// Stand-in for Nebula Gallery's Gallery: a canvas showing the items of its groups in a grid of the renderer's item
// size, scrolling vertically, with single selection by click (SWT.Selection is sent).
package org.eclipse.nebula.widgets.gallery;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;

public class Gallery extends Canvas {

	private final List<GalleryItem> groups = new ArrayList<>();
	private NoGroupRenderer groupRenderer = new NoGroupRenderer();
	private DefaultGalleryItemRenderer itemRenderer = new DefaultGalleryItemRenderer();
	private GalleryItem selected;
	private boolean lowQualityOnUserAction;
	private boolean dragging;

	/** Of the style bits only V_SCROLL and BORDER matter; items are made eagerly, so SWT.VIRTUAL needs nothing. */
	public Gallery(Composite parent, int style) {
		// SWT.MULTI and SWT.H_SCROLL are masked off here, so this stub has only single selection
		// and vertical scrolling, unlike Nebula's Gallery, which honours both style bits.
		super(parent, (style & (SWT.V_SCROLL | SWT.BORDER)) | SWT.DOUBLE_BUFFERED);
		addListener(SWT.Paint, e -> paint(e.gc));
		addListener(SWT.Resize, e -> updateScrollBar());
		addListener(SWT.MouseDown, e -> {
			if (e.button == 1) {
				select(itemAt(e.x, e.y));
			}
		});
		ScrollBar bar = getVerticalBar();
		if (bar != null) {
			bar.addListener(SWT.Selection, e -> {
				dragging = e.detail == SWT.DRAG;
				redraw();
			});
		}
	}

	public void setGroupRenderer(NoGroupRenderer groupRenderer) {
		this.groupRenderer = groupRenderer;
		itemsChanged();
	}

	public void setItemRenderer(DefaultGalleryItemRenderer itemRenderer) {
		this.itemRenderer = itemRenderer;
		redraw();
	}

	/** Images are drawn with low interpolation while the scroll bar is dragged. */
	public void setLowQualityOnUserAction(boolean lowQualityOnUserAction) {
		this.lowQualityOnUserAction = lowQualityOnUserAction;
	}

	/**
	 * At most one item is ever selected in this stub, so the count is only 0 or 1, whereas
	 * Nebula's Gallery created with SWT.MULTI can report several.
	 */
	public int getSelectionCount() {
		return selected == null ? 0 : 1;
	}

	public GalleryItem[] getSelection() {
		return selected == null ? new GalleryItem[0] : new GalleryItem[] { selected };
	}

	void addGroup(GalleryItem group) {
		groups.add(group);
		itemsChanged();
	}

	void itemsChanged() {
		updateScrollBar();
		redraw();
	}

	private List<GalleryItem> items() {
		List<GalleryItem> all = new ArrayList<>();
		groups.forEach(group -> all.addAll(group.items));
		return all;
	}

	private int scrollY() {
		ScrollBar bar = getVerticalBar();
		return bar == null ? 0 : bar.getSelection();
	}

	private int contentHeight(int width) {
		int columns = groupRenderer.columns(width);
		return (items().size() + columns - 1) / columns * groupRenderer.getItemHeight();
	}

	private void updateScrollBar() {
		ScrollBar bar = getVerticalBar();
		if (bar != null) {
			Rectangle area = getClientArea();
			bar.setValues(bar.getSelection(), 0, Math.max(contentHeight(area.width), 1), Math.max(area.height, 1),
					groupRenderer.getItemHeight() / 4, Math.max(area.height, 1));
		}
	}

	/** The cell of the index-th item, in client coordinates. */
	private Rectangle cell(int index, int width) {
		int columns = groupRenderer.columns(width);
		int margin = groupRenderer.margin(width);
		int itemWidth = groupRenderer.getItemWidth();
		int itemHeight = groupRenderer.getItemHeight();
		return new Rectangle(margin + (index % columns) * (itemWidth + margin),
				(index / columns) * itemHeight - scrollY(), itemWidth, itemHeight);
	}

	private GalleryItem itemAt(int x, int y) {
		List<GalleryItem> items = items();
		int width = getClientArea().width;
		for (int i = 0; i < items.size(); i++) {
			if (cell(i, width).contains(x, y)) {
				return items.get(i);
			}
		}
		return null;
	}

	private void select(GalleryItem item) {
		selected = item;
		redraw();
		Event event = new Event();
		event.item = item;
		notifyListeners(SWT.Selection, event);
	}

	private void paint(GC gc) {
		gc.setInterpolation(lowQualityOnUserAction && dragging ? SWT.LOW : SWT.HIGH);
		Rectangle area = getClientArea();
		List<GalleryItem> items = items();
		for (int i = 0; i < items.size(); i++) {
			Rectangle cell = cell(i, area.width);
			if (cell.intersects(area)) {
				itemRenderer.draw(gc, items.get(i), cell, items.get(i) == selected);
			}
		}
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		int width = wHint == SWT.DEFAULT ? groupRenderer.getItemWidth() : wHint;
		int height = hHint == SWT.DEFAULT ? contentHeight(width) : hHint;
		Rectangle trim = computeTrim(0, 0, width, height);
		return new Point(trim.width, trim.height);
	}
}
