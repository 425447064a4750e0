package com.talnonix.ui.movieslistcontrol;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.ui.mainmenu.FilterMenu;
import com.talnonix.ui.mainmenu.ItemsMenu;
import com.talnonix.ui.mainmenu.SortMenu;
import com.talnonix.ui.mainmenu.ViewMenu;
import com.talnonix.view.customcontrols.VisualHeaderTable;
import com.talnonix.view.customcontrols.VisualHeaderText;
import com.talnonix.view.interfaces.MainView;
import com.talnonix.view.layouts.GridDataUtil;

import java.util.List;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Pantalla de listado de peliculas. En ella se listan las diferentes peliculas de la base de datos que se esta mostrando en el momento.
 * Las acciones sobre las peliculas se realizan a través del menu contextual presente en este control.
 */
public class MoviesListViewImpl implements MoviesListView {

	private final String RESET_TEXT = I18Manager.getString("movieslist.reset");

	private final String SELECT_ALL_TEXT = I18Manager.getString("movieslist.select_all");
	private final String DELETE_PHYSICAL_FILE_TEXT = I18Manager.getString("text.delete_physical_file");

	private final Image HEADER_IMG = ImageResources.getImageResource("genericMovie24.png");
	private final Image RESET_IMG = ImageResources.getImageResource("broom24.png");
	private final Image SEARCH_IMG = ImageResources.getImageResource("search24.png");

	private final Image SELECT_ALL_IMG = ImageResources.getImageResource("selectAll24.png");

	private ToolItem resetFiltersToolItem;

	private VisualHeaderTable headerTable;

	private VisualHeaderText searchHeaderText;

	private MoviesListPresenter presenter;

	private Menu popupMenu;
	private ItemsMenu itemsMenu;
	private ViewMenu viewMenu;
	private SortMenu sortMenu;
	private FilterMenu filterMenu;
	private MenuItem selectAll;
	private MenuItem deleteOption;

	public MoviesListViewImpl(final Composite parent, final MainView mainView) {
		// createView must run first, because createPopupMenu attaches the menu to the table that
		// createMoviesTable builds, and headerTable is null until then. No listeners exist until
		// setPresenter is called.
		createView(parent);
		createPopupMenu();
	}

	/**
	 * Creación de los diferentes componentes
	 * 
	 * @param parent Composite padre
	 */
	private void createView(final Composite parent) {
		// Creation order sets the order of the children in parent, so the table comes before the
		// search field.
		createMoviesTable(parent);
		createSearch(parent);
	}

	/**
	 * Creación del listado de peliculas
	 * 
	 * @param parent Composite padre
	 */
	private void createMoviesTable(final Composite parent) {
		// Not VIRTUAL: on GTK a virtual table takes one row height for all rows, measured once
		// (at start-up before the column had a width), so the owner-drawn rows collapsed.
		this.headerTable = new VisualHeaderTable(parent, SWT.MULTI | SWT.V_SCROLL | SWT.RESIZE | SWT.FULL_SELECTION);
		GridDataUtil.applyGridData(this.headerTable).withFill();
		// grab(true, true) lets the table take the spare width and height of the parent, while the
		// search field only fills horizontally.
		GridDataFactory.fillDefaults().grab(true, true).applyTo(this.headerTable);
		this.headerTable.setImage(HEADER_IMG);
		headerTable.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));

		this.resetFiltersToolItem = this.headerTable.createToolItem(RESET_IMG);
		this.resetFiltersToolItem.setToolTipText(RESET_TEXT);

	}

	/**
	 * Creación del texto de búsqueda
	 * 
	 * @param parent Composite padre
	 */
	private void createSearch(final Composite parent) {
		this.searchHeaderText = new VisualHeaderText(parent);
		GridDataUtil.applyGridData(this.searchHeaderText).withHorizontalFill();
		this.searchHeaderText.setTitle(I18Manager.getString("movieslist.search"));
		this.searchHeaderText.setMessage(I18Manager.getString("movieslist.search_message"));
		this.searchHeaderText.setImage(SEARCH_IMG);
		searchHeaderText.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
	}

	/**
	 * Creación del menu contextual sobre el listado de peliculas.
	 */
	private void createPopupMenu() {
		// The menu is parented to the table and set as its context menu, so it is disposed along
		// with the table.
		this.popupMenu = new Menu(this.headerTable.getTableViewer().getTable());
		this.headerTable.getTableViewer().getTable().setMenu(this.popupMenu);

		// Menú items
		this.itemsMenu = new ItemsMenu(this.popupMenu, false);
		new MenuItem(this.popupMenu, SWT.SEPARATOR);
		// Menu View
		this.viewMenu = new ViewMenu(this.popupMenu);
		new MenuItem(this.popupMenu, SWT.SEPARATOR);
		// Menu Sort
		this.sortMenu = new SortMenu(this.popupMenu);
		new MenuItem(this.popupMenu, SWT.SEPARATOR);
		// Menu Filter
		this.filterMenu = new FilterMenu(this.popupMenu);

		// selectAll
		new MenuItem(this.popupMenu, SWT.SEPARATOR);
		this.selectAll = new MenuItem(this.popupMenu, SWT.PUSH);
		this.selectAll.setImage(SELECT_ALL_IMG);
		this.selectAll.setText(SELECT_ALL_TEXT);

		// Delete option
		if (ConfigHandler.isDeleteFileOptionsEnabled()) {
			this.deleteOption = new MenuItem(this.popupMenu, SWT.PUSH);
			this.deleteOption.setText(DELETE_PHYSICAL_FILE_TEXT);
		}

	}

	/**
	 * Establece los elementos para pintar las películas a través de un label provider.
	 */
	@Override
	public void setLabelProvider(final IBaseLabelProvider labelProvider) {
		headerTable.setTableItemHeight(0);
		this.headerTable.setLabelProvider(labelProvider);
		// Clearing the rows makes GTK measure them again with the new label provider.
		this.headerTable.getTable().clearAll();

	}

	/**
	 * Establece el contenido del listado de películas.
	 */
	@Override
	public void setInput(final Object input) {
		this.headerTable.setInput(input);
		// Refreshes after the new input is set so that every row is painted again.
		this.headerTable.refresh();
	}

	/**
	 * Realiza la operación de pintado de todo el control.
	 */
	@Override
	public void refresh() {
		this.headerTable.refresh();
	}

	/**
	 * Establece el texto superior para el listado de peliculas. Este texto indica que es lo que se está mostrando en cada momento.
	 */
	@Override
	public void setTitle(final String title) {
		this.headerTable.setTitle(title);
	}

	@Override
	public List<Integer> getSelection() {
		// The list holds the viewer's selected elements. An empty selection gives an empty list.
		IStructuredSelection selection = (IStructuredSelection) this.headerTable.getTableViewer().getSelection();
		return selection.toList();
	}

	@Override
	public <T> void setSelection(final List<T> movies) {
		// Passing true reveals the selection by scrolling the table until it is visible.
		this.headerTable.getTableViewer().setSelection(new StructuredSelection(movies), true);
	}

	/**
	 * Actualiza ese contenido concreto del listado.
	 */
	@Override
	public void updateListItem(final Object value) {
		// Null properties means every label attribute of that one element is updated, without a
		// full structural refresh.
		this.headerTable.getTableViewer().update(value, null);
		// On GTK the bounds that update repaints are not those of the owner-drawn row, so the
		// whole table is repainted.
		this.headerTable.getTable().redraw();
	}

	@Override
	public void selectAll() {
		// SWT does not fire SWT.Selection for a selection made in code, so onSelectionChanged is
		// not called by this.
		this.headerTable.getTable().selectAll();
	}

	private String getSearchContent() {
		return this.searchHeaderText.getContent();
	}

	@Override
	public void setSearchContent(final String content) {
		this.searchHeaderText.setContent(content);
	}

	/**
	 * Establece la clase (MoviesListPresenter) que se encarga de gestionar el control y establecer los listener necesarios.
	 */
	@Override
	public void setPresenter(final MoviesListPresenter moviesListPresenter) {
		this.presenter = moviesListPresenter;

		// Every call adds another full set of listeners, so calling this twice makes each event
		// reach the presenter twice.
		setListeners();
	}

	private void setListeners() {
		// Each lambda reads presenter when its event fires, not when it is registered.
		this.headerTable.getTableViewer().getTable().addListener(SWT.Selection, (event) -> presenter.onSelectionChanged(getSelection()));
		this.headerTable.getTableViewer().getTable().addListener(SWT.MouseDoubleClick, (event) -> presenter.onTableDoubleClick());
		this.searchHeaderText.addModifyListener((event) -> presenter.onSearchModified(getSearchContent()));
		this.resetFiltersToolItem.addListener(SWT.Selection, (event) -> presenter.onResetFilter());
		this.popupMenu.addListener(SWT.Show, (event) -> presenter.onShowPopupMenu());
		this.selectAll.addListener(SWT.Selection, (event) -> presenter.onSelectAll());

		if (ConfigHandler.isDeleteFileOptionsEnabled()) {
			this.deleteOption.addListener(SWT.Selection, (event) -> presenter.deletePhysicalFiles());
		}

		this.headerTable.getTable().addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent event) {
				char pressedChar = event.character;
				// Keys with no character, such as arrows or function keys, have character 0 and
				// fail this check.
				if (Character.isLetterOrDigit(pressedChar)) {
					presenter.selectTest(pressedChar);
					// Taken here, on the press, so that GTK's own search box does not open.
					event.doit = false;
				}

			}

		});

	}

	@Override
	public void setPopupPresenter(final Mediator mainPresenter) {
		this.itemsMenu.setMediator(mainPresenter);
		this.viewMenu.setMediator(mainPresenter);
		this.sortMenu.setMediator(mainPresenter);
		this.filterMenu.setMediator(mainPresenter);

	}

	@Override
	public void disableChaptersManager() {

	}

	@Override
	public void deselectAll() {
		this.headerTable.getTable().deselectAll();
	}

	@Override
	public void selectIndex(int findNextIndex) {
		// Replaces the current selection with this single row and scrolls it to the top. SWT
		// ignores an index that is out of range.
		this.headerTable.getTable().setSelection(findNextIndex);
		this.headerTable.getTable().setTopIndex(findNextIndex);
	}

	@Override
	public int getSelectionIndex() {
		return this.headerTable.getTable().getSelectionIndex();
	}

	@Override
	public void setRedraw(boolean redraw) {
		// After false, painting stays suspended until a matching call with true.
		this.headerTable.getTable().setRedraw(redraw);
	}

}
