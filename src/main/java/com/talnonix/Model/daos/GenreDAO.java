/*
 * Supplies SecondaryFieldDAO with the Genres table and genre column and creates that table, whose
 * UNIQUE pair stops a movie from holding the same genre twice and whose rows go with their movie.
 */
package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class GenreDAO extends SecondaryFieldDAO {

	public GenreDAO() {
	}

	@Override
	protected String getTableName() {
		return "Genres";
	}

	@Override
	protected String getColumnName() {
		return "genre";
	}

	@Override
	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Genres(\n" + "movieId INTEGER NOT NULL,\n" + "genre TEXT NOT NULL,\n"
				+ "UNIQUE(movieid, genre),\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";
		conn.createQuery(sql).executeUpdate();
	}

}
