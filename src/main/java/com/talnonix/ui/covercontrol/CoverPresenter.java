/*
 * Defines the events a cover widget forwards to its presenter (painting, clicks, drops and menu
 * commands) and the calls that load, refresh or disable the cover for a movie.
 */
package com.talnonix.ui.covercontrol;

import com.talnonix.Enums.CoverLanguage;
import com.talnonix.Model.domain.Movie;

import org.eclipse.swt.widgets.Event;

public interface CoverPresenter {

	void onPaint(Event e);

	void onMouseDown(Event e);

	void onDropUrl(String url);

	void onDropFile(String[] files);

	void onAddFromFile();

	void onAddFromClipboard();

	void onDelete();

	void onAddCoverForLanguage(CoverLanguage language);

	void updateView(Movie movie);

	void onMenuAboutToShow();

	void refresh();

	void disableView();
}
