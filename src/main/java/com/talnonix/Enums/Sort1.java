/*
 * Applies each ordering to a SelectBuilder passed in by the caller, adding Movies as the source
 * table and an ORDER BY clause, and returns the result of those chained calls. SIZE_ASC and
 * SIZE_DESC add nothing and return the builder as given. The location orderings also add a
 * leftJoin of Locations on the movie id and sort by the joined location.
 */
package com.talnonix.Enums;

import com.talnonix.Model.helpers.SelectBuilder;

public enum Sort1 {
	ID_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			// Any columns come from the caller's builder; this step adds only the table and the
			// ordering, with title ascending breaking ties.
			return sb.from("Movies").orderBy("id asc, title asc");
		}
	},
	ID_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("id desc, title asc");
		}
	},
	KEY_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("key asc, title asc");
		}
	},
	KEY_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("key desc, title asc");
		}
	},
	TITLE_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			// As in Sort, title orderings use the canonical column as the main key.
			return sb.from("Movies").orderBy("canonical asc, title asc");
		}
	},
	TITLE_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("canonical desc, title asc");
		}
	},
	ORIGINAL_TITLE_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("originalTitle asc, title asc");
		}
	},
	ORIGINAL_TITLE_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("originalTitle desc, title asc");
		}
	},
	RATING_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("rating asc, title asc");
		}
	},
	RATING_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("rating desc, title asc");
		}
	},
	LENGTH_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("length asc, title asc");
		}
	},
	LENGTH_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("length desc, title asc");
		}
	},
	YEAR_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("year asc, title asc");
		}
	},
	YEAR_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").orderBy("year desc, title asc");
		}
	},
	SIZE_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			// No table or ordering is added here, so any source table and order must already be
			// set on the builder the caller passes in.
			return sb;
		}
	},	
	SIZE_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb;
		}
	},
	LOCATION_ASC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			// Both join columns are qualified by table name because Movies and Locations are
			// joined here; the main sort key is Locations.location, with title breaking ties.
			return sb.from("Movies").leftJoin("Locations").on("Movies.id=Locations.movieId").orderBy("Locations.location asc, title asc");
		}
	},
	LOCATION_DESC {
		@Override
		public SelectBuilder getQuery(SelectBuilder sb)
		{
			return sb.from("Movies").leftJoin("Locations").on("Movies.id=Locations.movieId").orderBy("Locations.location desc, title asc");
		}
	};

	/**
	 * Every constant overrides this; unlike Sort, the ordering is applied to a builder instead of
	 * being returned as raw text.
	 */
	public abstract SelectBuilder getQuery(SelectBuilder sb);

	public String getDisplayName()
	{
		throw new Error("Unresolved compilation problem: \n\tMessages cannot be resolved\n");
	}
}
