/*
 * Builds the general preferences page as six groups, each holding one control pre-filled from
 * ConfigHandler: update check on startup, language, font size, backup interval, cover aspect ratio
 * and cast highlighting. createContents builds the groups in order on the container it gets from
 * the superclass, and stores each control in a field. performOk later reads those fields back and
 * writes each value to ConfigHandler before delegating to the superclass, so it depends on
 * createContents having run first.
 */
package com.talnonix.configuration.preferences;

import com.talnonix.Enums.FontSize;
import com.talnonix.Enums.Language;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualLabelCombo;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class MainPreferencePage extends VisualPreferencePage {

	/**
	 * Labels are resolved once when the class loads, so they stay in the language that was active
	 * at that moment.
	 */
	private static final String PREFERENCE_ON_START = I18Manager.getString("text.preferences_on_start");
	private static final String PREFERENCE_CHECK_UPDATES = I18Manager.getString("text.preferences_check_updates");
	private static final String PREFERENCES_CHOOSE_LANGUAGE = I18Manager.getString("text.preferences_choose_language");
	private static final String PREFERENCES_LANGUAGE = I18Manager.getString("text.preferences_language");
	private static final String PREFERENCES_CHOOSE_FONT = I18Manager.getString("text.preferences_choose_font");
	private static final String PREFERENCES_FONT_SIZE = I18Manager.getString("text.preferences_font_size");
	private static final String PREFERENCES_BACKUP_EVERY = I18Manager.getString("text.preferences_backup_every");
	private static final String PREFERENCES_NUM_OF_DAYS = I18Manager.getString("text.preferences_num_of_days");
	private static final String PREFERENCES_COVERS = I18Manager.getString("text.preferences_covers");
	private static final String PREFERENCES_MAINTAIN_ASPECT_RATIO = I18Manager.getString("text.preferences_maintain_aspect_ratio");
	private static final String PREFERENCES_COVERS_WARNING = I18Manager.getString("text.preferences_covers_warning");
	private static final String PREFERENCES_HIGHLIGHT_CAST_NAMES = I18Manager.getString("text.preferences_highlight_cast_names");
	
	/**
	 * Returned by the superclass's createContents; every group on this page is created on it.
	 */
	private Composite container;
	private Button checkForUpdatesButton;
	private VisualLabelCombo languageControl;
	private VisualLabelText backupDaysControl;
	private VisualLabelCombo fontSizeControl;
	private Button expandCoverButton;
	private Button highLightCastNames;
					
	@Override
	protected Control createContents(Composite parent) {

		container = (Composite) super.createContents(parent);

		createCheckForUpdatesControl();
		createLanguagesControl();
		createFontSizeControl();
		createBackupDaysControl();
		createExpandCover();
		createCastOptions();
		
		// Turns off the Restore Defaults and Apply buttons, so values reach ConfigHandler only
		// through performOk.
		noDefaultAndApplyButton();
		return container;
	}

	private void createCheckForUpdatesControl() {

		Group group = super.createGroup(container, PREFERENCE_ON_START);
		checkForUpdatesButton = createCheckBoxButton(	group, 
														PREFERENCE_CHECK_UPDATES, 
														ConfigHandler.isCheckForUpdatesOnStartup());
	}
	
	private void createLanguagesControl() {

		Group group = super.createGroup(container, PREFERENCES_CHOOSE_LANGUAGE);
		// Two columns leave room for the flag label to sit next to the language combo.
		GridLayoutUtil.onGridLayout(group).numColumns(2).horizontalSpacing(5);
		
		// Entries follow Language.values() order, so a language's ordinal is also its index here;
		// for example, the constant with ordinal 2 is the third entry and is preselected by
		// passing 2.
		List<String> values = Arrays.stream(Language.values()).map(Language::getDisplayName).toList();
		int selectedValue = Language.fromLanguageCode(ConfigHandler.getLanguage()).ordinal();
		languageControl = super.createCombo(group, PREFERENCES_LANGUAGE, values, selectedValue);

		Label flag = new Label(group, SWT.NONE);
		flag.setImage(Language.fromLanguageCode(ConfigHandler.getLanguage()).getImage());
		
		// On each change the displayed name is looked up again and the flag image is swapped, so
		// the flag follows the selection before anything is saved.
		languageControl.addModifyListener(e -> 
		flag.setImage(Language.fromDisplayName(languageControl.getContent()).getImage()));	
	}
	
	private void createFontSizeControl() {

		Group group = super.createGroup(container, PREFERENCES_CHOOSE_FONT);
		List<String> values = Arrays.stream(FontSize.values()).map(FontSize::getDisplayName).toList();
		// As with languages, the list follows FontSize.values() order, so the ordinal of the
		// stored size is its combo index.
		int selectedValue = ConfigHandler.getFontSize().ordinal();
		fontSizeControl = super.createCombo(group, PREFERENCES_FONT_SIZE, values, selectedValue);
	}
	
	private void createBackupDaysControl() {

		Group group = super.createGroup(container, PREFERENCES_BACKUP_EVERY);
		// The stored day count is turned into text for the field, and an integer verify listener
		// is attached to the field.
		backupDaysControl = createText(group, PREFERENCES_NUM_OF_DAYS, ""+ConfigHandler.getDaysForAutomaticBackup());
		backupDaysControl.addIntegerVerifyListener();
	}

	private void createExpandCover() {
		
    	Group group = super.createGroup(container, PREFERENCES_COVERS);
		// The checkbox shows the inverse of the expand-cover setting: checked means keep the
		// aspect ratio. So expandCover false shows as checked, and performOk negates the value
		// again when saving.
		expandCoverButton = createCheckBoxButton(group,										
											PREFERENCES_MAINTAIN_ASPECT_RATIO,
											!ConfigHandler.isExpandCover());
		createInfoLabel(group, PREFERENCES_COVERS_WARNING);
	}

	private void createCastOptions() {

		// The title is looked up at call time, unlike the static labels above.
		Group group = super.createGroup(container, I18Manager.getString("field.cast"));
		highLightCastNames = createCheckBoxButton(group, 
												PREFERENCES_HIGHLIGHT_CAST_NAMES,
												ConfigHandler.isHighLightCastNames());
	}

	@Override
	public boolean performOk() {
		
		// A NullPointerException in any step, for instance when a control was never created, stops
		// the remaining setters. Values saved before it stay saved, the stack trace is printed
		// only in debug mode, and the page still returns the superclass result.
		try {
			ConfigHandler.setCheckForUpdatesOnStartup(checkForUpdatesButton.getSelection());

			String lang = languageControl.getContent();
			// The display name chosen in the combo is mapped back to the language code that
			// ConfigHandler stores.
			ConfigHandler.setLanguage(Language.fromDisplayName(lang).getLanguageCode());

			// toInt falls back to 7 when the text is empty or not a number, so an empty field
			// saves 7 and "14" saves 14.
			ConfigHandler.setDaysFormAutomaticBackup(NumberUtils.toInt(backupDaysControl.getContent(),7));

			String name = fontSizeControl.getContent();			
			ConfigHandler.setFont(FontSize.fromDisplayName(name));
			
			ConfigHandler.setExpandCover(!expandCoverButton.getSelection());
			
			ConfigHandler.setHighLightCastNames(highLightCastNames.getSelection());
					
		} catch (NullPointerException e) {
			if (ConfigHandler.isDebugMode()) {
				e.printStackTrace();
			}
		}
		return super.performOk();
	}
}
