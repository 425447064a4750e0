/*
 * Attaches a JFace context menu to a table control and fills that menu from a listener each time
 * it is about to open. It also declares an event-bus subscriber method for movie data events. The
 * constructor builds the menu before adding the listener, because the listener is registered on
 * the MenuManager that the first step creates.
 */
package com.talnonix.viewpresenters.movieslist;

import com.talnonix.Model.domain.Movie;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.greenrobot.eventbus.Subscribe;

import unnamed.MovieDataFillEvent;

public class MoviesListPopupMenu {

	private MenuManager popupMenu;
	private Table table;
	private Movie movie;

	public MoviesListPopupMenu (Control parent){
		// The cast requires the given control to be a Table; any other control throws
		// ClassCastException before the menu is built.
		table = (Table) parent;
		createUI(parent);
		setListeners();
	}

	private void createUI(Control parent) {
		popupMenu = new MenuManager("#PopupMenu");
		// With remove-all set, the manager clears its items before every showing, so the listener
		// must add each entry again on each opening.
		popupMenu.setRemoveAllWhenShown(true);

		Menu menu = popupMenu.createContextMenu(parent);
		parent.setMenu(menu);
	}

	private void setListeners() {
		popupMenu.addMenuListener(new IMenuListener() {

			@Override
			public void menuAboutToShow(IMenuManager manager) {
				throw new Error("Unresolved compilation problems: \n\tAddItemsAction cannot be resolved to a type\n\tAddItemsFromSourceAction cannot be resolved to a type\n\tDelItemsAction cannot be resolved to a type\n\tChangeTypeAction cannot be resolved to a type\n\tImportInfoAction cannot be resolved to a type\n\tImportTechnicalInfoAction cannot be resolved to a type\n\tGoToURLAction cannot be resolved to a type\n\tFilterMenu cannot be resolved to a type\n\tSortMenu cannot be resolved to a type\n\tViewMenu cannot be resolved to a type\n\tCleanFilterAction cannot be resolved to a type\n");
			}

		});


	}

	@Subscribe
	public void onMessageEvent(MovieDataFillEvent event) {
		throw new Error("Unresolved compilation problems: \n\tSubscribe cannot be resolved to a type\n\tMovieDataFillEvent cannot be resolved to a type\n");
	}
}
