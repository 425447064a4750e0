/*
 * Presenter side of the movies list: the view reports events through the on methods, and the other
 * calls fill, update, select and redraw the list through the view.
 */
package com.talnonix.ui.movieslistcontrol;

import com.talnonix.LabelProviders.VisualLabelProvider;

import java.util.List;

public interface MoviesListPresenter {

	void onSelectionChanged(List<Integer> selection);

	void onTableDoubleClick();

	void onSearchModified(String text);

	void onResetFilter();

	void fill(List<Integer> moviesList, String... title);

	void updateItems(List<Integer> updatedItems);

	void setLabelProvider(VisualLabelProvider labelProvider);

	List<Integer> getSelection();

	void selectItems(List<Integer> mediavIds);

	void setSearchTitle(String searchTitle);

	void onSelectAll();

	void onShowPopupMenu();

	void onChangeType();

	void deletePhysicalFiles();

	void deselectAll();

	void setTestTitles(List<String> movieTitles);

	/**
	 * Selects the next title after the current row whose first letter matches ch, ignoring case.
	 */
	void selectTest(char ch);

	void setRedraw(boolean redraw);
	
}
