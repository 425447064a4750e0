/*
 * Turns view events into Mediator calls and Movie data into view text. Edits are trimmed (all but
 * title), and rating, length and year are parsed into numbers before going to
 * parentPresenter.updateField. Filter clicks pass the raw text to searchByField. Chooser clicks
 * for genre and country pass one of the view's setters as a callback. updateView and disableView
 * go the other way, writing into the view, and the constructor registers this object with the view
 * so its events arrive here.
 */
package com.talnonix.ui.uppercontrol;

import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Resources.StringResources;
import com.talnonix.presenter.interfaces.Mediator;

import java.util.function.Consumer;

public class UpperPresenterImpl implements UpperPresenter {

	private UpperView view;
	private Mediator parentPresenter;
	

	public UpperPresenterImpl(UpperView view, Mediator mainPresenter) {
		this.view = view;
		// In the shown view implementation this also attaches every listener, so the view starts
		// calling this object from here on.
		this.view.setPresenter(this);
		
		this.parentPresenter = mainPresenter;
	}
	
	@Override
	public void onTitleModify(String content) {
		// Title goes through untrimmed, unlike the other text fields.
		updateField(VisualField.TITLE, content);		
	}

	@Override
	public void onRatingModify(String content) {
		float value = StringResources.convertStringToFloat(content.trim()); 
		// Rating is kept as whole tenths: "7.5" gives 7.5f, then 75. Math.round rounds halves up,
		// so "8.25" gives 82.5, then 83.
		int rating = Math.round(value * 10);
		updateField(VisualField.RATING, rating);
		
	}

	@Override
	public void onLengthModify(String content) {
		int length = StringResources.convertStringToInt(content.trim());
		updateField(VisualField.LENGTH, length);		
	}

	@Override
	public void onOriginalTitleModify(String content) {
		updateField(VisualField.ORIGINALTITLE, content.trim());		
	}

	@Override
	public void onYearModify(String content) {
		int year = StringResources.convertStringToInt(content.trim());
		updateField(VisualField.YEAR, year);		
	}

	@Override
	public void onDirectorModify(String content) {
		updateField(VisualField.DIRECTOR, content.trim());		
	}

	@Override
	public void onGenreModify(String content) {
		updateField(VisualField.GENRE, content.trim());		
	}

	@Override
	public void onCountryModify(String content) {
		updateField(VisualField.COUNTRY, content.trim());		
	}

	@Override
	public void onProducerModify(String content) {
		updateField(VisualField.PRODUCER, content.trim());		
	}

	@Override
	public void onWriterModify(String content) {
		updateField(VisualField.WRITER, content.trim());		
	}

	@Override
	public void onMusicModify(String content) {
		updateField(VisualField.MUSICIAN, content.trim());		
	}

	@Override
	public void onPhotographerModify(String content) {
		updateField(VisualField.PHOTOGRAPHER, content.trim());		
	}

	@Override
	public void onPlotModify(String content) {
		updateField(VisualField.PLOT, content.trim());		
	}

	@Override
	public void onRatingFilter(String content) {
		// convertRatingToString formats with the default locale, so a shown rating may read "7,5".
		// Commas become dots so the search gets "7.5".
		searchByField(SearchFields.RATING, content.replaceAll(",", "."));
		
	}

	@Override
	public void onLengthFilter(String content) {
		// Filter text is passed as typed, with no trim, unlike the Modify path.
		searchByField(SearchFields.LENGTH, content);
		
	}

	@Override
	public void onYearFilter(String content) {
		searchByField(SearchFields.YEAR, content);
		
	}

	@Override
	public void onDirectorFilter(String content) {
		searchByField(SearchFields.DIRECTOR, content);
		
	}

	@Override
	public void onGenreFilter(String content) {
		
		searchByField(SearchFields.GENRE, content);
		
	}

	@Override
	public void onCountryFilter(String content) {
		searchByField(SearchFields.COUNTRY, content);
		
	}

	@Override
	public void onProducerFilter(String content) {
		searchByField(SearchFields.PRODUCER, content);
		
	}

	@Override
	public void onWriterFilter(String content) {
		searchByField(SearchFields.WRITER, content);
		
	}

	@Override
	public void onMusicFilter(String content) {
		searchByField(SearchFields.MUSICIAN, content);
		
	}

	@Override
	public void onPhotographerFilter(String content) {
		searchByField(SearchFields.PHOTOGRAPHER, content);
		
	}

	@Override
	public void onCountryChooseValue(String currentValue) {
		// The mediator gets a setter bound to this view and decides when, or whether, to call it
		// with a chosen value.
		chooseValues(VisualField.COUNTRY, currentValue, view::setCountry);
	}

	@Override
	public void onGenreChooseValue(String currentValue) {
		chooseValues(VisualField.GENRE, currentValue, view::setGenre);
	}
	
	private void chooseValues(VisualField field, String currentValue, Consumer<String> consumer) {
		parentPresenter.chooseValues(field, currentValue, consumer);	
	}

	/**
	 * Content is an Object because text fields send a String while rating, length and year send a
	 * boxed int.
	 */
	private void updateField(VisualField field, Object content) {
		parentPresenter.updateField(field, content);
	}

	private void searchByField(SearchFields searchField, String content) {
		parentPresenter.searchByField(searchField, content);
	}
	
	private String convertRatingToString(int rating) {
		// Inverse of onRatingModify: 0 shows as empty, and 75 becomes 7.5f, then "7.5" (or "7,5"
		// in a comma-decimal locale).
		return rating == 0 ? "" : String.format("%.1f", ((float)rating/10));
	}

	@Override
	public void updateView(Movie movie) {
		// The view is enabled before any field is filled, and disableView reverses both steps.
		view.setEnabled(true);
		view.setTitle(movie.getTitle());
		view.setRating(convertRatingToString(movie.getRating()));
		// Zero length or year shows as an empty box, the same way a zero rating does.
		view.setLength(movie.getLength() == 0 ? "" : String.valueOf(movie.getLength()));
		view.setOriginalTitle(movie.getOriginalTitle());
		view.setYear(movie.getYear() == 0 ? "" : String.valueOf(movie.getYear()));
		view.setDirector(movie.getDirectors());
		view.setGenre(movie.getGenres());
		view.setCountry(movie.getCountries());
		view.setProducer(movie.getProducers());
		view.setWriter(movie.getWriters());
		view.setMusic(movie.getMusicians());
		view.setPhotographer(movie.getPhotographers());	
		view.setPlot(movie.getPlot());
	}
	

	@Override
	public void disableView() {
		view.setTitle("");
		view.setRating("");
		view.setLength("");
		view.setOriginalTitle("");
		view.setYear("");
		view.setDirector("");
		view.setGenre("");
		view.setCountry("");
		view.setProducer("");
		view.setWriter("");
		view.setMusic("");
		view.setPhotographer("");	
		view.setPlot("");
		// Disabling comes last, after every box is cleared, so the view ends empty and locked.
		view.setEnabled(false);
		
	}
}
