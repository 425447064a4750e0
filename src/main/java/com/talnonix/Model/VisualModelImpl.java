package com.talnonix.Model;

import static com.talnonix.Enums.VisualField.CANONICAL;
import static com.talnonix.Enums.VisualField.DIRECTOR;
import static com.talnonix.Enums.VisualField.MUSICIAN;
import static com.talnonix.Enums.VisualField.PHOTOGRAPHER;
import static com.talnonix.Enums.VisualField.PRODUCER;
import static com.talnonix.Enums.VisualField.TITLE;
import static com.talnonix.Enums.VisualField.WRITER;

import com.talnonix.Enums.VisualField;
import com.talnonix.Model.daos.AudioFormatDAO;
import com.talnonix.Model.daos.BoxSetDAO;
import com.talnonix.Model.daos.CastDAO;
import com.talnonix.Model.daos.CountryDAO;
import com.talnonix.Model.daos.CrewDAO;
import com.talnonix.Model.daos.DataBaseConfigDAO;
import com.talnonix.Model.daos.EpisodeDAO;
import com.talnonix.Model.daos.GenreDAO;
import com.talnonix.Model.daos.LanguageDAO;
import com.talnonix.Model.daos.LocationDAO;
import com.talnonix.Model.daos.MediaDAO;
import com.talnonix.Model.daos.MovieDAO;
import com.talnonix.Model.daos.SubtitleDAO;
import com.talnonix.Model.daos.VideoFormatDAO;
import com.talnonix.Model.domain.Episode;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.domain.UserDataTitles;
import com.talnonix.Model.interfaces.VisualModel;
import com.talnonix.Records.StatisticsRecord;
import com.talnonix.Resources.FileResources;
import com.talnonix.Resources.StringResources;
import com.talnonix.configuration.ConfigHandler;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.pmw.tinylog.Logger;
import org.sql2o.Connection;
import org.sql2o.Sql2o;

public class VisualModelImpl implements VisualModel {
	/**
	 * Resolved against the directory given to open(); whether this file exists there decides
	 * between opening and creating.
	 */
	public static final String DB_FILENAME = "TalnoNix.dat";
	/**
	 * Set by connect(); batch writes and table creation open separate transactional connections
	 * from it.
	 */
	private Sql2o sql2o;
	/**
	 * Shared by every read and single-row write; connect() closes the previous one before
	 * replacing it.
	 */
	private Connection connection;

	private DataBaseConfigDAO dataBaseConfig;
	private AudioFormatDAO audioFormatDao;
	private BoxSetDAO boxSetDao;
	private CastDAO castDao;
	private CountryDAO countryDao;
	private CrewDAO crewDao;
	private EpisodeDAO episodeDao;
	private GenreDAO genreDao;
	private LanguageDAO languageDao;
	private LocationDAO locationDao;
	private MediaDAO mediaDao;
	private MovieDAO movieDao;
	private SubtitleDAO subtitleDao;
	private VideoFormatDAO videoFormatDao;

	private ConfigHandler config;

	/**
	 * Only builds the DAO objects; no database is touched until open() is called.
	 */
	public VisualModelImpl() {
		createDaos();
	}

	private void createDaos() {
		dataBaseConfig = new DataBaseConfigDAO();
		audioFormatDao = new AudioFormatDAO();
		boxSetDao = new BoxSetDAO();
		castDao = new CastDAO();
		countryDao = new CountryDAO();
		crewDao = new CrewDAO();
		episodeDao = new EpisodeDAO();
		genreDao = new GenreDAO();
		languageDao = new LanguageDAO();
		locationDao = new LocationDAO();
		mediaDao = new MediaDAO();
		movieDao = new MovieDAO();
		subtitleDao = new SubtitleDAO();
		videoFormatDao = new VideoFormatDAO();
	}

	@Override
	public void close() {
		// Does nothing before the first connect, which lets connect() call close()
		// unconditionally.
		if (connection != null) {
			connection.close();
		}
	}

	@Override
	public void open(Path db) throws ClassNotFoundException, SQLException, IOException {
		// Only the file is checked, so an existing directory without it is treated as a new
		// database and gets directories and tables.
		var dbExists = Files.exists(db.resolve(DB_FILENAME));
		Logger.debug("Opening db: {}", db.toString());
		Logger.debug("Exists db? : {}", dbExists);

		if (dbExists) {
			openDb(db);
		} else {
			newDb(db);
		}
		loadUserDataValues();
	}

	/**
	 * The version is checked before setPragmas(), which itself writes user_version=2; checking
	 * afterwards would always read 2 and skip the upgrade.
	 */
	private void openDb(Path db) throws SQLException, ClassNotFoundException {
		ConfigHandler.setCurrentDatabaseDir(db);
		connect(db);
		checkAndUpdateDatabase();
		setPragmas();
		setRecent(db);
	}
	
	private void newDb(Path db) throws IOException, SQLException, ClassNotFoundException {
		Logger.debug("Creating new db {}", db.toString());
		ConfigHandler.setCurrentDatabaseDir(db);
		createDirectories();
		connect(db);
		setPragmas();
		createTables();
		setRecent(db);
	}

	private void checkAndUpdateDatabase() throws SQLException {
    	// A fresh SQLite file reports 0, so a file at 0 or 1 is stamped 2, while one at 2 or
    	// higher is left as it is.
    	int currentVersion = getCurrentDatabaseVersion();
    	if (currentVersion < 2) {
    		updateToVersion2();
    	}
    }

	private int getCurrentDatabaseVersion() throws SQLException {
		String versionQuery = "PRAGMA user_version;";
		return connection.createQuery(versionQuery).executeScalar(Integer.class);
	}
    
	private void updateToVersion2() throws SQLException {
		// Only the stored version number changes here; no table is altered.
		this.connection.createQuery("PRAGMA user_version=2").executeUpdate();
	}
    /**
	 * Create DIRs
	 * @throws IOException 
	 */
	private void createDirectories() throws IOException {
		// Files.createDirectories also creates missing parents and succeeds when a directory
		// already exists, so reopening an incomplete folder does not fail.
		Files.createDirectories(ConfigHandler.getCurrentDatabaseActorsDir());
		Files.createDirectories(ConfigHandler.getCurrentDatabaseBackupsDir());
		Files.createDirectories(ConfigHandler.getCurrentDatabaseCoverDir());
		Files.createDirectories(ConfigHandler.getCurrentDatabaseThumbsDir());
		Files.createDirectories(ConfigHandler.getCurrentDatabaseEpisodesDir());
	}
	/**
	 * Connecting to database
	 * @throws ClassNotFoundException 
	 * @throws SQLException 
	 */
	private void connect(Path dbDir) throws SQLException, ClassNotFoundException {
		// Releases any earlier database, so switching directories does not leave the old
		// connection open.
		close();
		var completeDataBaseName = dbDir.resolve(DB_FILENAME);
		// For a dir /data/lib this gives jdbc:sqlite:/data/lib/TalnoNix.dat.
		String connectionString = String.format("jdbc:sqlite:%s", completeDataBaseName.toString());
		Logger.debug("Connection {}", connectionString);

		// Loads the SQLite JDBC driver and throws ClassNotFoundException if it is not on the
		// classpath.
		Class.forName("org.sqlite.JDBC");
		// SQLite files have no user or password, hence the two nulls.
		sql2o = new Sql2o(connectionString, null, null);
		// This connection stays open until close() or the next connect().
		connection = sql2o.open();
	}
	/**
	 * Create Db Tables
	 * @throws SQLException
	 */
	private void createTables() throws SQLException {
		// All tables are created in one transaction, movies before the per-movie tables; if any
		// createTable call throws, the commit is never reached.
		try (var conn = sql2o.beginTransaction()) {
			dataBaseConfig.createTable(conn);
			movieDao.createTable(conn);
			castDao.createTable(conn);
			crewDao.createTable(conn);
			locationDao.createTable(conn);
			genreDao.createTable(conn);
			countryDao.createTable(conn);
			mediaDao.createTable(conn);
			boxSetDao.createTable(conn);
			languageDao.createTable(conn);
			subtitleDao.createTable(conn);
			videoFormatDao.createTable(conn);
			audioFormatDao.createTable(conn);
			episodeDao.createTable(conn);
			conn.commit();
		}
	}
	/**
	 * Store databases path on a up to 10 position recent list
	 * @param path
	 */
	private void setRecent(Path path) {
		String db = path.toString();
		// Copied into an ArrayList so the remove and insert below work whatever kind of list the
		// getter returns.
		List<String> recentsList = new ArrayList<>(ConfigHandler.getRecentOpenedDatabasesList());

		// The path goes to the front, from its old place if it had one, and the list is cut to 10.
		// For example, 10 entries plus a new path gives 11, and the oldest is dropped.
		recentsList.remove(db);
		recentsList.add(0, db);

		if (recentsList.size() > 10) {
			recentsList.subList(10, recentsList.size()).clear();
		}
		ConfigHandler.setRecentOpenedDatabasesList(recentsList);
	}

	private void setPragmas() throws SQLException {
		// Turn on foreign key support
		this.connection.createQuery("PRAGMA foreign_keys = ON;").executeUpdate();
		// Use write-ahead logging journal mode
		this.connection.createQuery("PRAGMA journal_mode = WAL").executeScalar();
		// Mode 1 is full auto-vacuum; SQLite applies a changed mode only to a file that has no
		// tables yet, which is why newDb calls this before createTables.
		this.connection.createQuery("PRAGMA main.auto_vacuum = 1").executeUpdate();
		// Stamps version 2 on every open, new or existing, after checkAndUpdateDatabase has
		// already read the old value.
		this.connection.createQuery("PRAGMA user_version=2").executeUpdate();
		this.connection.createQuery("PRAGMA synchronous=NORMAL").executeUpdate();
	}

	private void loadUserDataValues() {
	}

	@Override
	public Movie findMovieById(Integer id) {
		// The movie row is read first, then each related list is filled by its own query keyed by
		// the same id: 16 queries in all, with crewDao called once per crew role.
		var movie = movieDao.findById(connection, id);
		movie.setGenres(genreDao.findByMovieId(connection, id));
		movie.setCountries(countryDao.findByMovieId(connection, id));
		movie.setDirectors(crewDao.findByMovieId(connection, id, DIRECTOR));
		movie.setProducers(crewDao.findByMovieId(connection, id, PRODUCER));
		movie.setWriters(crewDao.findByMovieId(connection, id, WRITER));
		movie.setMusicians(crewDao.findByMovieId(connection, id, MUSICIAN));
		movie.setPhotographers(crewDao.findByMovieId(connection, id, PHOTOGRAPHER));
		movie.setMedia(mediaDao.findByMovieId(connection, id));
		movie.setBoxSets(boxSetDao.findByMovieId(connection, id));
		movie.setLanguages(languageDao.findByMovieId(connection, id));
		movie.setSubtitles(subtitleDao.findByMovieId(connection, id));
		movie.setVideoFormats(videoFormatDao.findByMovieId(connection, id));
		movie.setAudioFormats(audioFormatDao.findByMovieId(connection, id));
		movie.setLocations(locationDao.findByMovieId(connection, id));
		movie.setCastList(castDao.findByMovieId(connection, id));
		return movie;
	}

	@Override
	public List<Integer> findByQuery(String query) {
		// Passes an empty map, so the query must contain no named parameters.
		return movieDao.findByQuery(connection, query, Map.of());
	}

	/**
	 * Each named parameter of the query is bound to its value.
	 */
	public List<Integer> findByQuery(String query, Map<String, Object> parameters) {
		return movieDao.findByQuery(connection, query, parameters);
	}

	@Override
	public List<String> findLocations() {
		return locationDao.findAll(connection);
	}

	@Override
	public int findMaxKey() {
		return movieDao.findMaxKey(connection);
	}

	@Override
	public <T> T findMoviesListItem(Class<T> clazz, String query, Integer id) {
		// The query must declare an :id parameter; only the first row is mapped onto clazz, and
		// sql2o returns null when there is none.
		return this.connection.createQuery(query)
				.addParameter("id", id)
				.executeAndFetchFirst(clazz);
	}

	@Override
	public void backupDataBase(String destinationDir) throws IOException {
		// Every backup uses the same file name inside destinationDir.
		var zipFileName = "LastBackup.zip";
		var sourceFilePath = ConfigHandler.getDataBasePath(); 
		var destinationZipFilePath = Paths.get(destinationDir, zipFileName);
		// The file alone is zipped, so the changes still in its write-ahead log are written into it first.
		getConnection().createQuery("PRAGMA wal_checkpoint").executeScalar();
		// Compress source db file into a .zip file
		FileResources.compressToZip(sourceFilePath.toString(), destinationZipFilePath.toString());
	}

	@Override
	public long countBySql(String query) {
		// A missing row or SQL NULL becomes 0; the Integer is then widened to long.
		return Optional.ofNullable(this.connection.createQuery(query).executeScalar(Integer.class)).orElse(0);
	}

	@Override
	public List<StatisticsRecord> queryForStatistics(String query) {
		// Columns are mapped by name onto StatisticsRecord fields.
		return this.connection.createQuery(query).executeAndFetch(StatisticsRecord.class);
	}

	@Override
	public List<Integer> getSeasons(Movie movie) {
		return episodeDao.getSeasons(connection, movie.getId());
	}

	@Override
	public List<Episode> getEpisodes(Integer movieId, Integer season) {
		return episodeDao.findAll(connection, movieId, season);
	}

	@Override
	public void addEpisode(Episode episode) {
		// Runs on the shared connection with no explicit transaction, unlike addEpisodes.
		episodeDao.insert(connection, episode);
	}

	/**
	 * @param episodes list insert a list of episodes entities into db
	 */
	@Override
	public void addEpisodes(List<Episode> episodes) {
		// Every insert shares one transaction and the commit runs only after the last one, so a
		// failure part way through skips the commit for the whole batch.
		try (var conn = sql2o.beginTransaction()) {
			episodes.forEach(episode -> {
				episodeDao.insert(conn, episode);
			});
			conn.commit();
		}
	}
	
	@Override
	public void updateEpisode(Episode episode) {
		episodeDao.update(connection, episode);
	}

	@Override
	public void deleteEpisode(Episode episode) {
		episodeDao.delete(connection, episode);
	}

	@Override
	public void delEpisode(Episode episode) {
		// Makes the same DAO call as deleteEpisode.
		episodeDao.delete(connection, episode);
	}

	@Override
	public boolean samePathAndLocation(String extractPathNoPrefix, String location) {
		// An empty location returns false without querying; a null location throws on isEmpty().
		if (location.isEmpty()) return false;
		String query = "select m.id from Movies m inner join Locations l\n"
				+ "on m.id=l.movieId\n"
				+ "where m.path=:path and l.location=:location\n"; 
		
		// True when at least one movie has this path and also a location row equal to location.
		return !this.connection.createQuery(query)
				.addParameter("path", extractPathNoPrefix)
				.addParameter("location", location)
				.executeAndFetch(Movie.class).isEmpty();
	}

	@Override
	public void addMovies(List<Movie> movies, UpdateRowCallback callback) {
		// One transaction covers the whole list; the commit comes only after every movie and its
		// related rows are written.
		try (var conn = sql2o.beginTransaction()) {

			movies.forEach(movie -> {
				movieDao.insert(conn, movie);
				// The id is read right after insert and unboxed to int, so the related rows below
				// depend on insert having given the movie its key.
				int movieId = movie.getId();
				
				audioFormatDao.insertAll(conn, movieId, movie.getAudioFormats());
				boxSetDao.insertAll(conn, movieId, movie.getBoxSets());
				castDao.insertAll(conn, movieId, movie.getCastList());
				countryDao.insertAll(conn, movieId, movie.getCountries());
				// The crew DAO takes a list of movie ids, the same shape updateField passes for
				// bulk edits, so a single id is wrapped with List.of.
				crewDao.insertAll(conn, List.of(movieId), DIRECTOR, movie.getDirectors());
				crewDao.insertAll(conn, List.of(movieId), PRODUCER, movie.getProducers());
				crewDao.insertAll(conn, List.of(movieId), WRITER, movie.getWriters());
				crewDao.insertAll(conn, List.of(movieId), MUSICIAN, movie.getMusicians());
				crewDao.insertAll(conn, List.of(movieId), PHOTOGRAPHER, movie.getPhotographers());
				genreDao.insertAll(conn, movieId, movie.getGenres());
				languageDao.insertAll(conn, movieId, movie.getLanguages());
				locationDao.insertAll(conn, movieId, movie.getLocations());
				mediaDao.insertAll(conn, movieId, movie.getMedia());
				subtitleDao.insertAll(conn, movieId, movie.getSubtitles());
				videoFormatDao.insertAll(conn, movieId, movie.getVideoFormats());
				// The callback runs per movie once its rows are written but before the commit, and
				// is skipped when null.
				if (callback != null) {
					callback.onSuccess(movie);
				}
			});
			conn.commit();
		}
		
	}

	@Override
	public void delMovies(List<Integer> movies) {
		this.movieDao.delete(connection, movies);
	}

	@Override
	public void updateMovie(List<Movie> movies, UpdateRowCallback callback) {
		// Same structure as addMovies, but each DAO's update replaces the movie's related values
		// inside one transaction committed after the last movie.
		try (var conn = sql2o.beginTransaction()) {
			movies.forEach(movie -> {
				movieDao.update(conn, movie);
				int movieId = movie.getId();
				
				audioFormatDao.update(conn, movieId, movie.getAudioFormats());
				boxSetDao.update(conn, movieId, movie.getBoxSets());
				castDao.update(conn, movieId, movie.getCastList());
				countryDao.update(conn, movieId, movie.getCountries());
				
				crewDao.update(conn, List.of(movieId), DIRECTOR, movie.getDirectors());
				crewDao.update(conn, List.of(movieId), PRODUCER, movie.getProducers());
				crewDao.update(conn, List.of(movieId), WRITER, movie.getWriters());
				crewDao.update(conn, List.of(movieId), MUSICIAN, movie.getMusicians());
				crewDao.update(conn, List.of(movieId), PHOTOGRAPHER, movie.getPhotographers());
				
				genreDao.update(conn, movieId, movie.getGenres());
				languageDao.update(conn, movieId, movie.getLanguages());
				locationDao.update(conn, movieId, movie.getLocations());
				mediaDao.update(conn, movieId, movie.getMedia());
				subtitleDao.update(conn, movieId, movie.getSubtitles());
				videoFormatDao.update(conn, movieId, movie.getVideoFormats());
				// Called per movie before the commit, so it reports rows that are written but not
				// yet committed.
				callback.onSuccess(movie);
			});
			
			conn.commit();
		}
	}

	@Override
	public List<Integer> findByField(VisualField field, Object value) {
		List<Integer> list;
		switch(field) {
			// value is cast to String, so a non-String value throws ClassCastException. Only
			// AUDIOFORMAT, CAST and DIRECTOR have their own DAO lookup; every other field is
			// searched through movieDao.
			case AUDIOFORMAT -> list = audioFormatDao.findByField(connection, (String) value);
			case CAST -> list = castDao.findByField(connection, field, (String) value);
			case DIRECTOR -> list = crewDao.findByField(connection, field, (String) value);
			default -> list = movieDao.findByField(connection, field, (String) value);
		}
		return list;
	}

	public void updateField(List<Integer> movies, VisualField field, Object content) {
		// Sets one field to the same content on every movie id in the list, on the shared
		// connection. CAST expects a List; the other named cases expect a String.
		switch(field) {
		case AUDIOFORMAT:
			audioFormatDao.update(connection, movies, (String) content);
			break;
		case BOXSET:
			boxSetDao.update(connection, movies, (String) content);
			break;
		case CAST:
			castDao.update(connection, movies, (List) content);
			break;
		case COUNTRY:
			countryDao.update(connection, movies, (String) content);
			break;
		case DIRECTOR:
			crewDao.update(connection, movies, DIRECTOR, (String) content);
			break;
		case PRODUCER:
			crewDao.update(connection, movies, PRODUCER, (String) content);
			break;
		case WRITER:
			crewDao.update(connection, movies, WRITER, (String) content);
			break;
		case MUSICIAN:
			crewDao.update(connection, movies, MUSICIAN, (String) content);
			break;
		case PHOTOGRAPHER:
			crewDao.update(connection, movies, PHOTOGRAPHER, (String) content);
			break;
		case GENRE:
			genreDao.update(connection, movies, (String) content);
			break;
		case LANGUAGE:
			languageDao.update(connection, movies, (String) content);
			break;
		case LOCATION:
			locationDao.update(connection, movies, (String) content);
			break;
		case MEDIA:
			mediaDao.update(connection, movies, (String) content);
			break;
		case SUBTITLE:
			subtitleDao.update(connection, movies, (String) content);
			break;
		case VIDEOFORMAT:
			videoFormatDao.update(connection, movies, (String) content);
			break;
		case TITLE :
			movieDao.updateField(connection, movies, TITLE, content);
			// The canonical form is derived from the new title and written in the same call, so
			// the two columns change together.
			movieDao.updateField(connection, movies, CANONICAL, StringResources.canonicalize((String) content));
			break;
			
		default:
			// Fields with no case of their own are written on the movie row, with content passed
			// uncast.
			movieDao.updateField(connection, movies, field, content);
			break;
		
		}		
	}

	public List<Integer> searchByField(String query, String content) {
		// The query must use a :value parameter; the first column of each row is returned as an
		// Integer.
		return this.connection.createQuery(query)
				.addParameter("value", content)
				.executeScalarList(Integer.class);
	}

	/**
	 * Hands out the shared connection itself, so closing it through this reference affects every
	 * method of this model.
	 */
	public Connection getConnection() {
		return connection;
	}

	public List<String> getCountries() {
		return countryDao.findAll(connection);
	}

	public List<String> getGenres() {
		return genreDao.findAll(connection);
	}

	public List<String> getBoxSets() {
		return boxSetDao.findAll(connection);
	}

	public List<String> getMedia() {
		return mediaDao.findAll(connection);
	}
	
	public List<String> getLocations() {
		return locationDao.findAll(connection);
	}

	public List<String> getLanguages() {
		return languageDao.findAll(connection);
	}

	public List<String> getSubtitles() {
		return subtitleDao.findAll(connection);
	}

	public List<String> getVideoFormats() {
		return videoFormatDao.findAll(connection);
	}

	public List<String> getAudioFormats() {
		return audioFormatDao.findAll(connection);
	}

	@Override
	public UserDataTitles getUserDataTitles() {
		// Reads the user-defined titles through the configuration DAO, on the shared connection.
		return dataBaseConfig.findAll(connection);
	}

	@Override
	public void updateUserDataTitle(UserDataTitles udt) {
		dataBaseConfig.update(connection, udt);
	}

	@Override
	public int getMoviesForActor(String name) {
		return castDao.getMoviesForActor(connection, name);
	}

	@Override
	public List<String> findTitles(String searchTerm) {
		return movieDao.findTitles(connection, searchTerm);
	}

	public List<String> getTitlesList() {
		return movieDao.getMoviesList(connection);
	}

	public List<String> getDirectorsList() {
		return crewDao.getDirectorsList(connection);
	}

	public List<String> getCastList() {
		return castDao.getCastList(connection);
	}

	public List<String> findTestTitles(List<Integer> currentMoviesList) {
		return movieDao.findTestTitles(connection, currentMoviesList);
	}

}
