/*
 * Holds the current free-text search and an optional field search, and turns them into SQL text,
 * its bind parameters and a window title. A field search, when set, replaces the configured main
 * filter as the base query; either way a non-blank search adds a like condition and the configured
 * main sort is applied. getParameters reads the same state, so it must be called without changing
 * the searches between it and getQuery for the named parameters to match.
 */
package com.talnonix.viewpresenters.main.helpers;

import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.configuration.ConfigHandler;

import java.util.HashMap;
import java.util.Map;

public class QueryBuilder {

	private String search = "";
	private SearchFields searchField = SearchFields.NONE;
	private String searchFieldContent = "";
	
	public void setSearch(String search) {
		this.search = search;
	}

	public void setSearchField(SearchFields field, String content) {
		this.searchField = field;
		this.searchFieldContent = content;
	}    

	public void setAdvancedSearchField() {
    }

	public String getQuery() {
        if (searchField != SearchFields.NONE) {
            return getSearchFieldQuery();
        } else {
            return getFilterQuery();
        }
    }

    private String getSearchFieldQuery() {
        SelectBuilder currentQuery = searchField.getQuery(); 
        if (!search.isBlank()) {
        	// Field searches always match the free text against the canonical column.
        	currentQuery = currentQuery.where("canonical like :search");
        } 
        currentQuery.orderBy(ConfigHandler.getMainSort().getQuery());
        return currentQuery.toString();
    }

    private String getFilterQuery() {
    	VisualField firstField = ConfigHandler.getOriginalViewFields().get(0); 
     	// When the first configured view column is the original title, the free text is matched
     	// against it instead of the canonical title.
     	String searchColumn = firstField==VisualField.ORIGINALTITLE ? "originalTitle" : "canonical";
        SelectBuilder currentQuery = ConfigHandler.getMainFilter().getQuery();
        if (!search.isBlank()) 
        	currentQuery = currentQuery.where(searchColumn + " like :search"); 
        currentQuery.orderBy(ConfigHandler.getMainSort().getQuery());
        return currentQuery.toString();
    }

	/**
	 * The values of the query's :value and :search, to be bound where it runs.
	 */
	public Map<String, Object> getParameters() {
		Map<String, Object> parameters = new HashMap<>();
		if (searchField != SearchFields.NONE)
			parameters.put("value", searchFieldContent);
		if (!search.isBlank())
			parameters.put("search", "%" + search + "%");
		return parameters;
	}

	public String getTitle() {
		if (searchField != SearchFields.NONE) {
			String returnValue = "";
            String value = searchField.getDisplayName();
            // With no display name the title is the raw content; for a cast search doubled
            // apostrophes become single, so "O''Brien" shows as "O'Brien".
            if (value.isEmpty()) 
            	if (searchField==SearchFields.CAST)
                	returnValue = searchFieldContent.replace("''", "'");
                else            		
                	returnValue = searchFieldContent;
            else {
                returnValue = value + " " + searchFieldContent;
                // Length searches get an apostrophe appended to the number, so content "120" ends
                // with "120'".
                if (searchField==SearchFields.LENGTH)
                	returnValue += "'";
            }
            return returnValue;
        } else
            return ConfigHandler.getMainFilter().getDisplayName();
	}
	
	
}
