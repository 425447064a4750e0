/*
 * Runs the import-info flow end to end through the real window, presenter and dialogs, with a
 * local StandInServer answering the scripts' requests. A background thread owns the SWT display
 * and builds the view and presenter; each test reseeds five items, queues one Consumer<Shell> per
 * expected import dialog, and calls importInfo from the test thread. A self-rescheduling 100 ms
 * timer, answer, runs on the UI thread: it closes messages after recording their text, fills the
 * custom fields dialog, and hands each import dialog the next queued answer. The assertions then
 * read the stored movies, the cover and photo files, and the seen list.
 */
package com.talnonix.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talnonix.Enums.Script;
import com.talnonix.Enums.ScriptProfile;
import com.talnonix.Enums.Type;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Movie;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.ErrorDialog;
import com.talnonix.dialog.ImportInfoDialog;
import com.talnonix.dialog.InfoDialog;
import com.talnonix.dialog.SelectCustomScriptFieldsDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.view.MainViewImpl;
import com.talnonix.view.interfaces.MainView;

import internet.StandInServer;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Import info through the real presenter, window and dialogs, against the stand-in of the sites
 * started here. A timer answers each import dialog with the next answer and closes the messages.
 */
public class MainPresenterImportTest {

	/**
	 * HOME holds the start script, the run directory with the hosts file and trust store, and
	 * whatever the server serves.
	 */
	private static final Path HOME = Path.of("stubs/internet");
	private static final String ITEM = "El huerto de cristal";
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	private static StandInServer server;
	private static VisualModelImpl model;
	private static MainView view;
	private static Mediator presenter;
	private static Display display;
	private static Thread ui;
	/**
	 * Filled by resetItems with the ids the model gave each seeded title, so selections and
	 * lookups go by title.
	 */
	private static Map<String, Integer> id = new HashMap<>();
	/**
	 * Concurrent because the test thread adds answers while the UI thread's timer polls them.
	 */
	private static final Deque<Consumer<Shell>> answers = new ConcurrentLinkedDeque<>();
	/**
	 * True while an answer runs, since an answer may pump events itself (paintWhileLoading does),
	 * letting the timer fire inside it; the flag keeps that nested tick from handing out a second
	 * answer, and answered reads it too.
	 */
	private static volatile boolean answering;
	/** Titles the import dialogs opened with, and the texts of the messages. */
	private static final List<String> seen = new CopyOnWriteArrayList<>();

	static {
		// Set before any connection is made: the JDK reads hostnames from this hosts file, and the
		// trust store is what TLS checks server certificates against.
		Path run = HOME.resolve("run").toAbsolutePath();
		System.setProperty("jdk.net.hosts.file", run.resolve("hosts").toString());
		System.setProperty("javax.net.ssl.trustStore", run.resolve("truststore.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	@BeforeClass
	public static void start() throws Exception {
		// The script must exit with 0 before the server starts from the same directory.
		assertEquals(0, new ProcessBuilder("bash", HOME.resolve("start.sh").toString(), "files").inheritIO().start().waitFor());
		server = StandInServer.start(HOME);
		// English, so the localized strings that buttons and tool items are matched by agree with
		// what the window shows; no update check at startup.
		ConfigHandler.load();
		ConfigHandler.setLanguage("en");
		I18Manager.init();
		ConfigHandler.setCheckForUpdatesOnStartup(false);
		Files.createDirectories(ConfigHandler.getMainAppDir());
		model = new VisualModelImpl();
		// The database is opened once at a path in the class's temporary folder and closed again
		// before the UI thread gets the model.
		model.open(folder.getRoot().toPath().resolve("db"));
		model.close();
		CountDownLatch started = new CountDownLatch(1);
		// Every widget is created on this thread, so all later widget access runs here, either
		// inside answer or through syncExec or syncCall.
		ui = new Thread(() -> {
			view = new MainViewImpl();
			// The presenter hands itself to the view, which is how the tests reach it.
			MainView proxy = (MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class<?>[] { MainView.class },
					(p, method, args) -> {
						// Every call is forwarded to the real view; only setPresenter is also
						// intercepted, to capture the presenter.
						if (method.getName().equals("setPresenter"))
							presenter = (Mediator) args[0];
						return method.invoke(view, args);
					});
			display = Display.getCurrent();
			// The latch is released from an asyncExec runnable, so start returns only once an
			// event loop on this thread dispatches it, after the presenter's constructor has begun
			// running; exit joins this thread once that constructor returns.
			display.asyncExec(started::countDown);
			// The first tick; each later one is queued by answer itself.
			display.timerExec(100, MainPresenterImportTest::answer);
			new MainPresenterImpl(model, proxy);
		});
		ui.start();
		started.await();
	}

	@AfterClass
	public static void exit() throws InterruptedException {
		// The presenter exits on the UI thread, then the test waits for that thread to end before
		// stopping the server.
		display.syncExec(presenter::exit);
		ui.join();
		server.stop();
	}

	/** Every item afresh, with an original title, a plot and an actor, and no cover. */
	@Before
	public void resetItems() throws IllegalAccessException {
		// Each item gets every String field of Movie set to "", so fields the test never sets read
		// as empty; imported relies on the url starting empty.
		List<Movie> movies = new ArrayList<>();
		for (String title : List.of(ITEM, "Huerto cristal", "Luces del puerto", "The Glass Orchard", "Zebra Opera")) {
			Movie m = new Movie();
			for (Field f : Movie.class.getDeclaredFields()) {
				f.setAccessible(true);
				if (f.getType() == String.class)
					f.set(m, "");
			}
			m.setTitle(title);
			m.setCanonical(title.toLowerCase());
			// Only "Luces del puerto" is a series, which is what the series script test imports.
			m.setType(title.startsWith("Luces") ? Type.SERIES : Type.MOVIE);
			// "Mine" marks the item's own values, so eachProfileCopiesOnlyWhatItSays can tell
			// which the import replaced.
			m.setOriginalTitle("Mine");
			m.setPlot("Mine");
			Cast cast = new Cast();
			cast.setName("Old Actor");
			cast.setRole("");
			m.setCastList(new ArrayList<>(List.of(cast)));
			movies.add(m);
		}
		// On the UI thread: all movies are deleted, the five fresh ones added, their ids recorded
		// after addMovies, and the presenter reset.
		display.syncExec(() -> {
			model.delMovies(model.findByQuery("select id from Movies"));
			model.addMovies(movies, null);
			movies.forEach(m -> id.put(m.getTitle(), m.getId()));
			presenter.resetAll();
		});
	}

	private static void answer() {
		// Queued before the scan, so the chain continues even when an answer runs a nested event
		// loop.
		display.timerExec(100, MainPresenterImportTest::answer);
		for (Shell shell : display.getShells()) {
			Object dialog = shell.getData();
			// Shells that exist but are not shown are skipped.
			if (!shell.isVisible())
				continue;
			if (dialog instanceof InfoDialog || dialog instanceof ErrorDialog) {
				// Each label's text is recorded before the message is closed, which is how the
				// failure tests see the error text.
				controls(shell, Label.class).forEach(l -> seen.add(l.getText()));
				((Window) dialog).close();
			} else if (dialog instanceof SelectCustomScriptFieldsDialog) {
				// custom: plot and cover
				controls(shell, Button.class).forEach(b -> b.setSelection(b.getText().equals(I18Manager.getString("field.plot"))
						|| b.getText().equals(I18Manager.getString("field.cover"))));
				shell.getDefaultButton().notifyListeners(SWT.Selection, new Event());
			} else if (dialog instanceof ImportInfoDialog && !answering && !answers.isEmpty()) {
				answering = true;
				// The first Text holds the search text, so seen lists the titles the dialogs
				// opened with, in order.
				seen.add(controls(shell, Text.class).get(0).getText());
				answers.poll().accept(shell);
				answering = false;
			}
		}
	}

	/** Searches with the script and profile, then double-clicks the row. */
	private static Consumer<Shell> pick(Script script, ScriptProfile profile, int row) {
		// The row is a zero-based index into the candidates found by the search.
		return shell -> {
			search(script, profile).accept(shell);
			Table table = controls(shell, Table.class).get(0);
			table.setSelection(row);
			table.notifyListeners(SWT.MouseDoubleClick, new Event());
		};
	}

	private static Consumer<Shell> search(Script script, ScriptProfile profile) {
		return shell -> {
			// The first combo is taken as the script and the second as the profile.
			List<Combo> combos = controls(shell, Combo.class);
			for (String choice : List.of(script.getDisplayName(), profile.getDisplayName())) {
				Combo combo = combos.remove(0);
				combo.select(combo.indexOf(choice));
				// A programmatic select sends no Selection event in SWT, so the listeners are
				// notified by hand.
				combo.notifyListeners(SWT.Selection, new Event());
			}
			press("text.import_info").accept(shell);
		};
	}

	/** Rows of the candidates' table, and the posters loaded for them. */
	private static final int[] posters = new int[2];

	/**
	 * Searches and paints the candidates several times while their posters load, then cancels.
	 * Each poster loaded adds a dispose listener to the table.
	 */
	private static Consumer<Shell> paintWhileLoading(Script script) {
		return shell -> {
			Table table = controls(shell, Table.class).get(0);
			// Counted before the search, so only listeners added while candidates load are
			// measured.
			int listeners = table.getListeners(SWT.Dispose).length;
			search(script, ScriptProfile.OVERWRITE).accept(shell);
			int[] paints = new int[1];
			table.addListener(SWT.PaintItem, e -> paints[0]++);
			// Five repaints, each waiting until at least one PaintItem arrives, so painting
			// happens repeatedly while posters are still loading.
			for (int i = 0; i < 5; i++) {
				int before = paints[0];
				table.redraw();
				while (paints[0] == before)
					if (!display.readAndDispatch())
						display.sleep();
			}
			// Events are pumped for 3 more seconds so that loading can finish.
			for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end;)
				if (!display.readAndDispatch())
					display.sleep();
			posters[0] = table.getItemCount();
			// Listeners added beyond the baseline; equal to the row count means one poster load
			// per row despite the repaints.
			posters[1] = table.getListeners(SWT.Dispose).length - listeners;
			press("dlg.button_cancel").accept(shell);
		};
	}

	private static Consumer<Shell> press(String key) {
		// Buttons match their localized text, trimmed and ignoring case; a missing button throws
		// from get and the answer fails.
		return shell -> controls(shell, Button.class).stream().filter(b -> b.getText().trim().equalsIgnoreCase(I18Manager.getString(key)))
				.findFirst().get().notifyListeners(SWT.Selection, new Event());
	}

	/**
	 * Selects the items and imports; waits until done, then until every dialog, the progress one
	 * too, has closed.
	 */
	@SafeVarargs
	private static void importInfo(List<String> titles, BooleanSupplier done, Consumer<Shell>... steps) throws InterruptedException {
		// Steps are used in order, one per import dialog.
		seen.clear();
		answers.addAll(List.of(steps));
		display.syncExec(() -> {
			// The presenter is told of the selection directly, then the import starts.
			view.getMoviesListView().setSelection(titles.stream().map(id::get).toList());
			presenter.onSelectionChanged(view.getMoviesListView().getSelection());
			presenter.importInfo();
		});
		// Each check runs on the UI thread; the loop ends when done holds and no shell but the
		// main one is visible, and fails with seen after 300 rounds of 100 ms, about 30 seconds.
		for (int i = 0; !display.syncCall(done::getAsBoolean) || display.syncCall(() -> Arrays.stream(display.getShells()).anyMatch(s -> s != MainViewImpl.shell && s.isVisible())); i++) {
			assertTrue("import not ended " + seen, i < 300);
			Thread.sleep(100);
		}
	}

	/**
	 * The end condition for imports that store nothing: every answer taken and none still running.
	 */
	private static boolean answered() {
		return answers.isEmpty() && !answering;
	}

	private static BooleanSupplier imported(String title) {
		// Reset leaves url as "", so a url means the import stored its result.
		return () -> !movie(title).getUrl().isEmpty();
	}

	private static Movie movie(String title) {
		return model.findMovieById(id.get(title));
	}

	private static String cast(String title) {
		return String.join(", ", movie(title).getCastList().stream().map(c -> c.getName() + "/" + c.getRole()).toList());
	}

	private static boolean hasCover(String title) {
		return Files.exists(ConfigHandler.getCurrentDatabaseCoverDir().resolve(movie(title).getCoverFileName()));
	}

	private static boolean hasPhoto(String name) {
		// Actor photos are stored as the name plus ".jpg".
		return Files.exists(ConfigHandler.getCurrentDatabaseActorsDir().resolve(name + ".jpg"));
	}

	/**
	 * Depth first, the control before its children, so get(0) is the first match in tree order.
	 */
	private static <T> List<T> controls(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite composite)
			for (Control child : composite.getChildren())
				found.addAll(controls(child, type));
		return found;
	}

	@Test
	public void tmdbEsScriptFillsFieldsCoverAndCastWithPhotos() throws InterruptedException {
		importInfo(List.of(ITEM), imported(ITEM), pick(Script.TMDB_ES, ScriptProfile.OVERWRITE, 0));
		// Only the one dialog's title was seen, so no message appeared.
		assertEquals(List.of(ITEM), seen);
		Movie m = movie(ITEM);
		assertEquals("The Glass Orchard, Marta Quiroga, Drama, Fantasía, Una botánica hereda un huerto donde la fruta crece de cristal., "
				+ "https://www.youtube.com/watch?v=orchardEs04, tt9001001, 2004, 112, 74, 1001", String.join(", ", m.getOriginalTitle(), m.getDirectors(),
						m.getGenres(), m.getPlot().strip(), m.getTrailer(), m.getImdbId(), "" + m.getYear(), "" + m.getLength(), "" + m.getRating(), "" + m.getTmdbId()));
		assertEquals("Elena Soto/Clara, Tom Hallam/Martin, Iris Navarro/Tía Rosa", cast(ITEM));
		assertTrue(hasCover(ITEM) && hasPhoto("Elena Soto") && hasPhoto("Tom Hallam"));
		// The imported director also shows in a Text of the main window.
		assertTrue(display.syncCall(() -> controls(MainViewImpl.shell, Text.class).stream().anyMatch(t -> t.getText().equals("Marta Quiroga"))));
	}

	@Test
	public void tmdbEnScriptFillsTheChosenCandidate() throws InterruptedException {
		// Row 1 picks the second candidate, whose url ends in 1002.
		importInfo(List.of("The Glass Orchard"), imported("The Glass Orchard"), pick(Script.TMDB_EN, ScriptProfile.OVERWRITE, 1));
		Movie m = movie("The Glass Orchard");
		assertEquals("Jon Arce, Fantasy, 2019, https://www.themoviedb.org/movie/1002", String.join(", ", m.getDirectors(), m.getGenres(), "" + m.getYear(), m.getUrl()));
		assertEquals("Owen Brandt/Clara", cast("The Glass Orchard"));
		assertTrue(hasCover("The Glass Orchard") && hasPhoto("Owen Brandt"));
	}

	@Test
	public void seriesScriptAddsTheEpisodes() throws InterruptedException {
		importInfo(List.of("Luces del puerto"), imported("Luces del puerto"), pick(Script.TMDB_ES_SERIES, ScriptProfile.OVERWRITE, 0));
		Movie m = movie("Luces del puerto");
		assertEquals("Harbour Lights, Jon Arce, GB, IE", String.join(", ", m.getOriginalTitle(), m.getDirectors(), m.getCountries()));
		assertEquals("Elena Soto/Moira, Owen Brandt/Declan", cast("Luces del puerto"));
		assertTrue(hasCover("Luces del puerto"));
		// Seasons 1 and 2, with episode titles listed season by season.
		assertEquals(List.of(1, 2), model.getSeasons(m));
		assertEquals(List.of("Cierre", "Redes", "Nuevos dueños"), List.of(1, 2).stream()
				.flatMap(season -> model.getEpisodes(m.getId(), season).stream().map(e -> e.getTitle())).toList());
	}

	@Test
	public void filmAffinityScriptFillsFieldsCoverAndCast() throws InterruptedException {
		importInfo(List.of("Huerto cristal"), imported("Huerto cristal"), pick(Script.FILMAFFINITY_ES, ScriptProfile.OVERWRITE, 0));
		Movie m = movie("Huerto cristal");
		assertEquals(ITEM + ", Ana Belmonte, 2004, https://www.filmaffinity.com/es/film1001.html", String.join(", ", m.getTitle(), m.getMusicians(), "" + m.getYear(), m.getUrl()));
		// FilmAffinity gives names but empty roles.
		assertEquals("Elena Soto/, Tom Hallam/, Iris Navarro/", cast("Huerto cristal"));
		assertTrue(hasCover("Huerto cristal"));
	}

	/** Each profile on a fresh item: plot, original title, director, year, cover, cast. */
	@Test
	public void eachProfileCopiesOnlyWhatItSays() throws Exception {
		String actors = "Elena Soto/Clara, Tom Hallam/Martin, Iris Navarro/Tía Rosa";
		// Each value is plot marker, original title, directors, year, cover present, cast. For
		// ONLY_EMPTY the plot and original title stay "Mine" since they were not empty, while the
		// empty director and zero year are filled and the cast is kept.
		Map<ScriptProfile, String> expected = Map.of(
				ScriptProfile.OVERWRITE, "new, The Glass Orchard, Marta Quiroga, 2004, true, " + actors,
				ScriptProfile.ONLY_EMPTY, "Mine, Mine, Marta Quiroga, 2004, true, Old Actor/",
				ScriptProfile.ONLY_COVER, "Mine, Mine, , 0, true, Old Actor/",
				ScriptProfile.ONLY_CAST, "Mine, Mine, , 0, false, " + actors,
				ScriptProfile.ALL_BUT_COVER, "new, The Glass Orchard, Marta Quiroga, 2004, false, " + actors,
				ScriptProfile.CUSTOM, "new, Mine, , 0, true, Old Actor/");
		for (ScriptProfile profile : ScriptProfile.values()) {
			// @Before runs once per test method, so each profile reseeds here.
			resetItems();
			importInfo(List.of(ITEM), imported(ITEM), pick(Script.TMDB_ES, profile, 0));
			Movie m = movie(ITEM);
			assertEquals(profile.name(), expected.get(profile), String.join(", ", m.getPlot().equals("Mine") ? "Mine" : "new",
					m.getOriginalTitle(), m.getDirectors(), "" + m.getYear(), "" + hasCover(ITEM), cast(ITEM)));
		}
	}

	/** The dialog's filter button cuts the cleaned title at its year and keeps each word of it. */
	@Test
	public void filterButtonCleansTheTitleAndKeepsEveryWord() throws InterruptedException {
		importInfo(List.of(ITEM), MainPresenterImportTest::answered, shell -> {
			// The filter tool item is found by its tooltip and run on this text; the cleaned text
			// is recorded before cancelling.
			controls(shell, Text.class).get(0).setText("AC/DC en directo (2004)");
			controls(shell, ToolBar.class).stream().flatMap(bar -> Arrays.stream(bar.getItems()))
					.filter(item -> I18Manager.getString("text.filter_unwanted_chars").equals(item.getToolTipText()))
					.findFirst().get().notifyListeners(SWT.Selection, new Event());
			seen.add(controls(shell, Text.class).get(0).getText().strip());
			press("dlg.button_cancel").accept(shell);
		});
		// "AC/DC en directo (2004)" becomes "acdc en directo": the slash is dropped, the text
		// lowercased and cut before the year.
		assertEquals(List.of(ITEM, "acdc en directo"), seen);
	}

	@Test
	public void cancelSkipsTheItemAndCancelAllStops() throws InterruptedException {
		// Four items but three answers: the first is picked, the second cancelled, the third
		// cancels all, so the fourth dialog never opens and only the first item gets a url.
		importInfo(List.of(ITEM, "Huerto cristal", "Luces del puerto", "The Glass Orchard"), MainPresenterImportTest::answered,
				pick(Script.TMDB_ES, ScriptProfile.OVERWRITE, 0), press("dlg.button_cancel"), press("dlg.button_cancel_all"));
		assertEquals(List.of(ITEM, "Huerto cristal", "Luces del puerto"), seen);
		assertEquals(1001, movie(ITEM).getTmdbId());
		assertEquals("", movie("Huerto cristal").getUrl() + movie("Luces del puerto").getUrl() + movie("The Glass Orchard").getUrl());
	}

	@Test
	public void addButtonImportsTheSelectedCandidateOnce() throws InterruptedException {
		importInfo(List.of(ITEM), imported(ITEM), search(Script.TMDB_ES, ScriptProfile.OVERWRITE).andThen(shell -> {
			// The first row, selected, filled as when it is drawn.
			controls(shell, Table.class).get(0).getItem(0).getText();
			// An SWTException from the add button is recorded, so the equality below also checks
			// that none was thrown.
			try {
				press("dlg.button_add").accept(shell);
			} catch (SWTException e) {
				seen.add(e.getMessage());
			}
		}));
		assertEquals(List.of(ITEM), seen);
		assertEquals(1001, movie(ITEM).getTmdbId());
	}

	@Test
	public void eachCandidatesPosterLoadsOnce() throws InterruptedException {
		importInfo(List.of(ITEM), MainPresenterImportTest::answered, paintWhileLoading(Script.TMDB_ES));
		// At least one candidate row was shown.
		assertTrue(posters[0] > 0);
		assertEquals(posters[0], posters[1]);
	}

	@Test
	public void noCandidateFoundSaysSo() throws InterruptedException {
		importInfo(List.of("Zebra Opera"), MainPresenterImportTest::answered,
				search(Script.TMDB_ES, ScriptProfile.OVERWRITE).andThen(press("dlg.button_cancel")));
		// An empty search must produce the no-results message and store nothing.
		assertTrue(seen.toString(), seen.contains(I18Manager.getString("text.import_info_no_results")));
		assertEquals("", movie("Zebra Opera").getUrl());
	}

	@Test
	public void hostNotAnsweringGivesTheScriptsMessage() throws Exception {
		// With the server down every script fails to connect; each must show a message starting
		// with that text, and the finally block restarts the server for the tests that follow.
		server.stop();
		try {
			for (Script script : List.of(Script.TMDB_ES, Script.FILMAFFINITY_ES, Script.TMDB_ES_SERIES)) {
				importInfo(List.of(ITEM), MainPresenterImportTest::answered,
						search(script, ScriptProfile.OVERWRITE).andThen(press("dlg.button_cancel")));
				assertTrue(script + " " + seen, seen.stream().anyMatch(text -> text.startsWith("No se puede conectar a Internet")));
			}
			assertEquals("", movie(ITEM).getUrl());
		} finally {
			server = StandInServer.start(HOME);
		}
	}
}
