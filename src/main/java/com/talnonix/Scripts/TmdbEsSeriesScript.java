/*
 * Searches The Movie Database in Spanish for TV series and serves one chosen series' details, cast
 * and episode list through the script getters. getCandidatesList creates the TmdbApi client and
 * turns the first result page into candidates whose URL ends in the series id. parsePage stores a
 * chosen URL and fetches the series with credits and videos appended; the crew, cast and trailer
 * getters read those. tmdbApi and seriesDbResult start null, so getCandidatesList (or
 * getCoversForMovie) must run before parsePage, and parsePage before the other getters. getCast
 * and getEpisodes make extra API calls per cast member and per season.
 */
package com.talnonix.Scripts;

import com.talnonix.Model.domain.Episode;
import com.talnonix.Records.CastScriptObject;
import com.talnonix.Records.PreviewCover;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;
import com.talnonix.Scripts.interfaces.IChaptersManager;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.ErrorDialog;

import info.movito.themoviedbapi.TmdbApi;
import info.movito.themoviedbapi.TmdbSearch;
import info.movito.themoviedbapi.TmdbTV;
import info.movito.themoviedbapi.TvResultsPage;
import info.movito.themoviedbapi.model.MovieImages;
import info.movito.themoviedbapi.model.Video;
import info.movito.themoviedbapi.model.tv.TvEpisode;
import info.movito.themoviedbapi.model.tv.TvSeason;
import info.movito.themoviedbapi.model.tv.TvSeries;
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

public class TmdbEsSeriesScript implements IVisualScript, IChaptersManager {

	private final String API_KEY = "YOUR_TMDB_API_KEY";
	/**
	 * Prefix of candidate URLs; getTmdbId reads the id back from the text after the last slash.
	 */
	private final String PAGE_PATH = "https://www.themoviedb.org/tv/";
	private final String thumbsPath = "https://image.tmdb.org/t/p/w185";
	private final String posterPath = "https://image.tmdb.org/t/p/w780";
	/**
	 * Created by getCandidatesList or getCoversForMovie; parsePage, getCast and getEpisodes reuse
	 * it.
	 */
	private TmdbApi tmdbApi;
	/**
	 * Filled by parsePage; the getters that read it need parsePage to have run first.
	 */
	private TvSeries seriesDbResult;
	private String url;
	
	@Override
	public List<ScriptCandidatesList> getCandidatesList(String title, Integer year) {
		try {
			
			this.tmdbApi = new TmdbApi(this.API_KEY);
			TmdbSearch search = this.tmdbApi.getSearch();
			List<ScriptCandidatesList> resultsList = new ArrayList<>();
			// Only page 1 of results is requested.
			TvResultsPage resultsPage = search.searchTv(title, "es", 1);
			
			resultsPage.getResults().forEach(series -> {
				// The year comes from the first air date before the first dash, e.g. "2008-01-20"
				// gives 2008; a null date gives 0.
				ScriptCandidatesList result = new ScriptCandidatesList(
						this.PAGE_PATH + series.getId(),
						series.getName(),
						NumberUtils.toInt(StringUtils.substringBefore(series.getFirstAirDate(), "-"), 0),
						series.getPosterPath() != null ?
							this.thumbsPath + series.getPosterPath() :
							null);
				
				resultsList.add(result);
			});
			
			return resultsList;
			
		} catch (MovieDbException e) {
			new ErrorDialog("No se puede conectar a Internet. Puede que no tenga conexi\ufffdn").open();
			e.printStackTrace();
			return Collections.emptyList();
		}
	}
	
	@Override
	public void parsePage(String url) {
		this.url = url;
		// Credits and videos are appended so that getCredits() is filled for the crew and cast
		// getters and getVideos() for getTrailer.
		this.seriesDbResult = this.tmdbApi.getTvSeries().getSeries(
				this.getTmdbId(),
				"es",
				TmdbTV.TvMethod.credits, TmdbTV.TvMethod.videos);
	}

	@Override
	public int getTmdbId() {
		// For ".../tv/1396" this gives 1396; a null URL or non-numeric tail gives 0.
		return NumberUtils.toInt(StringUtils.substringAfterLast(this.url, "/"), 0);
	}

	@Override
	public String getImdbId() {
		// No IMDb id is read for series, so this is always "".
		return "";
	}

	@Override
	public String getTitle() {
		return this.seriesDbResult.getName();
	}

	@Override
	public String getOriginalTitle() {
		return Optional.ofNullable(this.seriesDbResult.getOriginalName()).orElse("");
	}

	@Override
	public String getDirectors() {
		// Reads crew from the appended credits, keeps the "directing" department in any case,
		// strips and de-duplicates names, and joins them with ", ".
		return Optional.ofNullable(
				this.seriesDbResult.getCredits().getCrew().stream()
					.filter(pc -> pc.getDepartment().equalsIgnoreCase("directing"))
					.map(crew -> crew.getName().strip())
					.distinct()
					.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public int getLength() {
		// Takes the first listed episode runtime, e.g. [45, 50] gives 45. An empty list gives 0.
		return this.seriesDbResult.getEpisodeRuntime().stream()
				.findFirst()
				.orElse(0);
	}

	@Override
	public String getGenres() {
		return Optional.ofNullable(
				this.seriesDbResult.getGenres().stream()
					.map(genre -> genre.getName().strip())
					.distinct()
					.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getCountries() {
		// Origin country values are joined as given, with no strip or de-duplication, e.g. ["US",
		// "GB"] gives "US, GB"; an empty list gives "".
		return Optional.ofNullable(
				this.seriesDbResult.getOriginCountry().stream()
					.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getProducers() {
		return Optional.ofNullable(
				this.seriesDbResult.getCredits().getCrew().stream()
					.filter(pc -> pc.getDepartment().equalsIgnoreCase("production"))
					.map(crew -> crew.getName().strip())
					.distinct()
					.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getWriters() {
		// Same pattern as getDirectors, for the "writing" department.
		return Optional.ofNullable(
				this.seriesDbResult.getCredits().getCrew().stream()
					.filter(pc -> pc.getDepartment().equalsIgnoreCase("writing"))
					.map(crew -> crew.getName().strip())
					.distinct()
					.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getMusicians() {
		return Optional.ofNullable(
				this.seriesDbResult.getCredits().getCrew().stream()
					.filter(pc -> pc.getDepartment().equalsIgnoreCase("sound"))
					.map(crew -> crew.getName().strip())
					.distinct()
					.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getPhotographers() {
		return Optional.ofNullable(
				this.seriesDbResult.getCredits().getCrew().stream()
					.filter(pc -> pc.getDepartment().equalsIgnoreCase("camera"))
					.map(crew -> crew.getName().strip())
					.distinct()
					.collect(Collectors.joining(", ", "", "")))
			.orElse("");
	}

	@Override
	public String getPlot() {
		// Removes the literal "(FILMAFFINITY)" marker; a null overview gives "".
		return Optional.ofNullable(
				this.seriesDbResult.getOverview())
					.map(overview -> overview.replace("(FILMAFFINITY)", ""))
			.orElse("");
	}

	@Override
	public int getRating() {
		// vote average (0-10) scaled to 0-100
		float rating = this.seriesDbResult.getVoteAverage();
		// Truncates toward zero, e.g. 8.95 becomes 89.5 and then 89.
		return (int) (rating * 10);
	}

	@Override
	public int getYear() {
		String value = StringUtils.substringBefore(this.seriesDbResult.getFirstAirDate(), "-");
		return NumberUtils.toInt(value, 0);
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public String getTrailer() {
		// Uses the Spanish videos parsePage fetched with the series. Null and empty both give "",
		// and there is no second-language request.
		List<Video> videosSpanish = this.seriesDbResult.getVideos();
		if (videosSpanish == null) {
			return "";
		}
		if (!videosSpanish.isEmpty()) {
			return "https://www.youtube.com/watch?v=" + videosSpanish.get(0).getKey();
		}
		return "";
	}

	@Override
	public String getComments() {
		return "";
	}

	@Override
	public String getCover() {
		return this.seriesDbResult.getPosterPath() == null ? "" :
			this.posterPath.concat(this.seriesDbResult.getPosterPath());
	}

	@Override
	public List<CastScriptObject> getCast() {
		// Keeps the first 20 cast members from the appended credits; each needs its own
		// person-images request, and the first image becomes the photo or "".
		return this.seriesDbResult.getCredits().getCast().stream()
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
	 * Uses the movie images endpoint with the given id on a fresh client, so it needs no earlier
	 * search.
	 */
	public List<PreviewCover> getCoversForMovie(long tmdbId, String language) {
		String thumbnailsPath = "https://image.tmdb.org/t/p/w92";
		this.tmdbApi = new TmdbApi(this.API_KEY);
		
		MovieImages page = this.tmdbApi.getMovies().getImages((int) tmdbId, language);
		if (page.getPosters().isEmpty()) {
			return Collections.emptyList();
		}
		
		// Posters beyond the configured limit are not downloaded; each kept one is fetched at w92
		// and labelled "width x height".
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
		// Makes one season request per season numbered above 0, in the order the series lists its
		// seasons.
		ArrayList<Episode> episodesList = new ArrayList<>();
		List<TvSeason> seasons = this.seriesDbResult.getSeasons();
		seasons.forEach(season -> {
			// season 0 holds specials and is skipped
			if (season.getSeasonNumber() > 0) {
				// Episode titles and plots come from the Spanish season data, and the id is read
				// from the stored URL.
				List<TvEpisode> episodes = this.tmdbApi.getTvSeasons().getSeason(
						this.getTmdbId(),
						season.getSeasonNumber(),
						"es").getEpisodes();
				episodes.forEach(episode -> {
					// Episodes are built as placeholders: not available, not seen, empty path and
					// runtime 0; only number, season, title and plot come from the API.
					Episode visualEpisode = new Episode();
					visualEpisode.setAvailable(false);
					visualEpisode.setEpisodeNumber(episode.getEpisodeNumber());
					visualEpisode.setPath("");
					visualEpisode.setPlot(episode.getOverview());
					visualEpisode.setRuntime(0);
					visualEpisode.setSeasonNumber(season.getSeasonNumber());
					visualEpisode.setSeen(false);
					visualEpisode.setTitle(episode.getName());
					episodesList.add(visualEpisode);
				});
			}
		});
		return episodesList;
	}

}
