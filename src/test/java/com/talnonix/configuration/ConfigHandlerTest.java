/*
 * Checks that ConfigHandler's static settings survive a save and reload through TalnoNix.yml in
 * the application directory. It also checks that a file which fails to parse or convert yields the
 * defaults. Both tests use the real settings file. The second keeps the file's bytes, clears the
 * private CONFIG field by reflection so load acts as on a first start, and restores or removes the
 * file afterwards.
 */
package com.talnonix.configuration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.Sort;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;

public class ConfigHandlerTest {

	/**
	 * SnakeYAML writes the enums with bodies and the SashForm beans with class tags; load reads
	 * them back through Jackson.
	 */
	@Test
	public void savedSettingsLoadBack() throws Exception {
		Files.createDirectories(ConfigHandler.getMainAppDir());
		// Deleting any earlier file makes the first load start from defaults rather than from an
		// earlier run.
		Files.deleteIfExists(ConfigHandler.getMainAppDir().resolve("TalnoNix.yml"));
		ConfigHandler.load();
		ConfigHandler.setMainSashFormWeights(new int[] { 30, 70 });
		ConfigHandler.setMovieDataSashFormWeights(new int[] { 40, 60 });
		ConfigHandler.setUpperSashFormWeights(new int[] { 20, 80 });
		ConfigHandler.setLowerSashFormWeights(new int[] { 35, 65 });
		ConfigHandler.setLanguage("fr");
		ConfigHandler.setMainFilter(Filter.SEEN);
		ConfigHandler.setMainSort(Sort.YEAR_DESC);
		// The saved file holds the values set above.
		ConfigHandler.save();

		// Changes the in-memory values after saving, so matching values after the next load can
		// only have come from the file.
		ConfigHandler.setMainSashFormWeights(new int[] { 50, 50 });
		ConfigHandler.setLanguage("es");
		ConfigHandler.setMainFilter(Filter.ALL);
		ConfigHandler.setMainSort(Sort.TITLE_ASC);
		ConfigHandler.load();

		assertArrayEquals(new int[] { 30, 70 }, ConfigHandler.getMainSashFormWeights());
		assertArrayEquals(new int[] { 40, 60 }, ConfigHandler.getMovieDataSashFormWeights());
		assertArrayEquals(new int[] { 20, 80 }, ConfigHandler.getUpperSashFormWeights());
		assertArrayEquals(new int[] { 35, 65 }, ConfigHandler.getLowerSashFormWeights());
		assertEquals("fr", ConfigHandler.getLanguage());
		assertEquals(Filter.SEEN, ConfigHandler.getMainFilter());
		assertEquals(Sort.YEAR_DESC, ConfigHandler.getMainSort());
	}

	/** A settings file that does not read or convert gives the defaults on the first load. */
	@Test
	public void unreadableSettingsLoadAsDefaults() throws Exception {
		Path file = ConfigHandler.getMainAppDir().resolve("TalnoNix.yml");
		Files.createDirectories(file.getParent());
		byte[] saved = Files.exists(file) ? Files.readAllBytes(file) : null;
		// Clearing this private static field makes the next load behave as on a first start.
		Field config = ConfigHandler.class.getDeclaredField("CONFIG");
		config.setAccessible(true);
		try {
			// The first content is malformed YAML (an unclosed sequence); the second parses but
			// names no Filter constant. Both must leave the default Filter.ALL.
			for (String content : List.of("mainFilter: [SEEN\n", "mainFilter: SEEN_TWICE\n")) {
				Files.writeString(file, content);
				config.set(null, null);
				ConfigHandler.load();
				assertEquals(Filter.ALL, ConfigHandler.getMainFilter());
			}
		} finally {
			// Puts back the user's file, or deletes the one this test wrote.
			if (saved != null)
				Files.write(file, saved);
			else
				Files.deleteIfExists(file);
		}
	}
}
