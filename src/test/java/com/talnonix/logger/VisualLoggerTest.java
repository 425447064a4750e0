/*
 * Logs two errors through VisualLogger, one with a cause and one with none. It then checks that
 * the file named by ConfigHandler holds both messages and the cause's message. The old file is
 * deleted first so only this run's text is read.
 */
package com.talnonix.logger;

import static org.junit.Assert.assertTrue;

import com.talnonix.configuration.ConfigHandler;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.pmw.tinylog.Configurator;

public class VisualLoggerTest {

	@Test
	public void errorIsWrittenToTheLogFile() throws Exception {
		ConfigHandler.load();
		Path log = ConfigHandler.getLoggerFileName();
		Files.deleteIfExists(log);
		VisualLogger.init();
		VisualLogger.error("disk full", new IllegalStateException("boom"));
		// A null cause must still let the message through.
		VisualLogger.error("no cause", null);
		// Closes the file writer, so everything reaches the file.
		Configurator.defaultConfig().activate();

		String text = Files.readString(log);
		assertTrue(text.contains("disk full"));
		assertTrue(text.contains("boom"));
		assertTrue(text.contains("no cause"));
	}
}
