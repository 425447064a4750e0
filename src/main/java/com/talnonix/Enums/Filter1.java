/*
 * Adds each filter's conditions to a SelectBuilder supplied by the caller. Every constant sets the
 * Movies table with from and then adds its own where, ordering or limit, leaving the choice of
 * columns to the caller. The conditions mirror those in Filter, but this enum keeps only the
 * positive flag filters and names the cover filter WITH_COVER. Labels come from one shared method
 * that derives the i18n key from the constant name, so a new constant needs a matching key in the
 * resource bundle rather than its own override.
 */
package com.talnonix.Enums;

import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;

import java.io.File;
import java.util.Collection;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public enum Filter1 {

	ALL {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// Adds no condition, so only what the caller has already put on the builder limits the
			// rows.
			return sb.from("Movies");
		}
	},
	MOVIES {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("type='MOVIE'");
		}
	},
	SERIES {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("type='SERIES'");
		}
	},
	DOCUMENTARIES {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("type='DOCUMENTARY'");
		}
	},
	OTHERS {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("type='OTHER'");
		}
	},
	SEEN {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("seen=true");
		}
	},
	NOT_SEEN {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("seen=false");
		}
	},
	MARKED {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("marked=true");
		}
	},
	LOANED {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("loaned=true");
		}
	},
	FAVORITE {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("favorite=true");
		}
	},
	NO_COVER {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// Rebuilds the list of thumbnail base names from disk on each call, scanning
			// subdirectories too. For example, 4.jpg and 9.jpg give id not in (4,9).
			String[] extensions = { "jpg" };
			Collection<File> jpgFiles = FileUtils.listFiles(ConfigHandler.getCurrentDatabaseThumbsDir().toFile(),
					extensions, true);
			String idsFilesNames = jpgFiles.stream().map(file -> FilenameUtils.removeExtension(file.getName()))
					.collect(Collectors.joining(","));
			
			return sb.from("Movies")
					.where("id not in (" + idsFilesNames + ")");					
		}
	},
	WITH_COVER {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			String[] extensions = { "jpg" };
			Collection<File> jpgFiles = FileUtils.listFiles(ConfigHandler.getCurrentDatabaseThumbsDir().toFile(),
					extensions, true);
			String idsFilesNames = jpgFiles.stream().map(file -> FilenameUtils.removeExtension(file.getName()))
					.collect(Collectors.joining(","));

			return sb.from("Movies").where("id in (" + idsFilesNames + ")");
		}
	},
	REPEATED_TITLE {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies")
					.where("canonical in (SELECT canonical FROM movies GROUP BY canonical HAVING COUNT(canonical) > 1)");
		}
	},
	REPEATED_TITLE_YEAR {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// Title and year are concatenated on both sides, so a row matches only when another
			// row shares both its canonical value and its year.
			return sb.from("Movies").where(
					"canonical || year in (select canonical || year from movies group by canonical, year having count(*)> 1)");
		}
	},
	PRIOR_1930 {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// The bands keep Filter's bounds: year 0 is left to NO_YEAR, and 1929 is the last year
			// before the decade filters start.
			return sb.from("Movies").where("year>= 1").where("year <= 1929");
		}
	},
	YEAR_30S {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year>= 1930").where("year <= 1939");
		}
	},
	YEAR_40S {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year>= 1940").where("year <= 1949");
		}
	},
	YEAR_50S {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year>= 1950").where("year <= 1959");
		}
	},
	YEAR_60S {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year>= 1960").where("year <= 1969");
		}
	},
	YEAR_70S {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year>= 1970").where("year <= 1979");
		}
	},
	YEAR_80S {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year>= 1980").where("year <= 1989");
		}
	},
	YEAR_90S {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year>= 1990").where("year <= 1999");
		}
	},
	AFTER_2000 {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year >= 2000");
		}
	},
	NO_YEAR {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("year=0");
		}
	},
	LOW_RATING {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// A rating of 40 falls in MEDIUM_RATING and a rating of 0 only in NO_RATING, because
			// the low band is strictly between 0 and 40.
			return sb.from("Movies").where("rating > 0").where("rating < 40");
		}
	},
	MEDIUM_RATING {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("rating >= 40").where("rating < 60");
		}
	},
	MEDIUM_HIGH_RATING {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("rating >= 60").where("rating < 80");
		}
	},
	HIGH_RATING {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("rating >= 80").where("rating <= 100");
		}
	},
	NO_RATING {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("rating = 0");
		}
	},
	LOW_RUNTIME {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("length > 0").where("length < 30");
		}
	},
	MEDIUM_RUNTIME {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("length >= 30").where("length < 60");
		}
	},
	HIGH_RUNTIME {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("length >= 60");
		}
	},
	NO_RUNTIME {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("length = 0");
		}
	},
	ADDED_TODAY {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// Today and yesterday match one calendar day; the last week, month and year match
			// every day from that many days back up to today.
			return sb.from("Movies").where("addedDate = CURRENT_DATE");
		}
	},
	ADDED_YESTERDAY {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("addedDate = date(CURRENT_DATE, '-1 day')");
		}
	},
	ADDED_LAST_WEEK {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("addedDate >= date(CURRENT_DATE, '-7 day')");
		}
	},
	ADDED_LAST_MONTH {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("addedDate >= date(CURRENT_DATE, '-30 day')");
		}

	},
	ADDED_LAST_YEAR{
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			return sb.from("Movies").where("addedDate >= date(CURRENT_DATE, '-365 day')");
		}
	},
	LAST_ADDED{
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// Reads ConfigHandler's addedLastBatchList field directly at call time. For example,
			// ids 3 and 5 become id in(3,5).
			String ids = ConfigHandler.addedLastBatchList.stream().map(String::valueOf).collect(Collectors.joining(","));
			return sb.from("Movies").where("id in("+ids+")");
		}
	},
	SUGGEST {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb) {
			// One random row per call, chosen by RANDOM() ordering with a limit of 1.
			return sb.from("Movies").orderBy("RANDOM()").limit(1);
		}
	};
	/**
	 * Each implementation returns the result of calls made on the builder passed in, so any
	 * columns the caller needs must be set on that builder.
	 */
	public abstract SelectBuilder getQuery(SelectBuilder sb);
	public String getDisplayName() {
		
		// The key is the constant name lowercased with Locale.ROOT, so it does not vary with the
		// default locale. For example, YEAR_30S gives filter.year_30s and WITH_COVER gives
		// filter.with_cover.
		String filterKey = "filter." + name().toLowerCase(Locale.ROOT);  
        return I18Manager.getString(filterKey);

	}
	
	
}
