/*
 * Opens the custom-script field dialog without blocking, drives its buttons by their translated
 * labels, and checks through CustomScriptProfile which fields get downloaded. setUp stores a fresh
 * CustomScript before each test, so every test starts from the same configuration.
 */
package com.talnonix.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talnonix.Scripts.profiles.CustomScriptProfile;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.configuration.helpers.CustomScript;
import com.talnonix.i18n.I18Manager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.junit.Before;
import org.junit.Test;

public class SelectCustomScriptFieldsDialogTest {

	private SelectCustomScriptFieldsDialog dlg;

	@Before
	public void setUp() {
		ConfigHandler.load();
		ConfigHandler.setCustomScript(new CustomScript());
		dlg = new SelectCustomScriptFieldsDialog();
		// Without blocking, open returns at once and the test thread works the widgets itself.
		dlg.setBlockOnOpen(false);
		dlg.open();
	}

	/**
	 * None, then invert, then untick the cover: OK stores it, and the custom profile downloads
	 * everything but the cover.
	 */
	@Test
	public void okStoresTheChoiceTheProfileDownloads() {
		// Sends the Selection event the button's listeners react to; "none" then "invert" leaves
		// every field ticked.
		click("dlg.select_custom_script.text.none");
		click("dlg.select_custom_script.text.invert");
		find(dlg.getShell(), I18Manager.getString("field.cover")).setSelection(false);
		// A profile made after OK sees the stored choice.
		dlg.okPressed();

		CustomScriptProfile profile = new CustomScriptProfile();
		assertFalse(profile.downloadCover());
		assertTrue(profile.downloadTitle());
		assertTrue(profile.downloadCast());
	}

	@Test
	public void closingWithoutOkKeepsTheConfiguration() {
		click("dlg.select_custom_script.text.none");
		// Closing does not go through okPressed, so the cover stays ticked in the stored
		// configuration.
		dlg.close();

		assertTrue(new CustomScriptProfile().downloadCover());
	}

	private void click(String key) {
		find(dlg.getShell(), I18Manager.getString(key)).notifyListeners(SWT.Selection, null);
	}

	/**
	 * Depth-first search for the first Button whose text equals text exactly; it returns null when
	 * none matches.
	 */
	private static Button find(Composite parent, String text) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Button button && button.getText().equals(text)) {
				return button;
			}
			if (control instanceof Composite composite && find(composite, text) != null) {
				return find(composite, text);
			}
		}
		return null;
	}
}
