/*
 * Holds one settings snapshot in plain fields, with only a no-argument constructor and no
 * accessors, so values must be written by field access. The Jackson mapper in SnakeYamlExample
 * does this with field visibility. toString prints every field for inspection.
 */
package com.talnonix.test;

import com.talnonix.Enums.VisualField;

import java.util.List;
import java.util.Map;

public class AppConfig {
	private String actionBarStyle;
	private String currentDataBase;
	private Map<String, Boolean> customScript;
	private int daysForAutomaticBackup;
	private boolean expandCover;
	private String font;
	private String language;
	private String lowerPage;
	private String mainFilter;
	private String mainSort;
	private String mainView;
	private List<VisualField> originalViewFields;
	private List<String> recentDataBases;
	private Map<String, Map<String, List<Integer>>> sashForm;
	private String script;
	private String scriptProfile;
	private boolean showMoviesListImagePreview;
	private List<Integer> trailerDialogSize;

	/**
	 * Leaves every field at its default (null, 0 or false) until something fills it.
	 */
	public AppConfig() {
		
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes and other values use their own toString. A
		// null string therefore prints as 'null', and a null list or map prints as null.
		return "AppConfig{" +
				"actionBarStyle='" + actionBarStyle + '\'' +
				", currentDataBase='" + currentDataBase + '\'' +
				", customScript=" + customScript +
				", daysForAutomaticBackup=" + daysForAutomaticBackup +
				", expandCover=" + expandCover +
				", font='" + font + '\'' +
				", language='" + language + '\'' +
				", lowerPage='" + lowerPage + '\'' +
				", mainFilter='" + mainFilter + '\'' +
				", mainSort='" + mainSort + '\'' +
				", mainView='" + mainView + '\'' +
				", originalViewFields=" + originalViewFields +
				", recentDataBases=" + recentDataBases +
				", sashForm=" + sashForm +
				", script='" + script + '\'' +
				", scriptProfile='" + scriptProfile + '\'' +
				", showMoviesListImagePreview=" + showMoviesListImagePreview +
				", trailerDialogSize=" + trailerDialogSize +
				'}';
	}
}
