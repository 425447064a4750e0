/*
 * JUnit 4 tests of VisualModelImpl against a new database created for each test under a temporary
 * folder. The config loads once per class; each test opens the model on folder/db and closes it
 * afterwards. Movies go in through add, which returns the ids that addMovies writes back into
 * them. Expected id lists depend on an empty database numbering rows 1, 2, 3 in insertion order.
 */
package com.talnonix.Model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.Filter1;
import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.StatisticsFields;
import com.talnonix.Enums.Type;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Episode;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.Records.MiniViewMoviesListItem;
import com.talnonix.Records.OriginalViewMoviesListItemRecord;
import com.talnonix.Records.SimpleViewMoviesListItemRecord;
import com.talnonix.Records.StatisticsRecord;
import com.talnonix.configuration.ConfigHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class VisualModelImplTest {

	/**
	 * The rule gives each test its own empty folder, so ids restart at 1.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path dir;
	private VisualModelImpl model;

	@BeforeClass
	public static void loadConfig() {
		// Needed before any open, because the model and the assertions read the current database
		// folders from ConfigHandler.
		ConfigHandler.load();
	}

	@Before
	public void openNewDb() throws Exception {
		// The db subfolder does not exist yet; the first test checks that open creates it together
		// with the database file.
		dir = folder.getRoot().toPath().resolve("db");
		model = new VisualModelImpl();
		model.open(dir);
	}

	@After
	public void close() {
		// Closes the database so the next test can open its own.
		model.close();
	}

	/** A movie as the add-items job makes it: empty crew and cast. */
	private static Movie movie(String title, Type type, int year, int rating, int length, int daysAgo) {
		Movie m = new Movie();
		m.setTitle(title);
		m.setCanonical(title.toLowerCase());
		m.setType(type);
		m.setYear(year);
		m.setRating(rating);
		m.setLength(length);
		// Stored as an ISO UTC date; daysAgo 1 gives yesterday, which the added-date filters count
		// from.
		m.setAddedDate(LocalDate.now(ZoneOffset.UTC).minusDays(daysAgo).toString());
		// Empty strings stand for movies with no crew names.
		m.setDirectors("");
		m.setProducers("");
		m.setWriters("");
		m.setMusicians("");
		m.setPhotographers("");
		m.setCastList(new ArrayList<>());
		return m;
	}

	/** Every column and list filled; text values are the names of the SearchFields that read them. */
	private static Movie fullMovie() {
		Movie m = movie("TITLE", Type.MOVIE, 1999, 75, 95, 0);
		// A rating of 75 set below appears as "7.5" in the search, statistics and list-row tests.
		m.setTmdbId(11); m.setImdbId("tt1"); m.setKey(3); m.setOriginalTitle("orig");
		m.setSeen(true); m.setSeenOn("tv"); m.setSeenDate("2020-01-02"); m.setMarked(true); m.setReasonMarked("why");
		m.setFavorite(true); m.setLoaned(true); m.setLoanedTo("Ana"); m.setLoanedDate("2021-03-04");
		m.setPlot("plot"); m.setUrl("url"); m.setTrailer("trailer"); m.setComments("comments"); m.setPath("/a.mkv");
		m.setSize("1.5 GiB"); m.setResolution("640 x 480");
		m.setUserDataValue1("USER_DATA_1"); m.setUserDataValue2("USER_DATA_2"); m.setUserDataValue3("USER_DATA_3");
		m.setUserDataValue4("USER_DATA_4"); m.setUserDataValue5("USER_DATA_5"); m.setUserDataValue6("USER_DATA_6");
		m.setUserDataValue7("USER_DATA_7"); m.setUserDataValue8("USER_DATA_8"); m.setUserDataValue9("u9");
		m.setBox("BOX"); m.setPack("PACK"); m.setPurchasedOn("PURCHASED_ON"); m.setPurchasedFrom("PURCHASED_FROM");
		m.setPrice("12.5"); m.setPurchaseDate("2019-05-06"); m.setRegion("REGION"); m.setDisks(2); m.setNotes("notes");
		m.setDirectors("DIRECTOR"); m.setProducers("PRODUCER"); m.setWriters("WRITER"); m.setMusicians("MUSICIAN");
		// Two genres in one string, so the genre search and list rows see the whole joined value.
		m.setPhotographers("PHOTOGRAPHER"); m.setGenres("GENRE, Drama"); m.setCountries("COUNTRY"); m.setMedia("MEDIA");
		m.setBoxSets("BOXSET"); m.setLanguages("LANGUAGE"); m.setSubtitles("SUBTITLE"); m.setVideoFormats("VIDEO_FORMAT");
		m.setAudioFormats("AUDIO_FORMAT"); m.setLocations("LOCATION");
		Cast cast = new Cast();
		cast.setName("CAST");
		cast.setRole("role");
		// A mutable list, because the test sets movieId on the cast after insertion.
		m.setCastList(new ArrayList<>(List.of(cast)));
		return m;
	}

	private List<Integer> add(Movie... movies) {
		model.addMovies(List.of(movies), null);
		// Reads the ids after addMovies, so it relies on addMovies setting each Movie's id.
		return Arrays.stream(movies).map(Movie::getId).toList();
	}

	@Test
	public void newDatabaseIsCreatedWithItsFoldersAndOpensAgain() throws Exception {
		assertTrue(Files.exists(dir.resolve(VisualModelImpl.DB_FILENAME)));
		for (Path p : List.of(ConfigHandler.getCurrentDatabaseCoverDir(), ConfigHandler.getCurrentDatabaseThumbsDir(),
				ConfigHandler.getCurrentDatabaseActorsDir(), ConfigHandler.getCurrentDatabaseBackupsDir(),
				ConfigHandler.getCurrentDatabaseEpisodesDir()))
			assertTrue(p.toString(), Files.isDirectory(p) && p.startsWith(dir));
		add(movie("A", Type.MOVIE, 2000, 0, 0, 0));
		model.close();
		model.open(dir);
		// After the close and reopen, the row added before still answers the ALL query, so the
		// data persisted.
		assertEquals(List.of(1), model.findByQuery(Filter.ALL.getQuery().toString()));
	}

	@Test
	public void addedMovieComesBackWithEveryFieldAndList() {
		Movie movie = fullMovie();
		int id = add(movie).get(0);
		// Gives the expected cast the movieId that the loaded copy carries, so equals can match.
		movie.getCastList().forEach(c -> c.setMovieId(id));
		Movie loaded = model.findMovieById(id);
		assertEquals(movie, loaded);
		assertEquals("GENRE, Drama", loaded.getGenres());
		// The cover name comes from id 1 zero-padded to six digits.
		assertEquals(Path.of("000001.jpg"), loaded.getCoverFileName());
	}

	@Test
	public void updateFieldUpdateMovieAndDelMoviesChangeRows() {
		List<Integer> ids = add(fullMovie(), movie("B", Type.SERIES, 1990, 0, 0, 0));
		model.updateField(ids, VisualField.TITLE, "Nuevo");
		model.updateField(ids, VisualField.GENRE, "Terror, Comedia");
		model.updateField(List.of(ids.get(1)), VisualField.SEEN, true);
		Movie second = model.findMovieById(ids.get(1));
		assertEquals("Nuevo", second.getTitle());
		// The title update also rewrites the lowercase canonical form.
		assertEquals("nuevo", second.getCanonical());
		assertEquals("Terror, Comedia", second.getGenres());
		assertTrue(second.isSeen());

		second.setYear(1991);
		second.setCountries("Chile");
		List<Movie> updated = new ArrayList<>();
		model.updateMovie(List.of(second), updated::add);
		assertEquals(List.of(second), updated);
		assertEquals(second, model.findMovieById(ids.get(1)));

		model.delMovies(List.of(ids.get(0)));
		assertEquals(List.of(ids.get(1)), model.findByQuery(Filter.ALL.getQuery().toString()));
		// Only "Chile" is left, because getCountries reflects the remaining rows and the deleted
		// full movie took "COUNTRY" with it.
		assertEquals(List.of("Chile"), model.getCountries());
	}

	@Test
	public void addedDateFiltersOfFilter1CoverTheWholePeriod() {
		// Ages of 1, 3, 20 and 200 days fall into nested windows: yesterday holds only A, the last
		// week A and B, the last month A to C, and the last year all four.
		add(movie("A", Type.MOVIE, 2000, 0, 0, 1), movie("B", Type.MOVIE, 2000, 0, 0, 3),
				movie("C", Type.MOVIE, 2000, 0, 0, 20), movie("D", Type.MOVIE, 2000, 0, 0, 200));
		Map<Filter1, List<Integer>> expected = Map.of(Filter1.ADDED_YESTERDAY, List.of(1), Filter1.ADDED_LAST_WEEK, List.of(1, 2),
				Filter1.ADDED_LAST_MONTH, List.of(1, 2, 3), Filter1.ADDED_LAST_YEAR, List.of(1, 2, 3, 4));
		expected.forEach((filter, ids) -> assertEquals(filter.name(), ids,
				model.findByQuery(filter.getQuery(new SelectBuilder("Movies").column("id")).orderBy("id").toString())));
	}

	@Test
	public void everyFilterSelectsItsMovies() throws Exception {
		Movie m1 = movie("Alien", Type.MOVIE, 1925, 30, 20, 0);
		m1.setSeen(true);
		Movie m2 = movie("Alien", Type.SERIES, 1935, 50, 45, 1);
		m2.setMarked(true);
		Movie m3 = movie("Brazil", Type.DOCUMENTARY, 1979, 70, 100, 7);
		m3.setLoaned(true);
		Movie m4 = movie("Brazil", Type.OTHER, 2005, 90, 60, 30);
		m4.setFavorite(true);
		// Two Alien titles and three Brazil titles count as repeated titles, excluding Casa.
		// Brazil 1979 appears twice, ids 3 and 6, for the repeated title and year check.
		add(m1, m2, m3, m4, movie("Casa", Type.MOVIE, 0, 0, 0, 365), movie("Brazil", Type.MOVIE, 1979, 70, 100, 2));
		// Creating thumbnail 000002.jpg makes id 2 the only one that COVER selects.
		Files.createFile(ConfigHandler.getCurrentDatabaseThumbsDir().resolve("000002.jpg"));
		// LAST_ADDED reads this configured batch, giving ids 5 and 6.
		ConfigHandler.setAddedLastBatchList(List.of(5, 6));
		Map<Filter, List<Integer>> expected = Map.ofEntries(Map.entry(Filter.ALL, List.of(1, 2, 3, 4, 5, 6)),
				Map.entry(Filter.MOVIES, List.of(1, 5, 6)), Map.entry(Filter.SERIES, List.of(2)),
				Map.entry(Filter.DOCUMENTARIES, List.of(3)), Map.entry(Filter.OTHERS, List.of(4)),
				Map.entry(Filter.SEEN, List.of(1)), Map.entry(Filter.NOT_SEEN, List.of(2, 3, 4, 5, 6)),
				Map.entry(Filter.MARKED, List.of(2)), Map.entry(Filter.NOT_MARKED, List.of(1, 3, 4, 5, 6)),
				Map.entry(Filter.LOANED, List.of(3)), Map.entry(Filter.NOT_LOANED, List.of(1, 2, 4, 5, 6)),
				Map.entry(Filter.FAVORITE, List.of(4)), Map.entry(Filter.NOT_FAVORITE, List.of(1, 2, 3, 5, 6)),
				Map.entry(Filter.COVER, List.of(2)), Map.entry(Filter.NO_COVER, List.of(1, 3, 4, 5, 6)),
				Map.entry(Filter.REPEATED_TITLE, List.of(1, 2, 3, 4, 6)), Map.entry(Filter.REPEATED_TITLE_YEAR, List.of(3, 6)),
				Map.entry(Filter.PRIOR_1930, List.of(1)), Map.entry(Filter.YEAR_30S, List.of(2)),
				Map.entry(Filter.YEAR_70S, List.of(3, 6)), Map.entry(Filter.AFTER_2000, List.of(4)),
				Map.entry(Filter.NO_YEAR, List.of(5)), Map.entry(Filter.LOW_RATING, List.of(1)),
				Map.entry(Filter.MEDIUM_RATING, List.of(2)), Map.entry(Filter.MEDIUM_HIGH_RATING, List.of(3, 6)),
				Map.entry(Filter.HIGH_RATING, List.of(4)), Map.entry(Filter.NO_RATING, List.of(5)),
				Map.entry(Filter.LOW_RUNTIME, List.of(1)), Map.entry(Filter.MEDIUM_RUNTIME, List.of(2)),
				Map.entry(Filter.HIGH_RUNTIME, List.of(3, 4, 6)), Map.entry(Filter.NO_RUNTIME, List.of(5)),
				Map.entry(Filter.ADDED_TODAY, List.of(1)), Map.entry(Filter.ADDED_YESTERDAY, List.of(2)),
				Map.entry(Filter.ADDED_LAST_WEEK, List.of(1, 2, 3, 6)), Map.entry(Filter.ADDED_LAST_MONTH, List.of(1, 2, 3, 4, 6)),
				Map.entry(Filter.ADDED_LAST_YEAR, List.of(1, 2, 3, 4, 5, 6)), Map.entry(Filter.LAST_ADDED, List.of(5, 6)));
		for (Filter filter : Filter.values()) {
			// Copied and sorted, so the comparison ignores the order the query returns rows in.
			List<Integer> ids = new ArrayList<>(model.findByQuery(filter.getQuery().toString()));
			ids.sort(null);
			// SUGGEST is only checked for returning exactly one id. Filters missing from the map
			// must return an empty list.
			if (filter == Filter.SUGGEST)
				assertEquals(1, ids.size());
			else
				assertEquals(filter.name(), expected.getOrDefault(filter, List.of()), ids);
		}
	}

	@Test
	public void everySortOrdersTheMovies() {
		Movie m1 = movie("10 b", Type.MOVIE, 2001, 50, 90, 0);
		m1.setKey(2); m1.setOriginalTitle("z"); m1.setSize("700 MiB");
		Movie m2 = movie("2 a", Type.MOVIE, 1999, 80, 80, 0);
		m2.setKey(3); m2.setOriginalTitle("y"); m2.setSize("1.5 GiB");
		// Sizes use different units, so SIZE_ASC gives 512 KiB (3), 700 MiB (1), 1.5 GiB (2), not
		// text order.
		Movie m3 = movie("c", Type.MOVIE, 2000, 20, 100, 0);
		m3.setKey(1); m3.setOriginalTitle("x"); m3.setSize("512 KiB");
		add(m1, m2, m3);
		Map<Sort, List<Integer>> expected = Map.ofEntries(Map.entry(Sort.ID_ASC, List.of(1, 2, 3)),
				Map.entry(Sort.KEY_ASC, List.of(3, 1, 2)), Map.entry(Sort.TITLE_ASC, List.of(1, 2, 3)),
				Map.entry(Sort.NATURAL_SORT_ASC, List.of(3, 2, 1)), Map.entry(Sort.ORIGINAL_TITLE_ASC, List.of(3, 2, 1)),
				Map.entry(Sort.RATING_ASC, List.of(3, 1, 2)), Map.entry(Sort.LENGTH_ASC, List.of(2, 1, 3)),
				Map.entry(Sort.YEAR_ASC, List.of(2, 3, 1)), Map.entry(Sort.SIZE_ASC, List.of(3, 1, 2)));
		for (Sort sort : Sort.values()) {
			String name = sort.name();
			boolean desc = name.endsWith("_DESC");
			// Every DESC sort expects the reverse of its ASC partner, so each _DESC constant needs
			// a matching _ASC name.
			List<Integer> want = new ArrayList<>(expected.get(Sort.valueOf(name.replace("_DESC", "_ASC"))));
			if (desc)
				Collections.reverse(want);
			assertEquals(name, want, model.findByQuery(Filter.ALL.getQuery().orderBy(sort.getQuery()).toString()));
		}
	}

	@Test
	public void everySearchFieldFindsItsMovies() {
		// The two full movies get ids 1 and 3, with a different movie between them, so each search
		// must skip id 2.
		add(fullMovie(), movie("other", Type.SERIES, 1990, 10, 10, 0), fullMovie());
		// Numeric fields are searched with their values; each text field is searched with its own
		// name, which fullMovie stores in it.
		Map<SearchFields, String> numbers = Map.of(SearchFields.RATING, "7.5", SearchFields.LENGTH, "95",
				SearchFields.YEAR, "1999", SearchFields.PRICE, "12.5");
		for (SearchFields field : SearchFields.values()) {
			if (field == SearchFields.NONE)
				continue;
			String query = field.getQuery().orderBy(Sort.TITLE_ASC.getQuery()).toString();
			assertEquals(field.name(), List.of(1, 3),
					model.searchByField(query, numbers.getOrDefault(field, field.name())));
		}
	}

	@Test
	public void everyStatisticCountsTheTopValue() {
		add(fullMovie(), movie("other", Type.SERIES, 1990, 10, 10, 0), fullMovie());
		// Length statistics show minutes with a trailing apostrophe, 95 becoming "95'".
		Map<StatisticsFields, String> numbers = Map.of(StatisticsFields.RATING, "7.5", StatisticsFields.LENGTH, "95'",
				StatisticsFields.YEAR, "1999");
		for (StatisticsFields field : StatisticsFields.values()) {
			// The first statistics row is the top value; both full movies share it, so its count
			// is 2.
			StatisticsRecord top = model.queryForStatistics(field.getQuery()).get(0);
			assertEquals(field.name(), numbers.getOrDefault(field, field.name()), top.getValue());
			assertEquals(field.name(), 2, top.getCount());
		}
	}

	@Test
	public void episodesAreAddedListedBySeasonUpdatedAndDeleted() {
		Movie series = movie("S", Type.SERIES, 2010, 0, 0, 0);
		add(series);
		List<Episode> episodes = new ArrayList<>();
		// Pairs of season and episode number; the last two repeat season 1, episode 1.
		for (int[] n : new int[][] { { 2, 1 }, { 1, 2 }, { 1, 1 }, { 1, 1 } }) {
			Episode e = new Episode();
			e.setMovieId(series.getId());
			e.setSeasonNumber(n[0]);
			e.setEpisodeNumber(n[1]);
			e.setTitle("e" + n[0] + n[1]);
			e.setSeen(true);
			e.setRuntime(42);
			episodes.add(e);
		}
		model.addEpisodes(episodes);
		// Seasons come back sorted and distinct: 2, 1, 1, 1 gives 1 and 2.
		assertEquals(List.of(1, 2), model.getSeasons(series));
		List<Episode> first = model.getEpisodes(series.getId(), 1);
		// Season 1 lists episode 1 before episode 2 and keeps only the first of the two season 1,
		// episode 1 entries.
		assertEquals(List.of(episodes.get(2), episodes.get(1)), first);

		Episode e = first.get(0);
		e.setTitle("Piloto");
		e.setAvailable(true);
		model.updateEpisode(e);
		assertEquals(e, model.getEpisodes(series.getId(), 1).get(0));
		model.deleteEpisode(e);
		// After deleting episode 1, only episode 2 of season 1 is left.
		assertEquals(List.of(episodes.get(1)), model.getEpisodes(series.getId(), 1));
	}

	@Test
	public void listRowBeansLoadThroughFindMoviesListItem() {
		add(fullMovie());
		// The LinkedHashMap keeps field1 to field4 in order for the query builder.
		Map<String, VisualField> fields = new LinkedHashMap<>();
		fields.put("field1", VisualField.TITLE);
		fields.put("field2", VisualField.RATING);
		fields.put("field3", VisualField.GENRE);
		fields.put("field4", VisualField.PURCHASEDATE);
		OriginalViewMoviesListItemRecord row = model.findMoviesListItem(OriginalViewMoviesListItemRecord.class,
				new MoviesListQueryBuilder(fields).get(), 1);
		assertEquals(List.of(1, "TITLE", "7.5", "GENRE, Drama", "2019-05-06"),
				List.of(row.getMovieId(), row.getField1(), row.getField2(), row.getField3(), row.getField4()));
		// The field4 slot is reused for another column, and the row now reads that column.
		fields.put("field4", VisualField.PURCHASEDON);
		assertEquals("PURCHASED_ON", model.findMoviesListItem(OriginalViewMoviesListItemRecord.class,
				new MoviesListQueryBuilder(fields).get(), 1).getField4());
		fields.remove("field4");
		MiniViewMoviesListItem mini = model.findMoviesListItem(MiniViewMoviesListItem.class,
				new MoviesListQueryBuilder(fields).get(), 1);
		assertEquals("GENRE, Drama", mini.getField3());
		SimpleViewMoviesListItemRecord simple = model.findMoviesListItem(SimpleViewMoviesListItemRecord.class,
				new MoviesListQueryBuilder(Map.of("field1", VisualField.YEAR, "type", VisualField.TYPE)).get(), 1);
		assertEquals("1999", simple.getField1());
		assertEquals(Type.MOVIE, simple.getType());
	}
}
