package com.talnonix.ui.movieslistcontrol;

import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.presenter.interfaces.Mediator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Relays list events to the mediator and keeps the view's title, input and selection in step.
 */
public class MoviesListPresenterImpl implements MoviesListPresenter {

	private MoviesListView view;

	private Mediator mainPresenter;

	private List<Integer> selection = new ArrayList<Integer>();

	private List<String> titles;

	/**
	 * Registers itself with the view and gives the mediator to the view for its popup.
	 */
	public MoviesListPresenterImpl(MoviesListView view, Mediator mainPresenter) {
		this.view = view;
		this.view.setPresenter(this);
		this.view.setPopupPresenter(mainPresenter);
		this.mainPresenter = mainPresenter;
	}

	@Override
	public void onSelectionChanged(List<Integer> viewSelection) {
		selection = viewSelection;
		mainPresenter.onSelectionChanged(viewSelection);
	}

	@Override
	public void onTableDoubleClick() {
		mainPresenter.importInfo();
	}

	@Override
	public void onSearchModified(String searchContent) {
		mainPresenter.search(searchContent);
	}

	@Override
	public void onResetFilter() {
		// Clears the search box before the mediator resets the filter.
		setSearchTitle("");
		mainPresenter.onResetFilter();
	}

	@Override
	public void fill(List<Integer> moviesList, String... title) {
		setMoviesListInput(moviesList);
		setMoviesListTitle(moviesList, title);
		// Deselecting last means no selection carries over into the new input.
		deselectAll();
	}

	private void setMoviesListInput(List<Integer> moviesList) {
		// A null list is shown as empty rather than passed to the view.
		List<Integer> input = moviesList != null ? moviesList : Collections.emptyList();
		view.setInput(input);
	}

	private void setMoviesListTitle(List<Integer> moviesList, String... title) {
		// Only the first title is used. Example: title "Drama" with 12 ids gives "DRAMA (12)".
		String value = title != null && title.length > 0 ? title[0] : ConfigHandler.getMainFilter().getDisplayName();
		int count = moviesList != null ? moviesList.size() : 0;
		String text = String.format("%s (%s)", value.toUpperCase(), count);
		view.setTitle(text);
	}

	@Override
	public void updateItems(List<Integer> moviesList) {
		// moviesList must not be null.
		moviesList.forEach(view::updateListItem);
	}

	@Override
	public void setLabelProvider(VisualLabelProvider labelProvider) {
		view.setLabelProvider(labelProvider);
	}

	@Override
	public List<Integer> getSelection() {
		return view.getSelection();
	}

	@Override
	public void selectItems(List<Integer> list) {
		view.setSelection(list);
	}

	@Override
	public void setSearchTitle(String searchTitle) {
		view.setSearchContent(searchTitle);
	}

	@Override
	public void onSelectAll() {
		view.selectAll();
	}

	@Override
	public void onShowPopupMenu() {
		// Only an empty selection has an effect here: it disables the chapters manager.
		getSelection().stream().findFirst().ifPresentOrElse(e -> {
		}, () -> view.disableChaptersManager());
	}

	@Override
	public void onChangeType() {
	}

	@Override
	public void deletePhysicalFiles() {
		mainPresenter.deletePhysicalFiles();
	}

	@Override
	public void deselectAll() {
		view.deselectAll();
	}

	@Override
	public void setTestTitles(List<String> movieTitles) {
		titles = movieTitles;
	}

	@Override
	public void selectTest(char pressedChar) {
		// setTestTitles must be called first. The search starts after the selected row (from the
		// first row when none is selected), so the same letter again goes to the next title, and -1
		// is passed when nothing matches.
		view.selectIndex(findNextIndex(titles, pressedChar, view.getSelectionIndex()));
		// A selection made in code fires no event, so the mediator is told here, as after a click.
		onSelectionChanged(getSelection());
	}

	/**
	 * Wraps around the list. Example: size 4 from index 0 checks 1, 2, 3, 0, and from -1 checks 0,
	 * 1, 2, 3. An empty list skips the loop and returns -1.
	 */
	private int findNextIndex(List<String> elements, char pressedChar, int currentIndex) {
		int size = elements.size();
		for (int i = 1; i <= size; i++) {
			int nextIndex = (currentIndex + i) % size;
			String element = elements.get(nextIndex);
			// Compares the first character case-insensitively as a prefix.
			if (element.toLowerCase().startsWith(String.valueOf(pressedChar).toLowerCase())) {
				return nextIndex;
			}
		}
		return -1;
	}

	@Override
	public void setRedraw(boolean redraw) {
		view.setRedraw(redraw);
	}
}
