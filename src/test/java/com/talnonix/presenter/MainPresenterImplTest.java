/*
 * Starts the real MainPresenterImpl, VisualModelImpl and MainViewImpl on a daemon UI thread,
 * against a temporary database holding five items. Tests drive them through presenter calls and
 * SWT events. A dynamic proxy around the view captures the presenter when it registers itself.
 * Every step goes through ui, which posts it to the display thread, waits up to ten seconds and
 * rethrows any failure on the test thread. Before each test the items are deleted and added again
 * and the presenter is reset; after all tests, exit runs and the saved layout and filter are
 * checked.
 */
package com.talnonix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.talnonix.dialog.AdvancedSearchDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.ui.covercontrol.CoverPresenter;
import com.talnonix.view.MainViewImpl;
import com.talnonix.view.interfaces.MainView;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;

/**
 * Runs the real presenter, model and window once, on a thread of its own (static images and fonts
 * outlive no display): each test runs its steps in the window loop on the items below, made
 * afresh. The class ends with exit.
 */
public class MainPresenterImplTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Shared with the presenter; tests read items back from it to see what an edit stored.
	 */
	private static VisualModelImpl model;
	/**
	 * The proxy, not MainViewImpl itself, so calls also pass through the handler.
	 */
	private static MainView view;
	private static Mediator presenter;
	/**
	 * The UI thread's display, set once it exists; every posted step targets it.
	 */
	private static Display display;
	private static Thread ui;
	/**
	 * The first Table found in the main shell, used as the item list.
	 */
	private static Table moviesTable;
	/**
	 * These three, with the weights below, are captured in the first runnable the window loop
	 * runs, before any test touches the window.
	 */
	private static List<String> startUpTexts;
	private static List<String> startUpList;
	private static int[] startUpWeights;
	/** Ids by title. */
	private static Map<String, Integer> id = new HashMap<>();

	@BeforeClass
	public static void start() throws Exception {
		// Fixed before the window exists: English texts, no update check, the whole list by title,
		// and a 40/60 split that later checks compare against.
		ConfigHandler.load();
		ConfigHandler.setLanguage("en");
		I18Manager.init();
		ConfigHandler.setCheckForUpdatesOnStartup(false);
		ConfigHandler.setMainFilter(Filter.ALL);
		ConfigHandler.setMainSort(Sort.TITLE_ASC);
		ConfigHandler.setMainSashFormWeights(new int[] { 40, 60 });
		Files.createDirectories(ConfigHandler.getMainAppDir());
		model = new VisualModelImpl();
		// The model is opened only to add the items and closed again before the presenter starts
		// with it.
		model.open(folder.getRoot().toPath().resolve("db"));
		addItems();
		model.close();
		// Released by the first queued runnable, so start waits until the window loop is running.
		CountDownLatch started = new CountDownLatch(1);
		ui = new Thread(() -> {
			// The view is built on this thread, which then owns the display.
			MainView realView = new MainViewImpl();
			// The presenter hands itself to the view, which is how the tests reach it.
			view = (MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class<?>[] { MainView.class },
					(proxy, method, args) -> {
						// Every call goes on to realView; InvocationTargetException is unwrapped
						// so callers see the view's own exception.
						if (method.getName().equals("setPresenter"))
							presenter = (Mediator) args[0];
						try {
							return method.invoke(realView, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					});
			display = Display.getCurrent();
			// Queued before the presenter is built. new MainPresenterImpl runs the window loop
			// until exit, so this runs inside that loop after start-up.
			display.asyncExec(() -> {
				moviesTable = controls(MainViewImpl.shell, Table.class).get(0);
				startUpTexts = texts();
				startUpList = shown();
				startUpWeights = view.getMainSashFormWeights();
				started.countDown();
			});
			new MainPresenterImpl(model, view);
		});
		// Daemon, so a window left open does not keep the JVM alive.
		ui.setDaemon(true);
		ui.start();
		// Returns once display and the start-up values are set.
		started.await();
	}

	private static Movie movie(String title, Type type, int year, String director, String genres, String actor)
			throws IllegalAccessException {
		// Builds an unsaved item: canonical is the lowercased title, the original title adds "
		// (original)", and the cast has one member with role "role".
		Movie m = new Movie();
		// The add jobs leave every text field empty, never null.
		for (Field f : Movie.class.getDeclaredFields()) {
			// Sets only String fields, by reflection, so private ones without setters are covered
			// too.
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

	private static void addItems() throws IllegalAccessException {
		List<Movie> movies = List.of(movie("Alien", Type.MOVIE, 1979, "Ridley Scott", "Horror, Sci-Fi", "Sigourney Weaver"),
				movie("Blade Runner", Type.MOVIE, 1982, "Ridley Scott", "Sci-Fi", "Harrison Ford"),
				movie("Breaking Bad", Type.SERIES, 2008, "Vince Gilligan", "Drama", "Bryan Cranston"),
				movie("Gladiator", Type.MOVIE, 2000, "Ridley Scott", "Drama, Action", "Russell Crowe"),
				movie("Heat", Type.MOVIE, 1995, "Michael Mann", "Drama, Crime", "Conan O'Brien"));
		// The ids are read from the movies after this call.
		model.addMovies(movies, null);
		// Ids are new after each reset, so the map is refilled each time.
		movies.forEach(m -> id.put(m.getTitle(), m.getId()));
	}

	/** The items afresh, the whole list shown and nothing selected. */
	@Before
	public void resetItems() {
		ui(() -> {
			// Selecting every id from Movies removes all rows, including items an earlier test
			// edited.
			model.delMovies(model.findByQuery("select id from Movies"));
			try {
				addItems();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			// An earlier test may have changed the sort; resetAll then shows the whole list
			// unselected.
			ConfigHandler.setMainSort(Sort.TITLE_ASC);
			presenter.resetAll();
		});
	}

	@AfterClass
	public static void exitKeepsTheLayoutAndSettings() throws InterruptedException {
		ui(() -> {
			// A non-default filter shows below whether exit saved it.
			presenter.setFilter(Filter.SERIES);
			presenter.exit();
		});
		// exit ends the window loop and the thread; the time limit keeps a stuck window from
		// hanging the run.
		ui.join(10000);
		ConfigHandler.load();
		int[] weights = ConfigHandler.getMainSashFormWeights();
		// Compares proportions, not values: 400 and 600 give 400×60 = 24000 = 600×40.
		assertEquals(weights[0] * 60, weights[1] * 40);
		assertEquals(Filter.SERIES, ConfigHandler.getMainFilter());
	}

	/** Runs the steps in the window loop; a dialog left open fails the test instead of hanging it. */
	private static void ui(Runnable steps) {
		// An array so the posted lambda can hand the throwable back.
		Throwable[] failure = new Throwable[1];
		CountDownLatch done = new CountDownLatch(1);
		display.asyncExec(() -> {
			try {
				steps.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
			// Counted down after a failure too, so the wait below ends.
			done.countDown();
		});
		try {
			// A modal dialog nobody answers keeps the step from finishing; the wait gives up after
			// ten seconds.
			assertTrue("timed out", done.await(10, TimeUnit.SECONDS));
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		// Errors, assertion failures among them, are rethrown as they are; anything else is a
		// RuntimeException, since Runnable declares no checked exceptions.
		if (failure[0] instanceof Error)
			throw (Error) failure[0];
		if (failure[0] != null)
			throw (RuntimeException) failure[0];
	}

	/**
	 * Depth first, including the control itself, in getChildren order.
	 */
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
	private static List<String> texts() {
		List<String> texts = new ArrayList<>();
		controls(MainViewImpl.shell, Text.class).forEach(t -> texts.add(t.getText()));
		controls(MainViewImpl.shell, CLabel.class).forEach(l -> texts.add(l.getText()));
		return texts;
	}

	/**
	 * The first Text showing exactly content; get fails when none does. Edit boxes are found by
	 * the value they show.
	 */
	private static Text box(String content) {
		return controls(MainViewImpl.shell, Text.class).stream().filter(t -> t.getText().equals(content)).findFirst().get();
	}

	/** Titles of the list, in its order; selects all of them. */
	private static List<String> shown() {
		// Leaves every row selected, which a later step must undo if it matters.
		view.getMoviesListView().selectAll();
		return view.getMoviesListView().getSelection().stream().map(i -> model.findMovieById(i).getTitle()).toList();
	}

	private static String title(int movieId) {
		return model.findMovieById(movieId).getTitle();
	}

	/** Selects as a click does. */
	private static void select(String... titles) {
		// Maps titles to ids through id; with no titles the selection is cleared. The Selection
		// event then makes the presenter react as to a click.
		view.getMoviesListView().setSelection(Arrays.stream(titles).map(id::get).toList());
		moviesTable.notifyListeners(SWT.Selection, new Event());
	}

	private static Shell dialog() {
		// The first visible shell other than the main window.
		return Arrays.stream(Display.getCurrent().getShells()).filter(s -> s != MainViewImpl.shell && s.isVisible()).findFirst().get();
	}

	/** Answers, with OK or by closing it, the dialog the next step opens. */
	private static void answer(boolean ok) {
		// Queued so it runs inside the dialog's own loop once the next step opens it; OK is the
		// dialog's default button.
		Display.getCurrent().asyncExec(() -> {
			if (ok)
				dialog().getDefaultButton().notifyListeners(SWT.Selection, new Event());
			else
				dialog().close();
		});
	}

	private static int changes() {
		// SQLite's total_changes() counts rows changed on this connection. Equal counts before and
		// after show nothing was written.
		return model.getConnection().createQuery("select total_changes()").executeScalar(Integer.class);
	}

	@Test
	public void startUpListsTheDataBase() {
		// Captured at start-up: all five items, in title order.
		assertEquals(List.of("Alien", "Blade Runner", "Breaking Bad", "Gladiator", "Heat"), startUpList);
		// The list header reads as filter name and count.
		assertTrue(startUpTexts.contains("ALL (5)"));
		assertEquals(startUpWeights[0] * 60, startUpWeights[1] * 40);
		// The window title ends with the database file name "db".
		ui(() -> assertTrue(MainViewImpl.shell.getText().endsWith(" - db")));
	}

	@Test
	public void selectionFillsThePanesWithoutWriting() {
		ui(() -> {
			int before = changes();
			select("Blade Runner");
			assertTrue(texts().containsAll(List.of("Blade Runner", "Blade Runner (original)", "Ridley Scott", "Sci-Fi", "1982", "CAST (1)")));
			select("Breaking Bad");
			// With no titles the selection is emptied.
			select();
			assertEquals(before, changes());
		});
	}

	@Test
	public void editingAFieldSavesItForTheSelectedItem() throws InterruptedException {
		ui(() -> {
			select("Alien");
			// Changing the box's text is enough to save; the canonical title follows in lower
			// case.
			box("Alien").setText("Alien 2");
			assertEquals("Alien 2", title(id.get("Alien")));
			assertEquals("alien 2", model.findMovieById(id.get("Alien")).getCanonical());
			presenter.updateField(VisualField.SEEN, true);
			assertTrue(model.findMovieById(id.get("Alien")).isSeen());
			select("Heat");
		});
		// The row, the action bar and the cast header show an edit without selecting again.
		Thread.sleep(500);
		// Two screen captures of Heat's row, before and after the year edit, which must differ
		// without selecting again.
		byte[][] heatRow = new byte[2][];
		ui(() -> heatRow[0] = heatRow());
		ui(() -> box("1995").setText("2001"));
		// Lets the repaint happen before the second capture.
		Thread.sleep(500);
		ui(() -> heatRow[1] = heatRow());
		assertFalse(Arrays.equals(heatRow[0], heatRow[1]));
		ui(() -> {
			box("Heat").setText("Heat 2");
			// A copy of the stored cast plus one new member, sent through updateField; the header
			// then counts 2.
			List<Cast> cast = new ArrayList<>(model.findMovieById(id.get("Heat")).getCastList());
			cast.add(new Cast());
			cast.get(1).setName("Val Kilmer");
			cast.get(1).setRole("Chris");
			presenter.updateField(VisualField.CAST, cast);
			assertTrue(texts().containsAll(List.of("HEAT 2", "CAST (2)")));
		});
	}

	/** What the screen shows of Heat's row, the last one. */
	private static byte[] heatRow() {
		// Row 4 is Heat, the last in title order.
		Rectangle row = moviesTable.getItem(4).getBounds();
		// Copies that row's strip of the table from the screen into an image and returns its raw
		// pixel data.
		Image shot = new Image(display, moviesTable.getClientArea().width, row.height);
		GC gc = new GC(moviesTable);
		gc.copyArea(shot, 0, row.y);
		gc.dispose();
		byte[] pixels = shot.getImageData().data;
		shot.dispose();
		return pixels;
	}

	/** Types the key into the window that has the focus, as a person does. */
	static void type(int key) {
		Display display = Display.getCurrent();
		// Posted key events go to the focused window, so the main shell is brought forward first.
		MainViewImpl.shell.forceActive();
		Event event = new Event();
		event.type = SWT.KeyDown;
		event.keyCode = key;
		event.character = (char) key;
		// While post returns false, pumps pending events and retries, failing after 100 tries.
		for (int i = 0; !display.post(event); i++) {
			assertTrue("no window has the focus", i < 100);
			while (display.readAndDispatch())
				;
			Thread.yield();
		}
		// A key up follows so the key is not left down.
		event.type = SWT.KeyUp;
		display.post(event);
	}

	@Test
	public void aLetterTypedInTheListSelectsTheNextTitleWithIt() {
		ui(() -> {
			select("Alien");
			moviesTable.setFocus();
			// From Alien, 'g' is expected to select Gladiator.
			type('g');
		});
		ui(() -> {
			assertEquals(List.of(id.get("Gladiator")), view.getMoviesListView().getSelection());
			// The panes follow, and an edit typed there goes to the item typed to.
			assertTrue(texts().contains("GLADIATOR"));
			box("2000").setText("1999");
			assertEquals(1999, model.findMovieById(id.get("Gladiator")).getYear());
		});
		// The same letter again goes on to the next title with it.
		for (String next : List.of("Blade Runner", "Breaking Bad", "Blade Runner")) {
			// Each key goes in its own step so it is dispatched before the next step checks. From
			// Gladiator, 'b' gives Blade Runner, then Breaking Bad, then wraps back to Blade
			// Runner.
			ui(() -> type('b'));
			ui(() -> assertEquals(List.of(id.get(next)), view.getMoviesListView().getSelection()));
		}
	}

	@Test
	public void editingSeveralItemsSavesOnlyWhenConfirmed() {
		ui(() -> {
			select("Alien", "Blade Runner");
			// With two items selected, an edit asks for confirmation; closing that dialog writes
			// nothing.
			answer(false);
			box("Alien").setText("Declined");
			assertEquals("Alien", title(id.get("Alien")));
			select("Alien", "Blade Runner");
			// Confirming with OK writes the new title to both items.
			answer(true);
			box("Alien").setText("Both");
			assertEquals("Both", title(id.get("Alien")));
			assertEquals("Both", title(id.get("Blade Runner")));
		});
	}

	@Test
	public void setViewChangesTheListViewAndKeepsTheSelection() {
		ui(() -> {
			select("Blade Runner");
			for (View listView : View.values()) {
				// Each view is stored in ConfigHandler and the selected item stays selected.
				presenter.setView(listView);
				// Painting reads the rows from the model.
				moviesTable.redraw();
				moviesTable.update();
				assertEquals(listView, ConfigHandler.getMainView());
				assertEquals(List.of(id.get("Blade Runner")), view.getMoviesListView().getSelection());
			}
			// Leaves the details view for the tests that follow, which read its panes.
			presenter.setView(View.DETAILS);
		});
	}

	@Test
	public void everySortAndFilterReloadsTheList() {
		ui(() -> {
			select("Blade Runner");
			// A new sort reloads the list but keeps the selection and the filled panes.
			presenter.setSort(Sort.TITLE_DESC);
			assertEquals(List.of(id.get("Blade Runner")), view.getMoviesListView().getSelection());
			assertTrue(texts().contains("Blade Runner (original)"));
			assertEquals(List.of("Heat", "Gladiator", "Breaking Bad", "Blade Runner", "Alien"), shown());
			presenter.setFilter(Filter.SERIES);
			assertEquals(List.of("Breaking Bad"), shown());
			// The header shows the filter's display name in upper case with its count.
			assertTrue(texts().contains(Filter.SERIES.getDisplayName().toUpperCase() + " (1)"));
			// Runs every sort and filter once, checking only that none throws.
			for (Sort sort : Sort.values())
				presenter.setSort(sort);
			for (Filter filter : Filter.values())
				presenter.setFilter(filter);
		});
	}

	/** The drop-down of the menu bar, with its items built as when it is shown. */
	private static Menu menu(String key) {
		Menu menu = Arrays.stream(MainViewImpl.shell.getMenuBar().getItems()).filter(i -> i.getText().equals(I18Manager.getString(key)))
				.findFirst().get().getMenu();
		// SWT.Show is sent because the items are built when the menu is shown.
		menu.notifyListeners(SWT.Show, new Event());
		return menu;
	}

	private static MenuItem item(Menu menu, String text) {
		return Arrays.stream(menu.getItems()).filter(i -> i.getText().equals(text)).findFirst().get();
	}

	/** Picks a radio item as SWT reports it: first the item left unchecked, then the one picked. */
	private static void pick(MenuItem left, MenuItem picked) {
		// Firing the unchecked item first mirrors SWT's radio events.
		left.setSelection(false);
		left.notifyListeners(SWT.Selection, new Event());
		// The item left changes nothing: the list is not filled again.
		assertEquals(List.of(id.get("Blade Runner")), view.getMoviesListView().getSelection());
		picked.setSelection(true);
		picked.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void aFilterOrSortPickedInTheMenuIsTheOneApplied() {
		ui(() -> {
			// The filter starts as MOVIES so the menu pick below moves from MOVIES to SERIES.
			presenter.setFilter(Filter.MOVIES);
			select("Blade Runner");
			Menu filters = menu("menu.filter");
			pick(item(filters, Filter.MOVIES.getDisplayName()), item(filters, Filter.SERIES.getDisplayName()));
			assertEquals(List.of("Breaking Bad"), shown());
			presenter.setFilter(Filter.ALL);
			select("Blade Runner");
			Menu sorts = menu("menu.sort");
			pick(item(sorts, Sort.TITLE_ASC.getDisplayName()), item(sorts, Sort.TITLE_DESC.getDisplayName()));
			assertEquals(Sort.TITLE_DESC, ConfigHandler.getMainSort());
			presenter.setSort(Sort.TITLE_ASC);
		});
	}

	@Test
	public void aMalformedLinkOrNoImageDroppedOnTheCoverKeepsTheCover() throws Exception {
		// Writes a 4×6 JPEG as Alien's cover file so the cover canvas has an image to keep.
		Path cover = ConfigHandler.getCurrentDatabaseCoverDir().resolve(model.findMovieById(id.get("Alien")).getCoverFileName());
		ImageIO.write(new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "jpg", cover.toFile());
		// The private coverPresenter is read by reflection to call its drop handlers directly.
		Field coverPresenter = MainPresenterImpl.class.getDeclaredField("coverPresenter");
		coverPresenter.setAccessible(true);
		try {
			ui(() -> {
				select("Alien");
				// The cover canvas is the one canvas carrying a drop target.
				Canvas canvas = controls(MainViewImpl.shell, Canvas.class).stream().filter(c -> c.getData(DND.DROP_TARGET_KEY) != null).findFirst().get();
				// Files and links are copied from where they are dragged.
				assertTrue((((DropTarget) canvas.getData(DND.DROP_TARGET_KEY)).getStyle() & DND.DROP_COPY) != 0);
				try {
					((CoverPresenter) coverPresenter.get(presenter)).onDropUrl("no link");
					((CoverPresenter) coverPresenter.get(presenter)).onDropFile(new String[] { cover.resolveSibling("none.jpg").toString() });
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
				// Repaints after the drops, before the menu is checked.
				canvas.redraw();
				canvas.update();
				// The cover is still shown, so it can be deleted.
				canvas.notifyListeners(SWT.MenuDetect, new Event());
				assertTrue(item(canvas.getMenu(), I18Manager.getString("text.delete_cover")).getEnabled());
			});
		} finally {
			// Removes the cover file even when the test fails.
			Files.delete(cover);
		}
	}

	@Test
	public void searchBoxNarrowsTheFilteredList() {
		ui(() -> {
			// "RUNNER" matches "Blade Runner" despite case.
			view.getMoviesListView().setSearchContent("RUNNER");
			assertEquals(List.of("Blade Runner"), shown());
			presenter.setFilter(Filter.MOVIES);
			// With the MOVIES filter, "b" leaves Blade Runner; Breaking Bad is a series.
			view.getMoviesListView().setSearchContent("b");
			assertEquals(List.of("Blade Runner"), shown());
			// A search text with a quote runs without error and matches no movie.
			view.getMoviesListView().setSearchContent("o'");
			assertEquals(List.of(), shown());
		});
	}

	@Test
	public void searchByFieldListsTheItemsSharingTheValue() {
		ui(() -> {
			// Ridley Scott directs three of the five items.
			presenter.searchByField(SearchFields.DIRECTOR, "Ridley Scott");
			assertEquals(List.of("Alien", "Blade Runner", "Gladiator"), shown());
			presenter.searchByField(SearchFields.YEAR, "1982");
			assertEquals(List.of("Blade Runner"), shown());
			assertTrue(texts().contains(SearchFields.YEAR.getDisplayName().toUpperCase() + " 1982 (1)"));
			// A value with an apostrophe still finds Heat.
			presenter.searchByField(SearchFields.CAST, "Conan O'Brien");
			assertEquals(List.of("Heat"), shown());
			assertTrue(texts().contains("CONAN O'BRIEN (1)"));
			// A box with several values lets the user pick one.
			Display.getCurrent().asyncExec(() -> {
				controls(dialog(), Table.class).get(0).select(1);
				dialog().getDefaultButton().notifyListeners(SWT.Selection, new Event());
			});
			presenter.searchByField(SearchFields.GENRE, "Drama, Crime");
			assertEquals(List.of("Heat"), shown());
		});
	}

	@Test
	public void advancedSearchCombinesTheBaseQueryAndTheFieldConditions() {
		ui(() -> {
			// Answered inside the dialog's loop. Combos 5 and 6 pick the fields and the
			// SEARCH-styled texts hold their values. Movies, Drama and "scott" together leave
			// Gladiator: Heat is Drama by Michael Mann, Alien and Blade Runner are not Drama, and
			// Breaking Bad is a series.
			Display.getCurrent().asyncExec(() -> {
				List<Combo> combos = controls(dialog(), Combo.class);
				List<Text> texts = controls(dialog(), Text.class).stream().filter(t -> (t.getStyle() & SWT.SEARCH) != 0).toList();
				combos.get(0).select(1); // movies
				combos.get(5).select(combos.get(5).indexOf(VisualField.GENRE.getDisplayName()));
				texts.get(0).setText("Drama");
				combos.get(6).select(combos.get(6).indexOf(VisualField.DIRECTOR.getDisplayName()));
				texts.get(1).setText("scott");
				dialog().getDefaultButton().notifyListeners(SWT.Selection, new Event());
			});
			presenter.advancedSearch();
			assertEquals(List.of("Gladiator"), shown());
			assertTrue(texts().contains(I18Manager.getString("menu.advanced_search").toUpperCase() + " (1)"));
		});
	}

	@Test
	public void advancedSearchDialogWithItsOwnTitleGivesTheBaseQuery() {
		ui(() -> {
			AdvancedSearchDialog dlg = new AdvancedSearchDialog("Search", "Pick the conditions");
			answer(true);
			dlg.open();
			// A dialog with its own title, confirmed with no conditions, gives a single empty base
			// query.
			assertEquals(List.of(""), new ArrayList<>(dlg.getResult().values()));
		});
	}

	@Test
	public void resetShowsEveryItemAndEmptiesTheSearchBox() {
		ui(() -> {
			presenter.setFilter(Filter.MOVIES);
			view.getMoviesListView().setSearchContent("b");
			presenter.searchByField(SearchFields.DIRECTOR, "Ridley Scott");
			// resetAll clears the filter, search box and field search together, putting the filter
			// back to ALL.
			presenter.resetAll();
			assertEquals(5, shown().size());
			assertEquals(Filter.ALL, ConfigHandler.getMainFilter());
			assertTrue(texts().contains("ALL (5)"));
			view.getMoviesListView().setSearchContent("b");
			// onResetFilter also empties the search box and lists all five again.
			presenter.onResetFilter();
			assertEquals(5, shown().size());
			assertTrue(controls(MainViewImpl.shell, Text.class).stream().noneMatch(t -> t.getText().equals("b")));
		});
	}
}
