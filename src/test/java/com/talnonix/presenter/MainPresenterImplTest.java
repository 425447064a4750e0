package com.talnonix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.Type;
import com.talnonix.Enums.View;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Movie;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.view.MainViewImpl;
import com.talnonix.view.interfaces.MainView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the real presenter, model and window: each test queues its steps on the display before
 * the presenter starts its loop, and ends with exit. Items 1-5 are listed by title in id order.
 */
public class MainPresenterImplTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path dir;
	private VisualModelImpl model;
	private MainView view;
	private Mediator presenter;
	private Table moviesTable;

	@BeforeClass
	public static void loadConfig() {
		ConfigHandler.load();
		I18Manager.init();
		ConfigHandler.setCheckForUpdatesOnStartup(false);
	}

	@Before
	public void createDataBase() throws Exception {
		dir = folder.getRoot().toPath().resolve("db");
		VisualModelImpl m = new VisualModelImpl();
		m.open(dir);
		m.addMovies(List.of(movie("Alien", Type.MOVIE, 1979, "Ridley Scott", "Horror, Sci-Fi", "Sigourney Weaver"),
				movie("Blade Runner", Type.MOVIE, 1982, "Ridley Scott", "Sci-Fi", "Harrison Ford"),
				movie("Breaking Bad", Type.SERIES, 2008, "Vince Gilligan", "Drama", "Bryan Cranston"),
				movie("Gladiator", Type.MOVIE, 2000, "Ridley Scott", "Drama, Action", "Russell Crowe"),
				movie("Heat", Type.MOVIE, 1995, "Michael Mann", "Drama, Crime", "Conan O'Brien")), null);
		m.close();
		ConfigHandler.setMainFilter(Filter.ALL);
		ConfigHandler.setMainSort(Sort.TITLE_ASC);
		ConfigHandler.setMainView(View.DETAILS);
	}

	private static Movie movie(String title, Type type, int year, String director, String genres, String actor)
			throws IllegalAccessException {
		Movie m = new Movie();
		// The add jobs leave every text field empty, never null.
		for (Field f : Movie.class.getDeclaredFields()) {
			if (f.getType() == String.class) {
				f.setAccessible(true);
				f.set(m, "");
			}
		}
		m.setTitle(title);
		m.setCanonical(title.toLowerCase());
		m.setOriginalTitle(title + " (original)");
		m.setType(type);
		m.setYear(year);
		m.setDirectors(director);
		m.setGenres(genres);
		Cast cast = new Cast();
		cast.setName(actor);
		cast.setRole("role");
		m.setCastList(new ArrayList<>(List.of(cast)));
		return m;
	}

	/**
	 * Starts the program on the test database and runs the steps inside its window loop.
	 */
	private void run(Runnable steps) {
		model = new VisualModelImpl();
		MainView realView = new MainViewImpl();
		// The presenter hands itself to the view, which is how the steps reach it.
		view = (MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class<?>[] { MainView.class },
				(proxy, method, args) -> {
					if (method.getName().equals("setPresenter"))
						presenter = (Mediator) args[0];
					try {
						return method.invoke(realView, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
		Throwable[] failure = new Throwable[1];
		Display.getDefault().asyncExec(() -> {
			try {
				moviesTable = controls(MainViewImpl.shell, Table.class).get(0);
				steps.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			presenter.exit();
		});
		new MainPresenterImpl(model, view);
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (RuntimeException) failure[0];
	}

	private static <T> List<T> controls(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren())
				found.addAll(controls(child, type));
		return found;
	}

	/** The texts of the boxes and headers of the main window. */
	private List<String> texts() {
		List<String> texts = new ArrayList<>();
		controls(MainViewImpl.shell, Text.class).forEach(t -> texts.add(t.getText()));
		controls(MainViewImpl.shell, CLabel.class).forEach(l -> texts.add(l.getText()));
		return texts;
	}

	private Text box(String content) {
		return controls(MainViewImpl.shell, Text.class).stream().filter(t -> t.getText().equals(content)).findFirst().get();
	}

	/** Ids of the list, in its order; selects all of them. */
	private List<Integer> shown() {
		view.getMoviesListView().selectAll();
		return view.getMoviesListView().getSelection();
	}

	/** Selects as a click does. */
	private void select(Integer... ids) {
		view.getMoviesListView().setSelection(Arrays.asList(ids));
		moviesTable.notifyListeners(SWT.Selection, new Event());
	}

	/** Answers, with OK or by closing it, the dialog the next step opens. */
	private void answer(boolean ok) {
		Display.getCurrent().asyncExec(() -> {
			Shell dialog = Arrays.stream(Display.getCurrent().getShells()).filter(s -> s != MainViewImpl.shell && s.isVisible())
					.findFirst().get();
			if (ok)
				dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			else
				dialog.close();
		});
	}

	private int changes() {
		return model.getConnection().createQuery("select total_changes()").executeScalar(Integer.class);
	}

	@Test
	public void startUpListsTheDataBaseAndExitKeepsTheLayoutAndSettings() {
		ConfigHandler.setMainSashFormWeights(new int[] { 40, 60 });
		run(() -> {
			assertEquals(List.of(1, 2, 3, 4, 5), shown());
			assertTrue(texts().contains("ALL (5)"));
			assertTrue(MainViewImpl.shell.getText().endsWith("db"));
			int[] weights = view.getMainSashFormWeights();
			assertEquals(weights[0] * 60, weights[1] * 40);
			presenter.setFilter(Filter.SERIES);
		});
		ConfigHandler.load();
		int[] weights = ConfigHandler.getMainSashFormWeights();
		assertEquals(weights[0] * 60, weights[1] * 40);
		assertEquals(Filter.SERIES, ConfigHandler.getMainFilter());
	}

	@Test
	public void selectionFillsThePanesWithoutWriting() {
		run(() -> {
			int before = changes();
			select(2);
			assertTrue(texts().containsAll(List.of("Blade Runner", "Blade Runner (original)", "Ridley Scott", "Sci-Fi", "1982", "CAST (1)")));
			select(3);
			select();
			assertEquals(before, changes());
			assertEquals("Blade Runner", model.findMovieById(2).getTitle());
		});
	}

	@Test
	public void editingAFieldSavesItForTheSelectedItem() {
		run(() -> {
			select(1);
			box("Alien").setText("Alien 2");
			assertEquals("Alien 2", model.findMovieById(1).getTitle());
			assertEquals("alien 2", model.findMovieById(1).getCanonical());
			presenter.updateField(VisualField.SEEN, true);
			assertTrue(model.findMovieById(1).isSeen());
		});
	}

	@Test
	public void editingSeveralItemsSavesOnlyWhenConfirmed() {
		run(() -> {
			select(1, 2);
			answer(false);
			box("Alien").setText("Declined");
			assertEquals("Alien", model.findMovieById(1).getTitle());
			select(1, 2);
			answer(true);
			box("Alien").setText("Both");
			assertEquals("Both", model.findMovieById(1).getTitle());
			assertEquals("Both", model.findMovieById(2).getTitle());
		});
	}

	@Test
	public void setViewChangesTheListViewAndKeepsTheSelection() {
		run(() -> {
			select(2);
			for (View listView : View.values()) {
				presenter.setView(listView);
				// Painting reads the rows from the model.
				moviesTable.redraw();
				moviesTable.update();
				assertEquals(listView, ConfigHandler.getMainView());
				assertEquals(List.of(2), view.getMoviesListView().getSelection());
			}
		});
	}

	@Test
	public void everySortAndFilterReloadsTheList() {
		run(() -> {
			select(2);
			presenter.setSort(Sort.TITLE_DESC);
			assertEquals(List.of(2), view.getMoviesListView().getSelection());
			assertTrue(texts().contains("Blade Runner"));
			assertEquals(List.of(5, 4, 3, 2, 1), shown());
			presenter.setFilter(Filter.SERIES);
			assertEquals(List.of(3), shown());
			assertTrue(texts().contains(Filter.SERIES.getDisplayName().toUpperCase() + " (1)"));
			for (Sort sort : Sort.values())
				presenter.setSort(sort);
			for (Filter filter : Filter.values())
				presenter.setFilter(filter);
		});
	}

	@Test
	public void searchBoxNarrowsTheFilteredList() {
		run(() -> {
			view.getMoviesListView().setSearchContent("RUNNER");
			assertEquals(List.of(2), shown());
			presenter.setFilter(Filter.MOVIES);
			view.getMoviesListView().setSearchContent("b");
			assertEquals(List.of(2), shown());
			view.getMoviesListView().setSearchContent("o'");
			assertEquals(List.of(), shown());
		});
	}

	@Test
	public void searchByFieldListsTheItemsSharingTheValue() {
		run(() -> {
			presenter.searchByField(SearchFields.DIRECTOR, "Ridley Scott");
			assertEquals(List.of(1, 2, 4), shown());
			assertTrue(texts().contains(SearchFields.DIRECTOR.getDisplayName().toUpperCase() + " RIDLEY SCOTT (3)"));
			presenter.searchByField(SearchFields.CAST, "Conan O'Brien");
			assertEquals(List.of(5), shown());
			assertTrue(texts().stream().anyMatch(t -> t.endsWith("CONAN O'BRIEN (1)")));
			// A box with several values lets the user pick one.
			Display.getCurrent().asyncExec(() -> {
				Shell dialog = Arrays.stream(Display.getCurrent().getShells()).filter(s -> s != MainViewImpl.shell && s.isVisible())
						.findFirst().get();
				controls(dialog, Table.class).get(0).select(1);
				dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			});
			presenter.searchByField(SearchFields.GENRE, "Drama, Crime");
			assertEquals(List.of(5), shown());
		});
	}

	@Test
	public void advancedSearchCombinesTheBaseQueryAndTheFieldConditions() {
		run(() -> {
			Display.getCurrent().asyncExec(() -> {
				Shell dialog = Arrays.stream(Display.getCurrent().getShells()).filter(s -> s != MainViewImpl.shell && s.isVisible())
						.findFirst().get();
				List<Combo> combos = controls(dialog, Combo.class);
				List<Text> texts = controls(dialog, Text.class).stream().filter(t -> (t.getStyle() & SWT.SEARCH) != 0).toList();
				combos.get(0).select(1); // movies
				combos.get(5).select(combos.get(5).indexOf(VisualField.GENRE.getDisplayName()));
				texts.get(0).setText("Drama");
				combos.get(6).select(combos.get(6).indexOf(VisualField.DIRECTOR.getDisplayName()));
				texts.get(1).setText("scott");
				dialog.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			});
			presenter.advancedSearch();
			assertEquals(List.of(4), shown());
			assertTrue(texts().contains(I18Manager.getString("menu.advanced_search").toUpperCase() + " (1)"));
		});
	}

	@Test
	public void resetShowsEveryItemAndEmptiesTheSearchBox() {
		run(() -> {
			presenter.setFilter(Filter.MOVIES);
			view.getMoviesListView().setSearchContent("b");
			presenter.searchByField(SearchFields.DIRECTOR, "Ridley Scott");
			presenter.resetAll();
			assertEquals(List.of(1, 2, 3, 4, 5), shown());
			assertEquals(Filter.ALL, ConfigHandler.getMainFilter());
			assertTrue(texts().contains("ALL (5)"));
			view.getMoviesListView().setSearchContent("b");
			presenter.onResetFilter();
			assertEquals(5, shown().size());
			assertTrue(controls(MainViewImpl.shell, Text.class).stream().noneMatch(t -> t.getText().equals("b")));
		});
	}
}
