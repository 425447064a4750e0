package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class CountryDAO extends SecondaryFieldDAO {

	public CountryDAO() {
	}

	@Override
	protected String getTableName() {
		return "Countries";
	}

	@Override
	protected String getColumnName() {
		return "country";
	}

	@Override
	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Countries(\n" + "movieId INTEGER NOT NULL,\n" + "country TEXT NOT NULL,\n"
				+ "UNIQUE(movieid, country),\n"
				+ "FOREIGN KEY (movieId) references Movies(id) on delete cascade);\n";
		conn.createQuery(sql).executeUpdate();
	}
}
