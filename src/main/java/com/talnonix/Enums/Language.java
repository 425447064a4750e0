/*
 * Maps each interface language to a translated display name, a flag image and a two-letter code,
 * and gives reverse lookups by name or by code. The display name is fetched from I18Manager on
 * every call, so fromDisplayName matches against whatever I18Manager returns at the moment of
 * lookup. Both lookups walk values() in declaration order and return the first match.
 */
package com.talnonix.Enums;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;

import org.eclipse.swt.graphics.Image;

public enum Language {
	SPANISH {
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("language.spanish");
		}
		
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Flags/spanish.png");
		}
		
		@Override
        public String getLanguageCode()
        {
            return "es";
        }
	},
	ENGLISH {
		@Override
		public String getDisplayName() 
		{
			return I18Manager.getString("language.english");
		}
		
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Flags/english.png");
		}
		
		@Override
        public String getLanguageCode()
        {
            return "en";
        }
	},
	FRENCH {
		@Override
		public String getDisplayName() 
		{
			return I18Manager.getString("language.french");
		}
		
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Flags/french.png");
		}
		
		@Override
        public String getLanguageCode()
        {
            return "fr";
        }
	},
	GERMAN {
		@Override
		public String getDisplayName() 
		{
			return I18Manager.getString("language.german");
		}
		
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Flags/german.png");
		}
		
		@Override
        public String getLanguageCode()
        {
            return "de";
        }
	},
	ITALIAN {
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("language.italian");
		}
		
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Flags/italian.png");
		}
		
		@Override
        public String getLanguageCode()
        {
            return "it";
        }
	},
	CATALAN {
		@Override
		public String getDisplayName() 
		{
			return I18Manager.getString("language.catalan");
		}
		
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("Flags/catalan.png");
		}
		
		@Override
        public String getLanguageCode()
        {
            return "ca";
        }
	};
	
	/**
	 * Every constant overrides all three methods, so adding a language means supplying a
	 * translation key, a flag resource path under Flags/ and a code.
	 */
	public abstract String getDisplayName();
	public abstract Image getImage();
	public abstract String getLanguageCode();
	
	/**
	 * Linear scan over the six constants, comparing with equals on the freshly fetched name, so a
	 * null argument never matches a non-null name and ends in the exception.
	 */
	public static Language fromDisplayName(String displayName)
	{
		for (Language lang : Language.values()) {
            if (lang.getDisplayName().equals(displayName)) {
                return lang;
            }
        }
        // Any unmatched text throws, including null or a name in another language, so callers
        // should pass a string obtained from getDisplayName.
        throw new IllegalArgumentException("No enum constant with display name: " + displayName);
	}
	
	/**
	 * Same scan by code, for example "de" returns GERMAN; the comparison is exact and
	 * case-sensitive, so "DE" or "de-DE" throws.
	 */
	public static Language fromLanguageCode(String code)
	{
		for (Language lang : Language.values()) {
            if (lang.getLanguageCode().equals(code)) {
                return lang;
            }
        }
        // An unknown code ends here with the same exception type as a bad display name, so callers
        // can handle both lookups alike.
        throw new IllegalArgumentException("No enum constant with display name: " + code);
	}
}
