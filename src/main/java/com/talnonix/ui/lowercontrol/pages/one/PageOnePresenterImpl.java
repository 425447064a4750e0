/*
 * Turns page one's widget events into Mediator calls and loads a movie's fields into the page.
 * Edits become updateField with a VisualField, and filters become searchByField with a
 * SearchFields value. Choose-value requests become chooseValues, with that field's view setter as
 * the callback. Play actions are handled locally through FileResources and TrailerDialog.
 */
package com.talnonix.ui.lowercontrol.pages.one;

import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Resources.FileResources;
import com.talnonix.dialog.TrailerDialog;
import com.talnonix.presenter.interfaces.Mediator;

public class PageOnePresenterImpl implements PageOnePresenter {

	private Mediator mainPresenter;
	private PageOneView view;

	/**
	 * Both references come from LowerPresenterImpl: the view is the page one view built by its
	 * LowerView, and the mediator is shared with the other two page presenters.
	 */
	public PageOnePresenterImpl(PageOneView view, Mediator mainPresenter) {
		this.view = view;
		this.view.setPresenter(this);
		this.mainPresenter = mainPresenter;
	}

	/*
	 * Modify Field methods
	 */
	@Override
	public void onPathModify(String path) {
		// Every modify method passes the text on unchanged; any parsing or checking is left to the
		// mediator.
		mainPresenter.updateField(VisualField.PATH, path);
	}

	@Override
	public void onTrailerModify(String trailer) {
		mainPresenter.updateField(VisualField.TRAILER, trailer);
	}

	@Override
	public void onBoxSetCollectionModify(String boxSetCollection) {
		mainPresenter.updateField(VisualField.BOXSET, boxSetCollection);
	}

	@Override
	public void onMediaModify(String media) {
		mainPresenter.updateField(VisualField.MEDIA, media);
	}

	@Override
	public void onLocationModify(String location) {
		mainPresenter.updateField(VisualField.LOCATION, location);
	}

	@Override
	public void onLanguagesModify(String languages) {
		mainPresenter.updateField(VisualField.LANGUAGE, languages);
	}

	@Override
	public void onSubtitlesModify(String subtitles) {
		mainPresenter.updateField(VisualField.SUBTITLE, subtitles);
	}

	@Override
	public void onVideoFormatModify(String videoFormat) {
		mainPresenter.updateField(VisualField.VIDEOFORMAT, videoFormat);
	}

	@Override
	public void onAudioFormatModify(String audioFormat) {
		mainPresenter.updateField(VisualField.AUDIOFORMAT, audioFormat);
	}

	@Override
	public void onResolutionModify(String resolution) {
		mainPresenter.updateField(VisualField.RESOLUTION, resolution);
	}

	@Override
	public void onSizeModify(String size) {
		mainPresenter.updateField(VisualField.SIZE, size);
	}

	@Override
	public void onCommentsModify(String comments) {
		mainPresenter.updateField(VisualField.COMMENTS, comments);
	}

	/*
	 * Filter for search events
	 */
	@Override
	public void onBoxSetCollectionFilter(String content) {
		// Filter constants come from SearchFields, not VisualField, and use underscored names such
		// as VIDEO_FORMAT where the modify methods use VIDEOFORMAT.
		mainPresenter.searchByField(SearchFields.BOXSET, content);
	}

	@Override
	public void onMediaFilter(String content) {
		mainPresenter.searchByField(SearchFields.MEDIA, content);
	}

	@Override
	public void onLocationFilter(String content) {
		mainPresenter.searchByField(SearchFields.LOCATION, content);
	}

	@Override
	public void onLanguagesFilter(String content) {
		mainPresenter.searchByField(SearchFields.LANGUAGE, content);
	}

	@Override
	public void onSubtitlesFilter(String content) {
		mainPresenter.searchByField(SearchFields.SUBTITLE, content);
	}

	@Override
	public void onVideoFormatFilter(String content) {
		mainPresenter.searchByField(SearchFields.VIDEO_FORMAT, content);
	}

	@Override
	public void onAudioFormatFilter(String content) {
		mainPresenter.searchByField(SearchFields.AUDIO_FORMAT, content);
	}

	/*
	 * Values for other fields
	 */
	@Override
	public void onBoxSetCollectionChooseValue(String content) {
		// The setter reference means that whatever value the mediator passes to it lands in the
		// box set field. Each choose method pairs its VisualField with the view setter for the
		// same field.
		mainPresenter.chooseValues(VisualField.BOXSET, content, view::setBoxSetCollection);
	}

	@Override
	public void onMediaChooseValue(String content) {
		mainPresenter.chooseValues(VisualField.MEDIA, content, view::setMedia);
	}

	@Override
	public void onlocationChooseValue(String content) {
		mainPresenter.chooseValues(VisualField.LOCATION, content, view::setLocation);
	}

	@Override
	public void onLanguagesChooseValue(String content) {
		mainPresenter.chooseValues(VisualField.LANGUAGE, content, view::setLanguages);
	}

	@Override
	public void onSubtitlesChooseValue(String content) {
		mainPresenter.chooseValues(VisualField.SUBTITLE, content, view::setSubtitles);
	}

	@Override
	public void onVideoFormatChooseValue(String content) {
		mainPresenter.chooseValues(VisualField.VIDEOFORMAT, content, view::setVideoFormat);
	}

	@Override
	public void onAudioFormatChooseValue(String content) {
		mainPresenter.chooseValues(VisualField.AUDIOFORMAT, content, view::setAudioFormat);
	}

	/*
	 * Various methods.
	 */
	@Override
	public void onSearchPath() {
		// The path is not passed along; importTechnicalInfo gets no argument from this page.
		mainPresenter.importTechnicalInfo();
	}

	@Override
	public void onPlayPath(String path) {
		// Hands the path text to FileResources as given; an empty path is not checked here.
		FileResources.executeVideoFile(path);
	}

	@Override
	public void onPlayTrailer(String trailer) {
		// The dialog object is not kept; only its construction is needed here.
		new TrailerDialog(trailer);
	}
	
	@Override
	public void updateView(Movie movie) {
		// The page is enabled first, then every field is overwritten from the movie. A null movie
		// throws NullPointerException after the page is already enabled.
		view.setEnabled(true);
		this.view.setPath(movie.getPath());
		this.view.setTrailer(movie.getTrailer());
		// Plural getters such as getBoxSets and getLocations feed setters that take a single
		// String, so the movie already returns these fields as text.
		this.view.setBoxSetCollection(movie.getBoxSets());
		this.view.setMedia(movie.getMedia());
		this.view.setLocation(movie.getLocations());
		this.view.setLanguages(movie.getLanguages());
		this.view.setSubtitles(movie.getSubtitles());
		this.view.setVideoFormat(movie.getVideoFormats());
		this.view.setAudioFormat(movie.getAudioFormats());
		this.view.setResolution(movie.getResolution());
		this.view.setSize(movie.getSize());
		this.view.setComments(movie.getComments());
	}

	/**
	 * This is not part of PageOnePresenter, so LowerPresenterImpl holds the concrete type in order
	 * to call it.
	 */
	public void disableView() {
		this.view.setEnabled(false);
	}

}
