/*
 * Fetches movie metadata from TMDB in Spanish and serves it through the IVisualScript getters.
 * getCandidatesList searches by title and year and builds candidates whose page URL ends in the
 * TMDB id. parsePage stores the chosen URL and loads that movie, with its credits, into
 * movieDbResult, which most getters read. tmdbApi is shared state created by getCandidatesList or
 * getCoversForMovie, so one of them must run before parsePage, getTrailer or getCast.
 * getCoversForMovie separately lists poster thumbnails for a given id and language.
 */
package com.talnonix.Scripts;

import com.talnonix.Records.CastScriptObject;
import com.talnonix.Records.PreviewCover;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;
import com.talnonix.Scripts.interfaces.IVisualScript;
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

public class TmdbEsTestScript implements IVisualScript {

	private final String API_KEY = "YOUR_TMDB_API_KEY";
	/**
	 * Candidate page URLs are this prefix plus the numeric id; getTmdbId reads the id back from
	 * the last path segment.
	 */
	private final String PAGE_PATH = "https://www.themoviedb.org/movie/";
	/**
	 * The w185 image base, used for candidate thumbnails and for cast photos.
	 */
	private final String thumbsPath = "https://image.tmdb.org/t/p/w185";
	private final String posterPath = "https://image.tmdb.org/t/p/w780";
	private TmdbApi tmdbApi;
	/**
	 * Filled by parsePage; the field getters read from it, so they need a prior parsePage call.
	 */
	private MovieDb movieDbResult;
	private String url;

	@Override
	public List<ScriptCandidatesList> getCandidatesList(String title, Integer year) {
		try {
			tmdbApi = new TmdbApi(API_KEY);
			TmdbSearch search = tmdbApi.getSearch();
			ArrayList<ScriptCandidatesList> resultsList = new ArrayList<>();
			// Only the first results page is requested, with Spanish titles and adult titles
			// included.
			MovieResultsPage resultsPage = search.searchMovie(title, year, "es", true, 1);
			resultsPage.getResults().forEach(movie -> {
				// The year comes from the release date prefix, so "1999-03-31" gives 1999, and a
				// missing or malformed date gives 0. With no poster path, the thumbnail stays
				// null.
				ScriptCandidatesList result = new ScriptCandidatesList(PAGE_PATH + movie.getId(), movie.getTitle(),
						NumberUtils.toInt(StringUtils.substringBefore(movie.getReleaseDate(), "-"), 0),
						movie.getPosterPath() != null ? thumbsPath + movie.getPosterPath() : null);
				resultsList.add(result);
			});
			return resultsList;
		} catch (MovieDbException e) {
			new ErrorDialog("No se puede conectar a Internet. Puede que no tenga conexi\ufffdn").open();
			e.printStackTrace();
		}
		return Collections.emptyList();
	}

	@Override
	public void parsePage(String url) {
		this.url = url;
		// Asking for credits in the same request fills the cast and crew that getCast and the crew
		// getters read.
		movieDbResult = tmdbApi.getMovies().getMovie(getTmdbId(), "es",
				TmdbMovies.MovieMethod.credits);
	}

	@Override
	public int getTmdbId() {
		return NumberUtils.toInt(StringUtils.substringAfterLast(url, "/"), 0);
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
		// Keeps crew in the "directing" department, compared without case. distinct drops a name
		// listed for several jobs, and no match joins to "". The producer, writer, musician and
		// photographer getters below work the same way with their own department.
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("directing"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", ""))).orElse("");
	}

	@Override
	public int getLength() {
		return Optional.ofNullable(movieDbResult.getRuntime()).orElse(0);
	}

	@Override
	public String getGenres() {
		return Optional.ofNullable(movieDbResult.getGenres().stream()
				.map(genre -> genre.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", ""))).orElse("");
	}

	@Override
	public String getCountries() {
		return Optional.ofNullable(movieDbResult.getProductionCountries().stream()
				.map(country -> country.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", ""))).orElse("");
	}

	@Override
	public String getProducers() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("production"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", ""))).orElse("");
	}

	@Override
	public String getWriters() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("writing"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", ""))).orElse("");
	}

	@Override
	public String getMusicians() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("sound"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", ""))).orElse("");
	}

	@Override
	public String getPhotographers() {
		return Optional.ofNullable(movieDbResult.getCrew().stream()
				.filter(pc -> pc.getDepartment().equalsIgnoreCase("camera"))
				.map(crew -> crew.getName().strip())
				.distinct()
				.collect(Collectors.joining(", ", "", ""))).orElse("");
	}

	@Override
	public String getPlot() {
		// Removes the "(FILMAFFINITY)" marker wherever it appears in the overview text.
		return Optional.ofNullable(movieDbResult.getOverview().replace("(FILMAFFINITY)", "")).orElse("");
	}

	@Override
	public int getRating() {
		// Scales the 0–10 vote average by ten and truncates, so 7.25 gives 72.
		float rating = movieDbResult.getVoteAverage();
		return (int) (rating * 10);
	}

	@Override
	public int getYear() {
		String value = StringUtils.substringBefore(movieDbResult.getReleaseDate(), "-");
		return NumberUtils.toInt(value, 0);
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getTrailer() {
		// Spanish videos are tried first; if there are none, the request is repeated with language
		// "". The first video's key goes into a YouTube watch URL, and if both lists are empty the
		// result is "".
		List<Video> videosSpanish = tmdbApi.getMovies().getVideos(getTmdbId(), "es");
		if(!videosSpanish.isEmpty()) {
			return "https://www.youtube.com/watch?v=" + videosSpanish.get(0).getKey();
		}else {
			List<Video> videos = tmdbApi.getMovies().getVideos(getTmdbId(), "");
			if(!videos.isEmpty()) {
				return "https://www.youtube.com/watch?v=" + videos.get(0).getKey();
			}
		}
		return "";
	}

	@Override
	public String getComments() {
		return "";
	}

	@Override
	public String getCover() {
		// The cover uses the w780 size, while thumbnails use w185. No poster gives "".
		return movieDbResult.getPosterPath() == null ? "" : posterPath.concat(movieDbResult.getPosterPath());
	}

	@Override
	public List<CastScriptObject> getCast() {
		// Only the first 20 cast members are kept, and each one costs an extra people-images
		// request. The first image becomes a w185 URL, otherwise the photo is "".
		return movieDbResult.getCast().stream().limit(20).map(cast -> {
			String name = cast.getName();
			String role = cast.getCharacter();
			String photo = tmdbApi.getPeople().getPersonImages(cast.getId()).stream().findFirst()
					.map(artwork -> thumbsPath + artwork.getFilePath()).orElse("");
			return new CastScriptObject(name, role, photo);
		}).collect(Collectors.toList());
	}

	/**
	 * Takes the id directly rather than from url, and replaces tmdbApi with a new instance.
	 */
	public List<PreviewCover> getCoversForMovie(long tmdbId, String language) {
		// w92 thumbnails are smaller than the w185 ones used for candidates.
		String thumbnailsPath = "https://image.tmdb.org/t/p/w92";
		tmdbApi = new TmdbApi(API_KEY);
		MovieImages page = tmdbApi.getMovies().getImages((int) tmdbId, language);
		// With no posters, the method returns before any image is fetched.
		if (page.getPosters().isEmpty())
			return Collections.emptyList();
		AtomicInteger atomicInteger = new AtomicInteger(1);
		List<PreviewCover> thumbsList = new ArrayList<>();
		// Fetches at most the configured download limit of posters, each as an SWT Image labelled
		// with the poster's reported width and height, such as "2000 x 3000". A malformed URL
		// skips that poster and is only printed.
		page.getPosters().stream().limit(ConfigHandler.getMoreCoversDownloadLimit()).forEach(art -> {
			String path = thumbnailsPath + art.getFilePath();
			try {
				Image image = ImageResources.getImageFromUrl(path);
				PreviewCover pcm = new PreviewCover(image, art.getFilePath(), art.getWidth() + " x " + art.getHeight());
				thumbsList.add(pcm);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		});
		return thumbsList;
	}

}
