/*
 * Defines the actions the action bar forwards on clicks, plus the calls that load a movie into the
 * bar or blank it.
 */
package com.talnonix.ui.actionbarcontrol;

import com.talnonix.Model.domain.Movie;

public interface ActionBarPresenter {
	void onSeenClicked();

	void onLoanedClicked();

	void onMarkedClicked();

	void onFavoriteClicked();

	void onBarSettingsClicked();

	void updateView(Movie movie);

	void disableView();
}
