/*
 * Declares the commands the main presenter takes from menus, toolbar, shortcuts, sub-presenters
 * and the statistics dialog. They cover opening, renaming and backing up databases; adding,
 * deleting and importing items; view, sort, filter and search settings; editing fields of the
 * selection; and dialogs. Every member except isMoviesListEmpty returns void.
 */
package com.talnonix.presenter.interfaces;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.View;
import com.talnonix.Enums.VisualField;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

/**
 * The main presenter as seen by the menus, the toolbar, the key shortcuts, the sub-presenters and
 * the statistics dialog.
 */
public interface Mediator {

	void newDataBase();

	void openDataBase();

	/**
	 * Overload of the no-argument openDataBase that receives the database folder directly instead
	 * of asking for one.
	 */
	void openDataBase(Path dbDir);

	void renameDataBase();

	void backup();

	void reportGenerator();

	void exit();

	void addItems();

	void addItemsFromSource();

	void deleteItems();

	void deletePhysicalFiles();

	void importInfo();

	void importTechnicalInfo();

	void renumber();

	void goToUrl();

	void suggest();

	/**
	 * The only query in the interface; every other member is a void command.
	 */
	boolean isMoviesListEmpty();

	void setView(View view);

	void setSort(Sort sort);

	void setFilter(Filter filter);

	void resetAll();

	void onResetFilter();

	void search(String text);

	void simpleSearch();

	void advancedSearch();

	void assistedSearch(VisualField field);

	void searchByField(SearchFields field, String content);

	/**
	 * Receives the ids of the items now selected.
	 */
	void onSelectionChanged(List<Integer> ids);

	void updateField(VisualField field, Object content);

	/**
	 * The result comes back through the Consumer rather than as a return value, because the method
	 * is void.
	 */
	void chooseValues(VisualField field, String currentValue, Consumer<String> setter);

	void updateMoviesListSelectedItems();

	void showChaptersManager();

	void statistics();

	void dbInfo();

	void settings();

	void showShortCuts();

	void donate();

	void patreon();

	void aboutTalnoNix();
}
