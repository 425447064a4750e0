/*
 * Maps each list ordering to a raw ORDER BY fragment and a label translated through I18Manager.
 * Every fragment except NATURAL_SORT_DESC ends with title ascending as the final tie-breaker. The
 * two size fragments convert a text size with a unit into bytes so that different units compare by
 * magnitude.
 */
package com.talnonix.Enums;

import com.talnonix.i18n.I18Manager;

public enum Sort {
	ID_ASC {
		@Override
		public String getQuery()
		{
			// Fragments are inserted into SQL as written, so the column names must exist in the
			// table being sorted.
			return "id asc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.id.asc");
		}
	},
	ID_DESC {
		@Override
		public String getQuery()
		{
			return "id desc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.id.desc");
		}
	},
	KEY_ASC {
		@Override
		public String getQuery()
		{
			return "key asc, title asc";
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.key.asc");
		}
		
	},
	KEY_DESC {
		@Override
		public String getQuery()
		{
			return "key desc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.key.desc");
		}
	},
	TITLE_ASC {
		@Override
		public String getQuery()
		{
			// Title sorts order by the canonical column rather than title itself, with title
			// breaking ties between equal canonical values.
			return "canonical asc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.title.asc");
		}
		
	},
	TITLE_DESC {
		@Override
		public String getQuery()
		{
			return "canonical desc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.title.desc");
		}
	},
	NATURAL_SORT_ASC {
		@Override
		public String getQuery()
		{
			// Casting canonical to INTEGER orders entries by numeric value first, so "2" comes
			// before "10" where plain text order would reverse them; canonical and then title
			// break ties.
			return "CAST(canonical AS INTEGER) asc, canonical asc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.natural.asc");
		}
	},
	NATURAL_SORT_DESC {
		@Override
		public String getQuery()
		{
			// This is the only entry whose final key, title, is also descending.
			return "CAST(canonical AS INTEGER) desc, canonical desc, title desc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.natural.desc");
		}
	},
	ORIGINAL_TITLE_ASC {
		@Override
		public String getQuery()
		{
			return "originalTitle asc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.original_title.asc");
		}
	},
	ORIGINAL_TITLE_DESC {
		@Override
		public String getQuery()
		{
			return "originalTitle desc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.original_title.desc");
		}
	},
	RATING_ASC {
		@Override
		public String getQuery()
		{
			return "rating asc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.rating.asc");
		}
		
	},
	RATING_DESC {
		@Override
		public String getQuery()
		{
			return "rating desc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.rating.desc");
		}
		
	},
	LENGTH_ASC {
		@Override
		public String getQuery()
		{
			return "length asc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.length.asc");
		}
	},
	LENGTH_DESC {
		@Override
		public String getQuery()
		{
			return "length desc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.length.desc");
		}
	},
	YEAR_ASC {
		@Override
		public String getQuery()
		{
			return "year asc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.year.asc");
		}
	},
	YEAR_DESC {
		@Override
		public String getQuery()
		{
			return "year desc, title asc";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.year.desc");
		}
	},
	SIZE_ASC {
		@Override
		public String getQuery()
		{
			// Sizes are text such as "1.5 GiB"; the CASE turns them into bytes so units compare
			// correctly, e.g. 1.5 GiB is 1.5 × 1024³ = 1610612736 and 700 MiB is 700 × 1024² =
			// 734003200, so 700 MiB sorts first even though "7" is greater than "1" as text. Any
			// other value has " KiB" removed and is read as KiB.
			return "" +
					"\n" +
					"CASE\n" +
					"    WHEN size LIKE '% GiB' THEN CAST(REPLACE(size, ' GiB', '') AS REAL) * 1024 * 1024 * 1024\n" +
					"    WHEN size LIKE '% MiB' THEN CAST(REPLACE(size, ' MiB', '') AS REAL) * 1024 * 1024\n" +
					"    ELSE CAST(REPLACE(size, ' KiB', '') AS REAL) * 1024\n" +
					"END asc, title ASC;\n";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.size.asc");
		}
	},	
	SIZE_DESC {
		@Override
		public String getQuery()
		{
			// Unlike SIZE_ASC, each branch also tests size NOT LIKE '%[^0-9.]%', KiB has its own
			// branch, and a value matching no branch yields NULL instead of being read as KiB.
			return "" +
					"\tCASE\n" +
					"    WHEN size LIKE '% GiB' AND size NOT LIKE '%[^0-9.]%' THEN CAST(REPLACE(size, ' GiB', '') AS REAL) * 1024 * 1024 * 1024\n" +
					"    WHEN size LIKE '% MiB' AND size NOT LIKE '%[^0-9.]%' THEN CAST(REPLACE(size, ' MiB', '') AS REAL) * 1024 * 1024\n" +
					"\t    WHEN size LIKE '% KiB' AND size NOT LIKE '%[^0-9.]%' THEN CAST(REPLACE(size, ' KiB', '') AS REAL) * 1024\n" +
					"    ELSE NULL\n" +
					"END DESC, title ASC;\n";
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("sort.size.desc");
		}
	};
	
	/**
	 * Both size fragments start with whitespace and end with a semicolon, so they must be the last
	 * clause of the statement; nothing may be appended after them.
	 */
	public abstract String getQuery();
	public abstract String getDisplayName();
}
