/*
 * Builds a header panel laid out as a two-column grid and adds one row per SHORTCUTS entry: the
 * key in bold on the left and the translated action on the right, filled across the width. The
 * dialog width comes from DLG_WIDTH in dialog units, and its height from what the rows need at
 * that width.
 */
package com.talnonix.dialog;

import static com.talnonix.configuration.ConfigHandler.getDefaultFont;
import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.applyGridLayout;

import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Lists the keyboard shortcuts of the main window: the main view key filter and the menu
 * accelerators. It only has an OK button.
 */
public class ShowShortCutsDialog extends TalnoNixDialog {

	/**
	 * Width in dialog units, not pixels; getInitialSize converts it, so it follows the dialog
	 * font.
	 */
	private static final int DLG_WIDTH = 240;
	private static final String DLG_TITLE = I18Manager.getString("menu.show_shortcuts");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.show_shortcuts.message");
	private static final String HEADER = I18Manager.getString("dlg.show_shortcuts.header");

	// Keys and the i18n key of what they do, in main menu order. Keep in step with
	// MainViewImpl's key filter and the accelerators in ui/mainmenu.
	private static final String[][] SHORTCUTS = {
			{"Ctrl+N", "menu.new_database"},
			{"Ctrl+O", "menu.open_database"},
			{"Ctrl+S", "menu.backup_database"},
			{"Ctrl+P", "menu.report_generator"},
			{"Alt+F4", "menu.exit"},
			{"Alt+Ins", "menu.add_items"},
			{"Alt+Del", "menu.del_items"},
			{"F6", "menu.import_info"},
			{"F7", "menu.import_technical_info"},
			{"F2", "menu.renumber"},
			{"F8", "menu.suggest"},
			{"Ctrl+F", "menu.simple_search"},
			{"Ctrl+A", "menu.advanced_search"},
			{"Ctrl+R", "text.reset_filter"},
			{"Ctrl+I", "menu.db_info"},
			{"F10", "menu.settings"},
			{"F1", "menu.show_shortcuts"}};

	public ShowShortCutsDialog() {
		super(DLG_TITLE, DLG_MESSAGE);
	}

	@Override
	protected void createMainControl(Composite composite) {
		VisualHeaderComposite header = new VisualHeaderComposite(composite);
		applyGridData(header).withHorizontalFill();
		header.setTitle(HEADER);
		// The grid has two columns, so each shortcut must add exactly two labels, key then action,
		// or the later rows shift out of line.
		applyGridLayout(header.getComposite()).numColumns(2).margins(5, 5).spacing(15, 3);

		for (String[] shortcut : SHORTCUTS) {
			Label keyLabel = new Label(header.getComposite(), SWT.NONE);
			keyLabel.setFont(getDefaultFont(SWT.BOLD));
			keyLabel.setText(shortcut[0]);
			Label actionLabel = new Label(header.getComposite(), SWT.NONE);
			actionLabel.setFont(getDefaultFont(SWT.NONE));
			// A key missing from the bundle shows the key itself, as I18Manager.getString gives it
			// back.
			actionLabel.setText(I18Manager.getString(shortcut[1]));
			applyGridData(actionLabel).withHorizontalFill();
		}
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createOkButtonBar(parent);
	}

	protected Point getInitialSize() {
		// SWT.DEFAULT lets the height follow the rows at the fixed width, so adding a shortcut
		// makes the dialog taller.
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}
}
