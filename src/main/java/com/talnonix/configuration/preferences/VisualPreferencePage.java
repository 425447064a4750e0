/*
 * Base class for preference pages. It builds a filled container with a grid layout and 10-pixel
 * vertical spacing, and offers helpers for creating groups, labelled text fields, combos, check
 * boxes, separators and info labels. Subclasses call super.createContents, take the returned
 * container and add controls through these helpers. Each helper creates its control under the
 * given composite and lays it out to fill horizontally, so stacked controls line up at full width.
 */
package com.talnonix.configuration.preferences;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualLabelCombo;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.List;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.widgets.ButtonFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.greip.separator.LineStyle;
import org.greip.separator.Separator;

public class VisualPreferencePage extends PreferencePage {

	@Override
	protected Control createContents(Composite parent) {
		// Returned so subclasses can cast it and add their own children to it.
		final Composite container = new Composite(parent, SWT.NONE);
		GridLayoutUtil.applyGridLayout(container).verticalSpacing(10);
		GridDataUtil.applyGridData(container).withFill();
		return container;
	}

	protected Group createGroup(Composite container, String groupName) {
		Group group = new Group(container, SWT.NONE);
		group.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		group.setText(groupName);
		// A 5-pixel margin and 5-pixel spacing keep the group's children off its border.
		GridLayoutUtil.applyGridLayout(group).margins(5, 5).verticalSpacing(5);
		// fill the group's width
		GridDataUtil.applyGridData(group).withHorizontalFill();
		return group;
	}

	protected VisualLabelText createText(Composite container, String title, String content) {
		VisualLabelText vlt = new VisualLabelText(container);
		GridDataUtil.applyGridData(vlt).withHorizontalFill();
		vlt.setTitle(title);
		vlt.setContent(content);
		return vlt;
	}

	/**
	 * Entries are added in list order, and the selection is set only after all of them have been
	 * added.
	 */
	protected VisualLabelCombo createCombo(Composite container, String title, List<String> values, int selectedValue) {
		VisualLabelCombo vlc = new VisualLabelCombo(container, SWT.READ_ONLY);
		GridDataUtil.applyGridData(vlc).withHorizontalFill();
		vlc.setTitle(title);
		values.forEach(s -> vlc.addContent(s));
		vlc.setSelection(selectedValue);
		return vlc;
	}

	protected Button createCheckBoxButton(Composite container, String text, boolean defaultValue) {

		// The check box gets the application's default font, unlike a plain new Button.
		Button button = ButtonFactory.newButton(SWT.CHECK).font(ConfigHandler.getDefaultFont(SWT.NORMAL)).text(text)
				.create(container);
		button.setSelection(defaultValue);

		GridDataUtil.applyGridData(button).withHorizontalFill();

		return button;
	}

	protected void createSeparator(Composite container) {
		Separator separator = new Separator(container, SWT.HORIZONTAL);
		separator.setLineStyle(LineStyle.ShadowOut);
		separator.setMarginHeight(5);
		GridDataUtil.applyGridData(separator).withHorizontalFill();
	}

	/**
	 * A shared way to show the localised notice that a setting needs a restart.
	 */
	protected void createRestartRequiredLabel(Composite container) {
		String restartRequired = I18Manager.getString("text.preferences_restart_required");
		createInfoLabel(container, restartRequired);
	}

	protected void createInfoLabel(Composite container, String info) {
		Label label = new Label(container, SWT.NONE);
		label.setFont(
				ConfigHandler.getDefaultFont(SWT.ITALIC, ConfigHandler.getFontSize().getHeight() - 1));
		// Prefixes a bullet character so stacked notes read as a list.
		label.setText("\u2022 " + info);
		GridDataUtil.applyGridData(label).withHorizontalFill();
	}
}
