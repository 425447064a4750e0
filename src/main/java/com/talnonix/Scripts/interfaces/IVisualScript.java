/*
 * Contract for a movie metadata source: search for candidates, pick one by its URL with parsePage,
 * then read each field through the getters.
 */
package com.talnonix.Scripts.interfaces;

import com.talnonix.Records.CastScriptObject;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;

import java.util.List;

public interface IVisualScript {

	/**
	 * Returns possible matches whose page URLs can be passed to parsePage.
	 */
	List<ScriptCandidatesList> getCandidatesList(String title, Integer year);

	/**
	 * Loads the movie behind a candidate page URL for the getters that follow.
	 */
	void parsePage(String url);

	String getOriginalTitle();

	String getTitle();

	String getImdbId();

	int getTmdbId();

	String getUrl();

	int getYear();

	int getRating();

	String getPlot();

	String getPhotographers();

	String getMusicians();

	String getWriters();

	String getProducers();

	String getCountries();

	String getGenres();

	int getLength();

	String getDirectors();

	List<CastScriptObject> getCast();

	String getCover();

	String getComments();

	String getTrailer();
}
