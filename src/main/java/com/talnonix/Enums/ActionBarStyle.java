/*
 * Each constant turns a Movie into a one-line summary for the action bar and supplies its own
 * localized label from I18Manager. Callers pick a constant, call getDisplayName to show the choice
 * and getContent to render the chosen movie. The constants share no state and differ only in which
 * fields they join and how.
 */
package com.talnonix.Enums;

import com.talnonix.Model.domain.Movie;
import com.talnonix.i18n.I18Manager;

import java.util.Optional;

public enum ActionBarStyle {

	TITLE {

		@Override
		public String getContent(Movie movie) {
			// Formatting through %s turns a null title into the text "null" instead of failing.
			return String.format("%s", movie.getTitle()); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.title"); //$NON-NLS-1$
		}

	},

	TITLE_YEAR {

		@Override
		public String getContent(Movie movie) {
			// Appending an empty string turns the year into text before %s formats it; for title
			// Alien and year 1979 the result is "Alien (1979)".
			return String.format("%s (%s)", movie.getTitle(), movie.getYear() + ""); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.title_year"); //$NON-NLS-1$
		}
	},

	TITLE_YEAR_MEDIA {

		@Override
		public String getContent(Movie movie) {
			// A missing media value becomes empty so that the bracketed part can be left out.
			String media = Optional.ofNullable(movie.getMedia()).orElse(""); //$NON-NLS-1$
			String value = media.isEmpty() ? "" : "["+media+"]"; //$NON-NLS-1$
			// With no media the result keeps a trailing space, as in "Alien (1979) "; %d accepts
			// only integral values, so this style depends on getYear returning one.
			return String.format("%s (%d) %s", movie.getTitle(), movie.getYear(), value); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.title_year_media"); //$NON-NLS-1$
		}
		
	},

	TITLE_YEAR_LENGTH {

		@Override
		public String getContent(Movie movie) {
			// The length is the stored number of minutes, so 90 gives "Alien (1979)  [90 min.]"
			// with two spaces before the bracket.
			return String.format("%s (%s)  [%s min.]", movie.getTitle(), movie.getYear() + "", movie.getLength()); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.title_year_length"); //$NON-NLS-1$
		}

	},

	TITLE_YEAR_LOCATION {

		@Override
		public String getContent(Movie movie) {
			String locations = Optional.ofNullable(movie.getLocations()).orElse(""); //$NON-NLS-1$
			String value = locations.isEmpty() ? "" : "["+ movie.getLocations() +"]"; //$NON-NLS-1$
			return String.format("%s (%s) %s", movie.getTitle(), movie.getYear() + "", value); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.title_year_location"); //$NON-NLS-1$
		}

	},

	TITLE_YEAR_RATING {

		@Override
		public String getContent(Movie movie) {
			// The rating is kept in tenths: 75 becomes 7.5f and %s prints "7.5", while 80 prints
			// "8.0".
			return String.format("%s (%s)  -  [%s]", movie.getTitle(), movie.getYear(), Integer.valueOf(movie.getRating()).floatValue() / 10f); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.title_year_rating"); //$NON-NLS-1$
		}

	},

	ORIGINAL_TITLE_YEAR {

		@Override
		public String getContent(Movie movie) {
			return String.format("%s (%s)", movie.getOriginalTitle(), movie.getYear() + ""); //$NON-NLS-1$ //$NON-NLS-2$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.original_title_year"); //$NON-NLS-1$
		}

	},

	ORIGINAL_TITLE_YEAR_RATING {

		@Override
		public String getContent(Movie movie) {
			return String.format("%s (%s)  -  [%s]", movie.getOriginalTitle(), movie.getYear(), Integer.valueOf(movie.getRating()).floatValue() / 10f); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.original_title_year_rating"); //$NON-NLS-1$
		}

	},

	KEY_TITLE {

		@Override
		public String getContent(Movie movie) {
			return String.format("%s - %s", movie.getKey(), movie.getTitle()); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.key_title"); //$NON-NLS-1$
		}

	},

	KEY_TITLE_YEAR {

		@Override
		public String getContent(Movie movie) {
			return String.format("%s - %s (%s)", movie.getKey(), movie.getTitle(), movie.getYear()); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.key_title_year"); //$NON-NLS-1$
		}

	},

	KEY_TITLE_RATING {

		@Override
		public String getContent(Movie movie) {
			// Unlike the rating styles above, %.1f rounds to one decimal and uses the default
			// locale's decimal separator, so 75 may show as "7,5" under a Spanish locale.
			String value = String.format("%.1f", Float.valueOf(movie.getRating() / 10f)); //$NON-NLS-1$
			return String.format("%s - %s (%s)", movie.getKey(), movie.getTitle(), value); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.key_title_rating"); //$NON-NLS-1$
		}

	},

	YEAR_TITLE {

		@Override
		public String getContent(Movie movie) {
			return String.format("%s - %s", movie.getYear(), movie.getTitle()); //$NON-NLS-1$
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("actionbar.style.year_title"); //$NON-NLS-1$
		}

	};

	/**
	 * Localized name of the style, looked up again on every call.
	 */
	public abstract String getDisplayName();

	/**
	 * Builds the action bar text for the given movie; every constant reads fields from the movie,
	 * so a null movie throws.
	 */
	public abstract String getContent(Movie movie);

}
