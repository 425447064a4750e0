/*
 * Each constant gives an SQL query that ranks the ten most frequent values of one catalogue
 * attribute, a localized label read through I18Manager, and the SearchFields constant of the same
 * name. Every query returns two columns aliased value and count, sorted by count descending, so
 * code that runs them can read any constant's result the same way. The queries come in three
 * shapes: crew names filtered by career from the Crew table, values counted in their own tables
 * (genres, Media, Languages, VideoFormats, AudioFormats, Cast, Countries, Locations, BoxSets), and
 * columns of the movies table (rating, length, year). The SearchFields link ties a counted value
 * back to the field it came from.
 */
package com.talnonix.Enums;

import com.talnonix.i18n.I18Manager;

public enum StatisticsFields {
	DIRECTOR
	{
		@Override
		public String getQuery()
		{
			// The career filter is the only thing that separates the five crew constants, which
			// all read the Crew table. Counts that tie have no second sort key, so which names
			// fill the last places of the ten is left to the database.
			return "select name as value, count(name) as count from Crew " +
			"where career='DIRECTOR' " +
			"group by name order by count desc limit 10";
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.director");
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.DIRECTOR;
		}
	},
	PRODUCER
	{
		@Override
		public String getQuery()
		{
			return "select name as value, count(name) as count from Crew " +
			"where career='PRODUCER' " +
			"group by name order by count desc limit 10";
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.producer");
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.PRODUCER;
		}
	},
	WRITER
	{
		@Override
		public String getQuery()
		{
			return "select name as value, count(name) as count from Crew " +
			"where career='WRITER' " +
			"group by name order by count desc limit 10";
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.writer");
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.WRITER;
		}
	},
	MUSICIAN
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.musician");
		}

		@Override
		public String getQuery()
		{
			return "select name as value, count(name) as count from Crew " +
			"where career='MUSICIAN' " +
			"group by name order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.MUSICIAN;
		}
	},
	PHOTOGRAPHER
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.photographer");
		}

		@Override
		public String getQuery()
		{
			return "select name as value, count(name) as count from Crew " +
			"where career='PHOTOGRAPHER' " +
			"group by name order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.PHOTOGRAPHER;
		}
	},
	GENRE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.genre");
		}

		@Override
		public String getQuery()
		{
			// Counts rows of the genres table per genre, with no join to movies.
			return "select genre as value, count(genre) as count from genres "
					+"group by genre order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.GENRE;
		}
	},
	MEDIA
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.media");
		}

		@Override
		public String getQuery()
		{
			// The NON-NLS markers tell Eclipse's string externalization check that these SQL
			// strings are not text to translate.
			return "select media as value, count(media) as count from Media " //$NON-NLS-1$
					+"group by media order by count desc limit 10"; //$NON-NLS-1$
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.MEDIA;
		}
	},
	LANGUAGE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.language");
		}

		@Override
		public String getQuery()
		{
			return "select language as value, count(language) as count from Languages " //$NON-NLS-1$
					+"group by language order by count desc limit 10"; //$NON-NLS-1$
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.LANGUAGE;
		}
	},
	
	VIDEO_FORMAT
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.video_format");
		}

		@Override
		public String getQuery()
		{
			return "select videoFormat as value, count(videoFormat) as count from VideoFormats " //$NON-NLS-1$
					+"group by videoFormat order by count desc limit 10"; //$NON-NLS-1$
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.VIDEO_FORMAT;
		}
	},
	AUDIO_FORMAT
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.audio_format");
		}

		@Override
		public String getQuery()
		{
			return "select audioFormat as value, count(audioFormat) as count from AudioFormats " //$NON-NLS-1$
					+"group by audioFormat order by count desc limit 10"; //$NON-NLS-1$
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.AUDIO_FORMAT;
		}
	},
	RATING
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.rating");
		}

		@Override
		public String getQuery()
		{
			// Grouping is on the stored rating, but the value column is a float cast divided by
			// ten, so a stored 75 shows as 7.5. Without the cast, integer division would show 7.
			return "select CAST(rating AS FLOAT) / 10 as value, count(rating) as count from movies "
					+"group by rating order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.RATING;
		}
	},
	LENGTH
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.length");
		}
	
		@Override
		public String getQuery()
		{
			// In SQL, '''' is a literal holding a single apostrophe, so a length of 120 shows as
			// 120' while grouping still uses the numeric length.
			return "SELECT CAST(length AS VARCHAR) || '''' as value, count(length) as count FROM movies "
					+"GROUP BY length ORDER BY count DESC LIMIT 10";
		}
	
		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.LENGTH;
		}
	},
	YEAR
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.year");
		}

		@Override
		public String getQuery()
		{
			// The cast makes value a text column even though the grouping is on the numeric year.
			return "select cast(year as VARCHAR) as value, count(year) as count from movies "+
							"group by year order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.YEAR;
		}
	},
	CAST
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.cast");
		}

		@Override
		public String getQuery()
		{
			// Unlike the crew constants, there is no role filter: every row in Cast counts as one
			// appearance of that name.
			return "select name as value, count(name) as count from Cast " +
			"group by name order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.CAST;
		}
	},
	COUNTRY
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.country");
		}

		@Override
		public String getQuery()
		{
			return "select country as value, count(country) as count from Countries " +
			"group by country order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.COUNTRY;
		}
	},
	LOCATION
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.location");
		}

		@Override
		public String getQuery()
		{
			return "select location as value, count(location) as count from Locations " +
			"group by location order by count desc limit 10";
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.LOCATION;
		}
	},
	BOXSET
	{
		@Override
		public String getQuery()
		{
			return "select boxset as value, count(boxset) as count from BoxSets "+
					"group by boxset order by count desc limit 10";
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("statistics.boxset");
		}

		@Override
		public SearchFields getSearchField()
		{
			return SearchFields.BOXSET;
		}
	};

	/**
	 * Each constant reads its own statistics.* key, so the text follows the active locale.
	 */
	public abstract String getDisplayName();

	/**
	 * Each query here aliases its columns value and count, orders by count descending and stops at
	 * ten rows. A new constant should keep that shape, or code that reads these results uniformly
	 * will not find its columns.
	 */
	public abstract String getQuery();

	/**
	 * Every constant returns the SearchFields constant whose name matches its own.
	 */
	public abstract SearchFields getSearchField();
}
