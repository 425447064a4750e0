/*
 * Builds the catalogue schema by running a fixed series of SQLite-style CREATE TABLE and CREATE
 * INDEX statements over a JDBC connection. createTables stores the connection in a field that
 * every private helper reads, so the helpers can only run after it has been set. The config and
 * Movies tables are created before the detail tables, whose movie_id foreign keys point at
 * Movies(id) with cascade delete. None of the statements use IF NOT EXISTS, so running this
 * against a database that already has these tables throws SQLException at the first CREATE, and
 * the remaining steps do not run.
 */
package com.talnonix.Model.helpers;

import java.sql.Connection;
import java.sql.SQLException;

import org.pmw.tinylog.Logger;

public class TableCreator {
	
	/**
	 * Set by createTables and read by every helper; it stays null until createTables is called.
	 */
	private Connection connection;
	
	/**
	 * Runs the helpers in a fixed order, and the first SQLException stops the sequence. Tables
	 * created before the failure remain, unless the caller's transaction settings undo them.
	 */
	public void createTables(Connection connection) throws SQLException {
		this.connection = connection;
		
		// Stands alone with no foreign keys, so its position in the order does not matter.
		createDabaBaseConfigTable();
		// Movies is created before every table that references Movies(id), so each foreign key
		// target already exists when its child table is defined.
		createMoviesTable();
		createCastTable();
		createCrewTable();
		createLocationsTable();
		createGenresTable();
		createCountriesTable();
		createMediaTable();
		createBoxSetsTable();
		createLanguagesTable();
		createSubtitlesTable();
		createVideoFormatsTable();
		createAudioFormatsTable();
		createEpisodesTable();
	}

	/**
	 * Key and value are both NOT NULL, but key has no UNIQUE constraint, so the same key can be
	 * inserted twice.
	 */
	private void createDabaBaseConfigTable() throws SQLException {
		String sql = 
					"CREATE TABLE DataBaseConfig(\n" + 
					"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
					"key TEXT NOT NULL,\n" + 
					"value TEXT NOT NULL);\n";

		connection.createStatement().executeUpdate(sql);	
	}
	
	/**
	 * Holds one wide row per title, with SQLite column affinities. BOOLEAN and DATE are accepted
	 * as declared types, but the values are stored by SQLite's affinity rules.
	 */
	private void createMoviesTable() throws SQLException {
		Logger.debug("Creando tabla de peliculas");
		
		String sql = 
				"CREATE TABLE Movies (\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"tmdb_id INTEGER,\n" + 
				"imdb_id VARCHAR(50),\n" + 
				"key INTEGER,\n" + 
				"title VARCHAR(255),\n" + 
				"canonical VARCHAR(255),\n" + 
				"original_title VARCHAR(255),\n" + 
				"year INTEGER,\n" + 
				"type VARCHAR(25),\n" + 
				"rating INTEGER,\n" + 
				"length INTEGER,\n" + 
				"seen BOOLEAN,\n" + 
				"seen_on VARCHAR(100),\n" + 
				"seen_date DATE,\n" + 
				"marked BOOLEAN,\n" + 
				"reason_marked VARCHAR(255),\n" + 
				"favorite BOOLEAN,\n" + 
				"lent BOOLEAN,\n" + 
				"lent_to VARCHAR(100),\n" + 
				"lent_date DATE,\n" + 
				"added_date DATE,\n" + 
				"plot TEXT,\n" + 
				"url VARCHAR(255),\n" + 
				"trailer VARCHAR(255),\n" + 
				"comments TEXT,\n" + 
				"path VARCHAR(512),\n" + 
				"size VARCHAR(50),\n" + 
				"resolution VARCHAR(100),\n" + 
				"user_data_value_1 VARCHAR(255),\n" + 
				"user_data_value_2 VARCHAR(255),\n" + 
				"user_data_value_3 VARCHAR(255),\n" + 
				"user_data_value_4 VARCHAR(255),\n" + 
				"user_data_value_5 VARCHAR(255),\n" + 
				"user_data_value_6 VARCHAR(255),\n" + 
				"user_data_value_7 VARCHAR(255),\n" + 
				"user_data_value_8 VARCHAR(255),\n" + 
				"user_data_value_9 TEXT,\n" + 
				"box VARCHAR(255),\n" + 
				"pack VARCHAR(255),\n" + 
				"purchased_on VARCHAR(255),\n" + 
				"purchased_from VARCHAR(255),\n" + 
				"price VARCHAR(100),\n" + 
				"purchase_date VARCHAR(100),\n" + 
				"region VARCHAR(100),\n" + 
				"disks INTEGER,\n" + 
				"notes TEXT);\n";
		
		connection.createStatement().executeUpdate(sql);
		
		// Each index is a separate statement and needs the table to exist first. The indexes cover
		// the six columns most likely to be searched or sorted: title, canonical, type, year,
		// rating and length.
		sql = "CREATE INDEX idx_movie_title ON Movies(title)";
		connection.createStatement().executeUpdate(sql);
		
		sql = "CREATE INDEX idx_movie_canonical ON Movies(canonical)";
		connection.createStatement().executeUpdate(sql);
		
		sql = "CREATE INDEX idx_movie_type ON Movies(type)";
		connection.createStatement().executeUpdate(sql);
		
		sql = "CREATE INDEX idx_movie_year ON Movies(year)";
		connection.createStatement().executeUpdate(sql);
		
		sql = "CREATE INDEX idx_movie_rating ON Movies(rating)";
		connection.createStatement().executeUpdate(sql);
		
		sql = "CREATE INDEX idx_movie_length ON Movies(length)";
		connection.createStatement().executeUpdate(sql);
	}
	
	/**
	 * Each movie can have many rows here, and deleting a movie removes them through the cascade.
	 * The cascade only takes effect when the connection has foreign key enforcement enabled.
	 */
	private void createCastTable() throws SQLException {
		String sql = 
				"CREATE TABLE Cast(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"role TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade);\n";
				
		connection.createStatement().executeUpdate(sql);
	}
	
	/**
	 * Has the same shape as Cast, with career in place of role.
	 */
	private void createCrewTable() throws SQLException {
		String sql = 
					"CREATE TABLE Crew(\n" + 
					"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
					"movie_id INTEGER NOT NULL,\n" + 
					"name TEXT NOT NULL,\n" + 
					"career TEXT NOT NULL,\n" +
					"FOREIGN KEY (movie_id) references Movies(id) on delete cascade);\n";
		
	connection.createStatement().executeUpdate(sql);
	}
	
	/**
	 * This is the first of several single-name detail tables that share one layout: id, movie_id
	 * and name, with a cascade on the movie. The same layout repeats through AudioFormats.
	 */
	private void createLocationsTable() throws SQLException {
		String sql = 
				"CREATE TABLE Locations(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade);\n";
	
	connection.createStatement().executeUpdate(sql);
	}

	private void createGenresTable() throws SQLException {
		String sql = 
				"CREATE TABLE Genres(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade);\n";
	
	connection.createStatement().executeUpdate(sql);
	}
	
	private void createCountriesTable() throws SQLException {
		String sql = 
				"CREATE TABLE Countries(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade);\n";
	
	connection.createStatement().executeUpdate(sql);
	}
	
	private void createMediaTable() throws SQLException {
		String sql = 
				"CREATE TABLE Media(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade\n" + 
				");\n";
		
		connection.createStatement().executeUpdate(sql);	
	}
	
	private void createBoxSetsTable() throws SQLException {
		String sql = 
				"CREATE TABLE BoxSets(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade\n" + 
				");\n";
				
		connection.createStatement().executeUpdate(sql);
	}
	
	private void createLanguagesTable() throws SQLException {
		String sql = 
				"CREATE TABLE Languages(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade\n" + 
				");\n";
		
		connection.createStatement().executeUpdate(sql);	
	}

	private void createSubtitlesTable() throws SQLException {
		String sql = 
				"CREATE TABLE Subtitles(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade\n" + 
				");\n";
		
		connection.createStatement().executeUpdate(sql);	
	}
	
	private void createVideoFormatsTable() throws SQLException {
		String sql = 
				"CREATE TABLE VideoFormats(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade\n" + 
				");\n";
		
		connection.createStatement().executeUpdate(sql);	
	}
	
	private void createAudioFormatsTable() throws SQLException {
		String sql = 
				"CREATE TABLE AudioFormats(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"name TEXT NOT NULL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade\n" + 
				");\n";
				
		connection.createStatement().executeUpdate(sql);	
	}
	
	/**
	 * Holds one row per episode of a movie entry. The seen and available flags and emission_date
	 * use NUMERIC affinity, and rating is REAL, unlike the INTEGER rating in Movies.
	 */
	private void createEpisodesTable() throws SQLException {
		String sql = 
				"CREATE TABLE Episodes(\n" + 
				"id INTEGER PRIMARY KEY AUTOINCREMENT,\n" + 
				"movie_id INTEGER NOT NULL,\n" + 
				"season_number INTEGER NOT NULL,\n" + 
				"episode_number INTEGER NOT NULL,\n" + 
				"seen NUMERIC,\n" + 
				"title TEXT,\n" + 
				"available NUMERIC,\n" + 
				"plot TEXT,\n" + 
				"path TEXT,\n" + 
				"runtime INTEGER,\n" + 
				"emission_date NUMERIC,\n" + 
				"rating REAL,\n" + 
				"FOREIGN KEY (movie_id) references Movies(id) on delete cascade);\n";
		
		connection.createStatement().executeUpdate(sql);
		
		// The composite index serves lookups by movie and then by season. Queries that filter on
		// season_number alone cannot use its leading column.
		sql = "CREATE INDEX IDX_SEASON_NUMBER ON Episodes(movie_id, season_number)";
		connection.createStatement().executeUpdate(sql);
	}	
}
