/*
 * Fluent wrapper around one SWT GridLayout. applyGridLayout installs a new layout on a composite,
 * and onGridLayout wraps the layout the composite already has. Every setter edits that same object
 * and returns this, so a chain configures the composite's live layout.
 */
package com.talnonix.view.layouts;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class GridLayoutUtil {

	private final GridLayout gridLayout;

	private GridLayoutUtil(GridLayout gridLayout) {
		this.gridLayout = gridLayout;
	}

	/*
	 * Sets a new GridLayout on the composite
	 */
	public static GridLayoutUtil applyGridLayout(Composite composite) {
		GridLayout gridLayout = new GridLayout();
		composite.setLayout(gridLayout);
		return new GridLayoutUtil(gridLayout);
	}

	/*
	 * Edits the GridLayout the composite already has
	 */
	public static GridLayoutUtil onGridLayout(Composite composite) {
		// Throws ClassCastException when the composite uses another layout. With no layout set,
		// the wrapper holds null and the setters throw NullPointerException.
		return new GridLayoutUtil((GridLayout) composite.getLayout());
	}

	public GridLayoutUtil numColumns(int numColumns) {
		gridLayout.numColumns = numColumns;
		return this;
	}

	public GridLayoutUtil columnsEqualWidth(boolean equalWidth) {
		gridLayout.makeColumnsEqualWidth = equalWidth;
		return this;
	}

	/**
	 * Sets the margin on both sides of each axis.
	 */
	public GridLayoutUtil margins(int width, int height) {
		gridLayout.marginWidth = width;
		gridLayout.marginHeight = height;
		return this;
	}

	/**
	 * GridLayout adds marginTop to marginHeight, so the top gap is the sum of the two.
	 */
	public GridLayoutUtil marginTop(int top) {
		gridLayout.marginTop = top;
		return this;
	}

	/**
	 * Sets both gaps at once; a later horizontalSpacing or verticalSpacing call overrides one of
	 * them.
	 */
	public GridLayoutUtil spacing(int horizontal, int vertical) {
		gridLayout.horizontalSpacing = horizontal;
		gridLayout.verticalSpacing = vertical;
		return this;
	}

	public GridLayoutUtil horizontalSpacing(int spacing) {
		gridLayout.horizontalSpacing = spacing;
		return this;
	}

	public GridLayoutUtil verticalSpacing(int spacing) {
		gridLayout.verticalSpacing = spacing;
		return this;
	}
}
