/*
 * Operations a movies list widget offers its presenter, covering input, title, label provider,
 * selection, search text and redraw.
 */
package com.talnonix.ui.movieslistcontrol;

import com.talnonix.presenter.interfaces.Mediator;

import java.util.List;

import org.eclipse.jface.viewers.IBaseLabelProvider;

public interface MoviesListView {

	void setLabelProvider(IBaseLabelProvider baseLabelProvider);

	/**
	 * MoviesListPresenterImpl passes an empty list instead of null.
	 */
	void setInput(Object object);

	void refresh();

	void setTitle(String title);

	<T> void setSelection(List<T> mediavIds);

	void updateListItem(Object object);

	void selectAll();

	void setSearchContent(String content);

	void setPresenter(MoviesListPresenter moviesListPresenter);

	void setPopupPresenter(Mediator mainPresenter);

	List<Integer> getSelection();

	void disableChaptersManager();

	void deselectAll();

	/**
	 * Receives -1 when no title matches the pressed key.
	 */
	void selectIndex(int findNextIndex);

	/**
	 * The first selected row, or -1 when none is selected.
	 */
	int getSelectionIndex();

	void setRedraw(boolean redraw);
}
