/*
 * Base for download profiles: each subclass answers one boolean per field, saying whether that
 * field is to be fetched. It also carries two helpers that write images to disk. The cover goes to
 * a given path via ImageResources, and each cast photo goes to the current database actors
 * directory under the actor's name.
 */
package com.talnonix.Scripts.profiles;

import com.talnonix.Records.CastScriptObject;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

public abstract class ScriptParametersProfile {

	public abstract boolean downloadTitle();

	public abstract boolean downloadOriginalTitle();

	public abstract boolean downloadDirectors();

	public abstract boolean downloadLength();

	public abstract boolean downloadGenres();

	public abstract boolean downloadCountries();

	public abstract boolean downloadProducers();

	public abstract boolean downloadWriters();

	public abstract boolean downloadMusicians();

	public abstract boolean downloadPhotographers();

	public abstract boolean downloadPlot();

	public abstract boolean downloadRating();

	public abstract boolean downloadYear();

	public abstract boolean downloadTrailer();

	public abstract boolean downloadComments();

	public abstract boolean downloadCover();

	public abstract boolean downloadCast();

	/**
	 * Overloads the abstract flag by parameter list; a malformed URL is printed and nothing is
	 * saved.
	 */
	public void downloadCover(String cover, Path coverFileName) {
		try {
			ImageResources.getCoverFromUrl(cover, coverFileName);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	public void downloadPhoto(CastScriptObject cast) {
		// A blank image URL, as getCast gives for an actor with no photo, means there is nothing
		// to download.
		if (cast.img().isBlank())
			return;
		String name = cast.name();
		Path actorsDir = ConfigHandler.getCurrentDatabaseActorsDir();
		// Double quotes are dropped from the file name, so the name A "B" C is saved as A B C.jpg.
		Path path = actorsDir.resolve(name.replace("\"", "") + ".jpg");
		// A name whose path leaves the actors directory after normalising, such as one starting
		// with "../", is skipped.
		if (!path.toAbsolutePath().normalize().startsWith(actorsDir.toAbsolutePath().normalize()))
			return;
		// An existing photo is kept, so an actor who appears in several movies is downloaded once.
		if (Files.exists(path))
			return;
		try {
			// Download errors are printed and the photo is left missing.
			FileUtils.copyURLToFile(new URL(cast.img()), path.toFile());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
