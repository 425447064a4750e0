package com.talnonix.logger;

import com.talnonix.configuration.ConfigHandler;

import org.pmw.tinylog.Configurator;
import org.pmw.tinylog.Level;
import org.pmw.tinylog.LogEntryForwarder;
import org.pmw.tinylog.writers.ConsoleWriter;
import org.pmw.tinylog.writers.FileWriter;

/**
 * Logs through tinylog. Until init runs, tinylog's defaults apply (console only), so error may be
 * called while ConfigHandler is still loading.
 */
public class VisualLogger {

	/**
	 * Writes to the log file under the main app dir and to the console, with the level and
	 * pattern of version.properties.
	 */
	public static void init() {
		Configurator configurator = Configurator.defaultConfig()
				.writer(new FileWriter(ConfigHandler.getLoggerFileName().toString()))
				.addWriter(new ConsoleWriter())
				.level(ConfigHandler.getLoggerLevel());
		String pattern = ConfigHandler.getLoggerPattern();
		if (pattern != null) {
			configurator.formatPattern(pattern);
		}
		configurator.activate();
	}

	/**
	 * The entry names the caller, not this class.
	 */
	public static void error(String message, Throwable throwable) {
		LogEntryForwarder.forward(1, Level.ERROR, throwable, message);
	}

	public static void debug(String message, Throwable throwable) {
		LogEntryForwarder.forward(1, Level.DEBUG, throwable, message);
	}
}
