/*
 * Shared base for tables that link a movieId to text values, with one row per value. Subclasses
 * supply the table name, the column name and the table's creation, and all the SQL here is built
 * from those two names. A movie's values pass in and out as one comma-separated string: on write
 * it is split into trimmed, non-empty values, and on read they are joined back with ", ". update
 * replaces a movie's values by deleting all its rows and then inserting the new list.
 */
package com.talnonix.Model.daos;

import java.util.Collections;
import java.util.List;

import org.sql2o.Connection;
import org.sql2o.Query;

public abstract class SecondaryFieldDAO {

    protected abstract String getTableName();
    protected abstract String getColumnName();

    /**
     * The placeholder is named after the column, so findByField must bind its value under
     * getColumnName() as well.
     */
    protected String getFindQuery() {
        return "SELECT movieId from " + getTableName() + " WHERE " + getColumnName() + " = :" + getColumnName();
    }

    protected String getFindQueryLike() {
        return "SELECT movieId FROM " + getTableName() + " WHERE " + getColumnName() + " LIKE :" + getColumnName();
    }

    protected String getInsertQuery() {
        // INSERT OR IGNORE skips any row a UNIQUE constraint would reject, so a duplicate pair is
        // dropped instead of failing the whole batch. This only applies to tables that declare
        // such a constraint.
        return "INSERT OR IGNORE INTO " + getTableName() + " (" + getColumnName()+ ", movieId) VALUES (:"+ getColumnName() + ", :movieId)";
    }

    protected String getDeleteQuery() {
        return "DELETE FROM " + getTableName() + " WHERE movieId IN (:moviesIds)";
    }

    public List<String> findAll(Connection conn) {
        // Each distinct value appears once, sorted without regard to letter case.
        String query = "select distinct(" + getColumnName() + ") from " + getTableName() + " order by " + getColumnName() + " COLLATE NOCASE";
        return conn.createQuery(query).executeScalarList(String.class);
    }

    /**
     * Values are ordered by rowid and joined with ", ". Example: rows "en" and "fr" give "en, fr",
     * and a movie with no rows gives "".
     */
    public String findByMovieId(Connection conn, int movieId){
       List<String> data = conn.createQuery("select " + getColumnName() + " from " + getTableName() + " where movieId = :movieId order by rowid")
                .addParameter("movieId", movieId)
                .executeScalarList(String.class);
       return String.join(", ", data);
    }

    public List<Integer> findByField(Connection conn, String value) {
        return conn.createQuery(getFindQuery())
                .addParameter(getColumnName(), value)
                .executeScalarList(Integer.class);
    }

    public List<Integer> findByFieldLike(Connection conn, String value) {
        return conn.createQuery(getFindQueryLike())
                .addParameter(getColumnName(), "%" + value + "%")
                .executeScalarList(Integer.class);
    }

    public void insertAll(Connection conn, int movieId, String values) {
        insertAll(conn, List.of(movieId), values);
    }

    /**
     * One prepared statement gets one batch entry per movie and value pair. For example, 2 ids and
     * 3 values add 6 rows.
     */
    public void insertAll(Connection conn, List<Integer> moviesIds, String values) {
        List<String> extractedValues = extractValues(values);
        Query query = conn.createQuery(getInsertQuery());
        for (Integer movieId : moviesIds) {
            for (String extractedValue : extractedValues) {
                query
                    .addParameter(getColumnName(), extractedValue)
                    .addParameter("movieId", movieId)
                    .addToBatch();
            }
        }
        query.executeBatch();
    }

    public void update(Connection conn, int movieId, String values) {
        update(conn, List.of(movieId), values);
    }

    /**
     * Both branches delete first, so a null or blank string leaves these movies with no rows at
     * all.
     */
    public void update(Connection conn, List<Integer> moviesIds, String values) {
        if (values == null || values.trim().isEmpty()) {
            deleteAllByMovieIds(conn, moviesIds);
        } else {
            deleteAllByMovieIds(conn, moviesIds);
            insertAll(conn, moviesIds, values);
        }    }

    protected void deleteAllByMovieIds(Connection conn, List<Integer> moviesIds) {
        conn.createQuery(getDeleteQuery())
                .addParameter("moviesIds", moviesIds)
                .executeUpdate();
    }

    /**
     * Example: " a, ,b ," gives [a, b]. Blank pieces are filtered out, and null gives an empty
     * list.
     */
    protected List<String> extractValues(String values) {
        if (values == null) {
            return Collections.emptyList();
        }
        return List.of(values.split(",")).stream()
                .map(String::trim)
                .filter(v -> !v.isEmpty())
                .toList();
    }

    public abstract void createTable(Connection conn);

}
