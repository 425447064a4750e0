/*
 * Enumerates the metadata scripts a user can choose, each building its IVisualScript and giving a
 * fixed label. Unlike the other enums here, the labels are literal strings and are not translated.
 */
package com.talnonix.Enums;

import com.talnonix.Scripts.FilmAffinityScript;
import com.talnonix.Scripts.TmdbEnScript;
import com.talnonix.Scripts.TmdbEsScript;
import com.talnonix.Scripts.TmdbEsSeriesScript;
import com.talnonix.Scripts.interfaces.IVisualScript;

public enum Script {
	TMDB_ES {
		@Override
		public IVisualScript getScript()
		{
			// A new script object is built on every call, so each caller gets its own instance.
			return new TmdbEsScript();
		}
		
		@Override
		public String getDisplayName()
		{
			return "Tmdb (ES)";
		}
	},
	TMDB_EN {
		@Override
		public IVisualScript getScript()
		{
			return new TmdbEnScript();
		}
		
		@Override
		public String getDisplayName()
		{
			return "Tmdb (EN)";
		}
	},
	TMDB_ES_SERIES {
		@Override
		public IVisualScript getScript()
		{
			return new TmdbEsSeriesScript();
		}
		
		@Override
		public String getDisplayName()
		{
			return "Tmdb (Series ES)";
		}
		
		// The series variant is the only constant that overrides this flag.
		@Override
		public boolean isSeriesScript()
		{
			return true;
		}
	},
	FILMAFFINITY_ES {
		@Override
		public IVisualScript getScript()
		{
			return new FilmAffinityScript();
		}
		
		@Override
		public String getDisplayName()
		{
			return "FilmAffinity (ES)";
		}
	};
	
	public abstract String getDisplayName();
	public abstract IVisualScript getScript();
	/**
	 * Default for every constant that does not override it.
	 */
	public boolean isSeriesScript() { return false; }
}
