/*
 * Maps each field a user can pick in an advanced search to a query that finds the matching movies,
 * and to the label shown for that field. Every constant overrides getQuery to build a fresh
 * SelectBuilder naming one table, one identifier column and a where clause with a named :value
 * parameter that the caller must bind. Fields stored on the Movies row select its id, while fields
 * kept in other tables select movieId, so each query yields one column of movie identifiers
 * whichever table it reads. Every constant also overrides getDisplayName by handing off to the
 * VisualField constant for the same field.
 */
package com.talnonix.Enums;

import com.talnonix.Model.helpers.SelectBuilder;

public enum AdvancedSearchFields {
	/**
	 * Compares key without lower(), unlike most text fields, so the :value pattern is matched
	 * against the stored value as is; any wildcard such as % must already be in the bound value,
	 * since the clause adds none.
	 */
	KEY {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("key like :value");
		}

		public String getDisplayName() {
			return VisualField.KEY.getDisplayName();
		}
	},
	/**
	 * The column is passed through lower(), so the caller should bind a lower-cased value; a
	 * mixed-case pattern such as 'Alien%' cannot match a lowered title wherever the comparison is
	 * case-sensitive.
	 */
	TITLE {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(title) like :value");
		}

		public String getDisplayName() {
			return VisualField.TITLE.getDisplayName();
		}
	},
	ORIGINALTITLE {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(originalTitle) like :value");
		}

		public String getDisplayName() {
			return VisualField.ORIGINALTITLE.getDisplayName();
		}
	},
	/**
	 * Year has no lower() call, as with KEY, RATING, LENGTH and DISKS; a pattern such as '199%'
	 * would match the years 1990 to 1999 when they are compared as text.
	 */
	YEAR {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("year like :value");
		}

		public String getDisplayName() {
			return VisualField.YEAR.getDisplayName();
		}
	},
	/**
	 * The bound value is multiplied by ten before the like comparison, because * binds tighter
	 * than like; searching for 7 therefore compares rating with 70, matching ratings kept at ten
	 * times the searched scale.
	 */
	RATING {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("rating like :value * 10");
		}

		public String getDisplayName() {
			return VisualField.RATING.getDisplayName();
		}
	},
	LENGTH {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("length like :value");
		}

		public String getDisplayName() {
			return VisualField.LENGTH.getDisplayName();
		}
	},
	REASONMARKED {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(reasonMarked) like :value");
		}

		public String getDisplayName() {
			return VisualField.REASONMARKED.getDisplayName();
		}
	},
	/**
	 * The constant name has an underscore but its label comes from VisualField.LOANEDTO, which has
	 * none; the column queried is loanedTo.
	 */
	LOANED_TO {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(loanedTo) like :value");
		}

		public String getDisplayName() {
			return VisualField.LOANEDTO.getDisplayName();
		}
	},
	PLOT {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(plot) like :value");
		}

		public String getDisplayName() {
			return VisualField.PLOT.getDisplayName();
		}
	},
	COMMENTS {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(comments) like :value");
		}

		public String getDisplayName() {
			return VisualField.COMMENTS.getDisplayName();
		}
	},
	/**
	 * The nine user data fields differ only in the column number, each read from Movies and
	 * lowered; adding a tenth means a new constant here and, to follow the pattern, a VisualField
	 * constant for its label.
	 */
	USERDATAVALUE1 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue1) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE1.getDisplayName();
		}
	},
	USERDATAVALUE2 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue2) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE2.getDisplayName();
		}
	},
	USERDATAVALUE3 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue3) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE3.getDisplayName();
		}
	},
	USERDATAVALUE4 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue4) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE4.getDisplayName();
		}
	},
	USERDATAVALUE5 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue5) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE5.getDisplayName();
		}
	},
	USERDATAVALUE6 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue6) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE6.getDisplayName();
		}
	},
	USERDATAVALUE7 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue7) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE7.getDisplayName();
		}
	},
	USERDATAVALUE8 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue8) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE8.getDisplayName();
		}
	},
	USERDATAVALUE9 {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(userDataValue9) like :value");
		}

		public String getDisplayName() {
			return VisualField.USERDATAVALUE9.getDisplayName();
		}
	},
	BOX {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("lower(box) like :value");
		}

		public String getDisplayName() {
			return VisualField.BOX.getDisplayName();
		}
	},
	PACK {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("lower(pack) like :value");
		}

		public String getDisplayName() {
			return VisualField.PACK.getDisplayName();
		}
	},
	/**
	 * lower() is applied to purchasedOn, purchasedFrom and price as to any other text field, so
	 * these are matched as text patterns rather than as dates or numbers.
	 */
	PURCHASEDON {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(purchasedOn) like :value");
		}

		public String getDisplayName() {
			return VisualField.PURCHASEDON.getDisplayName();
		}
	},
	PURCHASEDFROM {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id")
					.where("lower(purchasedFrom) like :value");
		}

		public String getDisplayName() {
			return VisualField.PURCHASEDFROM.getDisplayName();
		}
	},
	PRICE {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("lower(price) like :value");
		}

		public String getDisplayName() {
			return VisualField.PRICE.getDisplayName();
		}
	},
	REGION {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("lower(region) like :value");
		}

		public String getDisplayName() {
			return VisualField.REGION.getDisplayName();
		}
	},
	DISKS {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("disks like :value");
		}

		public String getDisplayName() {
			return VisualField.DISKS.getDisplayName();
		}
	},
	NOTES {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Movies").column("id").where("lower(notes) like :value");
		}

		public String getDisplayName() {
			return VisualField.NOTES.getDisplayName();
		}
	},
	/**
	 * From here on each field reads a table other than Movies and selects movieId, so results
	 * still name movies even though the matched rows are audio formats, cast entries, crew entries
	 * and so on.
	 */
	AUDIOFORMAT {
		public SelectBuilder getQuery() {
			return new SelectBuilder("audioFormats").column("movieId")
					.where("lower(audioFormat) like :value");
		}

		public String getDisplayName() {
			return VisualField.AUDIOFORMAT.getDisplayName();
		}
	},
	BOXSET {
		public SelectBuilder getQuery() {
			return new SelectBuilder("BoxSets").column("movieId").where("lower(boxset) like :value");
		}

		public String getDisplayName() {
			return VisualField.BOXSET.getDisplayName();
		}
	},
	/**
	 * CASTNAME and CASTROLE query the same Cast table and differ only in the column matched, name
	 * or role; the trailing space after :value in both clauses does not change the SQL.
	 */
	CASTNAME {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Cast").column("movieId").where("lower(name) like :value ");
		}

		public String getDisplayName() {
			return VisualField.CASTNAME.getDisplayName();
		}
	},
	CASTROLE {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Cast").column("movieId").where("lower(role) like :value ");
		}

		public String getDisplayName() {
			return VisualField.CASTROLE.getDisplayName();
		}
	},
	COUNTRY {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Countries").column("movieId").where("lower(country) like :value ");
		}

		public String getDisplayName() {
			return VisualField.COUNTRY.getDisplayName();
		}
	},
	/**
	 * The five Crew fields all match the name column and add a fixed career filter whose literals
	 * spell the Career constant names; binding 'smith%' here returns only movies where a person so
	 * named is listed with career DIRECTOR.
	 */
	DIRECTOR {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Crew").column("movieId").where("lower(name) like :value and career='DIRECTOR'");
		}

		public String getDisplayName() {
			return VisualField.DIRECTOR.getDisplayName();
		}
	},
	PRODUCER {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Crew").column("movieId").where("lower(name) like :value and career='PRODUCER'");
		}

		public String getDisplayName() {
			return VisualField.PRODUCER.getDisplayName();
		}
	},
	WRITER {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Crew").column("movieId").where("lower(name) like :value and career='WRITER'");
		}

		public String getDisplayName() {
			return VisualField.WRITER.getDisplayName();
		}
	},
	MUSICIAN {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Crew").column("movieId").where("lower(name) like :value and career='MUSICIAN'");
		}

		public String getDisplayName() {
			return VisualField.MUSICIAN.getDisplayName();
		}
	},
	PHOTOGRAPHER {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Crew").column("movieId").where("lower(name) like :value and career='PHOTOGRAPHER'");
		}

		public String getDisplayName() {
			return VisualField.PHOTOGRAPHER.getDisplayName();
		}
	},
	/**
	 * Genres, Languages, Locations, Media, Subtitles and VideoFormats are each searched on a
	 * single lowered column, the same way as the Movies text fields.
	 */
	GENRE {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Genres").column("movieId").where("lower(genre) like :value");
		}

		public String getDisplayName() {
			return VisualField.GENRE.getDisplayName();
		}
	},
	LANGUAGE {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Languages").column("movieId").where("lower(language) like :value");
		}

		public String getDisplayName() {
			return VisualField.LANGUAGE.getDisplayName();
		}
	},
	LOCATION {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Locations").column("movieId").where("lower(location) like :value");
		}

		public String getDisplayName() {
			return VisualField.LOCATION.getDisplayName();
		}
	},
	MEDIA {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Media").column("movieId").where("lower(media) like :value");
		}

		public String getDisplayName() {
			return VisualField.MEDIA.getDisplayName();
		}
	},
	SUBTITLE {
		public SelectBuilder getQuery() {
			return new SelectBuilder("Subtitles").column("movieId").where("lower(subtitle) like :value");
		}

		public String getDisplayName() {
			return VisualField.SUBTITLE.getDisplayName();
		}
	},
	VIDEOFORMAT {
		public SelectBuilder getQuery() {
			return new SelectBuilder("VideoFormats").column("movieId").where("lower(videoFormat) like :value");
		}

		public String getDisplayName() {
			return VisualField.VIDEOFORMAT.getDisplayName();
		}
	};

	/**
	 * Each constant must supply its own query; every implementation here creates a new builder per
	 * call, so changes one caller makes to its builder don't reach another caller.
	 */
	public abstract SelectBuilder getQuery();

	/**
	 * Fallback label for a constant that does not override this; every constant declared above
	 * overrides it with its VisualField label, so none of them returns the empty string.
	 */
	public String getDisplayName() {
		return "";
	}
}
