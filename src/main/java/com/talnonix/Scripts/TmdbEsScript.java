/*
 * Searches The Movie Database in Spanish for movies and serves one chosen movie's details through
 * the script getters. getCandidatesList creates the TmdbApi client and turns the first result page
 * into candidates whose URL ends in the numeric movie id. parsePage stores a chosen URL and
 * fetches that movie with credits. The getters then read the cached movieDbResult, or call the API
 * again with the id taken from the URL. tmdbApi and movieDbResult start null, so getCandidatesList
 * (or a covers method) must run before parsePage, and parsePage must run before the detail
 * getters. The two covers methods build their own client and download small poster previews.
 */
package com.talnonix.Scripts;

import com.talnonix.Model.domain.Episode;
import com.talnonix.Records.CastScriptObject;
import com.talnonix.Records.PreviewCover;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;
import com.talnonix.Scripts.interfaces.IChaptersManager;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.TalnoNixException;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.ErrorDialog;

import info.movito.themoviedbapi.TmdbApi;
import info.movito.themoviedbapi.TmdbMovies;
import info.movito.themoviedbapi.TmdbSearch;
import info.movito.themoviedbapi.model.MovieDb;
import info.movito.themoviedbapi.model.MovieImages;
import info.movito.themoviedbapi.model.Video;
import info.movito.themoviedbapi.model.core.MovieResultsPage;
import info.movito.themoviedbapi.tools.MovieDbException;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.swt.graphics.Image;

public class TmdbEsScript implements IVisualScript, IChaptersManager {
	
	/**
	 * Key passed to each TmdbApi client this class creates.
	 */
	private final String API_KEY = "YOUR_TMDB_API_KEY";
	/**
	 * Prefix of candidate URLs; getTmdbId reads the id back as the text after the last slash, e.g.
	 * PAGE_PATH + 603 gives 603.
	 */
	private final String PAGE_PATH = "https://www.themoviedb.org/movie/";
	/**
	 * Image base for small pictures (search thumbnails and cast photos); API file paths are
	 * appended to it directly.
	 */
	private final String thumbsPath = "https://image.tmdb.org/t/p/w185";
	private final String posterPath = "https://image.tmdb.org/t/p/w780";
	/**
	 * Created by getCandidatesList and by each covers method; parsePage, getTrailer and getCast
	 * reuse it without creating one.
	 */
	private TmdbApi tmdbApi;
	/**
	 * Filled by parsePage; every getter that reads it needs parsePage to have run first.
	 */
	private MovieDb movieDbResult;
	private String url;
	
	public TmdbEsScript() {
		
	}
	
	@Override
	public List<ScriptCandidatesList> getCandidatesList(String title, Integer year) throws TalnoNixException {
		try {
			this.tmdbApi = new TmdbApi(API_KEY);
			TmdbSearch search = this.tmdbApi.getSearch();
			// A blank title shows the error dialog and returns an empty list without searching;
			// title must not be null here.
			if (title.isBlank()) {
				new ErrorDialog("Cadena no v\ufffdlida para el idioma elegido del script."
						+ " Es probable que el t\ufffdtulo buscado no sea compatible con el idioma del script seleccionado")
				.open();
				return Collections.emptyList();
			}
			List<ScriptCandidatesList> resultsList = new ArrayList<>();
			// Only page 1 is requested, so candidates are limited to the first result page; year
			// narrows the search.
			MovieResultsPage resultsPage = search.searchMovie(title, year, "es", true, 1);
			resultsPage.getResults().forEach(movie -> {
				// The year is the part of the release date before the first dash, e.g.
				// "1999-03-31" gives 1999; a null or unparsable date gives 0, and a missing poster
				// gives a null thumbnail.
				ScriptCandidatesList result = new ScriptCandidatesList(
						PAGE_PATH + movie.getId(),
						movie.getTitle(),
						NumberUtils.toInt(StringUtils.substringBefore(movie.getReleaseDate(), "-"), 0),
						movie.getPosterPath() != null ?
							thumbsPath + movie.getPosterPath() :
							null);
				
				resultsList.add(result);
			});
			return resultsList;
		} catch (MovieDbException e) {
			e.printStackTrace();
			// Any library failure is turned into a TalnoNixException, after the stack trace is
			// printed, so callers handle one exception type.
			throw new TalnoNixException("No se puede conectar a Internet. Puede que no tenga conexi\ufffdn."
					+ " Si el problema persiste, int\ufffdntelo m\ufffds tarde");
		}
	}

	@Override
	public void parsePage(String url) {
		this.url = url;
		// Credits are appended so that getCrew and getCast are filled for the crew and cast
		// getters; the id comes from the URL just stored.
		this.movieDbResult = this.tmdbApi.getMovies().getMovie(
				this.getTmdbId(),
				"es",
				TmdbMovies.MovieMethod.credits);
	}

	@Override
	public int getTmdbId() {
		// For ".../movie/603" this gives 603; a null URL or a non-numeric tail gives 0.
		return NumberUtils.toInt(StringUtils.substringAfterLast(this.url, "/"), 0);
	}

	@Override
	public String getImdbId() {
		return Optional.ofNullable(this.movieDbResult.getImdbID()).orElse("");
	}

	@Override
	public String getTitle() {
		return this.movieDbResult.getTitle();
	}

	@Override
	public String getOriginalTitle() {
		return Optional.ofNullable(this.movieDbResult.getOriginalTitle()).orElse("");
	}

	@Override
	public String getDirectors() {
		// Keeps crew in the "directing" department (any letter case), strips and de-duplicates
		// names and joins them with ", "; no match gives "".
		return Optional.ofNullable(
				this.movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("directing"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public int getLength() {
		// A null runtime gives 0.
		return Optional.ofNullable(this.movieDbResult.getRuntime()).orElse(0);
	}

	@Override
	public String getGenres() {
		return Optional.ofNullable(
				this.movieDbResult.getGenres().stream()
				.map(genre -> genre.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getCountries() {
		return Optional.ofNullable(
				this.movieDbResult.getProductionCountries().stream()
				.map(country -> country.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getProducers() {
		// Same as getDirectors but for the "production" department.
		return Optional.ofNullable(
				this.movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("production"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getWriters() {
		return Optional.ofNullable(
				this.movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("writing"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getMusicians() {
		return Optional.ofNullable(
				this.movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("sound"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getPhotographers() {
		// Crew filter here is the "camera" department.
		return Optional.ofNullable(
				this.movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("camera"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getPlot() {
		// Removes the literal "(FILMAFFINITY)" marker from the overview; a null overview gives "".
		return Optional.ofNullable(
				this.movieDbResult.getOverview())
				.map(overview -> overview.replace("(FILMAFFINITY)", ""))
			.orElse("");
	}

	@Override
	public int getRating() {
		// vote average (0-10) scaled to 0-100
		float rating = this.movieDbResult.getVoteAverage();
		// The cast truncates toward zero, e.g. 7.86 becomes 78.6 and then 78.
		return (int) (rating * 10);
	}

	@Override
	public int getYear() {
		String value = StringUtils.substringBefore(this.movieDbResult.getReleaseDate(), "-");
		return NumberUtils.toInt(value, 0);
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public String getTrailer() {
		// Two API calls at most: the first Spanish video wins; otherwise videos are requested with
		// an empty language, and if both lists are empty the result is "".
		List<Video> videosSpanish = this.tmdbApi.getMovies().getVideos(this.getTmdbId(), "es");
		if (!videosSpanish.isEmpty()) {
			// The video key is used as the watch id in the URL.
			return "https://www.youtube.com/watch?v=" + videosSpanish.get(0).getKey();
		}
		List<Video> videos = this.tmdbApi.getMovies().getVideos(this.getTmdbId(), "");
		if (!videos.isEmpty()) {
			return "https://www.youtube.com/watch?v=" + videos.get(0).getKey();
		}
		return "";
	}

	@Override
	public String getComments() {
		return "";
	}

	@Override
	public String getCover() {
		// A null poster path gives "" instead of a URL.
		return this.movieDbResult.getPosterPath() == null ? "" :
			this.posterPath.concat(this.movieDbResult.getPosterPath());
	}

	@Override
	public List<CastScriptObject> getCast() {
		// Only the first 20 cast members are kept, and each makes its own person-images request,
		// so up to 20 calls; the first image becomes the photo, or "" if there is none.
		return this.movieDbResult.getCast().stream()
				.limit(20)
				.map(cast -> {
					String name = cast.getName();
					String role = cast.getCharacter();
					String photo = this.tmdbApi.getPeople().getPersonImages(cast.getId())
							.stream()
							.findFirst()
							.map(artwork -> this.thumbsPath + artwork.getFilePath())
							.orElse("");
					return new CastScriptObject(name, role, photo);
				})
				.collect(Collectors.toList());
	}
	
	/**
	 * Builds a fresh client, so this works without getCandidatesList; the long id is cast to int
	 * for the API.
	 */
	public List<PreviewCover> getCoversForMovie(long tmdbId, String language) {
		String thumbnailsPath = "https://image.tmdb.org/t/p/w92";
		this.tmdbApi = new TmdbApi(this.API_KEY);
		
		MovieImages page = this.tmdbApi.getMovies().getImages((int) tmdbId, language);
		// No posters means an empty list and no downloads.
		if (page.getPosters().isEmpty()) {
			return Collections.emptyList();
		}
		
		final AtomicInteger index = new AtomicInteger(1);
		List<PreviewCover> thumbsList = new ArrayList<>();
		// At most the configured number of posters is downloaded, each at the small w92 size, in
		// the order the API returns them.
		page.getPosters().stream()
		.limit(ConfigHandler.getMoreCoversDownloadLimit())
		.forEach(art -> {
			
			String path = thumbnailsPath + art.getFilePath();
			
			try {
				
				Image image = ImageResources.getImageFromUrl(path);
				// Stores the downloaded image, the raw file path and a size label such as "500 x
				// 750".
				PreviewCover pcm = new PreviewCover(
						image,
						art.getFilePath(),
						art.getWidth() + " x " + art.getHeight());
				thumbsList.add(pcm);
				
			} catch (MalformedURLException e) {
				// A malformed URL skips only that poster; the rest are still added.
				e.printStackTrace();
			}
			
		});
		
		return thumbsList;
	}
	
	public List<PreviewCover> getCoversForSeries(long tmdbId, String language) {
		String thumbnailsPath = "https://image.tmdb.org/t/p/w92";
		this.tmdbApi = new TmdbApi(this.API_KEY);
		
		// Same steps as getCoversForMovie but through the TV series images endpoint.
		MovieImages page = this.tmdbApi.getTvSeries().getImages((int) tmdbId, language);
		if (page.getPosters().isEmpty()) {
			return Collections.emptyList();
		}
		
		final AtomicInteger index = new AtomicInteger(1);
		List<PreviewCover> thumbsList = new ArrayList<>();
		page.getPosters().stream()
		.limit(ConfigHandler.getMoreCoversDownloadLimit())
		.forEach(art -> {
			
			String path = thumbnailsPath + art.getFilePath();
			
			try {
				
				Image image = ImageResources.getImageFromUrl(path);
				PreviewCover pcm = new PreviewCover(
						image,
						art.getFilePath(),
						art.getWidth() + " x " + art.getHeight());
				thumbsList.add(pcm);
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
			
		});
		
		return thumbsList;
	}

	@Override
	public List<Episode> getEpisodes() {
		// Movies have no episodes, so this is always empty.
		return Collections.emptyList();
	}
	
}
