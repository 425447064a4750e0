/*
 * Contract for the lower panel's presenter: switch the visible page, load a movie into every page,
 * refresh the user-data titles and disable the pages.
 */
package com.talnonix.ui.lowercontrol;

import com.talnonix.Enums.LowerPage;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.domain.UserDataTitles;

public interface LowerPresenter {

	void selectPage(LowerPage page);

	void updateView(Movie movie);

	void updateTitles();

	void updateUserDataTitles(UserDataTitles userDataTitles);

	void disableView();
}
