/*
 * Draws each preference node in the dialog's tree with its own label text set in the application's
 * default font, and shows the image of that node's page beside it.
 */
package com.talnonix.configuration.preferences;

import com.talnonix.configuration.ConfigHandler;

import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.TextStyle;

class CustomLabelProvider extends StyledCellLabelProvider {

	@Override
	public void update(ViewerCell cell) {

		// The cast assumes every tree element is a PreferenceNode; any other element type throws
		// ClassCastException here.
		PreferenceNode pn = (PreferenceNode) cell.getElement();
		super.update(cell);

		final StyledString styledString = new StyledString(cell.getText(), new StyledString.Styler() {
			public void applyStyles(TextStyle textStyle) {
				// The styler covers the whole string, so the entire label uses the default font
				// with no style bits.
				textStyle.font = ConfigHandler.getDefaultFont(SWT.NONE);
			}
		});

		cell.setStyleRanges(styledString.getStyleRanges());
		cell.setText(styledString.toString());

		cell.setImage(pn.getPage().getImage());

	}
}
