/*
 * Builds the sql2o Query behind the movie list from the current search state, and gives the title
 * that goes with that list. The setters store a field search and a free-text search, and getQuery
 * reads them later to choose a base select, then adds a canonical-title match and the configured
 * sort order. getTitle follows the same field-search choice as getQuery.
 */
package com.talnonix.Model;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.SearchFields;
import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.configuration.ConfigHandler;

import org.sql2o.Query;

public class QueryBuilder {
    private VisualModelImpl model;
    private String search = "";
    private SearchFields searchField = SearchFields.NONE;
    private String searchFieldContent = "";

    public QueryBuilder(VisualModelImpl model) {
        this.model = model;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public void setSearchField(SearchFields field, String content) {
        this.searchField = field;
        this.searchFieldContent = content;
    }

    public void setAdvancedSearchField() {

    }

    /**
     * A field search replaces the configured main filter as the base query, and free-text search
     * narrows either one. Because search must not be null, isBlank is used as the check.
     */
    public Query getQuery() {
        SelectBuilder currentQuery;

        if(searchField != SearchFields.NONE) {
            currentQuery = searchField.getQuery();
        } else {
            currentQuery = ConfigHandler.getMainFilter().getQuery();
        }

        boolean hasSearch = !search.isBlank();
        if(hasSearch) {
            currentQuery = currentQuery.where("canonical like :search");
        }

        currentQuery.orderBy(ConfigHandler.getMainSort().getQuery());

        String query = currentQuery.toString();

        // value is always bound, even when no field search is active, and it holds the empty
        // default in that case.
        Query result = model.getConnection().createQuery(query)
                .addParameter("value", searchFieldContent);
        if(hasSearch) {
            // The term is wrapped in wildcards, so "star" becomes "%star%" and matches any
            // canonical title containing it.
            result.addParameter("search", "%" + search + "%");
        }
        return result;
    }

    public String getTitle() {
        if(searchField != SearchFields.NONE) {
            return searchField.getDisplayName();
        }
        return Filter.ALL.getDisplayName();
    }
}
