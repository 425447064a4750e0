/*
 * Defines the calls between the movie detail view and its presenter. Modify calls carry a field's
 * edited text and Filter calls ask for a search by it. ChooseValue calls ask for a value picker
 * for genre or country. The presenter can also fill the view from a movie or clear and disable it.
 */
package com.talnonix.ui.uppercontrol;

import com.talnonix.Model.domain.Movie;

public interface UpperPresenter {

	void onTitleModify(String content);
	
	void onRatingModify(String content);
	
	void onLengthModify(String content);
	
	void onOriginalTitleModify(String content);
	
	void onYearModify(String content);
	
	void onDirectorModify(String content);
	
	void onGenreModify(String content);
	
	void onCountryModify(String content);
	
	void onProducerModify(String content);
	
	void onWriterModify(String content);
	
	void onMusicModify(String content);
	
	void onPhotographerModify(String content);
	
	void onPlotModify(String content);
	
	void onRatingFilter(String content);
	
	void onLengthFilter(String content);
	
	void onYearFilter(String content);
	
	void onDirectorFilter(String content);
	
	void onGenreFilter(String content);
	
	void onCountryFilter(String content);
	
	void onProducerFilter(String content);
	
	void onWriterFilter(String content);
	
	void onMusicFilter(String content);
	
	void onPhotographerFilter(String content);
	
	/**
	 * Genre and country use this call to pick a value, beside their Filter call.
	 */
	void onGenreChooseValue(String currentValue);
	
	void onCountryChooseValue(String currentValue);
	
	void updateView(Movie movie);
	
	void disableView();
	
	
}
