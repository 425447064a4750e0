/*
 * Download profile that requests every field, comments and cast included, except the cover. All
 * flags are constants, so the profile keeps no state and every instance answers the same.
 */
package com.talnonix.Scripts.profiles;

public class AllButCoverScriptParameters extends ScriptParametersProfile {

	@Override
	public boolean downloadTitle() {
		return true;
	}

	@Override
	public boolean downloadOriginalTitle() {
		return true;
	}

	@Override
	public boolean downloadDirectors() {
		return true;
	}

	@Override
	public boolean downloadLength() {
		return true;
	}

	@Override
	public boolean downloadGenres() {
		return true;
	}

	@Override
	public boolean downloadCountries() {
		return true;
	}

	@Override
	public boolean downloadProducers() {
		return true;
	}

	@Override
	public boolean downloadWriters() {
		return true;
	}

	@Override
	public boolean downloadMusicians() {
		return true;
	}

	@Override
	public boolean downloadPhotographers() {
		return true;
	}

	@Override
	public boolean downloadPlot() {
		return true;
	}

	@Override
	public boolean downloadRating() {
		return true;
	}

	@Override
	public boolean downloadYear() {
		return true;
	}

	@Override
	public boolean downloadTrailer() {
		return true;
	}

	@Override
	public boolean downloadComments() {
		return true;
	}

	/**
	 * The only flag set to false in this profile.
	 */
	@Override
	public boolean downloadCover() {
		return false;
	}

	@Override
	public boolean downloadCast() {
		return true;
	}

}
