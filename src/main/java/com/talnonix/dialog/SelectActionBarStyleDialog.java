/*
 * Lets the user pick one ActionBarStyle from a read-only combo viewer that lists every enum
 * constant by its display name and starts on the style stored in the configuration. OK stores the
 * selected style as the result and cancel clears it, so an empty Optional from getResult means no
 * choice was confirmed. Nothing here writes the choice back to the configuration.
 */
package com.talnonix.dialog;

import static com.talnonix.configuration.ConfigHandler.getDefaultFont;
import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.applyGridLayout;

import com.talnonix.Enums.ActionBarStyle;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;

import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class SelectActionBarStyleDialog extends TalnoNixDialog {
	
	private static final int DLG_WIDTH = 210;
	private static final String DLG_TITLE = I18Manager.getString("actionbar.settings");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.select_action_bar_style.message");
	private static final String DLG_HEADER = I18Manager.getString("dlg.select_action_bar_style.header");
	private ComboViewer stylesComboViewer;
	/**
	 * Starts empty and is changed only by okPressed and cancelPressed.
	 */
	private Optional<ActionBarStyle> value = Optional.empty();

	public SelectActionBarStyleDialog() {
		super(DLG_TITLE, DLG_MESSAGE);
	}
		
	@Override
	protected void createMainControl(Composite composite) {
		VisualHeaderComposite stylesHeader = new VisualHeaderComposite(composite);
		stylesHeader.setTitle(DLG_HEADER);
		applyGridData(stylesHeader).withHorizontalFill();
		applyGridData(stylesHeader.getComposite()).withHorizontalFill().horizontalSpan(3);
		applyGridLayout(stylesHeader.getComposite()).margins(2, 2);
		stylesComboViewer = new ComboViewer(stylesHeader.getComposite(), SWT.READ_ONLY);		
		applyGridData(stylesComboViewer.getCombo()).withHorizontalFill();
		// ArrayContentProvider turns the List passed to setInput into combo entries, one per
		// ActionBarStyle, in values() order.
		stylesComboViewer.setContentProvider(new ArrayContentProvider());
		stylesComboViewer.getCombo().setFont(getDefaultFont(SWT.NONE));
		stylesComboViewer.setLabelProvider(new LabelProvider() {
			public String getText(Object element) {
				ActionBarStyle style = (ActionBarStyle)element;
				return style.getDisplayName();
			}
		});
		List<ActionBarStyle> optionsList = Stream.of(ActionBarStyle.values()).toList();
		stylesComboViewer.setInput(optionsList);
		// The configured style is preselected, so pressing OK without changing anything returns
		// the current style; the true argument asks the viewer to reveal that selection.
		stylesComboViewer.setSelection(new StructuredSelection(ConfigHandler.getActionBarStyle()),true);
	}
	
	@Override
	protected void okPressed() {
		// A combo viewer's selection holds at most one element, so getFirstElement is the chosen
		// style.
		IStructuredSelection selection = (IStructuredSelection)stylesComboViewer.getSelection();
		value = Optional.of((ActionBarStyle) selection.getFirstElement());
		super.okPressed();
	}
	
	@Override
	protected void cancelPressed() {
		// Resetting matters when the same dialog instance is reopened after an earlier OK, because
		// a later cancel must not report the old choice.
		value = Optional.empty();
		super.cancelPressed();
	}

	public Optional<ActionBarStyle>  getResult() {
		return value;
	}

	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}
}
