/*
 * Names the kinds of catalogue entry, and for each gives an icon file name and singular and plural
 * labels looked up through I18Manager under type.* keys.
 */
package com.talnonix.Enums;

import com.talnonix.i18n.I18Manager;

public enum Type
{
	MOVIE,
	SERIES,
	DOCUMENTARY,
	OTHER;

	public String getImage()
	{
		switch (this)
		{
		case MOVIE:
			return "movie24.png";
		case SERIES:
			return "series24.png";
		case DOCUMENTARY:
			return "documentary24.png";
		case OTHER:
			return "other24.png";
		}

		// This line is not reached while every constant has a case. The switches have no default,
		// so a constant added without a case would throw here at runtime instead of failing to
		// compile.
		throw new IncompatibleClassChangeError();
	}

	public String getName()
	{
		switch (this)
		{
		case MOVIE:
			return I18Manager.getString("type.movie");
		case SERIES:
			return I18Manager.getString("type.series");
		case DOCUMENTARY:
			return I18Manager.getString("type.documentary");
		case OTHER:
			return I18Manager.getString("type.other");
		}

		throw new IncompatibleClassChangeError();
	}

	public String getPluralName()
	{
		switch (this)
		{
		case MOVIE:
			return I18Manager.getString("type.movie.plural");
		case SERIES:
			return I18Manager.getString("type.series.plural");
		case DOCUMENTARY:
			return I18Manager.getString("type.documentary.plural");
		case OTHER:
			return I18Manager.getString("type.other.plural");
		}

		throw new IncompatibleClassChangeError();
	}
}
