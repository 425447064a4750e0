/*
 * Drives the presenter's database, tools, help and item jobs end to end against a real SQLite
 * database in a temporary folder. A static setup builds the window on its own thread and takes the
 * presenter from the view once that thread's display starts dispatching. From then on, every step
 * that touches widgets or the model goes through get or ui, which post it to that display and
 * block the test thread for its result. A job that opens a modal dialog blocks inside ui, so the
 * answers are queued first with answer and run from the nested loop of that dialog. Each test
 * starts from the emptied database that @Before reopens.
 */
package com.talnonix.presenter;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.Language;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.StatisticsFields;
import com.talnonix.Enums.Type;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.Episode;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Records.StatisticsRecord;
import com.talnonix.Resources.FileResources;
import com.talnonix.Resources.StringResources;
import com.talnonix.Scripts.profiles.OnlyEmptyScriptProfile;
import com.talnonix.VisualMediaInfoTest;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.AboutDialog;
import com.talnonix.dialog.DataBaseInfoDialog;
import com.talnonix.dialog.MonitorProgressDialog;
import com.talnonix.dialog.ShowShortCutsDialog;
import com.talnonix.dialog.TaskDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.MainViewImpl;
import com.talnonix.view.customcontrols.VisualHeaderTable;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The database, tools, help and item jobs through the real presenter, model, window and dialogs,
 * run once on a thread of their own as in MainPresenterImplTest. Dialogs are answered by a timer
 * in the window loop; the folder of the add-from-source dialog, chosen in a native dialog, is set
 * in it.
 */
public class MainPresenterJobsTest {

	/**
	 * Root for the test database folder and the folders the tests make; the rule deletes it after
	 * the class.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The "db" folder under the temporary root; each test reopens it, and the rename test moves it
	 * and then makes it again.
	 */
	private static Path db;
	private static VisualModelImpl model;
	private static MainViewImpl view;
	private static MainPresenterImpl presenter;
	private static Display display;
	/**
	 * The thread that owns the display; exit joins it once the presenter has shut the window.
	 */
	private static Thread ui;
	/**
	 * Raised before each test; an answer loop that captured an older value stops polling, so
	 * leftover steps never run against a later test's dialogs.
	 */
	private static volatile int tests;

	@BeforeClass
	public static void start() throws Exception {
		// The language is set to English before I18Manager.init, so the texts looked up by key in
		// the asserts match the shown ones.
		ConfigHandler.load();
		ConfigHandler.setLanguage("en");
		I18Manager.init();
		ConfigHandler.setCheckForUpdatesOnStartup(false);
		ConfigHandler.setMainFilter(Filter.ALL);
		ConfigHandler.setMainSort(Sort.TITLE_ASC);
		db = folder.getRoot().toPath().resolve("db");
		ConfigHandler.setCurrentDatabaseDir(db);
		// The main application folder must exist before the model and window start.
		Files.createDirectories(ConfigHandler.getMainAppDir());
		model = new VisualModelImpl();
		CountDownLatch started = new CountDownLatch(1);
		ui = new Thread(() -> {
			view = new MainViewImpl();
			// The display belongs to this thread because MainViewImpl created it here, and get and
			// ui post all their steps to it.
			display = Display.getCurrent();
			// Queued before the presenter is built, this step runs only when the display
			// dispatches, so it reads the view's mainPresenter field after the constructor has set
			// it; the latch then releases start.
			display.asyncExec(() -> {
				presenter = (MainPresenterImpl) readField(view, "mainPresenter");
				started.countDown();
			});
			new MainPresenterImpl(model, view);
		});
		ui.start();
		started.await();
	}

	@AfterClass
	public static void exit() throws InterruptedException {
		// The presenter's exit ends the thread's work, so the join that follows returns.
		ui(presenter::exit);
		ui.join();
	}

	/** The test database open, empty, and the whole list shown. */
	@Before
	public void emptyDataBase() {
		// Counted outside the window loop, before the steps are posted, so any answer loop still
		// polling sees the change on its next tick.
		tests++;
		ui(() -> {
			presenter.openDataBase(db);
			// Every item is deleted through the model, so each test sees only what it adds.
			model.delMovies(model.findByQuery("select id from Movies"));
			presenter.resetAll();
		});
	}

	/**
	 * Reads a private field with forced access; the checked access failure is rethrown unchecked
	 * so it can be used inside lambdas.
	 */
	private static Object readField(Object target, String name) {
		try {
			return FieldUtils.readField(target, name, true);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs the steps in the window loop; fails instead of waiting for ever if the loop has died. */
	private static <T> T get(Supplier<T> steps) {
		CompletableFuture<T> result = new CompletableFuture<>();
		display.asyncExec(() -> {
			try {
				// Any Throwable, assertion errors included, is carried to the test thread instead
				// of being lost in the window loop.
				result.complete(steps.get());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			// A sixty second cap: a loop that has died or is stuck fails the test instead of
			// hanging it.
			return result.get(60, SECONDS);
		} catch (ExecutionException e) {
			// Errors such as AssertionError are rethrown unchanged, so JUnit reports them as
			// failures; other exceptions come back wrapped as IllegalStateException.
			if (e.getCause() instanceof Error error)
				throw error;
			throw new IllegalStateException(e.getCause());
		} catch (InterruptedException | TimeoutException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void ui(Runnable steps) {
		get(() -> {
			steps.run();
			// The value only meets get's signature.
			return true;
		});
	}

	/** Waits for the condition with no dialog open, as after a progress dialog. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 200 polls 50 ms apart, about ten seconds; each poll checks, in the window loop,
		// that no shell but the main window is visible and that the condition holds.
		for (int i = 0; i < 200; i++) {
			if (get(() -> Arrays.stream(display.getShells()).noneMatch(s -> s != MainViewImpl.shell && s.isVisible())
					&& condition.getAsBoolean()))
				return;
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/**
	 * Runs the steps, in turn, on the dialogs that show next, progress dialogs aside; gives the texts
	 * each one showed.
	 */
	@SafeVarargs
	private static CompletableFuture<List<List<String>>> answer(Consumer<Shell>... steps) {
		CompletableFuture<List<List<String>>> shown = new CompletableFuture<>();
		List<List<String>> texts = new ArrayList<>();
		Set<Shell> answered = new HashSet<>();
		// The test number in force when the answers were queued.
		int test = tests;
		display.asyncExec(new Runnable() {
			@Override
			public void run() {
				// One new visible shell is handled per tick; TaskDialog shells, the progress
				// dialogs, are skipped, as are shells already answered.
				Arrays.stream(display.getShells())
						.filter(s -> s != MainViewImpl.shell && s.isVisible() && !answered.contains(s) && !(s.getData() instanceof TaskDialog))
						.findFirst().ifPresent(s -> {
							answered.add(s);
							texts.add(texts(s));
							try {
								// The nth dialog seen gets the nth step: with answer(name("db"),
								// Shell::close) the rename dialog gets the name and the error
								// message that follows is closed.
								steps[texts.size() - 1].accept(s);
							} catch (RuntimeException e) {
								// A failing step fails the returned future and closes its dialog
								// so the job blocked on it can return; polling goes on, and the
								// later complete leaves the failed future as it is.
								shown.completeExceptionally(e);
								s.close();
							}
						});
				// A test that failed leaves its answers unused.
				if (texts.size() < steps.length && test == tests)
					display.timerExec(50, this);
				else
					shown.complete(texts);
			}
		});
		// Returned before any dialog shows; callers start the job only after this, inside a ui
		// call that blocks until the job returns.
		return shown;
	}

	/**
	 * Collects depth-first the texts of labels, CLabels and text boxes; button captions are not
	 * included.
	 */
	private static List<String> texts(Control control) {
		List<String> texts = new ArrayList<>();
		if (control instanceof Label label)
			texts.add(label.getText());
		if (control instanceof CLabel label)
			texts.add(label.getText());
		if (control instanceof Text text)
			texts.add(text.getText());
		if (control instanceof Composite composite)
			Arrays.stream(composite.getChildren()).forEach(child -> texts.addAll(texts(child)));
		return texts;
	}

	private static boolean shows(List<String> texts, String key) {
		// A substring match, so a message that wraps the translated text with other words still
		// counts.
		return texts.stream().anyMatch(text -> text.contains(I18Manager.getString(key)));
	}

	/**
	 * Depth-first in child order, so get(0) is the first such control in the dialog's tree.
	 */
	private static <T> List<T> controls(Control control, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(control))
			found.add(type.cast(control));
		if (control instanceof Composite composite)
			Arrays.stream(composite.getChildren()).forEach(child -> found.addAll(controls(child, type)));
		return found;
	}

	/** What the OK button does; the default button may be another one, the one with the focus. */
	private static void ok(Shell dialog) {
		try {
			// The shell's data is the dialog object; okPressed is called by reflection even though
			// it is not public.
			MethodUtils.invokeMethod(dialog.getData(), true, "okPressed");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Button check(Shell dialog, String key) {
		// Matches the translated caption exactly; with no such button get throws, which answer
		// turns into a failed future.
		return controls(dialog, Button.class).stream().filter(b -> b.getText().equals(I18Manager.getString(key))).findFirst().get();
	}

	/** Items with every text field empty, as the add jobs make them, shown in the list. */
	private static List<Integer> add(String... titles) throws IllegalAccessException {
		// Every String field declared on Movie is set to "" by reflection, private ones included,
		// before title, canonical title, type and cast list are filled in.
		List<Movie> movies = new ArrayList<>();
		for (String title : titles) {
			Movie movie = new Movie();
			for (Field field : Movie.class.getDeclaredFields())
				if (field.getType() == String.class)
					FieldUtils.writeField(field, movie, "", true);
			movie.setTitle(title);
			movie.setCanonical(title.toLowerCase());
			movie.setType(Type.MOVIE);
			movie.setCastList(new ArrayList<>());
			movies.add(movie);
		}
		ui(() -> {
			model.addMovies(movies, null);
			presenter.resetAll();
		});
		// The ids are read back from the same Movie objects after the model has added them.
		return movies.stream().map(Movie::getId).toList();
	}

	/** Titles of the list, in its order; selects all of them. */
	private static List<String> titles() {
		// Has to run in the window loop; the selection then gives the ids in list order, and each
		// title comes from the model.
		view.getMoviesListView().selectAll();
		return view.getMoviesListView().getSelection().stream().map(id -> model.findMovieById(id).getTitle()).toList();
	}

	private static List<String> shown() {
		return get(MainPresenterJobsTest::titles);
	}

	/** Selects as a click does. */
	private static void select(List<Integer> ids) {
		view.getMoviesListView().setSelection(ids);
		presenter.onSelectionChanged(view.getMoviesListView().getSelection());
	}

	private static Movie movie(int id) {
		return get(() -> model.findMovieById(id));
	}

	private static boolean titleEndsWith(String name) {
		// The main window title ends with " - " and the open database's folder name.
		return get(() -> MainViewImpl.shell.getText().endsWith(" - " + name));
	}

	@Test
	public void newDataBaseOpensEmptyAndOpeningTheOtherShowsItsItems() throws Exception {
		add("Alien");
		// The nanoTime suffix keeps the name unused; the database is made under the main databases
		// folder, not the temporary one, and so is deleted at the end.
		String name = "New" + System.nanoTime();
		answer(name(name));
		ui(presenter::newDataBase);
		Path newDb = ConfigHandler.getMainDataBasesDir().resolve(name);
		assertTrue(Files.exists(newDb.resolve(VisualModelImpl.DB_FILENAME)));
		assertTrue(titleEndsWith(name));
		assertTrue(get(presenter::isMoviesListEmpty));
		// The new database heads the recent list.
		assertEquals(newDb.toString(), ConfigHandler.getRecentOpenedDatabasesList().get(0));
		// Reopening the test database shows its item again, which proves that the new one did not
		// write to it.
		ui(() -> presenter.openDataBase(db));
		assertTrue(titleEndsWith("db"));
		assertEquals(List.of("Alien"), shown());
		assertFalse(get(presenter::isMoviesListEmpty));
		FileUtils.deleteDirectory(newDb.toFile());
	}

	@Test
	public void aFolderThatIsNotADataBaseSaysSoAndTheOpenOneStays() throws Exception {
		add("Alien");
		Path bad = folder.newFolder("bad").toPath();
		// A file with the database's name that holds plain text, not SQLite.
		Files.writeString(bad.resolve(VisualModelImpl.DB_FILENAME), "These are the notes of my movies, not a database.");
		var error = answer(Shell::close);
		ui(() -> presenter.openDataBase(bad));
		// The only dialog shown is the load error; the texts of dialog 0 are checked.
		assertTrue(shows(error.get(10, SECONDS).get(0), "main_presenter.load_db_error"));
		assertTrue(titleEndsWith("db"));
		assertEquals(List.of("Alien"), shown());
	}

	/** Types the name and presses OK. */
	private static Consumer<Shell> name(String name) {
		return s -> {
			// Ctrl+A in a dialog is the box's own: the main window's advanced search stays shut.
			Event ctrlA = new Event();
			ctrlA.keyCode = 'a';
			ctrlA.stateMask = SWT.CTRL;
			// Ctrl+A goes to the first text box before the name is set; then OK takes the typed
			// name.
			controls(s, Text.class).get(0).notifyListeners(SWT.KeyDown, ctrlA);
			controls(s, Text.class).get(0).setText(name);
			ok(s);
		};
	}

	@Test
	public void renameMovesTheFolderOrSaysTheNameIsInUse() throws Exception {
		add("Alien");
		answer(name("renamed"));
		ui(presenter::renameDataBase);
		// The database folder is renamed beside where it was.
		Path renamed = db.resolveSibling("renamed");
		assertTrue(Files.exists(renamed.resolve(VisualModelImpl.DB_FILENAME)));
		assertFalse(Files.exists(db));
		List<String> recent = ConfigHandler.getRecentOpenedDatabasesList();
		assertTrue(recent.contains(renamed.toString()) && !recent.contains(db.toString()));
		assertTrue(titleEndsWith("renamed"));
		assertEquals(List.of("Alien"), shown());
		// A folder of that name is there already.
		Files.createDirectories(db);
		// Dialog 0 is the name dialog, answered with "db", the name of the folder just made;
		// dialog 1 is the error, checked below.
		var error = answer(name("db"), Shell::close);
		ui(presenter::renameDataBase);
		assertTrue(shows(error.get(10, SECONDS).get(1), "message.error_renaming_db"));
		assertTrue(titleEndsWith("renamed"));
		assertEquals(List.of("Alien"), shown());
	}

	@Test
	public void backupZipsTheDataBaseOrSaysItFailed() throws Exception {
		add("Alien");
		// The success message is closed; the backup is then checked on disk.
		var done = answer(Shell::close);
		ui(presenter::backup);
		assertTrue(shows(done.get(10, SECONDS).get(0), "main_presenter.backup_success.title"));
		Path backupsDir = ConfigHandler.getCurrentDatabaseBackupsDir();
		Path copy = folder.getRoot().toPath().resolve("copy.dat");
		// The database file is copied out of LastBackup.zip so it can be opened through JDBC.
		try (ZipFile zip = new ZipFile(backupsDir.resolve("LastBackup.zip").toFile())) {
			Files.copy(zip.getInputStream(zip.getEntry(VisualModelImpl.DB_FILENAME)), copy);
		}
		// The item just added is in it.
		try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + copy);
				ResultSet titles = connection.createStatement().executeQuery("select title from Movies")) {
			assertTrue(titles.next());
			assertEquals("Alien", titles.getString(1));
		}
		// With the backups folder gone, the second backup shows its error; the folder is made
		// again for the tests that follow.
		FileUtils.deleteDirectory(backupsDir.toFile());
		var failed = answer(Shell::close);
		ui(presenter::backup);
		assertTrue(shows(failed.get(10, SECONDS).get(0), "main_presenter.backup_error.message"));
		Files.createDirectories(backupsDir);
	}

	@Test
	public void statisticsCountTheItemsAndADoubleClickListsThem() throws Exception {
		List<Integer> ids = add("Alien", "Blade Runner", "Casablanca");
		ui(() -> {
			// Two items at Shelf B and one at Shelf A, so the rows below come out as counts 2 and
			// 1.
			model.updateField(ids.subList(0, 2), VisualField.LOCATION, "Shelf B");
			model.updateField(ids.subList(2, 3), VisualField.LOCATION, "Shelf A");
		});
		List<String> rows = new ArrayList<>();
		var answered = answer(s -> {
			Combo statistic = controls(s, Combo.class).get(0);
			statistic.select(statistic.indexOf(StatisticsFields.LOCATION.getDisplayName()));
			// Selecting from code sends no event, so the Selection event is sent to make the
			// dialog load the location statistics.
			statistic.notifyListeners(SWT.Selection, new Event());
			VisualHeaderTable table = (VisualHeaderTable) readField(s.getData(), "mainStatisticsTable");
			TableViewer viewer = (TableViewer) readField(table, "tableViewer");
			List<?> input = (List<?>) viewer.getInput();
			input.forEach(row -> rows.add(((StatisticsRecord) row).getValue() + " " + ((StatisticsRecord) row).getCount()));
			// The first row, Shelf B with 2, is selected and a DefaultSelection, the event of a
			// double click, lists its items in the main window.
			table.setSelection(input.subList(0, 1));
			viewer.getTable().notifyListeners(SWT.DefaultSelection, new Event());
			s.close();
		});
		ui(presenter::statistics);
		answered.get(10, SECONDS);
		assertEquals(List.of("Shelf B 2", "Shelf A 1"), rows);
		assertEquals(List.of("Alien", "Blade Runner"), shown());
	}

	@Test
	public void dataBaseInfoShortcutsAndAboutShowTheirDialogs() {
		List<Object> dialogs = new ArrayList<>();
		Consumer<Shell> seen = s -> {
			dialogs.add(s.getData().getClass());
			s.close();
		};
		// The three dialogs open one after another in the same ui call; each is closed once its
		// class has been noted.
		answer(seen, seen, seen);
		ui(() -> {
			presenter.dbInfo();
			presenter.showShortCuts();
			presenter.aboutTalnoNix();
		});
		assertEquals(List.of(DataBaseInfoDialog.class, ShowShortCutsDialog.class, AboutDialog.class), dialogs);
	}

	@Test
	public void settingsAreSavedWhenNotRestarting() throws Exception {
		List<Shell> settings = new ArrayList<>();
		// The first dialog switches the language to Spanish and presses OK; the one after that is
		// closed, and a further dialog would be added to the list that must end with one shell.
		answer(s -> {
			settings.add(s);
			Combo language = controls(s, Combo.class).stream()
					.filter(c -> c.indexOf(Language.SPANISH.getDisplayName()) >= 0).findFirst().get();
			language.select(language.indexOf(Language.SPANISH.getDisplayName()));
			ok(s);
		}, Shell::close, s -> {
			settings.add(s);
			s.close();
		});
		// F10 opens them, once.
		ui(() -> MainPresenterImplTest.type(SWT.F10));
		waitFor(() -> !settings.isEmpty());
		assertEquals(1, settings.size());
		// The saved configuration file now holds the Spanish language.
		assertTrue(Files.readString(ConfigHandler.getMainAppDir().resolve("TalnoNix.yml")).contains("language: es"));
		// English is put back and saved so the strings the other tests look up stay the same.
		ConfigHandler.setLanguage("en");
		ConfigHandler.save();
	}

	@Test
	public void addItemsAddsOneItemPerTitleWithTheNextKeys() throws Exception {
		add("Alien");
		answer(s -> {
			// Four lines, one of them blank and one padded with spaces; three items come out, with
			// the spaces gone.
			controls(s, Text.class).get(0).setText("Blade Runner\n\n Casablanca \nDune");
			controls(s, Combo.class).get(0).setText("Shelf A");
			ok(s);
		});
		ui(presenter::addItems);
		waitFor(() -> titles().size() == 4);
		assertEquals(List.of("Alien", "Blade Runner", "Casablanca", "Dune"), shown());
		// The three new items in the order they were made, which get keys 1, 2 and 3.
		List<Integer> ids = get(() -> model.findByQuery("select id from Movies where title <> 'Alien' order by id"));
		assertEquals(List.of(1, 2, 3), ids.stream().map(id -> movie(id).getKey()).toList());
		for (Movie movie : ids.stream().map(MainPresenterJobsTest::movie).toList()) {
			assertEquals("Shelf A MOVIE " + StringResources.formatDate(LocalDate.now()),
					movie.getLocations() + " " + movie.getType() + " " + movie.getAddedDate());
			// Import info's "Empty fields only" finds every field of a new item empty.
			OnlyEmptyScriptProfile onlyEmpty = new OnlyEmptyScriptProfile();
			onlyEmpty.setMovie(movie);
			// Every one of these downloads would run for the new item.
			assertTrue(onlyEmpty.downloadTrailer() && onlyEmpty.downloadPlot() && onlyEmpty.downloadCast());
		}
	}

	/** Picks the folder, a location and "show only the added items". */
	private static Consumer<Shell> fromSource(Path dir) {
		return s -> {
			try {
				// Sets the dialog's private current folder directly, since its folder is otherwise
				// chosen in a native dialog.
				FieldUtils.writeField(s.getData(), "currentDir", dir.toString(), true);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			controls(s, Combo.class).get(0).setText("Shelf B");
			check(s, "text.show_only_added_items").setSelection(true);
			ok(s);
		};
	}

	@Test
	public void addFromSourceAddsTheVideoFilesNotCataloguedYet() throws Exception {
		Path dir = folder.newFolder("videos").toPath();
		// AVI bytes are built with the private helper of VisualMediaInfoTest.
		Method avi = VisualMediaInfoTest.class.getDeclaredMethod("writeAvi", int.class);
		avi.setAccessible(true);
		Files.write(dir.resolve("Alien.avi"), (byte[]) avi.invoke(null, 90));
		Files.write(dir.resolve("Heat.avi"), (byte[]) avi.invoke(null, 90));
		// Already in the database but not in the folder, so the list shown after the job leaves it
		// out.
		add("Casablanca");
		answer(fromSource(dir));
		ui(presenter::addItemsFromSource);
		// With the only-added option checked, the job ends by switching the main filter to
		// LAST_ADDED.
		waitFor(() -> ConfigHandler.getMainFilter() == Filter.LAST_ADDED);
		assertEquals(List.of("Alien", "Heat"), shown());
		for (int id : ConfigHandler.getAddedLastBatchList()) {
			Movie movie = movie(id);
			// Each item keeps the file's path in the form extractPathNoPrefix gives.
			assertEquals(FileResources.extractPathNoPrefix(dir.resolve(movie.getTitle() + ".avi").toString()), movie.getPath());
			assertEquals(1, movie.getLength());
			assertEquals("AVI (RGB)", movie.getVideoFormats());
			assertEquals("Shelf B", movie.getLocations());
		}
		// Both are catalogued at that location already.
		answer(fromSource(dir));
		ui(presenter::addItemsFromSource);
		// The second run adds nothing, so the last batch is empty and the count stays at three:
		// Casablanca and the two files.
		waitFor(() -> ConfigHandler.getAddedLastBatchList().isEmpty());
		assertEquals(3, (int) get(() -> model.findByQuery("select id from Movies").size()));
		// A folder that does not exist: dialog 1, after the add dialog, is the error.
		var error = answer(fromSource(dir.resolve("gone")), Shell::close);
		ui(presenter::addItemsFromSource);
		assertTrue(shows(error.get(10, SECONDS).get(1), "error.directory_doesnt_exist"));
	}

	@Test
	public void aCancelledFolderChooserKeepsTheFolderChosen() throws Exception {
		Path dir = folder.newFolder("kept").toPath();
		Method avi = VisualMediaInfoTest.class.getDeclaredMethod("writeAvi", int.class);
		avi.setAccessible(true);
		Files.write(dir.resolve("Heat.avi"), (byte[]) avi.invoke(null, 90));
		answer(s -> {
			try {
				FieldUtils.writeField(s.getData(), "currentDir", dir.toString(), true);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
			// The chooser opened again is shut with Escape.
			display.timerExec(1000, () -> {
				Event escape = new Event();
				escape.type = SWT.KeyDown;
				escape.keyCode = SWT.ESC;
				escape.character = SWT.ESC;
				display.post(escape);
				escape.type = SWT.KeyUp;
				display.post(escape);
			});
			// The button opens the chooser and returns only once it is shut; OK then adds from the
			// folder set above.
			check(s, "dlg.add_from_source.choose_dir").notifyListeners(SWT.Selection, new Event());
			ok(s);
		});
		ui(presenter::addItemsFromSource);
		waitFor(() -> titles().size() == 1);
		assertEquals(List.of("Heat"), shown());
	}

	@Test
	public void deleteRemovesTheSelectedItemsAndTheirCovers() throws Exception {
		List<Integer> ids = add("Alien", "Blade Runner", "Casablanca");
		Movie deleted = movie(ids.get(0));
		// Cover and thumbnail share the item's cover file name in two folders; a small JPEG is
		// written for each.
		Path cover = ConfigHandler.getCurrentDatabaseCoverDir().resolve(deleted.getCoverFileName());
		Path thumb = ConfigHandler.getCurrentDatabaseThumbsDir().resolve(deleted.getCoverFileName());
		ImageIO.write(new BufferedImage(4, 6, BufferedImage.TYPE_INT_RGB), "jpg", cover.toFile());
		Files.copy(cover, thumb);
		// The confirmation is accepted with OK.
		answer(MainPresenterJobsTest::ok);
		ui(() -> {
			select(ids.subList(0, 2));
			presenter.deleteItems();
		});
		// Waits only until the progress dialog has gone.
		waitFor(() -> true);
		assertEquals(List.of("Casablanca"), shown());
		assertFalse(Files.exists(cover));
		assertFalse(Files.exists(thumb));
	}

	@Test
	public void deletePhysicalFilesDeletesTheVideoFiles() throws Exception {
		// An empty file stands for the video; its path is given to the item in the form the model
		// keeps.
		Path video = folder.newFile("Alien.avi").toPath();
		List<Integer> ids = add("Alien");
		ui(() -> {
			model.updateField(ids, VisualField.PATH, FileResources.extractPathNoPrefix(video.toString()));
			select(ids);
		});
		answer(MainPresenterJobsTest::ok);
		ui(presenter::deletePhysicalFiles);
		assertFalse(Files.exists(video));
	}

	@Test
	public void aProgressDialogClosesWhenItsTaskFails() throws Exception {
		MonitorProgressDialog progress = new MonitorProgressDialog("Failing");
		// The task throws at once; the progress dialog must still close.
		ui(() -> progress.run(() -> {
			throw new IllegalStateException("broken");
		}));
		// join reports the task's failure as a CompletionException.
		assertThrows(CompletionException.class, progress::join);
		// waitFor fails while a dialog other than the main window is still shown.
		waitFor(() -> true);
	}

	@Test
	public void joiningAProgressDialogInTheWindowLoopWaitsForItsTask() {
		MonitorProgressDialog progress = new MonitorProgressDialog("Joined");
		List<String> steps = new ArrayList<>();
		// join is called inside the window loop itself and returns only after the task has run, so
		// "task" comes before "joined".
		ui(() -> {
			progress.run(() -> steps.add("task"));
			progress.join();
			steps.add("joined");
		});
		assertEquals(List.of("task", "joined"), steps);
	}

	@Test
	public void renumberCountsUpInListOrderOrGivesOneNumber() throws Exception {
		List<Integer> ids = add("Alien", "Blade Runner", "Casablanca");
		Consumer<Shell> from20 = s -> {
			controls(s, Spinner.class).get(0).setSelection(20);
			ok(s);
		};
		answer(from20);
		ui(() -> {
			// Selected in a different order, the items are numbered in list order: Alien 20, Blade
			// Runner 21, Casablanca 22.
			select(List.of(ids.get(2), ids.get(0), ids.get(1)));
			presenter.renumber();
		});
		assertEquals(List.of(20, 21, 22), ids.stream().map(id -> movie(id).getKey()).toList());
		answer(s -> {
			controls(s, Spinner.class).get(0).setSelection(7);
			// With one number, every selected item gets 7.
			check(s, "text.same_number").setSelection(true);
			ok(s);
		});
		ui(presenter::renumber);
		assertEquals(List.of(7, 7, 7), ids.stream().map(id -> movie(id).getKey()).toList());
	}

	@Test
	public void goToUrlSaysWhenTheItemHasNone() throws Exception {
		// A new item has an empty address, so the job shows a message instead.
		List<Integer> ids = add("Alien");
		var message = answer(Shell::close);
		ui(() -> {
			select(ids);
			presenter.goToUrl();
		});
		assertTrue(shows(message.get(10, SECONDS).get(0), "main_presenter.go_to_url.message"));
	}

	@Test
	public void suggestShowsOneRandomItemSelected() throws Exception {
		List<Integer> ids = add("Alien", "Blade Runner");
		ui(presenter::suggest);
		List<Integer> selection = get(() -> view.getMoviesListView().getSelection());
		assertEquals(1, selection.size());
		assertTrue(ids.contains(selection.get(0)));
		List<String> window = get(() -> texts(MainViewImpl.shell));
		// The filter label shows the suggest filter's name in upper case with the count, 1.
		assertTrue(window.contains(Filter.SUGGEST.getDisplayName().toUpperCase() + " (1)"));
		assertTrue(window.contains(movie(selection.get(0)).getTitle()));
	}

	@Test
	public void episodesManagerAddsTheTypedEpisode() throws Exception {
		List<Integer> ids = add("Harbour Lights");
		// One-slot arrays let the lambdas hand the manager shell and the count back.
		Shell[] manager = new Shell[1];
		int[] listed = new int[1];
		List<String> seasons = new ArrayList<>();
		answer(s -> {
			manager[0] = s;
			ToolItem add = controls(s, ToolBar.class).stream().flatMap(bar -> Arrays.stream(bar.getItems()))
					.filter(item -> I18Manager.getString("text.add_episode").equals(item.getToolTipText())).findFirst().get();
			// Deferred, because the add dialog blocks until closed; pressed inside this step it
			// would keep this tick from returning and rescheduling, and the next dialog would
			// never be answered.
			display.asyncExec(() -> add.notifyListeners(SWT.Selection, new Event()));
		}, s -> {
			// The first text box takes the title and the second the season, 1.
			controls(s, Text.class).get(0).setText("Faro");
			controls(s, Text.class).get(1).setText("1");
			ok(s);
			// Read after OK has been handled, then the manager is closed so the job returns.
			display.asyncExec(() -> {
				listed[0] = controls(manager[0], Table.class).get(0).getItemCount();
				// The first episode's season is offered in the combo.
				seasons.addAll(Arrays.asList(controls(manager[0], Combo.class).get(0).getItems()));
				manager[0].close();
			});
		});
		ui(() -> {
			select(ids);
			presenter.showChaptersManager();
		});
		// The model holds the typed episode under season 1 of the item.
		assertEquals(List.of("Faro"), get(() -> model.getEpisodes(ids.get(0), 1)).stream().map(Episode::getTitle).toList());
		assertEquals(1, listed[0]);
		assertEquals(List.of(I18Manager.getString("text.season") + " 1"), seasons);
	}
}
