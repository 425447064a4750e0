/*
 * Reads and writes the Movies table through a sql2o Connection that each method receives from the
 * caller, so the connection's lifetime and any transaction belong to the caller. Lookups by field
 * or by free-form query return movie ids rather than whole rows, and findById then loads one full
 * Movie. insert and update map every column to and from the Movie's same-named properties, and
 * insert copies the generated id back into the object. createTable sets up the table and its
 * indexes and has to run on a new database before any other method.
 */
package com.talnonix.Model.daos;

import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Movie;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;
import org.sql2o.Connection;
import org.sql2o.Query;

public class MovieDAO {

    /**
     * MAX over no rows yields SQL NULL, which arrives as a null Integer and is returned as 0.
     * Example: keys 3 and 7 give 7, and an empty table gives 0.
     */
    public int findMaxKey(Connection conn){
        String query = "SELECT MAX(key) FROM Movies";
        Integer maxKey = conn.createQuery(query).executeScalar(Integer.class);
        return maxKey != null ? maxKey : 0;
    }

    /**
     * Columns are mapped to Movie properties by name, and if no row has this id, sql2o's
     * executeAndFetchFirst returns null.
     */
    public Movie findById(Connection conn, int movieId) {
        String query = "select * from movies where id = :id";
        return conn.createQuery(query)
                .addParameter("id", movieId)
                .executeAndFetchFirst(Movie.class);
    }

    /**
     * The column is the enum constant's name lower-cased with Locale.ROOT, so a default locale
     * such as Turkish cannot change letters like I. For example, a constant named TITLE would
     * select column title. Only the value is bound, and ids of all exact matches are returned.
     */
    public List<Integer> findByField(Connection conn, VisualField field, String value) {
        String query = "select id from Movies where " + field.name().toLowerCase(Locale.ROOT) + "= :value";
        return conn.createQuery(query)
                .addParameter("value", value)
                .executeScalarList(Integer.class);
    }

    /**
     * The value is wrapped in %, so it can match anywhere in the column, and any % or _ the caller
     * passes still acts as a wildcard. Example: "war" becomes "%war%".
     */
    public List<Integer> findByFieldLike(Connection conn, VisualField field, String value) {
        String query = "select id from Movies where " + field.name().toLowerCase(Locale.ROOT) + " like :value";
        return conn.createQuery(query)
                .addParameter("value", "%" + value + "%")
                .executeScalarList(Integer.class);
    }

    /**
     * Runs the given SQL as written, with each named parameter bound to its value, and reads the
     * first column of each row as an Integer. A null result becomes an empty list.
     */
    public List<Integer> findByQuery(Connection conn, String query, Map<String, Object> parameters) {
        Query sqlQuery = conn.createQuery(query);
        parameters.forEach(sqlQuery::addParameter);
        return Optional.ofNullable(sqlQuery.executeScalarList(Integer.class))
                .orElse(Collections.emptyList());
    }

    /**
     * Every :name placeholder is filled from the same-named property of movie. id is not in the
     * column list, so the database assigns it.
     */
    public void insert(Connection conn, Movie movie) {
        String SQL =
                """
                INSERT INTO Movies
                (tmdbId, imdbId, key, title, canonical, originalTitle, year, type, rating,
                length, seen, seenOn, seenDate, marked, reasonMarked, favorite, loaned, loanedTo, loanedDate, addedDate,
                plot, url, trailer, comments, path, size, resolution, userDataValue1, userDataValue2,
                userDataValue3, userDataValue4, userDataValue5, userDataValue6, userDataValue7,
                userDataValue8, userDataValue9, box, pack, purchasedOn, purchasedFrom, price, purchaseDate,
                region, disks, notes)
            
                VALUES
                (:tmdbId, :imdbId, :key, :title, :canonical, :originalTitle, :year, :type, :rating,
                :length, :seen, :seenOn, :seenDate, :marked, :reasonMarked, :favorite, :loaned, :loanedTo, :loanedDate,
                :addedDate, :plot, :url, :trailer, :comments, :path, :size, :resolution, :userDataValue1,
                :userDataValue2, :userDataValue3, :userDataValue4, :userDataValue5, :userDataValue6,
                :userDataValue7, :userDataValue8, :userDataValue9, :box, :pack, :purchasedOn, :purchasedFrom,
                :price, :purchaseDate, :region, :disks, :notes)
            
                """;
        // Passing true asks the driver to return generated keys, and getKey on the next line reads
        // them. Without it getKey has no key to read.
        var insertQuery = conn.createQuery(SQL, true);
        int rowId = insertQuery.bind(movie).executeUpdate().getKey(Integer.class);
        // Storing the new row id on the object lets a later update or delete with this Movie reach
        // the row just inserted.
        movie.setId(rowId);
    }

    /**
     * Every listed column is overwritten from movie, including ones the caller never changed. The
     * row is chosen by the movie's id property, so the object should carry an id set by insert or
     * read through findById.
     */
    public void update(Connection conn, Movie movie){
        String SQL =
                """
                UPDATE Movies SET
                    tmdbId = :tmdbId,
                    imdbId = :imdbId,
                    key = :key,
                    title = :title,
                    canonical = :canonical,
                    originalTitle = :originalTitle,
                    year = :year,
                    type = :type,
                    rating = :rating,
                    length = :length,
                    seen = :seen,
                    seenOn = :seenOn,
                    seenDate = :seenDate,
                    marked = :marked,
                    reasonMarked = :reasonMarked,
                    favorite = :favorite,
                    loaned = :loaned,
                    loanedTo = :loanedTo,
                    loanedDate = :loanedDate,
                    addedDate = :addedDate,
                    plot = :plot,
                    url = :url,
                    trailer = :trailer,
                    comments = :comments,
                    path = :path,
                    size = :size,
                    resolution = :resolution,
                    userDataValue1 = :userDataValue1,
                    userDataValue2 = :userDataValue2,
                    userDataValue3 = :userDataValue3,
                    userDataValue4 = :userDataValue4,
                    userDataValue5 = :userDataValue5,
                    userDataValue6 = :userDataValue6,
                    userDataValue7 = :userDataValue7,
                    userDataValue8 = :userDataValue8,
                    userDataValue9 = :userDataValue9,
                    box = :box,
                    pack = :pack,
                    purchasedOn = :purchasedOn,
                    purchasedFrom = :purchasedFrom,
                    price = :price,
                    purchaseDate = :purchaseDate,
                    region = :region,
                    disks = :disks,
                    notes = :notes
                WHERE id = :id
                """;
        Query updateQuery = conn.createQuery(SQL);
        updateQuery.bind(movie);
        updateQuery.executeUpdate();
    }

    /**
     * The column name is built from the enum as in findByField. The id list is bound to the IN
     * placeholder, and every listed row gets the same value.
     */
    public void updateField(Connection conn, List<Integer> moviesIds, VisualField field, Object value){
        String query = "UPDATE movies SET " + field.name().toLowerCase(Locale.ROOT) + " = :value WHERE id in (:moviesIds)";
        conn.createQuery(query)
                .addParameter("value", value)
                .addParameter("moviesIds", moviesIds)
                .executeUpdate();
    }

    /**
     * Subtitles and VideoFormats declare ON DELETE CASCADE on movieId. When the database enforces
     * foreign keys, their rows for these movies are removed together with the movies.
     */
    public void delete(Connection conn, List<Integer> selectedMovies){
        String queryDelete = "DELETE FROM Movies WHERE id in (:moviesIds)";
        conn.createQuery(queryDelete).addParameter("moviesIds", selectedMovies).executeUpdate();
    }

    /**
     * There is no IF NOT EXISTS, so calling this on a database that already has the table makes
     * the first statement fail. seen, marked, favorite and loaned are INTEGER flags that default
     * to 0.
     */
    public void createTable(Connection conn) {
        Logger.debug("Creando tabla de peliculas");
        String sql =
                """
                CREATE TABLE Movies (
                id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
                tmdbId INTEGER,
                imdbId TEXT,
                key INTEGER,
                title TEXT,
                canonical TEXT,
                originalTitle TEXT,
                year INTEGER,
                type TEXT,
                rating REAL,
                length INTEGER,
                seen INTEGER DEFAULT 0,
                seenOn TEXT,
                seenDate TEXT,
                marked INTEGER DEFAULT 0,
                reasonMarked TEXT,
                favorite INTEGER DEFAULT 0,
                loaned INTEGER DEFAULT 0,
                loanedTo TEXT,
                loanedDate TEXT,
                addedDate TEXT,
                plot TEXT,
                url TEXT,
                trailer TEXT,
                comments TEXT,
                path TEXT,
                size INTEGER,
                resolution TEXT,
                userDataValue1 TEXT,
                userDataValue2 TEXT,
                userDataValue3 TEXT,
                userDataValue4 TEXT,
                userDataValue5 TEXT,
                userDataValue6 TEXT,
                userDataValue7 TEXT,
                userDataValue8 TEXT,
                userDataValue9 TEXT,
                box TEXT,
                pack TEXT,
                purchasedOn TEXT,
                purchasedFrom TEXT,
                price REAL,
                purchaseDate TEXT,
                region TEXT,
                disks INTEGER,
                notes TEXT);
                """;

        conn.createQuery(sql).executeUpdate();
        // The indexes can only be created after the CREATE TABLE above has run, and each one
        // covers a single column.
        conn.createQuery("CREATE INDEX idxMovieCanonical ON Movies (canonical)").executeUpdate();
        conn.createQuery("CREATE INDEX idxMovieType ON Movies (type)").executeUpdate();
        conn.createQuery("CREATE INDEX idxMovieYear ON Movies (year)").executeUpdate();
        conn.createQuery("CREATE INDEX idxMovieRating ON Movies (rating)").executeUpdate();
        conn.createQuery("CREATE INDEX idxMovieLength ON Movies (length)").executeUpdate();
    }

    /**
     * Every title is loaded, and the elapsed time and row count are printed to standard output.
     * Filtering then happens in Java: null titles are dropped and the match is a case-sensitive
     * substring test. Example: "Ring" matches "The Ring" but not "THE RING", and an empty
     * searchTerm keeps every non-null title.
     */
    public List<String> findTitles(Connection conn, String searchTerm){
        long time = System.currentTimeMillis();
        String query = "select title from movies";
        var result = conn.createQuery(query).executeScalarList(String.class);
        System.out.println("tiempo final:" + (System.currentTimeMillis() - time) + " ....elementos:" + result.size());
        return result.stream().filter(cadena -> cadena != null && cadena.contains(searchTerm)).collect(Collectors.toList());
    }

    /**
     * Returns one entry per distinct title, sorted by title.
     */
    public List<String> getMoviesList(Connection conn){
        String sql =
                """
                SELECT DISTINCT title FROM Movies ORDER BY title
                """;
        return conn.createQuery(sql).executeScalarList(String.class);

    }

    /**
     * Runs one query per id, in list order, so the result has the same size and order as the
     * input. An id with no row adds a null entry. Example: ids [5, 2] give [title of 5, title of
     * 2].
     */
    public List<String> findTestTitles(Connection conn, List<Integer> currentMoviesList) {
        var titles = new ArrayList<String>();
        String query = "select title from Movies where id= :value";
        currentMoviesList.forEach(id -> {
            String titulo = conn.createQuery(query).addParameter("value", id).executeScalar(String.class);
            titles.add(titulo);
        });
        return titles;
    }

}
