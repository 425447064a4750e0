/*
 * Events page one raises, and the reload it accepts. It covers an edit of each movie field, filter
 * requests that search by a field's content, choose-value requests for a field, actions on the
 * path and trailer, and a full reload from a movie. Every method except onSearchPath and
 * updateView takes the field's text as a string.
 */
package com.talnonix.ui.lowercontrol.pages.one;

import com.talnonix.Model.domain.Movie;

public interface PageOnePresenter {

	void onSearchPath();

	void onPlayPath(String path);

	void onPlayTrailer(String trailer);

	void onBoxSetCollectionFilter(String content);

	void onMediaFilter(String content);

	void onLocationFilter(String content);

	void onLanguagesFilter(String content);

	void onSubtitlesFilter(String content);

	void onVideoFormatFilter(String content);

	void onAudioFormatFilter(String content);

	void onBoxSetCollectionChooseValue(String content);

	void onMediaChooseValue(String content);

	void onlocationChooseValue(String content);

	void onLanguagesChooseValue(String content);

	void onSubtitlesChooseValue(String content);

	void onVideoFormatChooseValue(String content);

	void onAudioFormatChooseValue(String content);

	void updateView(Movie movie);

	void onPathModify(String path);

	void onTrailerModify(String trailer);

	void onBoxSetCollectionModify(String boxSetCollection);

	void onMediaModify(String media);

	void onLocationModify(String location);

	void onLanguagesModify(String languages);

	void onSubtitlesModify(String subtitles);

	void onVideoFormatModify(String videoFormat);

	void onAudioFormatModify(String audioFormat);

	void onResolutionModify(String resolution);

	void onSizeModify(String size);

	void onCommentsModify(String comments);

}
