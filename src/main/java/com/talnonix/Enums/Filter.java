/*
 * Maps each view the user can pick to a query over the Movies table that selects only the id
 * column, and to a label looked up through I18Manager by a fixed key. Every constant overrides
 * both abstract methods, so a new constant needs both a query and a key. Most conditions are fixed
 * SQL text. NO_COVER and COVER scan the current database's thumbnail directory, and LAST_ADDED
 * reads an id list from ConfigHandler, so those three rebuild their condition from live state on
 * every getQuery call. Year, rating and runtime bands give their lower and upper bounds as
 * separate where conditions.
 */
package com.talnonix.Enums;

import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;

import java.io.File;
import java.util.Collection;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public enum Filter {

	ALL {
		@Override
		public SelectBuilder getQuery() {
			// No where condition is added, so the id of every row in Movies is selected.
			return new SelectBuilder("Movies").column("id");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.all");
		}
	},
	MOVIES {
		@Override
		public SelectBuilder getQuery() {
			// The type column is matched against exact string literals, one per type filter:
			// MOVIE, SERIES, DOCUMENTARY and OTHER. A row holding any other type value falls under
			// none of these four.
			return new SelectBuilder("Movies").column("id").where("type='MOVIE'");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.movies");
		}
	},
	SERIES {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("type='SERIES'");
		}

		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.series");
		}
	},
	DOCUMENTARIES {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("type='DOCUMENTARY'");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.documentaries");
		}
	},
	OTHERS {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("type='OTHER'");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.other");
		}
	},
	SEEN {
		@Override
		public SelectBuilder getQuery() {
			// The flag columns seen, marked, loaned and favorite are compared with the literals
			// true and false. Each flag has a positive constant and a NOT_ constant.
			return new SelectBuilder("Movies").column("id").where("seen=true");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.seen");
		}
	},
	NOT_SEEN {
		@Override
		public SelectBuilder getQuery() {
			// This is the false side of SEEN. Together the two cover rows whose seen column holds
			// either literal.
			return new SelectBuilder("Movies").column("id").where("seen=false");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.not_seen");
		}
	},
	MARKED {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("marked=true");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.marked");
		}
	},
	NOT_MARKED {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("marked=false");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.not_marked");
		}
	},
	LOANED {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("loaned=true");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.loaned");
		}
	},
	NOT_LOANED {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("loaned=false");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.not_loaned");
		}
	},
	FAVORITE {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("favorite=true");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.favorite");
		}
	},
	NOT_FAVORITE {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("favorite=false");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.not_favorite");
		}
	},	
	NO_COVER {
		@Override
		public SelectBuilder getQuery() {
			// Lists jpg files under the thumbnail directory, and the recursive flag set to true
			// makes this include subdirectories. Each file's base name then becomes an entry of
			// the not-in list. For example, files 12.jpg and 7.jpg give id not in (12,7).
			String[] extensions = { "jpg" };
			Collection<File> jpgFiles = FileUtils.listFiles(ConfigHandler.getCurrentDatabaseThumbsDir().toFile(),
					extensions, true);
			// Base names go into the SQL unquoted, so the condition depends on each thumbnail
			// being named by a numeric row id.
			String idsFilesNames = jpgFiles.stream().map(file -> FilenameUtils.removeExtension(file.getName()))
					.collect(Collectors.joining(","));
			
			return new SelectBuilder("Movies").column("id")
					.where("id not in (" + idsFilesNames + ")");					
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.no_cover");
		}
	},
	COVER {
		@Override
		public SelectBuilder getQuery() {
			// This is the same directory scan as NO_COVER, with in instead of not in, so for the
			// same files the two filters select complementary sets of ids.
			String[] extensions = { "jpg" };
			Collection<File> jpgFiles = FileUtils.listFiles(ConfigHandler.getCurrentDatabaseThumbsDir().toFile(),
					extensions, true);
			String idsFilesNames = jpgFiles.stream().map(file -> FilenameUtils.removeExtension(file.getName()))
					.collect(Collectors.joining(","));

			return new SelectBuilder("Movies").column("id").where("id in (" + idsFilesNames + ")");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.cover");
		}
	},
	REPEATED_TITLE {
		@Override
		public SelectBuilder getQuery() {
			// The subquery collects every canonical value that occurs in more than one row. As a
			// result all copies of a repeated title are returned, not just the extra ones.
			return new SelectBuilder("Movies").column("id")
					.where("canonical in (SELECT canonical FROM movies GROUP BY canonical HAVING COUNT(canonical) > 1)");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.repeated_title");
		}
	},
	REPEATED_TITLE_YEAR {
		@Override
		public SelectBuilder getQuery() {
			// Title and year are joined with || on both sides of the in test. For example,
			// canonical alien with year 1979 compares as alien1979, and only rows whose title and
			// year both recur in another row match.
			return new SelectBuilder("Movies").column("id").where(
					"canonical || year in (select canonical || year from movies group by canonical, year having count(*)> 1)");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.repeated_title_year");
		}
	},
	PRIOR_1930 {
		@Override
		public SelectBuilder getQuery() {
			// The lower bound of 1 keeps year 0 out; that value is what NO_YEAR selects. Each
			// decade filter that follows covers the years ending in 0 through 9, so 1955 lands in
			// YEAR_50S.
			return new SelectBuilder("Movies").column("id").where("year>= 1").where("year <= 1929");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.prior_1930");
		}
	},
	YEAR_30S {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year>= 1930").where("year <= 1939");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.30s");
		}
	},
	YEAR_40S {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year>= 1940").where("year <= 1949");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.40s");
		}
	},
	YEAR_50S {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year>= 1950").where("year <= 1959");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.50s");
		}
	},
	YEAR_60S {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year>= 1960").where("year <= 1969");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.60s");
		}
	},
	YEAR_70S {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year>= 1970").where("year <= 1979");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.70s");
		}
	},
	YEAR_80S {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year>= 1980").where("year <= 1989");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.80s");
		}
	},
	YEAR_90S {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year>= 1990").where("year <= 1999");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.90s");
		}
	},
	AFTER_2000 {
		@Override
		public SelectBuilder getQuery() {
			// This band has no upper bound, so 2000 and every later year match.
			return new SelectBuilder("Movies").column("id").where("year >= 2000");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.after_2000");
		}
	},
	NO_YEAR {
		@Override
		public SelectBuilder getQuery() {
			// Year 0 is the value treated as no year, and it is kept out of every band above.
			return new SelectBuilder("Movies").column("id").where("year=0");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.no_year");
		}
	},
	LOW_RATING {
		@Override
		public SelectBuilder getQuery() {
			// Ratings are split into half-open bands: 39 is low, 40 medium, 79 medium-high, 80
			// high. The strict > 0 leaves a rating of 0 to NO_RATING.
			return new SelectBuilder("Movies").column("id").where("rating > 0").where("rating < 40");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.low_rating");
		}
	},
	MEDIUM_RATING {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("rating >= 40").where("rating < 60");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.medium_rating");
		}
	},
	MEDIUM_HIGH_RATING {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("rating >= 60").where("rating < 80");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.medium_high_rating");
		}
	},
	HIGH_RATING {
		@Override
		public SelectBuilder getQuery() {
			// This is the only rating band with an upper bound, capped at 100. A rating above 100
			// falls in no rating band.
			return new SelectBuilder("Movies").column("id").where("rating >= 80").where("rating <= 100");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.high_rating");
		}
	},
	NO_RATING {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("rating = 0");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.no_rating");
		}
	},
	LOW_RUNTIME {
		@Override
		public SelectBuilder getQuery() {
			// Runtime uses the same banding on the length column: 29 is low, 30 medium, and 60 or
			// more high. The strict > 0 leaves 0 to NO_RUNTIME.
			return new SelectBuilder("Movies").column("id").where("length > 0").where("length < 30");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.low_runtime");
		}
	},
	MEDIUM_RUNTIME {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("length >= 30").where("length < 60");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.medium_runtime");
		}
	},
	HIGH_RUNTIME {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("length >= 60");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.high_runtime");
		}
	},
	NO_RUNTIME {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("length = 0");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.no_runtime");
		}
	},
	ADDED_TODAY {
		@Override
		public SelectBuilder getQuery() {
			// The added-date filters count from the database's CURRENT_DATE: today and yesterday
			// match one calendar day, the last week, month and year every day from 7, 30 or 365
			// days back up to today.
			return new SelectBuilder("Movies").column("id").where("addedDate = CURRENT_DATE");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.added_today");
		}
	},
	ADDED_YESTERDAY {
		@Override
		public SelectBuilder getQuery() {
			// Uses SQLite's date() function with a day modifier, so on day d this matches rows
			// whose addedDate equals day d minus one.
			return new SelectBuilder("Movies").column("id").where("addedDate = date(CURRENT_DATE, '-1 day')");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.added_yesterday");
		}
	},
	ADDED_LAST_WEEK {
		@Override
		public SelectBuilder getQuery() {
			// The window includes its first day: '-7 day' admits the day seven days back plus
			// today, eight calendar days in all. The month and year filters count the same way
			// with 30 and 365.
			return new SelectBuilder("Movies").column("id").where("addedDate >= date(CURRENT_DATE, '-7 day')");
		}
		@Override
		public String getDisplayName() {
		return I18Manager.getString("filter.added_last_week");
		}
	},
	ADDED_LAST_MONTH {
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("addedDate >= date(CURRENT_DATE, '-30 day')");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.added_last_month");
		}
	},
	ADDED_LAST_YEAR{
		@Override
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("addedDate >= date(CURRENT_DATE, '-365 day')");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.added_last_year");
		}
	},
	LAST_ADDED{
		@Override
		public SelectBuilder getQuery() {
			// The batch list is read from ConfigHandler on every call and joined with commas. For
			// example, ids 3 and 5 give id in(3,5).
			String ids = ConfigHandler.getAddedLastBatchList().stream().map(String::valueOf).collect(Collectors.joining(","));
			return new SelectBuilder("Movies").column("id").where("id in("+ids+")");
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.last_added");
		}
	},
	SUGGEST {
		@Override
		public SelectBuilder getQuery() {
			// Ordering by RANDOM() and limiting to 1 yields one randomly chosen id per call, so
			// repeated calls can return different rows.
			return new SelectBuilder("Movies").column("id").orderBy("RANDOM()").limit(1);
		}
		@Override
		public String getDisplayName() {
			return I18Manager.getString("filter.suggest");
		}
	};
			
	/**
	 * Each implementation builds a new SelectBuilder on every call, so a caller can extend the
	 * returned query without affecting later calls.
	 */
	public abstract SelectBuilder getQuery();
	
	/**
	 * Each implementation fetches its label from I18Manager at call time rather than storing it.
	 */
	public abstract String getDisplayName();
	
}
