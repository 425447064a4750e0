/*
 * Points the shared secondary-field logic at the VideoFormats table and its videoFormat column.
 */
package com.talnonix.Model.daos;

import org.sql2o.Connection;

public class VideoFormatDAO extends SecondaryFieldDAO {
    @Override
    protected String getTableName() {
        return "VideoFormats";
    }

    @Override
    protected String getColumnName() {
        return "videoFormat";
    }

    /**
     * SQLite column names ignore case, so movieid here means movieId. Together with INSERT OR
     * IGNORE, this UNIQUE pair makes "DVD, DVD" store a single row for a movie.
     */
    @Override
    public void createTable(Connection conn) {
        String sql =
                """
                CREATE TABLE VideoFormats(
                movieId INTEGER NOT NULL,
                videoFormat TEXT NOT NULL,
                UNIQUE(movieid, videoFormat),
                FOREIGN KEY (movieId) REFERENCES Movies(id) ON DELETE CASCADE);
                """;
        conn.createQuery(sql).executeUpdate();
    }
}
