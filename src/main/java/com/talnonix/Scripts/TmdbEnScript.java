/*
 * Fetches movie metadata from The Movie Database through the themoviedbapi client and serves it
 * through the script getters. getCandidatesList creates the shared TmdbApi client and turns the
 * first page of English search results into candidates whose URL ends in the numeric movie id.
 * parsePage keeps that URL and loads the movie, with credits, into movieDbResult, which every
 * metadata getter then reads. So getCandidatesList must run before parsePage, because parsePage
 * uses tmdbApi, and parsePage must run before any getter. The two cover-listing methods build
 * their own client and work on their own.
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

public class TmdbEnScript implements IVisualScript, IChaptersManager{
	
	private final String API_KEY = "YOUR_TMDB_API_KEY";
	private final String PAGE_PATH = "https://www.themoviedb.org/movie/";
	/**
	 * Base for small image sizes, used both for candidate thumbnails and for cast photos;
	 * posterPath below gives the larger size used for the cover.
	 */
	private final String thumbsPath = "https://image.tmdb.org/t/p/w185";
	private final String posterPath = "https://image.tmdb.org/t/p/w780";
	
	/**
	 * Shared client, assigned in getCandidatesList and in the cover-listing methods; parsePage,
	 * getTrailer and getCast reuse whatever client was stored last.
	 */
	private TmdbApi tmdbApi;
	/**
	 * Filled by parsePage; the getters dereference it without checking, so they fail if called
	 * before a page is parsed.
	 */
	private MovieDb movieDbResult;
	private String url;

	@Override
	public List<ScriptCandidatesList> getCandidatesList(String title, Integer year) throws TalnoNixException {
		
		
		try {
			tmdbApi = new TmdbApi(API_KEY);
			TmdbSearch search = tmdbApi.getSearch();
			List<ScriptCandidatesList> resultsList = new ArrayList<>();
			// Searches with the given title and year, language "en", the boolean flag set to true
			// and page 1, so only the first results page becomes candidates.
			MovieResultsPage resultsPage = search.searchMovie(title, year, "en", true, 1);
			resultsPage.getResults().forEach(movie -> {
				// The year is the text before the first dash of the release date, so "1999-03-31"
				// gives 1999, and a null or non-numeric date gives 0; a candidate with no poster
				// gets a null thumbnail.
				ScriptCandidatesList result = new ScriptCandidatesList(
						PAGE_PATH+movie.getId(), 
						movie.getTitle(), 
						NumberUtils.toInt(StringUtils.substringBefore(movie.getReleaseDate(), "-"),0), 
						movie.getPosterPath() != null ? thumbsPath + movie.getPosterPath() : null);
	
				resultsList.add(result);
			});
			return resultsList;
		} catch (MovieDbException e1) {
			// Only MovieDbException is turned into the user-facing TalnoNixException; other
			// runtime errors from the client propagate unchanged.
			throw new TalnoNixException("No se puede conectar a Internet. Puede que no tenga conexi\ufffdn. Si el problema persiste, int\ufffdntelo m\ufffds tarde");
		}
				

		
	}

	@Override
	public void parsePage(String url) {
			this.url = url;
			// Asking for credits in the same request is what fills getCrew and getCast, which the
			// crew getters and getCast rely on.
			movieDbResult = tmdbApi.getMovies().getMovie(getTmdbId(), "en", TmdbMovies.MovieMethod.credits);
				
	}
	
	@Override
	public int getTmdbId() {
		// Takes the text after the last slash of the stored URL, so ".../movie/603" gives 603; an
		// empty or non-numeric tail gives 0.
		return NumberUtils.toInt(StringUtils.substringAfterLast(url, "/"),0);
	}

	@Override
	public String getImdbId() {
		return Optional.ofNullable(movieDbResult.getImdbID()).orElse("");
	}

	@Override
	public String getTitle() {
		return movieDbResult.getTitle();
	}

	@Override
	public String getOriginalTitle() {
		return Optional.ofNullable(movieDbResult.getOriginalTitle()).orElse("");
	}

	@Override
	public String getDirectors() {
		// Keeps crew whose department matches case-insensitively, strips each name, drops repeated
		// names and joins them with ", "; the producer, writer, music and camera getters follow
		// the same pattern with other departments.
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("directing"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ","","")))
				.orElse("");
	}

	@Override
	public int getLength() {
		return Optional.ofNullable(movieDbResult.getRuntime()).orElse(0);
	}

	@Override
	public String getGenres() {
		return Optional.ofNullable(movieDbResult
				.getGenres()
				.stream()
				.map(genre -> genre.getName().strip())
				.distinct()
				.collect(
                Collectors.joining(", ", "", "")))
				.orElse("");
	}

	@Override
	public String getCountries() {
		return Optional.ofNullable(movieDbResult
				.getProductionCountries()
				.stream()
				.map(country -> country.getName().strip())
				.distinct()
				.collect(
                Collectors.joining(", ", "", "")))
				.orElse("");
	}

	@Override
	public String getProducers() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("production"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ","","")))
				.orElse("");
	}

	@Override
	public String getWriters() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("writing"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ","","")))
				.orElse("");
	}

	@Override
	public String getMusicians() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("sound"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ","","")))
				.orElse("");
	}

	@Override
	public String getPhotographers() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("camera"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ","","")))
				.orElse("");
	}

	@Override
	public String getPlot() {
		return Optional.ofNullable(movieDbResult
				.getOverview())
				//Borro la cadena (FILMAFFINITY) que aparece en muchas sinopsis.
				.map(overview -> overview.replace("(FILMAFFINITY)","")).orElse("");
	}

	@Override
	public int getRating() {
		float rating = movieDbResult.getVoteAverage();
		// The vote average is on a 0 to 10 scale and is scaled by ten and truncated, so 7.85
		// becomes 78.
		return (int) (rating *10);
	}

	@Override
	public int getYear() {
		String value = StringUtils.substringBefore(movieDbResult.getReleaseDate(), "-");
		return NumberUtils.toInt(value,0);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getTrailer() {
		// Primero busco un trailer en español
		List<Video> videosSpanish = tmdbApi.getMovies().getVideos(getTmdbId(), "es");
		// Returns the watch link for the first Spanish video's key; otherwise it queries again
		// with an empty language and takes the first result; with neither it returns "".
		if (!videosSpanish.isEmpty())
			return "https://www.youtube.com/watch?v=" + videosSpanish.get(0).getKey();
		// Si no hay en español, lo busco sin indicar idioma.
		List<Video> videos = tmdbApi.getMovies().getVideos(getTmdbId(), "");
		if (!videos.isEmpty())
			return "https://www.youtube.com/watch?v=" + videos.get(0).getKey();
		return "";
	}

	@Override
	public String getComments() {
		return "";
	}

	@Override
	public String getCover() {
		// Appends the poster file path to the large-size base, or returns "" when the movie has no
		// poster.
		return movieDbResult.getPosterPath() == null 
				? ""
				: posterPath.concat(movieDbResult.getPosterPath());
	}
	/**
	 * Devuelve los 20 primeros actores del reparto con la primera foto que tengan, si la hay.
	 */
	@Override
	public List<CastScriptObject> getCast() {
		return movieDbResult
				.getCast()
				.stream()
				.limit(20)
				.map(cast -> {
					String name = cast.getName();
					String role = cast.getCharacter();
					// Each of the up to 20 cast members costs one more API request for their
					// images; the first image found becomes the photo, otherwise "".
					String photo = tmdbApi.getPeople().getPersonImages(cast.getId())
							.stream()
							.findFirst()
							.map(artwork -> thumbsPath+artwork.getFilePath())
							.orElse("");
					return new CastScriptObject(name, role, photo);
				})
				.collect(Collectors.toList());
	}
	/**
	 * Busca las portadas de una película concreta.
	 * Cada miniatura se devuelve junto con la ruta de la original y sus dimensiones.
	 */
	public List<PreviewCover> getCoversForMovie(long tmdbId, String language) {
		final String thumbnailsPath = "https://image.tmdb.org/t/p/w92";
		// A fresh client is created here, so this method does not depend on a prior search.
		tmdbApi = new TmdbApi(API_KEY);
		MovieImages page = tmdbApi.getMovies().getImages((int) tmdbId, language);
		if (page.getPosters().isEmpty())
			return Collections.emptyList();
		AtomicInteger count = new AtomicInteger(1);
		List<PreviewCover> thumbsList = new ArrayList<>();
        // Only as many posters as the configured download limit are fetched, each as a small
        // thumbnail; a poster whose URL is malformed is skipped and the rest are still returned.
        page.getPosters().stream()
        .limit(ConfigHandler.getMoreCoversDownloadLimit())
        .forEach(art -> {
        	String path = thumbnailsPath + art.getFilePath(); 
        	try {
				Image image = ImageResources.getImageFromUrl(path);
				// Stores the thumbnail with the poster's file path, so a full-size copy can be
				// requested later, and a size label such as "780 x 1170".
				PreviewCover pcm = new PreviewCover(image, art.getFilePath(), art.getWidth()+" x "+art.getHeight());
				thumbsList.add(pcm);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
        });
        return thumbsList;
	}

	public List<PreviewCover> getCoversForSeries(long tmdbId, String language) {
		final String thumbnailsPath = "https://image.tmdb.org/t/p/w92";
		tmdbApi = new TmdbApi(API_KEY);
		// Same steps as getCoversForMovie, but images come from the TV series endpoint.
		MovieImages page = tmdbApi.getTvSeries().getImages((int) tmdbId, language);
		if (page.getPosters().isEmpty())
			return Collections.emptyList();
		AtomicInteger count = new AtomicInteger(1);
		List<PreviewCover> thumbsList = new ArrayList<>();
        page.getPosters().stream()
        .limit(ConfigHandler.getMoreCoversDownloadLimit())
        .forEach(art -> {
        	String path = thumbnailsPath + art.getFilePath(); 
        	try {
				Image image = ImageResources.getImageFromUrl(path);
				PreviewCover pcm = new PreviewCover(image, art.getFilePath(), art.getWidth()+" x "+art.getHeight());
				thumbsList.add(pcm);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
        });
        return thumbsList;	}
	
	@Override
	public List<Episode> getEpisodes() {
		// Always an empty list, since movies have no episodes.
		return Collections.emptyList();
	}

}
