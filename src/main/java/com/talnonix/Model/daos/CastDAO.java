/*
 * Reads and writes cast rows, each linking a movie id to a person's name and role, on a sql2o
 * Connection the caller supplies. An update replaces a movie's whole cast: rows for the given ids
 * are deleted first, then every cast entry is batch-inserted for every id. Other queries count
 * rows per actor, list distinct names and find movie ids by exact name.
 */
package com.talnonix.Model.daos;

import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Cast;

import java.util.List;

import org.sql2o.Connection;
import org.sql2o.Query;

public class CastDAO {

	/**
	 * Ordering by rowid returns the cast in the order its rows were stored.
	 */
	private static final String FIND_QUERY = "select movieId, name, role from cast where movieId=:movieId order by rowid";
	private static final String INSERT_QUERY = "INSERT OR IGNORE INTO Cast (name, movieId, role) VALUES (:name, :movieId, :role)";
	private static final String DELETE_QUERY = "DELETE FROM Cast WHERE movieId in (:moviesIds)";

	public List<Cast> findByMovieId(Connection conn, int movieId) {
		return conn.createQuery(FIND_QUERY)
				.addParameter("movieId", movieId)
				.executeAndFetch(Cast.class);
	}

	public void insertAll(Connection conn, int movieId, List<Cast> castList) {
		insertAll(conn, List.of(movieId), castList);
	}

	public void insertAll(Connection conn, List<Integer> moviesIds, List<Cast> values) {
		Query query = conn.createQuery(INSERT_QUERY);
		// Adds one batch entry per movie id and cast pair, so 2 ids and 3 entries give 6 inserts;
		// OR IGNORE skips rows already covered by UNIQUE(movieId, name, role).
		moviesIds.forEach(id -> values.forEach(cast -> query.addParameter("name", cast.getName())
				.addParameter("role", cast.getRole())
				.addParameter("movieId", id).addToBatch()));
		query.executeBatch();
	}

	public void update(Connection conn, int movieId, List<Cast> castList) {
		update(conn, List.of(movieId), castList);
	}

	public void update(Connection conn, List<Integer> movies, List<Cast> values) {
		// Both branches delete first, so a null or empty list only clears the cast of the given
		// movies.
		if (values == null || values.isEmpty()) {
			deleteAllByMovieIds(conn, movies);
		} else {
			deleteAllByMovieIds(conn, movies);
			insertAll(conn, movies, values);
		}
	}

	protected void deleteAllByMovieIds(Connection conn, List<Integer> movies) {
		conn.createQuery(DELETE_QUERY)
				.addParameter("moviesIds", movies)
				.executeUpdate();
	}

	/**
	 * Counts rows with this exact name, so an actor with two roles in one movie counts twice.
	 */
	public int getMoviesForActor(Connection conn, String name) {
		String countSql = "SELECT COUNT(*) FROM Cast WHERE name = :name";
		return conn.createQuery(countSql)
				.addParameter("name", name)
				.executeScalar(Integer.class);
	}

	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Cast(\n"
				+ "movieId INTEGER NOT NULL,\n"
				+ "name TEXT NOT NULL,\n"
				+ "role TEXT NOT NULL,\n"
				+ "UNIQUE(movieid, name, role),\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";

		conn.createQuery(sql).executeUpdate();
	}

	public List<String> getCastList(Connection conn) {
		String sql = "SELECT DISTINCT name FROM Cast ORDER BY name\n";
		return conn.createQuery(sql).executeScalarList(String.class);
	}

	/**
	 * Returns one movie id per matching row, so an id repeats when the person holds several roles
	 * in that movie.
	 */
	public List<Integer> findByField(Connection conn, VisualField field, String value) {
		return conn.createQuery("SELECT movieId from Cast where name=:name")
				.addParameter("name", value)
				.executeScalarList(Integer.class);
	}
}
