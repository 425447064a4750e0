/*
 * Download profile that fills only the gaps in an existing movie. Each flag checks the movie
 * passed to setMovie: text fields and the cast list are requested when empty, length, rating and
 * year when zero, and the cover when its file is missing from the current database cover
 * directory. setMovie must be called before any flag is read.
 */
package com.talnonix.Scripts.profiles;

import com.talnonix.Model.domain.Movie;
import com.talnonix.configuration.ConfigHandler;

import java.nio.file.Files;

public class OnlyEmptyScriptProfile extends ScriptParametersProfile {

	private Movie movie;

	@Override
	public boolean downloadTitle() {
		return movie.getTitle().isEmpty();
	}

	@Override
	public boolean downloadOriginalTitle() {
		return movie.getOriginalTitle().isEmpty();
	}

	@Override
	public boolean downloadDirectors() {
		return movie.getDirectors().isEmpty();
	}

	@Override
	public boolean downloadLength() {
		// Zero counts as missing, so a length of 0 is requested while 95 is kept.
		if (movie.getLength() == 0)
			return true;
		return false;
	}

	@Override
	public boolean downloadGenres() {
		return movie.getGenres().isEmpty();
	}

	@Override
	public boolean downloadCountries() {
		return movie.getCountries().isEmpty();
	}

	@Override
	public boolean downloadProducers() {
		return movie.getProducers().isEmpty();
	}

	@Override
	public boolean downloadWriters() {
		return movie.getWriters().isEmpty();
	}

	@Override
	public boolean downloadMusicians() {
		return movie.getMusicians().isEmpty();
	}

	@Override
	public boolean downloadPhotographers() {
		return movie.getPhotographers().isEmpty();
	}

	@Override
	public boolean downloadPlot() {
		return movie.getPlot().isEmpty();
	}

	@Override
	public boolean downloadRating() {
		if (movie.getRating() == 0)
			return true;
		return false;
	}

	@Override
	public boolean downloadYear() {
		if (movie.getYear() == 0)
			return true;
		return false;
	}

	@Override
	public boolean downloadTrailer() {
		return movie.getTrailer().isEmpty();
	}

	@Override
	public boolean downloadComments() {
		return movie.getComments().isEmpty();
	}

	@Override
	public boolean downloadCover() {
		// An existing file with the movie's cover name under the current database cover directory
		// means no download.
		return !Files.exists(ConfigHandler.getCurrentDatabaseCoverDir().resolve(movie.getCoverFileName()));
	}

	@Override
	public boolean downloadCast() {
		return movie.getCastList().isEmpty();
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
	}

}
