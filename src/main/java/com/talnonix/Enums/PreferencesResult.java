package com.talnonix.Enums;

/**
 * EnumType that represents the results of the preferences dialog 
 */
public enum PreferencesResult {
	/**
	 * Distinct outcomes; the dialog's caller decides what each one triggers.
	 */
	REQUIRES_RESTART,
	USER_DATA_TITLES_MODIFIED,
	MOVIESLIST_MODIFIED
}
