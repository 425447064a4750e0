/*
 * Checks that I18Manager takes its texts from the configured language and that every Language
 * bundle has exactly the keys of I18nKeys. It also checks the fallbacks for an unknown language
 * and an unknown key. The language is set through ConfigHandler and takes effect only when init is
 * called again.
 */
package com.talnonix.i18n;

import static org.junit.Assert.assertEquals;

import com.talnonix.Enums.Language;
import com.talnonix.configuration.ConfigHandler;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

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
	public void everyLanguageHasEveryKeyAndItsOwnTexts() throws Exception {
		Set<String> keys = new HashSet<>();
		// Gathers the values of the public constants of I18nKeys, the full key set every bundle
		// must match.
		for (Field field : I18nKeys.class.getFields())
			keys.add((String) field.get(null));
		Set<String> texts = new HashSet<>();
		for (Language language : Language.values()) {
			Properties bundle = new Properties();
			// Read as UTF-8, since Properties.load on a stream would assume ISO-8859-1 and garble
			// accented texts.
			try (Reader reader = new InputStreamReader(getClass().getResourceAsStream(
					"messages_" + language.getLanguageCode() + ".properties"), StandardCharsets.UTF_8)) {
				bundle.load(reader);
			}
			// Compares key sets, so a missing or extra key in any bundle fails with the language's
			// name.
			assertEquals(language.name(), keys, bundle.stringPropertyNames());
			ConfigHandler.setLanguage(language.getLanguageCode());
			I18Manager.init();
			assertEquals(bundle.getProperty("language.spanish"), I18Manager.getString("language.spanish"));
			texts.add(I18Manager.getString("language.spanish"));
		}
		// Each language must give a different "language.spanish" text, so no bundle repeats
		// another's.
		assertEquals(Language.values().length, texts.size());
	}

	@Test
	public void unsupportedLanguageFallsBackToEnglish() {
		// A code with no bundle is expected to give the English texts.
		ConfigHandler.setLanguage("ja");
		I18Manager.init();
		assertEquals("File", I18Manager.getString("menu.file"));
	}

	@Test
	public void unknownKeyGivesTheKey() {
		// An unknown key comes back as the key itself, whatever language is set.
		assertEquals("no.such.key", I18Manager.getString("no.such.key"));
	}
}
