/*
 * Stores crew members as rows of movie id, name and career, where FIELD_TO_CAREER_MAP turns a
 * VisualField into the career each query filters on. Reads either join a movie's names for one
 * career into a single string or find movie ids by exact or partial name. Writes take a
 * comma-separated string: an update first deletes the given movies' rows for that career only,
 * then splits the string and batch-inserts every name for every movie id.
 */
package com.talnonix.Model.daos;

import com.talnonix.Enums.Career;
import com.talnonix.Enums.VisualField;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.sql2o.Connection;
import org.sql2o.Query;

public class CrewDAO {

	private static final String FIND_QUERY = "SELECT movieId from crew where name=:name and career=:career";
	private static final String FIND_QUERY_LIKE = "SELECT movieId from crew where name LIKE :name and career=:career";
	private static final String INSERT_QUERY = "INSERT OR IGNORE INTO Crew (name, movieId, career) VALUES (:name, :movieId, :career)";
	private static final String DELETE_QUERY = "DELETE FROM Crew WHERE movieId in (:moviesIds) and career=:career";

	// Utilizar un Map para mapear los campos con las carreras correspondientes
	private static final Map<VisualField, Career> FIELD_TO_CAREER_MAP = Map.of(
			VisualField.DIRECTOR, Career.DIRECTOR,
			VisualField.PRODUCER, Career.PRODUCER,
			VisualField.WRITER, Career.WRITER,
			VisualField.MUSICIAN, Career.MUSICIAN,
			VisualField.PHOTOGRAPHER, Career.PHOTOGRAPHER);

	public String findByMovieId(Connection conn, int id, VisualField field) {
		Career career = FIELD_TO_CAREER_MAP.get(field);
		String query = "select name from crew where movieId=:movieId and career=:career order by rowid";
		List<String> data = conn.createQuery(query)
				.addParameter("movieId", id)
				.addParameter("career", career)
				.executeScalarList(String.class);

		// Names are joined in stored order with ", ", so rows Ann and Bob give "Ann, Bob", and no
		// rows give an empty string.
		return String.join(", ", data);
	}

	public List<Integer> findByField(Connection conn, VisualField field, String value) {
		Career career = FIELD_TO_CAREER_MAP.get(field);
		return conn.createQuery(FIND_QUERY)
				.addParameter("name", value)
				.addParameter("career", career).executeScalarList(Integer.class);
	}

	public List<Integer> findByFieldLike(Connection conn, VisualField field, String value) {
		Career career = FIELD_TO_CAREER_MAP.get(field);
		// Surrounding the value with % lets LIKE match it anywhere in the name, and SQLite's LIKE
		// ignores ASCII case by default.
		return conn.createQuery(FIND_QUERY_LIKE)
				.addParameter("name", "%" + value + "%")
				.addParameter("career", career)
				.executeScalarList(Integer.class);
	}

	public void insertAll(Connection conn, List<Integer> moviesIds, VisualField field, String value) {
		Career career = FIELD_TO_CAREER_MAP.get(field);
		Query query = conn.createQuery(INSERT_QUERY);

		// Splits on commas, trims each part and drops blanks, so " Ann, ,Bob " yields Ann and Bob.
		List<String> insertValues = Arrays.stream(value.split(","))
				.map(String::trim)
				.filter(str -> !str.isEmpty())
				.collect(Collectors.toList());

		// Each movie id gets one batch entry per name; OR IGNORE skips rows already covered by
		// UNIQUE(movieId, name, career).
		moviesIds.forEach(id -> {
			for (String insertValue : insertValues) {
				query.addParameter("name", insertValue)
						.addParameter("movieId", id)
						.addParameter("career", career)
						.addToBatch();
			}
		});

		query.executeBatch();
	}

	public void update(Connection conn, List<Integer> moviesIds, VisualField field, String values) {
		Career career = FIELD_TO_CAREER_MAP.get(field);
		// Deletion is limited to this career, so replacing a movie's directors leaves its writers
		// in place; a null or empty string only clears that career.
		if (values == null || values.isEmpty()) {
			deleteAllByMovieIds(conn, moviesIds, career);
		} else {
			deleteAllByMovieIds(conn, moviesIds, career);
			insertAll(conn, moviesIds, field, values);
		}
	}

	private void deleteAllByMovieIds(Connection conn, List<Integer> moviesIds, Career career) {
		conn.createQuery(DELETE_QUERY)
				.addParameter("moviesIds", moviesIds)
				.addParameter("career", career)
				.executeUpdate();
	}

	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Crew(\n" + "movieId INTEGER NOT NULL,\n" + "name TEXT NOT NULL,\n"
				+ "career TEXT NOT NULL,\n" + "UNIQUE(movieid, name, career),\n"
				+ "FOREIGN KEY (movieId) references Movies(id) on delete cascade);\n";
		conn.createQuery(sql).executeUpdate();
	}

	public List<String> getDirectorsList(Connection conn) {
		// Prints the query plan to stdout before running the actual query
		String query = "EXPLAIN QUERY PLAN SELECT DISTINCT name FROM Crew WHERE career='DIRECTOR'";
		conn.createQuery(query).executeAndFetchTable().asList().forEach(System.out::println);
		System.out.println("explicado");
		// No ORDER BY is given, so the names come back in whatever order SQLite produces.
		String sql = "SELECT DISTINCT name FROM Crew where career='DIRECTOR'\n";
		return conn.createQuery(sql).executeScalarList(String.class);
	}
}
