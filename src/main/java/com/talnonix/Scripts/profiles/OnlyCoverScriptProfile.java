/*
 * Download profile that requests only the cover; every other flag, cast and comments included, is
 * a constant false. It keeps no state.
 */
package com.talnonix.Scripts.profiles;

public class OnlyCoverScriptProfile extends ScriptParametersProfile {

	@Override
	public boolean downloadTitle() {
		return false;
	}

	@Override
	public boolean downloadOriginalTitle() {
		return false;
	}

	@Override
	public boolean downloadDirectors() {
		return false;
	}

	@Override
	public boolean downloadLength() {
		return false;
	}

	@Override
	public boolean downloadGenres() {
		return false;
	}

	@Override
	public boolean downloadCountries() {
		return false;
	}

	@Override
	public boolean downloadProducers() {
		return false;
	}

	@Override
	public boolean downloadWriters() {
		return false;
	}

	@Override
	public boolean downloadMusicians() {
		return false;
	}

	@Override
	public boolean downloadPhotographers() {
		return false;
	}

	@Override
	public boolean downloadPlot() {
		return false;
	}

	@Override
	public boolean downloadRating() {
		return false;
	}

	@Override
	public boolean downloadYear() {
		return false;
	}

	@Override
	public boolean downloadTrailer() {
		return false;
	}

	@Override
	public boolean downloadComments() {
		return false;
	}

	@Override
	public boolean downloadCover() {
		// The one true flag in this profile.
		return true;
	}

	@Override
	public boolean downloadCast() {
		return false;
	}


}
