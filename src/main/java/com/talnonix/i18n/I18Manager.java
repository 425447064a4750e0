package com.talnonix.i18n;

import com.talnonix.Enums.Language;
import com.talnonix.configuration.ConfigHandler;

import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the user interface, read from the flat bundles messages_<code>.properties. The
 * language is read once at start-up; texts asked for before init come in English.
 */
public class I18Manager {

	private static final String BUNDLE_NAME = "com.talnonix.i18n.messages"; //$NON-NLS-1$
	private static final String DEFAULT_LANGUAGE = "en"; //$NON-NLS-1$
	private static ResourceBundle bundle;

	public static void init() {
		String code = ConfigHandler.getLanguage();
		// A code no Language has, e.g. a first run on a "ja" locale, falls back to English.
		boolean supported = Arrays.stream(Language.values()).anyMatch(l -> l.getLanguageCode().equals(code));
		bundle = loadBundle(supported ? code : DEFAULT_LANGUAGE);
	}

	/**
	 * Gives the key itself when the bundle has no such key.
	 */
	public static String getString(String key) {
		if (bundle == null) {
			bundle = loadBundle(DEFAULT_LANGUAGE);
		}
		try {
			return bundle.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	private static ResourceBundle loadBundle(String code) {
		// No fallback to the JVM default locale.
		return ResourceBundle.getBundle(BUNDLE_NAME, Locale.forLanguageTag(code),
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}
}
