package com.talnonix.i18n;

import static org.junit.Assert.assertEquals;

import com.talnonix.configuration.ConfigHandler;

import org.junit.BeforeClass;
import org.junit.Test;

public class I18ManagerTest {

	@BeforeClass
	public static void loadConfig() {
		ConfigHandler.load();
	}

	@Test
	public void textFollowsLanguageSetting() {
		ConfigHandler.setLanguage("es");
		I18Manager.init();
		assertEquals("Archivo", I18Manager.getString("menu.file"));

		ConfigHandler.setLanguage("en");
		I18Manager.init();
		assertEquals("File", I18Manager.getString("menu.file"));
	}

	@Test
	public void unsupportedLanguageFallsBackToEnglish() {
		ConfigHandler.setLanguage("ja");
		I18Manager.init();
		assertEquals("File", I18Manager.getString("menu.file"));
	}

	@Test
	public void unknownKeyGivesTheKey() {
		assertEquals("no.such.key", I18Manager.getString("no.such.key"));
	}
}
