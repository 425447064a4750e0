/*
 * Manages the episodes of a series, stored per movie id with season and episode numbers. The
 * season list feeds findAll, which returns one season's episodes in episode order. insert skips an
 * episode whose movie, season and episode number already exist, and otherwise writes the generated
 * id back into the object; update and delete then address the row by that id. createTable adds two
 * indexes that start with movieId and seasonNumber for these lookups.
 */
package com.talnonix.Model.daos;

import com.talnonix.Model.domain.Episode;

import java.util.List;

import org.sql2o.Connection;

public class EpisodeDAO {

	public List<Integer> getSeasons(Connection conn, int movieId) {
		// Returns each season number once, ascending, so episodes in seasons 2, 1 and 2 give [1,
		// 2].
		String query = "select distinct(seasonNumber) from Episodes where movieId=:movieId order by seasonNumber";
		return conn.createQuery(query)
				.addParameter("movieId", movieId)
				.executeScalarList(Integer.class);
	}

	public List<Episode> findAll(Connection conn, int movieId, int selectedSeason) {
		String query = "select * from Episodes where movieId=:movieId and seasonNumber=:selectedSeason order by episodeNumber";
		return conn.createQuery(query)
				.addParameter("movieId", movieId)
				.addParameter("selectedSeason", selectedSeason)
				.executeAndFetch(Episode.class);

	}

	public void delete(Connection conn, Episode episode) {
		String queryDelete = "DELETE FROM Episodes WHERE id =:id";
		conn.createQuery(queryDelete).addParameter("id", episode.getId()).executeUpdate();

	}

	/**
	 * Removes every episode of the movie across all its seasons.
	 */
	public void deleteAll(Connection conn, Integer movieId) {
		String queryDelete = "DELETE FROM Episodes WHERE movieId =:movieId";
		conn.createQuery(queryDelete).addParameter("movieId", movieId).executeUpdate();
	}

	public void insert(Connection conn, Episode episode) {
		String insertQuery = "INSERT OR IGNORE INTO Episodes (movieId, seasonNumber, episodeNumber, seen, title, available, plot, path, runtime) "
				+
				"VALUES (:movieId, :seasonNumber, :episodeNumber, :seen, :title, :available, :plot, :path, :runtime)";
		String selectQuery = "SELECT COUNT(*) FROM Episodes WHERE movieId = :movieId " +
				"AND seasonNumber = :seasonNumber " +
				"AND episodeNumber = :episodeNumber";

		// The table has no UNIQUE constraint on movie, season and episode number, so this count is
		// what keeps the same episode from being stored twice.
		int existingCount = conn.createQuery(selectQuery)
				.addParameter("movieId", episode.getMovieId())
				.addParameter("seasonNumber", episode.getSeasonNumber())
				.addParameter("episodeNumber", episode.getEpisodeNumber()).executeScalar(Integer.class);

		// When the episode already exists nothing is written and the episode object keeps whatever
		// id it had.
		if (existingCount == 0) {
			// Passing true asks sql2o to return generated keys, so the new AUTOINCREMENT id is
			// read back and set on the episode.
			episode.setId(conn.createQuery(insertQuery, true)
					.addParameter("movieId", episode.getMovieId())
					.addParameter("seasonNumber", episode.getSeasonNumber())
					.addParameter("episodeNumber", episode.getEpisodeNumber())
					.addParameter("seen", episode.isSeen())
					.addParameter("title", episode.getTitle())
					.addParameter("available", episode.isAvailable())
					.addParameter("plot", episode.getPlot())
					.addParameter("path", episode.getPath())
					.addParameter("runtime", episode.getRuntime())
					.executeUpdate()
					.getKey(Integer.class));
		}
	}

	public void update(Connection conn, Episode episode) {
		String updateQuery = "UPDATE Episodes SET movieId=:movieId, " +
				"seasonNumber=:seasonNumber, " +
				"episodeNumber=:episodeNumber, " +
				"seen=:seen, " +
				"title=:title, " +
				"available=:available, " +
				"plot=:plot, " +
				"path=:path, " +
				"runtime=:runtime " +
				"WHERE id=:id";

		// Overwrites every column of the row with this id, movie and numbers included; an id that
		// matches no row changes nothing.
		conn.createQuery(updateQuery)
				.addParameter("movieId", episode.getMovieId())
				.addParameter("seasonNumber", episode.getSeasonNumber())
				.addParameter("episodeNumber", episode.getEpisodeNumber())
				.addParameter("seen", episode.isSeen())
				.addParameter("title", episode.getTitle())
				.addParameter("available", episode.isAvailable())
				.addParameter("plot", episode.getPlot())
				.addParameter("path", episode.getPath())
				.addParameter("runtime", episode.getRuntime())
				.addParameter("id", episode.getId())
				.executeUpdate();
	}

	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Episodes(\n"
				+ "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,\n"
				+ "movieId INTEGER NOT NULL,\n"
				+ "seasonNumber INTEGER NOT NULL,\n"
				+ "episodeNumber INTEGER NOT NULL,\n"
				+ "seen NUMERIC,\n"
				+ "title TEXT,\n"
				+ "available NUMERIC,\n"
				+ "plot TEXT,\n"
				+ "path TEXT,\n"
				+ "runtime INTEGER,\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";
		conn.createQuery(sql).executeUpdate();

		// These index names are created without IF NOT EXISTS, so running createTable again fails
		// here as on the CREATE TABLE above.
		sql = "CREATE INDEX IDX_SEASON_NUMBER ON Episodes(movieId, seasonNumber)";
		conn.createQuery(sql).executeUpdate();

		sql = "CREATE INDEX IDX_SEASON_NUMBER_EPISODE_NUMBER ON Episodes(movieId, seasonNumber, episodeNumber)";
		conn.createQuery(sql).executeUpdate();
	}
}
