package com.talnonix.configuration;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.talnonix.Enums.ActionBarStyle;
import com.talnonix.Enums.Filter;
import com.talnonix.Enums.FontSize;
import com.talnonix.Enums.Language;
import com.talnonix.Enums.LowerPage;
import com.talnonix.Enums.Script;
import com.talnonix.Enums.ScriptProfile;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.View;
import com.talnonix.Enums.VisualField;
import com.talnonix.Resources.FontResources;
import com.talnonix.configuration.helpers.CustomScript;
import com.talnonix.logger.VisualLogger;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;

import org.eclipse.swt.graphics.Font;
import org.pmw.tinylog.Level;
import org.pmw.tinylog.Logger;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.nodes.Tag;
import org.yaml.snakeyaml.representer.Representer;

/**
 * Handler for the application's configuration settings. This class manages
 * loading, saving, and providing access to various application settings defined
 * in the configuration file.
 */
public class ConfigHandler {

	/** Property key for the configuration file name. */
	private static final String CONFIG_FILENAME = "config_filename";

	/** Property key for the debug mode flag. */
	private static final String IS_DEBUG_MODE = "is_debug_mode";

	/** Property key for the log filename. */
	private static final String LOG_FILENAME = "log_filename";

	/** Property key for the log level. */
	private static final String LOG_LEVEL = "log_level";

	/** Property key for the log pattern. */
	private static final String LOG_PATTERN = "log_pattern";

	/** Property key for the minimum Java version requirement. */
	private static final String MINIMUM_JAVA_VERSION = "minimum_java_version";

	/** Property key for the version number of the application. */
	private static final String VERSION_NUMBER = "version_number";

	/** Property key for the supported file types. */
	private static final String SUPPORTED_FILE_TYPES = "supported_file_types";

	/** Property key for the version title of the application. */
	private static final String VERSION_TITLE = "version_title";

	/** Property key for the application's home page URL. */
	private static final String URL = "url";

	/** Property key for the application's updates URL. */
	private static final String UPDATES_URL = "updates_url";

	/** Property key for enabling the delete option in the application. */
	private static final String ENABLE_DELETE_OPTION = "enable_delete_option";

	/** Property key for the limit of more covers downloaded. */
	private static final String MORE_COVERS_DOWNLOAD_LIMIT = "more_covers_download_limit";

	/** Property key for the name of the database. */
	private static final String DATABASE_NAME = "database_name";

	/** Property key for the installation directory name. */
	private static final String INSTALL_DIR_NAME = "install_dir_name";

	/** Property key for the databases directory name. */
	private static final String DATABASES_DIR_NAME = "databases_dir_name";

	/** Property key for the covers directory name. */
	private static final String COVERS_DIR_NAME = "covers_dir_name";

	/** Property key for the thumbnails directory name. */
	private static final String THUMBS_DIR_NAME = "thumbs_dir_name";

	/** Property key for the actors directory name. */
	private static final String ACTORS_DIR_NAME = "actors_dir_name";

	/** Property key for the backup directory name. */
	private static final String BACKUP_DIR_NAME = "backup_dir_name";

	/** Property key for the episodes directory name. */
	private static final String EPISODES_DIR_NAME = "episodes_dir_name";

	/** Property key for the prefix for unknown databases. */
	private static final String PREFIX_FOR_UNKNOWN_DATABASES = "prefix_for_unknown_databases";

	/** Properties object holding the version configuration. */
	private static final Properties VERSION_CONFIG = ConfigLoader.loadConfig();

	/** Configuration object holding user settings and preferences. */
	private static Config CONFIG;

	/**
	 * Session-only state. This list is not part of Config, so save() never writes it. The setter
	 * replaces the shared reference rather than copying the list.
	 */
	public static List<Integer> addedLastBatchList = new ArrayList<>();

	/**
	 * Binds the file straight to Config, using Jackson's default of failing on unknown keys. Any
	 * read or bind error, including a single unrecognised key, replaces CONFIG with defaults and
	 * overwrites the file with them.
	 */
	public static void load1() {
		// A missing file name property throws NullPointerException, because new File rejects a
		// null child.
		File configFile = new File(getMainAppDir().toFile(), VERSION_CONFIG.getProperty(CONFIG_FILENAME));
		try {
			ObjectMapper objectMapper = new ObjectMapper(new YAMLFactory());
			CONFIG = objectMapper.readValue(configFile, Config.class);
			System.out.println("config:" + CONFIG.toString());
		} catch (IOException e) {
			e.printStackTrace();
			CONFIG = new Config();
			save();
		}
	}

	/**
	 * Reads currentDataBase from the raw map first, then binds the whole file, then applies that
	 * raw value again. This way the value stored in the file takes precedence over whatever
	 * binding produced for that field. A missing or unreadable file makes readValue throw, and a
	 * default Config is written in its place.
	 */
	public static void load2() {
		File configFile = new File(getMainAppDir().toFile(), VERSION_CONFIG.getProperty(CONFIG_FILENAME));
		String oldDb = "";

		if (configFile.exists()) {
			try {
				Map<String, Object> configMap = readConfigFile(configFile);
				// A currentDataBase value that is not a string throws ClassCastException here, and
				// the IOException handler does not catch it.
				oldDb = (String) configMap.get("currentDataBase");
			} catch (IOException e) {
				VisualLogger.error("Error loading config file when file exists", e);
				e.printStackTrace();
			}
		}

		try {
			ObjectMapper objectMapper = new ObjectMapper(new YAMLFactory());
			// With this off, keys that Config does not declare are skipped instead of aborting the
			// load.
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
			CONFIG = objectMapper.readValue(configFile, Config.class);
			System.out.println("config:" + CONFIG.toString());
			// A null or empty value leaves the bound currentDataBase as it is.
			if (oldDb != null && !oldDb.isEmpty()) {
				setCurrentDatabaseDir(Paths.get(oldDb));
			}
			System.out.println("config:" + CONFIG.toString());

		} catch (IOException e) {
			VisualLogger.error("Error loading config file when file doesn't exist", e);
			CONFIG = new Config();
			save();
		}
	}

	/**
	 * Reads the file as a raw map and converts it, ignoring unknown keys. A missing file yields a
	 * default Config that is not written back; only save() persists it. If the file cannot be read
	 * or its content does not convert (convertValue reports that as an unchecked
	 * IllegalArgumentException), CONFIG keeps its previous value, or takes the defaults if nothing
	 * was loaded before.
	 */
	public static void load() {
		File configFile = new File(getMainAppDir().toFile(), VERSION_CONFIG.getProperty(CONFIG_FILENAME));
		try {
			ObjectMapper objectMapper = new ObjectMapper(new YAMLFactory());
			objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

			Config config;
			if (configFile.exists()) {
				Map<String, Object> configMap = readConfigFile(configFile);
				config = objectMapper.convertValue(configMap, Config.class);
			} else {
				config = createDefaultConfig();
			}

			CONFIG = config;

		} catch (IOException | IllegalArgumentException e) {
			VisualLogger.error("Error loading config file", e);
			if (CONFIG == null)
				CONFIG = createDefaultConfig();
		}
	}

	private static Config createDefaultConfig() {
		return new Config();
	}

	/**
	 * Values are untyped, so nested YAML mappings come back as Maps and sequences as Lists.
	 */
	private static Map<String, Object> readConfigFile(File configFile) throws IOException {
		ObjectMapper objectMapper = new ObjectMapper(new YAMLFactory());
		objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

		// Read the YAML configuration file
		return objectMapper.readValue(configFile, new TypeReference<Map<String, Object>>() {
		});
	}

	/**
	 * Setters only change the in-memory CONFIG, and nothing reaches disk until this runs. Each
	 * call rewrites the whole file from CONFIG. The target directory must already exist; otherwise
	 * the IOException is only logged and nothing is written.
	 */
	public static void save() {
		Representer representer = new Representer();
		// Tagging Config as a plain map stops SnakeYAML from writing a class tag on the root
		// object. The file stays a bare mapping that the Jackson-based load methods can read back.
		representer.addClassTag(Config.class, Tag.MAP);
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setPrettyFlow(true);
		Yaml yaml = new Yaml(representer, options);
		Path configFilePath = getMainAppDir().resolve(VERSION_CONFIG.getProperty(CONFIG_FILENAME));

		try (Writer writer = Files.newBufferedWriter(configFilePath, StandardCharsets.UTF_8)) {
			yaml.dump(CONFIG, writer);
		} catch (IOException e) {
			Logger.error("Settings manager cannot be saved. Error: {}", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Gets the default font based on the style and optional size.
	 * 
	 * @param style The style of the font (bold, italic, etc.).
	 * @param size  The size of the font (optional).
	 * @return The constructed font object.
	 */
	public static Font getDefaultFont(int style, int... size) {
		// Only the first size argument counts and any extra values are ignored. With no argument,
		// the configured font size's height is used, so CONFIG must already be loaded.
		int fontSize = size.length > 0 ? size[0] : getFontSize().getHeight();
		return FontResources.buildFrom(fontSize, style);
	}

	/**
	 * Checks if the debug mode is enabled.
	 * 
	 * @return {@code true} if debug mode is enabled, {@code false} otherwise.
	 */
	public static boolean isDebugMode() {
		// parseBoolean is true only for "true" in any letter case, so a missing or misspelt
		// property means false.
		return Boolean.parseBoolean(VERSION_CONFIG.getProperty(IS_DEBUG_MODE));
	}

	/**
	 * Gets the filename for logging.
	 * 
	 * @return The filename for logging.
	 */
	public static Path getLoggerFileName() {
		return getMainAppDir().resolve(VERSION_CONFIG.getProperty(LOG_FILENAME));
	}

	/**
	 * Gets the logging level.
	 * 
	 * @return The logging level.
	 */
	public static Level getLoggerLevel() {
		// Only "info", in any letter case, maps to INFO; every other value maps to DEBUG. A
		// missing property throws NullPointerException.
		return VERSION_CONFIG.getProperty(LOG_LEVEL).equalsIgnoreCase("info") ? Level.INFO : Level.DEBUG;
	}

	/**
	 * Gets the pattern for logging.
	 * 
	 * @return The pattern for logging.
	 */
	public static String getLoggerPattern() {
		return VERSION_CONFIG.getProperty(LOG_PATTERN);
	}

	/**
	 * Gets the minimum Java version required.
	 * 
	 * @return The minimum Java version required.
	 */
	public static int getMinimumJavaVersionRequired() {
		// Integer.parseInt throws NumberFormatException when the property is missing or not a
		// plain integer.
		return Integer.parseInt(VERSION_CONFIG.getProperty(MINIMUM_JAVA_VERSION));
	}

	/**
	 * Gets the version number as an integer.
	 * 
	 * @return The version number.
	 */
	public static int getVersionNumberAsInteger() {
		// getVersionNumberAsString reads this value as hundredths. A missing or non-numeric
		// property throws NumberFormatException.
		return Integer.parseInt(VERSION_CONFIG.getProperty(VERSION_NUMBER));
	}

	/**
	 * Gets the version number as a string.
	 * 
	 * @return The version number.
	 */
	public static String getVersionNumberAsString() {
		// Formats the number as hundredths with two decimals: 305 gives "3.05" and 310 gives
		// "3.10". The default locale picks the separator, so some locales print "3,05".
		return String.format("%.2f", getVersionNumberAsInteger() / 100.00);
	}

	/**
	 * Gets the full version name.
	 * 
	 * @return The full version name.
	 */
	public static String getVersionName() {
		String format = VERSION_CONFIG.getProperty(VERSION_TITLE);
		// The title property is a format string whose first placeholder receives the two-decimal
		// version, for example "3.05".
		return String.format(format, getVersionNumberAsString());
	}

	/**
	 * Gets the major version name.
	 * 
	 * @return The major version name.
	 */
	public static String getMajorVersionName() {
		// Keeps the leading decimal digit: 305 becomes 3 and 1250 becomes 1. Values below 10,
		// including zero and negatives, are used unchanged.
		int number = getVersionNumberAsInteger();
		while (number >= 10) {
			number /= 10;
		}
		return "TalnoNix " + number;
	}

	/**
	 * Gets the TalnoNix home page URL.
	 * 
	 * @return The TalnoNix home page URL.
	 */
	public static String getTalnoNixHomePage() {
		return VERSION_CONFIG.getProperty(URL);
	}

	/**
	 * Gets the TalnoNix updates URL.
	 * 
	 * @return The TalnoNix updates URL.
	 */
	public static String getTalnoNixUpdatesUrl() {
		return VERSION_CONFIG.getProperty(UPDATES_URL);
	}

	/**
	 * Gets the prefix for unknown databases.
	 * 
	 * @return The prefix for unknown databases.
	 */
	public static String getPrefixForUnknownDataBases() {
		return VERSION_CONFIG.getProperty(PREFIX_FOR_UNKNOWN_DATABASES);
	}

	/**
	 * Gets the main application directory path.
	 * 
	 * @return The main application directory path.
	 */
	public static Path getMainAppDir() {
		// APPDATA is a Windows environment variable. Where it is unset, getenv returns null and
		// Paths.get throws NullPointerException. Every file location in this class derives from
		// this directory.
		return Paths.get(System.getenv("APPDATA"), VERSION_CONFIG.getProperty(INSTALL_DIR_NAME));
	}

	/**
	 * Gets the main databases directory path.
	 * 
	 * @return The main databases directory path.
	 */
	public static Path getMainDataBasesDir() {
		// Unlike the per-database folders, this one sits directly under the application directory.
		return getMainAppDir().resolve(VERSION_CONFIG.getProperty(DATABASES_DIR_NAME));
	}

	/**
	 * Gets the current database directory path.
	 * 
	 * @return The current database directory path.
	 */
	public static Path getCurrentDatabaseDir() {
		// Throws NullPointerException while no current database path is stored.
		return Paths.get(CONFIG.getCurrentDataBase());
	}

	/**
	 * Sets the current database directory path.
	 * 
	 * @param dbDir The new current database directory path.
	 */
	public static void setCurrentDatabaseDir(Path dbDir) {
		// Stored as text and persisted only by the next save().
		CONFIG.setCurrentDataBase(dbDir.toString());
	}

	/**
	 * Gets the current database cover directory path.
	 * 
	 * @return The current database cover directory path.
	 */
	public static Path getCurrentDatabaseCoverDir() {
		// The subdirectory name comes from the bundled properties and is resolved under the
		// current database directory, not the application directory.
		return getCurrentDatabaseDir().resolve(VERSION_CONFIG.getProperty(COVERS_DIR_NAME));
	}

	/**
	 * Gets the current database thumbnails directory path.
	 * 
	 * @return The current database thumbnails directory path.
	 */
	public static Path getCurrentDatabaseThumbsDir() {
		return getCurrentDatabaseDir().resolve(VERSION_CONFIG.getProperty(THUMBS_DIR_NAME));
	}

	/**
	 * Gets the current database actors directory path.
	 * 
	 * @return The current database actors directory path.
	 */
	public static Path getCurrentDatabaseActorsDir() {
		return getCurrentDatabaseDir().resolve(VERSION_CONFIG.getProperty(ACTORS_DIR_NAME));
	}

	/**
	 * Gets the current database backups directory path.
	 * 
	 * @return The current database backups directory path.
	 */
	public static Path getCurrentDatabaseBackupsDir() {
		return getCurrentDatabaseDir().resolve(VERSION_CONFIG.getProperty(BACKUP_DIR_NAME));
	}

	/**
	 * Gets the current database episodes directory path.
	 * 
	 * @return The current database episodes directory path.
	 */
	public static Path getCurrentDatabaseEpisodesDir() {
		return getCurrentDatabaseDir().resolve(VERSION_CONFIG.getProperty(EPISODES_DIR_NAME));
	}

	/**
	 * Gets the name of the database.
	 * 
	 * @return The name of the database.
	 */
	public static String getDataBaseName() {
		return VERSION_CONFIG.getProperty(DATABASE_NAME);
	}

	/**
	 * Gets the path of the database.
	 * 
	 * @return The path of the database.
	 */
	public static Path getDataBasePath() {
		// The file name comes from the bundled properties and is resolved inside the current
		// database directory.
		return getCurrentDatabaseDir().resolve(getDataBaseName());
	}

	/**
	 * Gets the weights for the main sash form.
	 * 
	 * @return The weights for the main sash form.
	 */
	public static int[] getMainSashFormWeights() {
		// The sash form map must hold an entry under this exact key, or a NullPointerException is
		// thrown. The matching setter uses the same key.
		return CONFIG.getSashForm().get("mainSashForm").getWeights();
	}

	/**
	 * Sets the weights for the main sash form.
	 * 
	 * @param weights The weights for the main sash form.
	 */
	public static void setMainSashFormWeights(int[] weights) {
		// Mutates the stored entry in place, so the new weights are included on the next save()
		// without replacing the map.
		CONFIG.getSashForm().get("mainSashForm").setWeights(weights);
	}

	/**
	 * Gets the weights for the movie data sash form.
	 * 
	 * @return The weights for the movie data sash form.
	 */
	public static int[] getMovieDataSashFormWeights() {
		return CONFIG.getSashForm().get("movieDataSashForm").getWeights();
	}

	/**
	 * Sets the weights for the movie data sash form.
	 * 
	 * @param weights The weights for the movie data sash form.
	 */
	public static void setMovieDataSashFormWeights(int[] weights) {
		CONFIG.getSashForm().get("movieDataSashForm").setWeights(weights);
	}

	/**
	 * Gets the weights for the upper sash form.
	 * 
	 * @return The weights for the upper sash form.
	 */
	public static int[] getUpperSashFormWeights() {
		return CONFIG.getSashForm().get("upperSashForm").getWeights();
	}

	/**
	 * Sets the weights for the upper sash form.
	 * 
	 * @param weights The weights for the upper sash form.
	 */
	public static void setUpperSashFormWeights(int[] weights) {
		CONFIG.getSashForm().get("upperSashForm").setWeights(weights);
	}

	/**
	 * Gets the weights for the lower sash form.
	 * 
	 * @return The weights for the lower sash form.
	 */
	public static int[] getLowerSashFormWeights() {
		return CONFIG.getSashForm().get("lowerSashForm").getWeights();
	}

	/**
	 * Sets the weights for the lower sash form.
	 * 
	 * @param weights The weights for the lower sash form.
	 */
	public static void setLowerSashFormWeights(int[] weights) {
		CONFIG.getSashForm().get("lowerSashForm").setWeights(weights);
	}

	/**
	 * Checks if the cover should be expanded.
	 * 
	 * @return {@code true} if the cover should be expanded, {@code false}
	 *         otherwise.
	 */
	public static boolean isExpandCover() {
		return CONFIG.isExpandCover();
	}

	/**
	 * Sets whether the cover should be expanded.
	 * 
	 * @param expandCover The boolean indicating whether the cover should be
	 *                    expanded.
	 */
	public static void setExpandCover(boolean expandCover) {
		CONFIG.setExpandCover(expandCover);
	}

	/**
	 * Gets the size of the font.
	 * 
	 * @return The size of the font.
	 */
	public static FontSize getFontSize() {
		return CONFIG.getFontSize();
	}

	/**
	 * Sets the font size.
	 * 
	 * @param font The new font size.
	 */
	public static void setFont(FontSize font) {
		CONFIG.setFontSize(font);
	}

	/**
	 * Gets the main view mode of the application.
	 * 
	 * @return The main view mode.
	 */
	public static View getMainView() {
		return CONFIG.getMainView();
	}

	/**
	 * Sets the main view mode of the application.
	 * 
	 * @param view The new main view mode.
	 */
	public static void setMainView(View view) {
		CONFIG.setMainView(view);
	}

	/**
	 * Gets the main sort mode of the application.
	 * 
	 * @return The main sort mode.
	 */
	public static Sort getMainSort() {
		return CONFIG.getMainSort();
	}

	/**
	 * Sets the main sort mode of the application.
	 * 
	 * @param sort The new main sort mode.
	 */
	public static void setMainSort(Sort sort) {
		CONFIG.setMainSort(sort);
	}

	/**
	 * Gets the main filter of the application.
	 * 
	 * @return The main filter.
	 */
	public static Filter getMainFilter() {
		return CONFIG.getMainFilter();
	}

	/**
	 * Sets the main filter of the application.
	 * 
	 * @param filter The new main filter.
	 */
	public static void setMainFilter(Filter filter) {
		CONFIG.setMainFilter(filter);
	}

	/**
	 * Gets the trailer dialog size.
	 * 
	 * @return An array representing the trailer dialog size [width, height].
	 */
	public static int[] getTrailerDialogSize() {
		return CONFIG.getTrailerDialogSize();
	}

	/**
	 * Sets the trailer dialog size.
	 * 
	 * @param size An array representing the new trailer dialog size [width,
	 *             height].
	 */
	public static void setTrailerDialogSize(int[] size) {
		CONFIG.setTrailerDialogSize(size);
	}

	/**
	 * Gets the action bar style.
	 * 
	 * @return The action bar style.
	 */
	public static ActionBarStyle getActionBarStyle() {
		return CONFIG.getActionBarStyle();
	}

	/**
	 * Sets the action bar style.
	 * 
	 * @param style The new action bar style.
	 */
	public static void setActionBarStyle(ActionBarStyle style) {
		CONFIG.setActionBarStyle(style);
	}

	/**
	 * Gets the number of days for automatic backup.
	 * 
	 * @return The number of days for automatic backup.
	 */
	public static int getDaysForAutomaticBackup() {
		return CONFIG.getDaysForAutomaticBackup();
	}

	/**
	 * Sets the number of days for automatic backup.
	 * 
	 * @param days The new number of days for automatic backup.
	 */
	public static void setDaysFormAutomaticBackup(int days) {
		CONFIG.setDaysForAutomaticBackup(days);
	}

	/**
	 * Gets the list of recently opened databases.
	 * 
	 * @return The list of recently opened databases.
	 */
	public static List<String> getRecentOpenedDatabasesList() {
		// A null list becomes an immutable empty list, so callers must not add to the result.
		// Store changes with setRecentOpenedDatabasesList.
		return Optional.ofNullable(CONFIG.getRecentDataBases()).orElse(Collections.emptyList());
	}

	/**
	 * Sets the list of recently opened databases.
	 * 
	 * @param recentList The new list of recently opened databases.
	 */
	public static void setRecentOpenedDatabasesList(List<String> recentList) {
		CONFIG.setRecentDataBases(recentList);
	}

	/**
	 * Gets the fields for the original view.
	 * 
	 * @return The fields for the original view.
	 */
	public static List<VisualField> getOriginalViewFields() {
		return CONFIG.getOriginalViewFields();
	}

	/**
	 * Sets the fields for the original view.
	 * 
	 * @param fields The fields for the original view.
	 */
	public static void setOriginalViewFields(List<VisualField> fields) {
		CONFIG.setOriginalViewFields(fields);
	}

	/**
	 * Gets the current script.
	 * 
	 * @return The current script.
	 */
	public static Script getScript() {
		return CONFIG.getScript();
	}

	/**
	 * Sets the current script.
	 * 
	 * @param script The new script to set.
	 */
	public static void setScript(Script script) {
		CONFIG.setScript(script);
	}

	/**
	 * Gets the current script profile.
	 * 
	 * @return The current script profile.
	 */
	public static ScriptProfile getScriptProfile() {
		return CONFIG.getScriptProfile();
	}

	/**
	 * Sets the script profile.
	 * 
	 * @param profile The new script profile to set.
	 */
	public static void setScriptProfile(ScriptProfile profile) {
		CONFIG.setScriptProfile(profile);
	}

	/**
	 * Gets the custom script.
	 * 
	 * @return The custom script.
	 */
	public static CustomScript getCustomScript() {
		return CONFIG.getCustomScript();
	}

	/**
	 * Sets the custom script.
	 * 
	 * @param customScript The new custom script to set.
	 */
	public static void setCustomScript(CustomScript customScript) {
		CONFIG.setCustomScript(customScript);
	}

	/**
	 * Gets the lower page setting.
	 * 
	 * @return The lower page setting.
	 */
	public static LowerPage getLowerPage() {
		return CONFIG.getLowerPage();
	}

	/**
	 * Sets the lower page setting.
	 * 
	 * @param page The new lower page setting to set.
	 */
	public static void setLowerPage(LowerPage page) {
		CONFIG.setLowerPage(page);
	}

	/**
	 * Checks if the movies list image preview should be shown.
	 * 
	 * @return {@code true} if the movies list image preview should be shown,
	 *         {@code false} otherwise.
	 */
	public static boolean isShowMoviesListImagePreview() {
		return CONFIG.isShowMoviesListImagePreview();
	}

	/**
	 * Sets whether to show the movies list tool tip.
	 * 
	 * @param showImagePreview The boolean indicating whether to show the movies
	 *                         list image preview.
	 */
	public static void setShowMoviesListToolTip(boolean showImagePreview) {
		// Stores the image preview flag, the same one isShowMoviesListImagePreview returns.
		CONFIG.setShowMoviesListImagePreview(showImagePreview);
	}

	/**
	 * Gets the current language setting.
	 *
	 * <p>
	 * If a language is already set in the configuration, it is returned. <br>
	 * Otherwise, the system's default language is used if supported. <br>
	 * If the system's language is not supported, English is used as a fallback.
	 * </p>
	 * 
	 * @return The language setting as a {@link String}.
	 */
	public static String getLanguage() {
		// A stored language is returned as is, even if it is not one of the Language codes; only
		// null triggers detection.
		String configLanguage = CONFIG.getLanguage();
		if (configLanguage != null) {
			return configLanguage;
		}
		// Locale.getLanguage gives a lowercase ISO 639 code, for example "es" for a Spanish
		// locale, which is matched against the Language codes.
		String defaultLanguage = Locale.getDefault().getLanguage();
		List<String> availableLanguages = Arrays.stream(Language.values()).map(Language::getLanguageCode).toList();
		String selected = availableLanguages.contains(defaultLanguage) ? defaultLanguage
				: Language.ENGLISH.getLanguageCode();
		// The chosen code is stored in CONFIG, so later calls skip detection. It reaches the file
		// on the next save().
		CONFIG.setLanguage(selected);
		return selected;
	}

	/**
	 * Sets the language setting.
	 * 
	 * @param language The new language setting to set.
	 */
	public static void setLanguage(String language) {
		CONFIG.setLanguage(language);
	}

	public static List<Integer> getAddedLastBatchList() {
		return addedLastBatchList;
	}

	public static void setAddedLastBatchList(List<Integer> addedLastBatchList) {
		ConfigHandler.addedLastBatchList = addedLastBatchList;
	}

	/**
	 * Retrieves the list of allowed movie extensions from the configuration.
	 * 
	 * <p>
	 * This method reads the supported file types from a configuration file and
	 * splits them into a list based on a comma separator.
	 * </p>
	 * 
	 * @return a {@link List} of supported movie extensions.
	 * @throws NullPointerException if the property {@link #SUPPORTED_FILE_TYPES}
	 *                              is missing.
	 */
	public static List<String> getMovieExtensionsAllowed() {
		// Splits on bare commas without trimming, so "avi, mkv" yields "avi" and " mkv". Trailing
		// empty entries are dropped, and the returned list is fixed-size. A missing property
		// throws NullPointerException.
		String supporteTypes = VERSION_CONFIG.getProperty(SUPPORTED_FILE_TYPES);
		String[] fileTypeArray = supporteTypes.split(",");
		return Arrays.asList(fileTypeArray);
	}

	/**
	 * Checks if the delete file options are enabled in the configuration.
	 * 
	 * This method retrieves the property indicating whether the delete option is
	 * enabled and returns its value.
	 * 
	 * @return {@code true} if the delete file options are enabled, {@code false}
	 *         otherwise.
	 */
	public static boolean isDeleteFileOptionsEnabled() {
		// Only "true", in any letter case, enables deletion; a missing property disables it.
		return Boolean.parseBoolean(VERSION_CONFIG.getProperty(ENABLE_DELETE_OPTION));
	}

	/**
	 * Retrieves the limit for the number of additional covers that can be
	 * downloaded.
	 * 
	 * This method returns the value of the 'more_covers_download_limit' property
	 * from the configuration file.
	 * 
	 * @return the download limit for more covers as an integer
	 */
	public static int getMoreCoversDownloadLimit() {
		// A missing or non-numeric property throws NumberFormatException.
		return Integer.parseInt(VERSION_CONFIG.getProperty(MORE_COVERS_DOWNLOAD_LIMIT));
	}

	/**
	 * Not usable: always throws an {@link Error} for unresolved compilation
	 * problems.
	 */
	private static void deleteVisualFields() {
		throw new Error(
				"Unresolved compilation problems: \n\tNamedSashFormConfig cannot be resolved to a type\n\tThe method getNamedSashForms() is undefined for the type Config\n");
	}

	/**
	 * Determines whether movie titles should be highlighted in the user interface.
	 * 
	 * @return {@code true} if movie titles should be highlighted, {@code false}
	 *         otherwise.
	 */
	public static boolean isHighLightMovieTitles() {
		return CONFIG.isHighLightMovieTitles();
	}

	/**
	 * Sets whether movie titles should be highlighted in the user interface.
	 * 
	 * @param boldTitles {@code true} if movie titles should be highlighted,
	 *                   {@code false} otherwise.
	 */
	public static void setHighLightMovieTitles(boolean boldTitles) {
		CONFIG.setHighLightMovieTitles(boldTitles);
	}

	/**
	 * Determines whether cast names should be highlighted in the user interface.
	 * 
	 * @return {@code true} if cast names should be highlighted, {@code false}
	 *         otherwise.
	 */
	public static boolean isHighLightCastNames() {
		return CONFIG.isHighLightCastNames();
	}

	/**
	 * Sets whether cast names should be highlighted in the user interface.
	 * 
	 * @param boldCastNames {@code true} if cast names should be highlighted,
	 *                      {@code false} otherwise.
	 */
	public static void setHighLightCastNames(boolean boldCastNames) {
		CONFIG.setHighLightCastNames(boldCastNames);
	}

	public static boolean isCheckForUpdatesOnStartup() {
		return CONFIG.isCheckForUpdatesOnStartup();
	}

	public static void setCheckForUpdatesOnStartup(boolean check) {
		CONFIG.setCheckForUpdatesOnStartup(check);
	}

	public static boolean isMoviesListMultiColorBackground() {
		return CONFIG.isMoviesListMultiColorBackground();
	}

	public static void setMoviesListMultiColorBackground(boolean multiColorBackground) {
		CONFIG.setMoviesListMultiColorBackground(multiColorBackground);
	}

}
