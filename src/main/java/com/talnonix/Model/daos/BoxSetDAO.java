/*
 * Supplies SecondaryFieldDAO with the BoxSets table and boxset column and creates that table,
 * whose UNIQUE pair stops a movie from holding the same box set twice and whose rows go with their
 * movie.
 */
package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class BoxSetDAO extends SecondaryFieldDAO {

	public BoxSetDAO() {
	}

	@Override
	protected String getTableName() {
		return "BoxSets";
	}

	@Override
	protected String getColumnName() {
		return "boxset";
	}

	@Override
	public void createTable(Connection conn) {
		String sql = "CREATE TABLE BoxSets(\n" + "movieId INTEGER NOT NULL,\n" + "boxset TEXT NOT NULL,\n"
				+ "UNIQUE(movieid, boxset),\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";
		conn.createQuery(sql).executeUpdate();
	}
}
