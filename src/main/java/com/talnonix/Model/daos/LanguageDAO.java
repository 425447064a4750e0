/*
 * Supplies SecondaryFieldDAO with the Languages table and language column and creates that table,
 * which has no UNIQUE pair, so a movie's language text may appear more than once.
 */
package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class LanguageDAO extends SecondaryFieldDAO {

	public LanguageDAO() {
	}

	@Override
	protected String getTableName() {
		return "Languages";
	}

	@Override
	protected String getColumnName() {
		return "language";
	}

	@Override
	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Languages(\n" + "movieId INTEGER NOT NULL,\n" + "language TEXT NOT NULL,\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";
		conn.createQuery(sql).executeUpdate();
	}
}
