/*
 * Points the shared secondary-field logic at the Subtitles table and its subtitle column.
 */
package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class SubtitleDAO extends SecondaryFieldDAO {
    @Override
    protected String getTableName() {
        return "Subtitles";
    }

    @Override
    protected String getColumnName() {
        return "subtitle";
    }

    /**
     * This table has no UNIQUE constraint, so a value repeated for a movie, as in "x, x", is
     * stored twice and findByMovieId lists it twice.
     */
    @Override
    public void createTable(Connection conn) {
        String sql =
                """
                CREATE TABLE Subtitles(
                movieId INTEGER NOT NULL,
                subtitle TEXT NOT NULL,
                FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);
                """;
        conn.createQuery(sql).executeUpdate();
    }
}
