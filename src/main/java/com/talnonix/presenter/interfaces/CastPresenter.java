package com.talnonix.presenter.interfaces;

/**
 * Receives the cast table's popup menu and double-click events.
 */
public interface CastPresenter {

	void onEditCast();

	void onSearchCastOnInternet();

	void onSelectedCastFilter();

	void onAddPhotoFromFile();

	void onAddPhotoFromClipBoard();

	void onAddPhotoFromTmdb();
}
