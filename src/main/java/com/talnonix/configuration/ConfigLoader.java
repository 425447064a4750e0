package com.talnonix.configuration;

import com.talnonix.logger.VisualLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Utility class for loading application configuration properties. This class
 * provides a method to load properties from a configuration file located within
 * the application's resources.
 */
public class ConfigLoader {

	/** The path to the configuration file containing application properties. */
	final static String CONFIG_FILE_PATH = "/com/talnonix/configuration/version.properties";

	/**
	 * Loads the configuration properties from the specified configuration file.
	 * This method reads the properties from a file located in the application's
	 * resources and returns them as a {@link Properties} object.
	 * 
	 * @return the loaded properties, or an empty properties object if loading
	 *         fails.
	 */
	static Properties loadConfig() {
		Properties properties = new Properties();
		// The leading slash makes the path absolute on the classpath. A missing resource returns
		// null, and try-with-resources skips closing a null stream.
		try (InputStream input = ConfigLoader.class.getResourceAsStream(CONFIG_FILE_PATH)) {
			if (input != null) {
				properties.load(input);
			} else {
				String message = "File: " + CONFIG_FILE_PATH + " couldn't be found";
				VisualLogger.error(message, null);
			}
		} catch (IOException ex) {
			VisualLogger.error("IOException error when loading internal config file", ex);
		}
		// On failure the properties are empty, so later lookups return null and the error shows up
		// in the callers.
		return properties;
	}
}
