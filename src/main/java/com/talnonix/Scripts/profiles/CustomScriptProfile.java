/*
 * Download profile whose flags come from the user's custom script settings. The constructor
 * fetches the CustomScript object from ConfigHandler once, and each flag reads the matching
 * setting from it. Comments are the one field decided here rather than by the settings.
 */
package com.talnonix.Scripts.profiles;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.configuration.helpers.CustomScript;

public class CustomScriptProfile extends ScriptParametersProfile {

	/**
	 * Set once in the constructor and read by every flag except downloadComments.
	 */
	private CustomScript config;

	public CustomScriptProfile() {
		this.config = ConfigHandler.getCustomScript();
	}

	@Override
	public boolean downloadTitle() {
		return config.isTitle();
	}

	@Override
	public boolean downloadOriginalTitle() {
		return config.isOriginalTitle();
	}

	@Override
	public boolean downloadDirectors() {
		// Setting names are singular (isDirector, isGenre, isCountry and so on) while the flag
		// names are plural.
		return config.isDirector();
	}

	@Override
	public boolean downloadLength() {
		return config.isLength();
	}

	@Override
	public boolean downloadGenres() {
		return config.isGenre();
	}

	@Override
	public boolean downloadCountries() {
		return config.isCountry();
	}

	@Override
	public boolean downloadProducers() {
		return config.isProducer();
	}

	@Override
	public boolean downloadWriters() {
		return config.isWriter();
	}

	@Override
	public boolean downloadMusicians() {
		return config.isMusician();
	}

	@Override
	public boolean downloadPhotographers() {
		return config.isPhotographer();
	}

	@Override
	public boolean downloadPlot() {
		return config.isPlot();
	}

	@Override
	public boolean downloadRating() {
		return config.isRating();
	}

	@Override
	public boolean downloadYear() {
		return config.isYear();
	}

	@Override
	public boolean downloadTrailer() {
		return config.isTrailer();
	}

	/**
	 * Always false, whatever the settings hold.
	 */
	@Override
	public boolean downloadComments() {
		return false;
	}

	@Override
	public boolean downloadCover() {
		return config.isCover();
	}

	@Override
	public boolean downloadCast() {
		return config.isCast();
	}

}
