/*
 * Lists the fields of a catalogue entry that can be shown to the user, each with a localized label
 * under a field.* key. fromDisplayName turns a label back into its constant by scanning values()
 * in declaration order and calling getDisplayName on each. That round trip works only while the
 * labels of the current locale are distinct and do not change between showing a label and looking
 * it up.
 */
package com.talnonix.Enums;

import com.talnonix.i18n.I18Manager;

public enum VisualField
{
	ID
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.id");
		}	
	},
	TMDBID
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.tmdb_id");
		}
	},
	IMDBID
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.imdb_id");
		}
	},
	KEY
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.key");
		}
	},
	KEY_ABBR
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.key_abbr");
		}
	},
	TITLE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.title");
		}
	},
	CANONICAL
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.canonical");
		}
	},
	ORIGINALTITLE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.original_title");
		}
	},
	YEAR
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.year");
		}
	},
	TYPE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.type");
		}
	},
	RATING
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.rating");
		}
	},
	LENGTH
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.length");
		}
	},
	SEEN
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.seen");
		}
	},
	SEENON
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.seen_on");
		}
	},
	SEENDATE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.seen_date");
		}
	},
	MARKED
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.marked");
		}
	},
	REASONMARKED
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.reason_marked");
		}
	},
	FAVORITE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.favorite");
		}
	},
	LOANED
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.loaned");
		}
	},
	LOANEDTO
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.loaned_to");
		}
	},
	LOANEDDATE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.loaned_date");
		}
	},
	ADDEDDATE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.added_date");
		}
	},
	PLOT
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.plot");
		}
	},
	URL
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.url");
		}
	},
	TRAILER
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.trailer");
		}
	},
	COMMENTS
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.comments");
		}
	},
	PATH
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.path");
		}
	},
	SIZE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.size");
		}
	},
	RESOLUTION
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.resolution");
		}
	},
	/**
	 * The nine user data constants map one to one onto the keys field.user_data_1 to
	 * field.user_data_9 by their trailing digit.
	 */
	USERDATAVALUE1
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_1");
		}
	},
	USERDATAVALUE2
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_2");
		}	
	},
	USERDATAVALUE3
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_3");
		}
	},
	USERDATAVALUE4
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_4");
		}
	},
	USERDATAVALUE5
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_5");
		}
	},
	USERDATAVALUE6
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_6");
		}
	},
	USERDATAVALUE7
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_7");
		}
	},
	USERDATAVALUE8
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_8");
		}
	},
	USERDATAVALUE9
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.user_data_9");
		}
	},
	BOX
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.box");
		}
	},
	PACK
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.pack");
		}
	},
	PURCHASEDON
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.purchased_on");
		}
	},
	PURCHASEDFROM
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.purchased_from");
		}
	},
	PRICE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.price");
		}
	},
	PURCHASEDATE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.purchase_date");
		}
	},
	REGION
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.region");
		}
	},
	DISKS
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.disks");
		}
	},
	NOTES
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.notes");
		}
	},
	AUDIOFORMAT
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.audio_format");
		}
	},
	/**
	 * The key here is field.boxset_collection, while StatisticsFields.BOXSET uses
	 * statistics.boxset, so the two enums keep separate label sets.
	 */
	BOXSET
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.boxset_collection");
		}
	},
	CAST
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.cast");
		}
	},
	/**
	 * CAST, CASTNAME and CASTROLE are three separate fields, each with its own label.
	 */
	CASTNAME
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.cast_name");
		}
	},
	CASTROLE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.cast_role");
		}
	},
	COUNTRY
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.country");
		}
	},
	DIRECTOR
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.director");
		}
	},
	PRODUCER
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.producer");
		}
	},
	WRITER
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.writer");
		}
	},
	MUSICIAN
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.musician");
		}
	},
	PHOTOGRAPHER
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.photographer");
		}
	},
	GENRE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.genre");
		}
	},
	LANGUAGE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.language");
		}
	},
	LOCATION
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.location");
		}
	},
	MEDIA
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.media");
		}
	},
	SUBTITLE
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.subtitle");
		}
	},
	/**
	 * Names here join compound words without an underscore (VIDEOFORMAT, AUDIOFORMAT), while
	 * StatisticsFields uses VIDEO_FORMAT and AUDIO_FORMAT, so mapping between the two enums by
	 * name() does not line up for these.
	 */
	VIDEOFORMAT
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.video_format");
		}
	},
	COVER
	{
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("field.cover");
		}
	};

	/**
	 * Each constant overrides this with a fixed key. Because the method is abstract, a constant
	 * added without an override will not compile.
	 */
	public abstract String getDisplayName();

	/**
	 * Reverses getDisplayName with an exact, case-sensitive match. The scan runs through all 65
	 * constants in declaration order and stops at the first match. If two keys translate to the
	 * same text, the constant declared earlier always wins, and the later one can never be found
	 * by its label.
	 */
	public static VisualField fromDisplayName(String displayName)
	{
		for (VisualField field : VisualField.values())
		{
			// The label is the receiver of equals, so a null displayName matches nothing and falls
			// through to the exception below, as long as every label is non-null.
			if (field.getDisplayName().equals(displayName))
			{
				return field;
			}
		}

		// Thrown for any text that matches no current label, including null and a label taken from
		// another locale. If display names were stored instead of name(), they will fail here
		// after the language changes.
		throw new IllegalArgumentException("No enum constant with display name: " + displayName);

	}
}
