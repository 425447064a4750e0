/*
 * Supplies SecondaryFieldDAO with the AudioFormats table and its audioFormat column, and creates
 * that table, where each row links one movie id to one format text and is deleted with its movie.
 */
package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class AudioFormatDAO extends SecondaryFieldDAO {

	@Override
	protected String getTableName() {
		return "AudioFormats";
	}

	@Override
	protected String getColumnName() {
		return "audioFormat";
	}

	@Override
	public void createTable(Connection conn) {
		String sql = "CREATE TABLE IF NOT EXISTS AudioFormats (\n"
				+ "movieId INTEGER NOT NULL,\n"
				+ "audioFormat TEXT NOT NULL,\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";

		conn.createQuery(sql).executeUpdate();
	}
}
