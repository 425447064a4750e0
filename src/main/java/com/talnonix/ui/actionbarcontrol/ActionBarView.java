package com.talnonix.ui.actionbarcontrol;

import com.talnonix.Enums.ActionBarStyle;

import java.util.Optional;

import org.eclipse.swt.graphics.Image;

/**
 * Lists what the presenter may do to the action bar: set the type image and title, show four flag
 * states and their tooltip notes, enable or blank the bar, and ask the user for a bar style.
 */
public interface ActionBarView {

	void setMovieTypeImage(Image image);

	void setMovieTitle(String content);

	void setSeen(boolean b);

	void setLoaned(boolean b);

	void setMarked(boolean b);

	void setFavorite(boolean b);

	void setEnabled(boolean b);

	void setPresenter(ActionBarPresenter presenter);

	Optional<ActionBarStyle> openSelectActionBarStyleDialog();

	void setReasonMarked(String reasonMarked);

	void setLoanedTo(String loanedTo);

}
