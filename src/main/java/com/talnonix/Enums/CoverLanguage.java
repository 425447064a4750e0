/*
 * Lists the languages a cover can be in, giving each a display label, a flag image and a language
 * code. The first five constants defer all three to the Language constant of the same name, while
 * Japanese, Chinese and Portuguese build theirs directly from a translation key, an image path
 * under Flags and a literal code. Callers read the three abstract getters and see no difference
 * between the two routes.
 */
package com.talnonix.Enums;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;

import org.eclipse.swt.graphics.Image;

public enum CoverLanguage {
SPANISH {

	@Override
	public String getDisplayName() {
		return Language.SPANISH.getDisplayName();
	}

	@Override
	public Image getImage() {
		return Language.SPANISH.getImage();
	}

	@Override
	public String getLanguage() {
		return Language.SPANISH.getLanguageCode();
	}

},
	ENGLISH {

		@Override
		public String getDisplayName() {
			return Language.ENGLISH.getDisplayName();
		}

		@Override
		public Image getImage() {
			return Language.ENGLISH.getImage();
		}

		@Override
		public String getLanguage() {
			return Language.ENGLISH.getLanguageCode();
		}

	},
	FRENCH {

		@Override
		public String getDisplayName() {
			return Language.FRENCH.getDisplayName();
		}

		@Override
		public Image getImage() {
			return Language.FRENCH.getImage();
		}

		@Override
		public String getLanguage() {
			return Language.FRENCH.getLanguageCode();
		}

	},
	GERMAN {

		@Override
		public String getDisplayName() {
			return Language.GERMAN.getDisplayName();
		}

		@Override
		public Image getImage() {
			return Language.GERMAN.getImage();
		}

		@Override
		public String getLanguage() {
			return Language.GERMAN.getLanguageCode();
		}

	},
	ITALIAN {

		@Override
		public String getDisplayName() {
			return Language.ITALIAN.getDisplayName();
		}

		@Override
		public Image getImage() {
			return Language.ITALIAN.getImage();
		}

		@Override
		public String getLanguage() {
			return Language.ITALIAN.getLanguageCode();
		}

	},
	/**
	 * No Language constant is used here; the label comes from the language.japanese key in
	 * I18Manager and the flag from Flags/japanese.png, a pattern CHINESE and PORTUGUESE repeat.
	 */
	JAPANESE {

		@Override
		public String getDisplayName() {
			return I18Manager.getString("language.japanese");
		}

		@Override
		public Image getImage() {
			return ImageResources.getImageResource("Flags/japanese.png");
		}

		// Returns the ISO 639-1 code for Japanese as a literal rather than taking it from
		// Language.
		@Override
		public String getLanguage() {
			return "ja";
		}

	},
	CHINESE{

		@Override
		public String getDisplayName() {
			return I18Manager.getString("language.chinese");
		}

		@Override
		public Image getImage() {
			return ImageResources.getImageResource("Flags/chinese.png");
		}

		@Override
		public String getLanguage() {
			return "zh";
		}

	},
	PORTUGUESE{

		@Override
		public String getDisplayName() {
			return I18Manager.getString("language.portuguese");
		}

		@Override
		public Image getImage() {
			return ImageResources.getImageResource("Flags/portuguese.png");
		}

		@Override
		public String getLanguage() {
			return "pt";
		}
		
	};
public abstract String getDisplayName();
public abstract Image getImage();
public abstract String getLanguage();
}
