/*
 * Supplies SecondaryFieldDAO with the Media table and media column and creates that table, whose
 * UNIQUE pair stops a movie from holding the same media twice.
 */
package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class MediaDAO extends SecondaryFieldDAO {

	public MediaDAO() {
	}

	@Override
	protected String getTableName() {
		return "Media";
	}

	@Override
	protected String getColumnName() {
		return "media";
	}

	@Override
	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Media(\n" + "movieId INTEGER NOT NULL,\n" + "media TEXT NOT NULL,\n"
				+ "UNIQUE(movieid, media),\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";
		conn.createQuery(sql).executeUpdate();
	}
}
