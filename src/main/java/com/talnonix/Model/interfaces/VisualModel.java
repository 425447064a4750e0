/*
 * Declares the store operations the rest of the program uses: opening and closing a database file,
 * finding movies by id, query, field or title, adding, updating and deleting movies and episodes,
 * counting and statistics queries, backups, and editing user data titles.
 */
package com.talnonix.Model.interfaces;

import com.talnonix.Enums.VisualField;
import com.talnonix.Model.UpdateRowCallback;
import com.talnonix.Model.domain.Episode;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.domain.UserDataTitles;
import com.talnonix.Records.StatisticsRecord;

import java.io.IOException;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.List;

public interface VisualModel {
	void close();
	/**
	 * This must succeed before the finder and update methods are called; it can fail with
	 * class-loading, SQL or I/O errors.
	 */
	void open(Path dataBase) throws ClassNotFoundException, SQLException, IOException;
	Movie findMovieById(Integer id);
	List<Integer> findByQuery(String query);
	List<String> findLocations();
	int findMaxKey();
	<T> T findMoviesListItem(Class<T> clazz, String query, Integer movieId);
	void backupDataBase(String dest) throws IOException;
	long countBySql(String sql);
	List<StatisticsRecord> queryForStatistics(String query);
	
	List<Integer> getSeasons(Movie movie);
	List<Episode> getEpisodes(Integer movieId, Integer seasonNumber);
	void addEpisode(Episode episode);
	void addEpisodes(List<Episode> episodes);
	void updateEpisode(Episode episode);
	void deleteEpisode(Episode episode);
	void delEpisode(Episode episode);
	
	boolean samePathAndLocation(String path, String location);
	/**
	 * Adds the given movies and reports progress through the callback.
	 */
	void addMovies(List<Movie> movies, UpdateRowCallback callback);
	
	void delMovies(List<Integer> moviesIds);
	
	void updateMovie(List<Movie> movies, UpdateRowCallback callback);
	
	List<Integer> findByField(VisualField field, Object value);
	UserDataTitles getUserDataTitles();
	void updateUserDataTitle(UserDataTitles userDataTitles);
	
	//CURRENT LIST:
	int getMoviesForActor(String actor);
	List<String> findTitles(String text);
}
