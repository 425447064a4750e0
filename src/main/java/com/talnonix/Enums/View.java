/*
 * Each view constant builds its own label provider and gives its localized name under a view.*
 * key, so choosing a view selects both how rows are drawn and what the view is called.
 */
package com.talnonix.Enums;

import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.LabelProviders.movieslist.MoviesListMicroLabelProvider;
import com.talnonix.LabelProviders.movieslist.MoviesListMiniLabelProvider;
import com.talnonix.LabelProviders.movieslist.MoviesListOriginalLabelProvider;
import com.talnonix.LabelProviders.movieslist.MoviesListPlotLabelProvider;
import com.talnonix.LabelProviders.movieslist.MoviesListSimpleLabelProvider;
import com.talnonix.i18n.I18Manager;

/**
 * Indicates the different movie list views
 * Also indicates which label provider class is used for each view
 *
 */
public enum View
{
	DETAILS
	{
		@Override
		public VisualLabelProvider getLabelProvider()
		{
			return new MoviesListOriginalLabelProvider();
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("view.details");
		}
	},
	PLOT
	{
		@Override
		public VisualLabelProvider getLabelProvider()
		{
			return new MoviesListPlotLabelProvider();
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("view.plot");
		}
	},
	MINI
	{
		@Override
		public VisualLabelProvider getLabelProvider()
		{
			return new MoviesListMiniLabelProvider();
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("view.mini");
		}
	},
	MICRO
	{
		@Override
		public VisualLabelProvider getLabelProvider()
		{
			return new MoviesListMicroLabelProvider();
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("view.micro");
		}
	},
	SIMPLE
	{
		@Override
		public VisualLabelProvider getLabelProvider()
		{
			return new MoviesListSimpleLabelProvider();
		}

		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("view.simple");
		}
	};

	/**
	 * A new provider object is created on every call, so a view switch never reuses the last
	 * provider's state.
	 */
	public abstract VisualLabelProvider getLabelProvider();

	/**
	 * The text depends on the active locale, so compare views by constant, not by this string.
	 */
	public abstract String getDisplayName();
}
