/*
 * Maps each searchable movie attribute to a query that yields the ids of movies whose attribute
 * equals a named parameter, :value. Attributes kept on Movies filter that table and select its id
 * column; attributes kept in their own table select movieId there and join Movies on the movie id.
 * getQuery builds a new SelectBuilder on each call, and NONE returns null instead of a builder.
 * Only TITLE, RATING, LENGTH and YEAR supply a display name.
 */
package com.talnonix.Enums;

import com.talnonix.Model.helpers.SelectBuilder;

public enum SearchFields {
	TITLE {
		@Override
		public SelectBuilder getQuery()
		{
			// Direct Movies searches compare one column with = to the bound :value, so the match
			// is exact rather than a LIKE pattern, and the caller must bind :value before running
			// the query.
			return new SelectBuilder("Movies").column("id").where("title=:value");
		}

		@Override
		public String getDisplayName()
		{
			// The label is borrowed from the matching VisualField constant, so search and display
			// use the same wording.
			return VisualField.TITLE.getDisplayName();
		}
	},
	RATING {
		@Override
		public SelectBuilder getQuery()
		{
			// The bound value is multiplied by 10 before comparison, so the column holds ratings
			// scaled by ten: searching 7.5 compares against a stored 75.
			return new SelectBuilder("Movies").column("id").where("rating=:value * 10");
		}
		
		@Override
		public String getDisplayName()
		{
			return VisualField.RATING.getDisplayName();
		}
	},
	LENGTH {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("length=:value");
		}
		
		@Override
		public String getDisplayName()
		{
			return VisualField.LENGTH.getDisplayName();
		}
	},
	DIRECTOR {
		@Override
		public SelectBuilder getQuery() 
		{
			// Crew holds several careers in one table, so the literal career value selects
			// directors; PRODUCER, WRITER, MUSICIAN and PHOTOGRAPHER differ only in that literal.
			return new SelectBuilder("Crew").column("movieId").where("name=:value and career='DIRECTOR'").join("Movies").on("Crew.movieId=Movies.id");
		}
	},
	YEAR {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("year=:value");
		}
		
		@Override
		public String getDisplayName()
		{
			return VisualField.YEAR.getDisplayName();
		}
	},
	GENRE {
		@Override
		public SelectBuilder getQuery() 
		{
			// Detail-table searches share one shape: select movieId from the detail table, filter
			// its value column, and join Movies on the movie id qualified by table name.
			return new SelectBuilder("Genres").column("movieId").where("genre=:value").join("Movies").on("Genres.movieId=Movies.id");
		}
	},
	COUNTRY {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Countries").column("movieId").where("country=:value").join("Movies").on("Countries.movieId=Movies.id");
		}
	},
	PRODUCER {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Crew").column("movieId").where("name=:value and career='PRODUCER'").join("Movies").on("Crew.movieId=Movies.id");
		}
	},
	WRITER {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Crew").column("movieId").where("name=:value and career='WRITER'").join("Movies").on("Crew.movieId=Movies.id");
		}
	},
	MUSICIAN {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Crew").column("movieId").where("name=:value and career='MUSICIAN'").join("Movies").on("Crew.movieId=Movies.id");
		}
	},
	PHOTOGRAPHER {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Crew").column("movieId").where("name=:value and career='PHOTOGRAPHER'").join("Movies").on("Crew.movieId=Movies.id");
		}
	},
	BOXSET {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("BoxSets").column("movieId").where("boxset=:value").join("Movies").on("BoxSets.movieId=Movies.id");
		}
	},
	MEDIA {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Media").column("movieId").where("media=:value").join("Movies").on("Media.movieId=Movies.id");
		}
	},
	LOCATION {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Locations").column("movieId").where("location=:value").join("Movies").on("Locations.movieId=Movies.id");
		}
	},
	LANGUAGE {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Languages").column("movieId").where("language=:value").join("Movies").on("Languages.movieId=Movies.id");
		}
	},
	SUBTITLE {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Subtitles").column("movieId").where("subtitle=:value").join("Movies").on("Subtitles.movieId=Movies.id");
		}
	},
	VIDEO_FORMAT {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("VideoFormats").column("movieId").where("videoFormat=:value").join("Movies").on("VideoFormats.movieId=Movies.id");
		}
	},
	AUDIO_FORMAT {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("AudioFormats").column("movieId").where("audioFormat=:value").join("Movies").on("AudioFormats.movieId=Movies.id");
		}
	},
	USER_DATA_1 {
		@Override
		public SelectBuilder getQuery() 
		{
			// The eight user data searches differ only in the column, userDataValue1 through
			// userDataValue8, and none override getDisplayName, so their label is empty.
			return new SelectBuilder("Movies").column("id").where("userDataValue1=:value");
		}
	},
	USER_DATA_2 {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("userDataValue2=:value");
		}
	},
	USER_DATA_3 {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("userDataValue3=:value");
		}
	},
	USER_DATA_4 {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("userDataValue4=:value");
		}
	},
	USER_DATA_5 {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("userDataValue5=:value");
		}
	},
	USER_DATA_6 {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("userDataValue6=:value");
		}
	},
	USER_DATA_7 {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("userDataValue7=:value");
		}
	},
	USER_DATA_8 {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("userDataValue8=:value");
		}
	},
	BOX {
		@Override
		public SelectBuilder getQuery() 
		{
			// Box, pack, purchase, price and region are plain Movies columns compared with = to
			// the bound value, so the value must match the stored form exactly.
			return new SelectBuilder("Movies").column("id").where("box=:value");
		}
	},
	PACK {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("pack=:value");
		}
	},
	PURCHASED_ON {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("purchasedOn=:value");
		}
	},
	PURCHASED_FROM {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("purchasedFrom=:value");
		}
	},
	PRICE {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("price=:value");
		}
	},
	REGION {
		@Override
		public SelectBuilder getQuery() 
		{
			return new SelectBuilder("Movies").column("id").where("region=:value");
		}
	},
	CAST {
		@Override
		public SelectBuilder getQuery() 
		{
			// Unlike the other joins, the ON clause uses unqualified movieId and id, so it depends
			// on each name existing in only one of Cast and Movies.
			return new SelectBuilder("Cast").column("movieId").where("name=:value").join("Movies").on("movieId=id");
		}
	},
	NONE {
		@Override
		public SelectBuilder getQuery()
		{
			// Callers must check for null before chaining or running the result.
			return null;
		}
	};
	
	public abstract SelectBuilder getQuery();
	
	/**
	 * Default label for constants that do not override it; every constant except TITLE, RATING,
	 * LENGTH and YEAR returns this empty string.
	 */
	public String getDisplayName()
	{
		return "";
	}
}
