/*
 * Builds the SQL text for one movie's row, where each requested display column comes out as text
 * under a caller-chosen alias. The constructor does all the work: it starts a select on Movies,
 * turns each map entry into a column expression through select, and ends with a filter on a named
 * id parameter. get then returns the finished SQL string. Scalar fields map to plain columns or
 * text casts, and multi-valued fields map to correlated subqueries that join the related rows into
 * one comma-separated string.
 */
package com.talnonix.Model;

import com.talnonix.Enums.VisualField;
import com.talnonix.Model.helpers.SelectBuilder;

import java.util.Map;

public class MoviesListQueryBuilder {
    /**
     * Set up once in the constructor and only read afterwards, so each instance describes exactly
     * one query.
     */
    private SelectBuilder sb;

    /**
     * Keys are the aliases the result columns get and values pick the expression, so two keys may
     * share a field but each alias should be unique.
     */
    public MoviesListQueryBuilder(Map<String , VisualField> columnExpressions) {
        // movieId is always the first column, ahead of any requested ones, so callers can identify
        // the row whatever fields they ask for.
        this.sb = new SelectBuilder("Movies").column("id as movieId");
        // Columns are added in the map's own iteration order, so the SELECT column order depends
        // on the Map implementation the caller passes.
        columnExpressions.forEach(this::select);
        // The query has a named :id parameter, and whoever runs this SQL must bind it to the
        // movie's id.
        sb.where("movies.id = :id");
    }

    /**
     * Maps one field to its SQL expression and appends it as a column, so the switch must cover
     * every VisualField that callers can request.
     */
    private void select(String alias, VisualField field) {
        String columnExpression;

        switch (field) {
            case ID:
                columnExpression = "cast(movies.id as text)";
                break;
            case KEY:
                columnExpression = "cast(movies.key as text)";
                break;
            case TITLE:
                columnExpression = "title";
                break;
            case CANONICAL:
                columnExpression = "canonical";
                break;
            case ORIGINALTITLE:
                columnExpression = "originalTitle";
                break;
            case YEAR:
                columnExpression = "cast(movies.year as text)";
                break;
            case TYPE:
                columnExpression = "type";
                break;
            case RATING:
                // Stored ratings are divided by 10 and rounded to one decimal, e.g. 75 gives "7.5"
                // and 83 gives "8.3".
                columnExpression = "CAST(ROUND(movies.rating / 10.0, 1) AS TEXT)";
                break;
            case LENGTH:
                // Adds a unit suffix, so a length of 120 shows as "120 min.".
                columnExpression = "cast(movies.length as text) || ' min.'";
                break;
            case PLOT:
                columnExpression = "plot";
                break;
            case SIZE:
                columnExpression = "cast(movies.size as text)";
                break;
            case RESOLUTION:
                columnExpression = "resolution";
                break;
            case USERDATAVALUE1:
                columnExpression = "userDataValue1";
                break;
            case USERDATAVALUE2:
                columnExpression = "userDataValue2";
                break;
            case USERDATAVALUE3:
                columnExpression = "userDataValue3";
                break;
            case USERDATAVALUE4:
                columnExpression = "userDataValue4";
                break;
            case USERDATAVALUE5:
                columnExpression = "userDataValue5";
                break;
            case USERDATAVALUE6:
                columnExpression = "userDataValue6";
                break;
            case USERDATAVALUE7:
                columnExpression = "userDataValue7";
                break;
            case USERDATAVALUE8:
                columnExpression = "userDataValue8";
                break;
            case BOX:
                columnExpression = "box";
                break;
            case PACK:
                columnExpression = "pack";
                break;
            case PURCHASEDON:
                columnExpression = "purchasedOn";
                break;
            case PURCHASEDFROM:
                columnExpression = "purchasedFrom";
                break;
            case PRICE:
                columnExpression = "cast(movies.price as text)";
                break;
            case PURCHASEDATE:
                columnExpression = "purchaseDate";
                break;
            case REGION:
                columnExpression = "region";
                break;
            case DISKS:
                // Adds a suffix, so 2 disks shows as "2 disco(s)".
                columnExpression = "cast(movies.disks as text) || ' disco(s)'";
                break;
            case AUDIOFORMAT:
                // Joins every related row of this movie with ", ", numbered by rowid; group_concat
                // yields NULL when there are no rows, so IFNULL turns that into an empty string.
                columnExpression = "(SELECT IFNULL(group_concat(audioFormat, ', '), '') FROM (SELECT audioFormat, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "AudioFormats WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case BOXSET:
                columnExpression = "(SELECT IFNULL(group_concat(boxset, ', '), '') FROM (SELECT boxset, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "BoxSets WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case COUNTRY:
                columnExpression = "(SELECT IFNULL(group_concat(country, ', '), '') FROM (SELECT country, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "countries WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case DIRECTOR:
                // Crew holds several careers, so the career filter keeps only the directors; the
                // producer, writer, musician and photographer cases below differ only in that
                // value.
                columnExpression = "(SELECT IFNULL(group_concat(name, ', '), '') FROM (SELECT name, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Crew WHERE movieId = movies.id and career='DIRECTOR') ORDER BY row_num)";
                break;
            case PRODUCER:
                columnExpression = "(SELECT IFNULL(group_concat(name, ', '), '') FROM (SELECT name, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Crew WHERE movieId = movies.id and career='PRODUCER') ORDER BY row_num)";
                break;
            case WRITER:
                columnExpression = "(SELECT IFNULL(group_concat(name, ', '), '') FROM (SELECT name, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Crew WHERE movieId = movies.id and career='WRITER') ORDER BY row_num)";
                break;
            case MUSICIAN:
                columnExpression = "(SELECT IFNULL(group_concat(name, ', '), '') FROM (SELECT name, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Crew WHERE movieId = movies.id and career='MUSICIAN') ORDER BY row_num)";
                break;
            case PHOTOGRAPHER:
                columnExpression = "(SELECT IFNULL(group_concat(name, ', '), '') FROM (SELECT name, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Crew WHERE movieId = movies.id and career='PHOTOGRAPHER') ORDER BY row_num)";
                break;
            case GENRE:
                columnExpression = "(SELECT IFNULL(group_concat(genre, ', '), '') FROM (SELECT genre, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "genres WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case LANGUAGE:
                columnExpression = "(SELECT IFNULL(group_concat(language, ', '), '') FROM (SELECT language, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Languages WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case LOCATION:
                columnExpression = "(SELECT IFNULL(group_concat(location, ', '), '') FROM (SELECT location, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Locations WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case MEDIA:
                columnExpression = "(SELECT IFNULL(group_concat(media, ', '), '') FROM (SELECT media, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Media WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case SUBTITLE:
                columnExpression = "(SELECT IFNULL(group_concat(subtitle, ', '), '') FROM (SELECT subtitle, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "Subtitles WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            case VIDEOFORMAT:
                columnExpression = "(SELECT IFNULL(group_concat(videoFormat, ', '), '') FROM (SELECT videoFormat, ROW_NUMBER() OVER(ORDER BY rowid) as row_num FROM " + "VideoFormats WHERE movieId = movies.id) ORDER BY row_num)";
                break;
            // Any field without a case fails fast here instead of producing an empty column; a
            // null field fails earlier when the switch itself is evaluated.
            default:
                throw new IllegalArgumentException("Unexpected value: " + field);
        }
        // The alias is put into the SQL text as it is, so it must be a valid SQL identifier.
        sb.column(columnExpression + " as " + alias);
    }

    public String get() { return sb.toString(); }
}
