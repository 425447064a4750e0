/*
 * Keeps the movie shown in the action bar and turns each toggle click into three steps: flip the
 * flag on the movie, update the button image, and tell the mediator which field changed.
 * updateView must run before any click handler, because all the handlers read the stored movie.
 * disableView blanks the view but keeps the last movie reference.
 */
package com.talnonix.ui.actionbarcontrol;

import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.presenter.interfaces.Mediator;

public class ActionBarPresenterImpl implements ActionBarPresenter {

	private ActionBarView view;
	private Mediator mainPresenter;
	private Movie movie;

	public ActionBarPresenterImpl(ActionBarView actionBarView, Mediator mediator) {
		this.view = actionBarView;
		// With ActionBarViewImpl, this call also attaches the button listeners, so clicks reach
		// this presenter once construction ends.
		this.view.setPresenter(this);
		mainPresenter = mediator;
	}

	@Override
	public void onSeenClicked() {
		// For example, a movie whose seen flag is false becomes true. That same value goes to the
		// model, the icon and the mediator, which keeps the three in step.
		boolean newValue = !movie.isSeen();

		movie.setSeen(newValue);
		view.setSeen(newValue);
		mainPresenter.updateField(VisualField.SEEN, newValue);
	}

	@Override
	public void onLoanedClicked() {
		boolean newValue = !movie.isLoaned();

		movie.setLoaned(newValue);
		view.setLoaned(newValue);
		mainPresenter.updateField(VisualField.LOANED, newValue);

	}

	@Override
	public void onMarkedClicked() {
		boolean newValue = !movie.isMarked();

		movie.setMarked(newValue);
		view.setMarked(newValue);
		mainPresenter.updateField(VisualField.MARKED, newValue);
	}

	@Override
	public void onFavoriteClicked() {
		boolean newValue = !movie.isFavorite();
		movie.setFavorite(newValue);
		view.setFavorite(newValue);
		mainPresenter.updateField(VisualField.FAVORITE, newValue);
	}

	@Override
	public void onBarSettingsClicked() {
		// Nothing changes if the dialog closes without a choice. The new style is saved first and
		// then read back to rebuild the title. Here the title is shown in upper case, while
		// updateView shows it as returned.
		view.openSelectActionBarStyleDialog().ifPresent(abStyle -> {
			ConfigHandler.setActionBarStyle(abStyle);
			view.setMovieTitle(ConfigHandler.getActionBarStyle().getContent(movie).toUpperCase());
		});
	}

	@Override
	public void updateView(Movie mvie) {
		this.movie = mvie;

		this.view.setEnabled(true);
		this.view.setMovieTypeImage(ImageResources.getImageResource(mvie.getType().getImage()));
		this.view.setMovieTitle(ConfigHandler.getActionBarStyle().getContent(mvie));

		this.view.setSeen(mvie.isSeen());
		this.view.setLoaned(mvie.isLoaned());
		// Missing loan and mark notes become empty tooltips rather than null.
		this.view.setLoanedTo(mvie.getLoanedTo() != null ? mvie.getLoanedTo() : "");
		this.view.setMarked(mvie.isMarked());
		this.view.setReasonMarked(mvie.getReasonMarked() != null ? mvie.getReasonMarked() : "");
		this.view.setFavorite(mvie.isFavorite());
	}

	@Override
	public void disableView() {
		view.setEnabled(false);
	}

}
