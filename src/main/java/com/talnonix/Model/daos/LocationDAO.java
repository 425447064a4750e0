/*
 * Supplies SecondaryFieldDAO with the Locations table and location column, creates that table with
 * a UNIQUE movie and location pair, and overrides findAll to list every stored location.
 */
package com.talnonix.Model.daos;

import java.util.List;

import org.sql2o.Connection;

public class LocationDAO extends SecondaryFieldDAO {

	public LocationDAO() {
	}

	@Override
	protected String getTableName() {
		return "Locations";
	}

	@Override
	protected String getColumnName() {
		return "location";
	}

	@Override
	public List<String> findAll(Connection conn) {
		// Each location appears once, sorted alphabetically, however many movies share it.
		String query = "SELECT distinct(location) from Locations order by location";
		return conn.createQuery(query).executeScalarList(String.class);
	}

	@Override
	public void createTable(Connection conn) {
		String sql = "CREATE TABLE Locations(\n" + "movieId INTEGER NOT NULL,\n" + "location TEXT NOT NULL,\n"
				+ "UNIQUE(movieId, location),\n"
				+ "FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);\n";

		conn.createQuery(sql).executeUpdate();
	}
}
