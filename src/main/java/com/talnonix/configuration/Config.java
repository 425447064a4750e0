/*
 * Mutable settings object: the current and recent databases, main list view, sort and filter,
 * named split layouts, script selection, backup interval, font size, language and several display
 * toggles. The package-private constructor gives every field a default, deriving the script from
 * the default locale's language and the database name from ConfigHandler's directory and prefix
 * plus a random number. Getters and setters pass field references straight through, with no
 * copying or validation. equals, hashCode and toString all cover the same 22 instance fields, so
 * objects equal by equals also hash alike.
 */
package com.talnonix.configuration;

import com.talnonix.Enums.ActionBarStyle;
import com.talnonix.Enums.Filter;
import com.talnonix.Enums.FontSize;
import com.talnonix.Enums.LowerPage;
import com.talnonix.Enums.Script;
import com.talnonix.Enums.ScriptProfile;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.View;
import com.talnonix.Enums.VisualField;
import com.talnonix.configuration.helpers.CustomScript;
import com.talnonix.configuration.helpers.SashForm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class Config {
	/**
	 * Keys under which the constructor stores the four default SashForm entries; lookups in the
	 * sashForm map must use these exact strings. The NLS marker tells Eclipse's string
	 * externalization not to translate them.
	 */
	static final String MAIN_SASH_FORM = "mainSashForm"; //$NON-NLS-1$
	static final String MOVIE_DATA_SASH_FORM = "movieDataSashForm"; //$NON-NLS-1$
	static final String UPPER_SASH_FORM = "upperSashForm"; //$NON-NLS-1$
	static final String LOWER_SASH_FORM = "lowerSashForm"; //$NON-NLS-1$
	/**
	 * Path string of the database in use; defaults to a randomly numbered name under
	 * ConfigHandler's main databases directory.
	 */
	private String currentDataBase;
	/**
	 * Starts as an empty ArrayList; the getter returns this very list, so callers adding to it
	 * change the configuration directly.
	 */
	private List<String> recentDataBases;
	private View mainView;
	private Sort mainSort;
	private Filter mainFilter;
	/**
	 * Two-element size array, defaulting to 473 and 363; being an array, it goes through
	 * java.util.Arrays in equals, hashCode and toString so contents, not the reference, are
	 * compared and printed.
	 */
	private int[] trailerDialogSize;
	private ActionBarStyle actionBarStyle;
	private int daysForAutomaticBackup;
	private Script script;
	private ScriptProfile scriptProfile;
	private LowerPage lowerPage;
	/**
	 * Initialized at declaration so the constructor can fetch it through getSashForm and fill it;
	 * without this initializer those puts would hit a null map.
	 */
	private Map<String, SashForm> sashForm = new HashMap<>();
	private CustomScript customScript;
	private boolean showMoviesListImagePreview;
	private FontSize fontSize;
	private boolean expandCover;
	private String language;
	private List<VisualField> originalViewFields;
	private boolean highLightMovieTitles;
	private boolean highLightCastNames;
	private boolean checkForUpdatesOnStartup;
	private boolean moviesListMultiColorBackground;

	/**
	 * Package-private, so only classes in this package can create a Config; it sets all 22 fields
	 * to non-null defaults.
	 */
	Config() {

		// Language must be set first: the script choice below calls
		// getLanguage().equalsIgnoreCase, which would throw NullPointerException on a still-null
		// field.
		setLanguage(Locale.getDefault().getLanguage());
		setCurrentDataBase(this.getDefaultDbName());
		setRecentDataBases(new ArrayList<>());
		setMainView(View.DETAILS);
		setMainSort(Sort.TITLE_ASC);
		setMainFilter(Filter.ALL);
		setTrailerDialogSize(new int[] { 473, 363 });
		setActionBarStyle(ActionBarStyle.TITLE);
		setDaysForAutomaticBackup(7);
		// Case-insensitive match: a default locale language of es or ES picks Script.TMDB_ES,
		// while en, fr or anything else falls back to Script.TMDB_EN.
		setScript(this.getLanguage().equalsIgnoreCase("es") ? Script.TMDB_ES : Script.TMDB_EN); //$NON-NLS-1$
		setScriptProfile(ScriptProfile.OVERWRITE);
		setLowerPage(LowerPage.VIDEO_INFO_PAGE);
		// Default split pairs for the four layout areas; each pair sums to 100.
		SashForm main = new SashForm(new int[] { 24, 76 });
		SashForm movie = new SashForm(new int[] { 48, 52 });
		SashForm upper = new SashForm(new int[] { 25, 75 });
		SashForm lower = new SashForm(new int[] { 25, 75 });

		// sf is the same map object as the field, so the four puts update the configuration in
		// place and setSashForm then stores that same reference back.
		Map<String, SashForm> sf = this.getSashForm();
		sf.put(MAIN_SASH_FORM, main);
		sf.put(MOVIE_DATA_SASH_FORM, movie);
		sf.put(UPPER_SASH_FORM, upper);
		sf.put(LOWER_SASH_FORM, lower);

		setSashForm(sf);
		setCustomScript(new CustomScript());
		setShowMoviesListImagePreview(true);
		setExpandCover(true);
		// Copied into a new ArrayList because Arrays.asList returns a fixed-size list; the copy
		// lets callers add or remove fields through the getter.
		setOriginalViewFields(new ArrayList<VisualField>(
				Arrays.asList(VisualField.TITLE, VisualField.ORIGINALTITLE, VisualField.GENRE, VisualField.YEAR)));
		setFontSize(FontSize.SIZE_100);
		// Assigned directly rather than through the setters, which has the same effect since each
		// setter is a plain assignment.
		highLightMovieTitles = true;
		highLightCastNames = false;
		checkForUpdatesOnStartup = true;
		moviesListMultiColorBackground = true;
	}

	/**
	 * Builds a new default path on every call, so two freshly constructed Config objects almost
	 * always differ in currentDataBase and are then not equal.
	 */
	private String getDefaultDbName() {
		String prefix = ConfigHandler.getPrefixForUnknownDataBases();
		Random random = new Random();
		// ints(0, Integer.MAX_VALUE) yields values from 0 to 2147483646 inclusive and findFirst
		// takes one, so the suffix is never negative; a draw of 12345 appends 12345 to the prefix.
		int value = random.ints(0, Integer.MAX_VALUE).findFirst().getAsInt();
		// Prefix and number form one file name resolved against ConfigHandler's main databases
		// directory; toString turns the resulting Path into the stored string.
		return ConfigHandler.getMainDataBasesDir().resolve(prefix + value).toString();
	}

	/**
	 * Getters return fields as stored; for the list, map, array and CustomScript that is the live
	 * object, not a copy.
	 */
	public String getCurrentDataBase() {
		return this.currentDataBase;
	}

	public List<String> getRecentDataBases() {
		return this.recentDataBases;
	}

	public View getMainView() {
		return this.mainView;
	}

	public Sort getMainSort() {
		return this.mainSort;
	}

	public Filter getMainFilter() {
		return this.mainFilter;
	}

	public int[] getTrailerDialogSize() {
		return this.trailerDialogSize;
	}

	public ActionBarStyle getActionBarStyle() {
		return this.actionBarStyle;
	}

	public int getDaysForAutomaticBackup() {
		return this.daysForAutomaticBackup;
	}

	public Script getScript() {
		return this.script;
	}

	public ScriptProfile getScriptProfile() {
		return this.scriptProfile;
	}

	public LowerPage getLowerPage() {
		return this.lowerPage;
	}

	public Map<String, SashForm> getSashForm() {
		return this.sashForm;
	}

	public CustomScript getCustomScript() {
		return this.customScript;
	}

	public boolean isShowMoviesListImagePreview() {
		return this.showMoviesListImagePreview;
	}

	public FontSize getFontSize() {
		return this.fontSize;
	}

	public boolean isExpandCover() {
		return this.expandCover;
	}

	public String getLanguage() {
		return this.language;
	}

	public List<VisualField> getOriginalViewFields() {
		return this.originalViewFields;
	}

	public boolean isHighLightMovieTitles() {
		return this.highLightMovieTitles;
	}

	public boolean isHighLightCastNames() {
		return this.highLightCastNames;
	}

	public boolean isCheckForUpdatesOnStartup() {
		return this.checkForUpdatesOnStartup;
	}

	public boolean isMoviesListMultiColorBackground() {
		return this.moviesListMultiColorBackground;
	}

	/**
	 * Setters store arguments as given, without null checks or copying, so later changes a caller
	 * makes to a passed list, map or array show up in this Config.
	 */
	public void setCurrentDataBase(String currentDataBase) {
		this.currentDataBase = currentDataBase;
	}

	public void setRecentDataBases(List<String> recentDataBases) {
		this.recentDataBases = recentDataBases;
	}

	public void setMainView(View mainView) {
		this.mainView = mainView;
	}

	public void setMainSort(Sort mainSort) {
		this.mainSort = mainSort;
	}

	public void setMainFilter(Filter mainFilter) {
		this.mainFilter = mainFilter;
	}

	public void setTrailerDialogSize(int[] trailerDialogSize) {
		this.trailerDialogSize = trailerDialogSize;
	}

	public void setActionBarStyle(ActionBarStyle actionBarStyle) {
		this.actionBarStyle = actionBarStyle;
	}

	public void setDaysForAutomaticBackup(int daysForAutomaticBackup) {
		this.daysForAutomaticBackup = daysForAutomaticBackup;
	}

	public void setScript(Script script) {
		this.script = script;
	}

	public void setScriptProfile(ScriptProfile scriptProfile) {
		this.scriptProfile = scriptProfile;
	}

	public void setLowerPage(LowerPage lowerPage) {
		this.lowerPage = lowerPage;
	}

	public void setSashForm(Map<String, SashForm> sashForm) {
		this.sashForm = sashForm;
	}

	public void setCustomScript(CustomScript customScript) {
		this.customScript = customScript;
	}

	public void setShowMoviesListImagePreview(boolean showMoviesListImagePreview) {
		this.showMoviesListImagePreview = showMoviesListImagePreview;
	}

	public void setFontSize(FontSize fontSize) {
		this.fontSize = fontSize;
	}

	public void setExpandCover(boolean expandCover) {
		this.expandCover = expandCover;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setOriginalViewFields(List<VisualField> originalViewFields) {
		this.originalViewFields = originalViewFields;
	}

	public void setHighLightMovieTitles(boolean highLightMovieTitles) {
		this.highLightMovieTitles = highLightMovieTitles;
	}

	public void setHighLightCastNames(boolean highLightCastNames) {
		this.highLightCastNames = highLightCastNames;
	}

	public void setCheckForUpdatesOnStartup(boolean checkForUpdatesOnStartup) {
		this.checkForUpdatesOnStartup = checkForUpdatesOnStartup;
	}

	public void setMoviesListMultiColorBackground(boolean moviesListMultiColorBackground) {
		this.moviesListMultiColorBackground = moviesListMultiColorBackground;
	}

	/**
	 * Compares the int and boolean fields first, then each reference field with a null-safe check
	 * in which two nulls count as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == this)
			return true;
		if (!(o instanceof Config))
			return false;
		Config other = (Config) o;
		// Asking the other object's canEqual keeps equality symmetric with subclasses: one that
		// overrides canEqual to reject plain Config makes both directions return false.
		if (!other.canEqual(this))
			return false;
		if (this.getDaysForAutomaticBackup() != other.getDaysForAutomaticBackup())
			return false;
		if (this.isShowMoviesListImagePreview() != other.isShowMoviesListImagePreview())
			return false;
		if (this.isExpandCover() != other.isExpandCover())
			return false;
		if (this.isHighLightMovieTitles() != other.isHighLightMovieTitles())
			return false;
		if (this.isHighLightCastNames() != other.isHighLightCastNames())
			return false;
		if (this.isCheckForUpdatesOnStartup() != other.isCheckForUpdatesOnStartup())
			return false;
		if (this.isMoviesListMultiColorBackground() != other.isMoviesListMultiColorBackground())
			return false;
		Object this$currentDataBase = this.getCurrentDataBase();
		Object other$currentDataBase = other.getCurrentDataBase();
		// Pattern repeated for every reference field: if this side is null the other must be null
		// too, otherwise the value's own equals decides.
		if (this$currentDataBase == null ? other$currentDataBase != null
				: !this$currentDataBase.equals(other$currentDataBase))
			return false;
		Object this$recentDataBases = this.getRecentDataBases();
		Object other$recentDataBases = other.getRecentDataBases();
		if (this$recentDataBases == null ? other$recentDataBases != null
				: !this$recentDataBases.equals(other$recentDataBases))
			return false;
		Object this$mainView = this.getMainView();
		Object other$mainView = other.getMainView();
		if (this$mainView == null ? other$mainView != null : !this$mainView.equals(other$mainView))
			return false;
		Object this$mainSort = this.getMainSort();
		Object other$mainSort = other.getMainSort();
		if (this$mainSort == null ? other$mainSort != null : !this$mainSort.equals(other$mainSort))
			return false;
		Object this$mainFilter = this.getMainFilter();
		Object other$mainFilter = other.getMainFilter();
		if (this$mainFilter == null ? other$mainFilter != null : !this$mainFilter.equals(other$mainFilter))
			return false;
		// Arrays.equals compares contents, so {473, 363} equals a distinct {473, 363} array, and
		// two null arrays count as equal.
		if (!Arrays.equals(this.getTrailerDialogSize(), other.getTrailerDialogSize()))
			return false;
		Object this$actionBarStyle = this.getActionBarStyle();
		Object other$actionBarStyle = other.getActionBarStyle();
		if (this$actionBarStyle == null ? other$actionBarStyle != null
				: !this$actionBarStyle.equals(other$actionBarStyle))
			return false;
		Object this$script = this.getScript();
		Object other$script = other.getScript();
		if (this$script == null ? other$script != null : !this$script.equals(other$script))
			return false;
		Object this$scriptProfile = this.getScriptProfile();
		Object other$scriptProfile = other.getScriptProfile();
		if (this$scriptProfile == null ? other$scriptProfile != null
				: !this$scriptProfile.equals(other$scriptProfile))
			return false;
		Object this$lowerPage = this.getLowerPage();
		Object other$lowerPage = other.getLowerPage();
		if (this$lowerPage == null ? other$lowerPage != null : !this$lowerPage.equals(other$lowerPage))
			return false;
		// HashMap equality is entry by entry, so the result depends on how SashForm defines
		// equals; the same holds for CustomScript below.
		Object this$sashForm = this.getSashForm();
		Object other$sashForm = other.getSashForm();
		if (this$sashForm == null ? other$sashForm != null : !this$sashForm.equals(other$sashForm))
			return false;
		Object this$customScript = this.getCustomScript();
		Object other$customScript = other.getCustomScript();
		if (this$customScript == null ? other$customScript != null : !this$customScript.equals(other$customScript))
			return false;
		Object this$fontSize = this.getFontSize();
		Object other$fontSize = other.getFontSize();
		if (this$fontSize == null ? other$fontSize != null : !this$fontSize.equals(other$fontSize))
			return false;
		Object this$language = this.getLanguage();
		Object other$language = other.getLanguage();
		if (this$language == null ? other$language != null : !this$language.equals(other$language))
			return false;
		Object this$originalViewFields = this.getOriginalViewFields();
		Object other$originalViewFields = other.getOriginalViewFields();
		if (this$originalViewFields == null ? other$originalViewFields != null
				: !this$originalViewFields.equals(other$originalViewFields))
			return false;
		return true;
	}

	/**
	 * Returns true for any Config, including subclass instances; a subclass overriding it narrows
	 * which objects it treats as equal.
	 */
	protected boolean canEqual(Object other) {
		return other instanceof Config;
	}

	/**
	 * Each step multiplies the running result by 59 and adds the next field's contribution; int
	 * overflow simply wraps around.
	 */
	@Override
	public int hashCode() {
		int PRIME = 59;
		int result = 1;
		result = result * PRIME + this.getDaysForAutomaticBackup();
		// Booleans add 79 when true and 97 when false; with the defaults, result goes 1, then
		// 1*59+7 = 66 for the backup days, then 66*59+79 = 3973 for the enabled image preview.
		result = result * PRIME + (this.isShowMoviesListImagePreview() ? 79 : 97);
		result = result * PRIME + (this.isExpandCover() ? 79 : 97);
		result = result * PRIME + (this.isHighLightMovieTitles() ? 79 : 97);
		result = result * PRIME + (this.isHighLightCastNames() ? 79 : 97);
		result = result * PRIME + (this.isCheckForUpdatesOnStartup() ? 79 : 97);
		result = result * PRIME + (this.isMoviesListMultiColorBackground() ? 79 : 97);
		Object $currentDataBase = this.getCurrentDataBase();
		// A null reference adds the fixed value 43 instead of calling hashCode, so null fields
		// never throw here.
		result = result * PRIME + ($currentDataBase == null ? 43 : $currentDataBase.hashCode());
		Object $recentDataBases = this.getRecentDataBases();
		result = result * PRIME + ($recentDataBases == null ? 43 : $recentDataBases.hashCode());
		Object $mainView = this.getMainView();
		result = result * PRIME + ($mainView == null ? 43 : $mainView.hashCode());
		Object $mainSort = this.getMainSort();
		result = result * PRIME + ($mainSort == null ? 43 : $mainSort.hashCode());
		Object $mainFilter = this.getMainFilter();
		result = result * PRIME + ($mainFilter == null ? 43 : $mainFilter.hashCode());
		// Arrays.hashCode hashes the contents, matching the content comparison in equals; the
		// array's own hashCode would depend on identity.
		result = result * PRIME + Arrays.hashCode(this.getTrailerDialogSize());
		Object $actionBarStyle = this.getActionBarStyle();
		result = result * PRIME + ($actionBarStyle == null ? 43 : $actionBarStyle.hashCode());
		Object $script = this.getScript();
		result = result * PRIME + ($script == null ? 43 : $script.hashCode());
		Object $scriptProfile = this.getScriptProfile();
		result = result * PRIME + ($scriptProfile == null ? 43 : $scriptProfile.hashCode());
		Object $lowerPage = this.getLowerPage();
		result = result * PRIME + ($lowerPage == null ? 43 : $lowerPage.hashCode());
		Object $sashForm = this.getSashForm();
		result = result * PRIME + ($sashForm == null ? 43 : $sashForm.hashCode());
		Object $customScript = this.getCustomScript();
		result = result * PRIME + ($customScript == null ? 43 : $customScript.hashCode());
		Object $fontSize = this.getFontSize();
		result = result * PRIME + ($fontSize == null ? 43 : $fontSize.hashCode());
		Object $language = this.getLanguage();
		result = result * PRIME + ($language == null ? 43 : $language.hashCode());
		Object $originalViewFields = this.getOriginalViewFields();
		result = result * PRIME + ($originalViewFields == null ? 43 : $originalViewFields.hashCode());
		return result;
	}

	/**
	 * Names every instance field; the size array goes through Arrays.toString to print its
	 * numbers, while the map, list and CustomScript rely on their own toString.
	 */
	@Override
	public String toString() {
		return "Config(currentDataBase=" + this.getCurrentDataBase() + ", recentDataBases="
				+ this.getRecentDataBases() + ", mainView=" + this.getMainView() + ", mainSort=" + this.getMainSort()
				+ ", mainFilter=" + this.getMainFilter() + ", trailerDialogSize="
				+ Arrays.toString(this.getTrailerDialogSize()) + ", actionBarStyle=" + this.getActionBarStyle()
				+ ", daysForAutomaticBackup=" + this.getDaysForAutomaticBackup() + ", script=" + this.getScript()
				+ ", scriptProfile=" + this.getScriptProfile() + ", lowerPage=" + this.getLowerPage() + ", sashForm="
				+ this.getSashForm() + ", customScript=" + this.getCustomScript() + ", showMoviesListImagePreview="
				+ this.isShowMoviesListImagePreview() + ", fontSize=" + this.getFontSize() + ", expandCover="
				+ this.isExpandCover() + ", language=" + this.getLanguage() + ", originalViewFields="
				+ this.getOriginalViewFields() + ", highLightMovieTitles=" + this.isHighLightMovieTitles()
				+ ", highLightCastNames=" + this.isHighLightCastNames() + ", checkForUpdatesOnStartup="
				+ this.isCheckForUpdatesOnStartup() + ", moviesListMultiColorBackground="
				+ this.isMoviesListMultiColorBackground() + ")";
	}
}
