/*
 * Base for profiles that run an IVisualScript against a Movie. Callers set both through the
 * setters and then call parse, which each subclass implements. It carries the same cover and
 * cast-photo helpers as ScriptParametersProfile for subclasses to use.
 */
package com.talnonix.Scripts.profiles;

import com.talnonix.Model.domain.Movie;
import com.talnonix.Records.CastScriptObject;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.configuration.ConfigHandler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;

public abstract class VisualScriptProfile {

	/**
	 * Both fields stay null until their setters run.
	 */
	protected IVisualScript script;
	protected Movie movie;

	public abstract void parse();

	public void setScript(IVisualScript script) {
		this.script = script;
	}

	public void setMovie(Movie movie) {
		this.movie = movie;
	}

	protected void downloadCover(String cover, Path coverFileName) {
		try {
			ImageResources.getCoverFromUrl(cover, coverFileName);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	protected void downloadPhoto(CastScriptObject cast) {
		if (cast.img().isBlank())
			return;
		String name = cast.name();
		Path actorsDir = ConfigHandler.getCurrentDatabaseActorsDir();
		// Unlike ScriptParametersProfile.downloadPhoto, this keeps double quotes from the name in
		// the file name.
		Path path = actorsDir.resolve(name + ".jpg");
		// A path that normalises to a place outside the actors directory, as with a name starting
		// "../", is skipped, and an existing file is not overwritten.
		if (!path.toAbsolutePath().normalize().startsWith(actorsDir.toAbsolutePath().normalize()))
			return;
		if (Files.exists(path))
			return;
		try {
			FileUtils.copyURLToFile(new URL(cast.img()), path.toFile());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
