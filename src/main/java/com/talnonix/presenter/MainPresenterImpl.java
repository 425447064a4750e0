package com.talnonix.presenter;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.Script;
import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.Templates;
import com.talnonix.Enums.Type;
import com.talnonix.Enums.View;
import com.talnonix.Enums.VisualField;
import com.talnonix.LabelProviders.CastListDetailsLabelProvider;
import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Loader;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.Records.AddItemsFromSourceRecord;
import com.talnonix.Resources.FileResources;
import com.talnonix.Resources.StringResources;
import com.talnonix.Scripts.interfaces.IChaptersManager;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.Scripts.profiles.OnlyEmptyScriptProfile;
import com.talnonix.TalnoNixException;
import com.talnonix.UpdateChecker;
import com.talnonix.VisualMediaInfo;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.configuration.preferences.PreferencesManager;
import com.talnonix.dialog.AboutDialog;
import com.talnonix.dialog.AddItemsFromSourceDialog;
import com.talnonix.dialog.AdvancedSearchDialog;
import com.talnonix.dialog.AssistedSearchDialog;
import com.talnonix.dialog.DataBaseInfoDialog;
import com.talnonix.dialog.EpisodesManagerDialog;
import com.talnonix.dialog.FilterDialog;
import com.talnonix.dialog.MonitorProgressDialog;
import com.talnonix.dialog.OptionsSelectionDialog;
import com.talnonix.dialog.ReportGeneratorDialog;
import com.talnonix.dialog.ReportGeneratorDialog.LIST_TO_EXPORT;
import com.talnonix.dialog.StatisticsDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.CastPresenter;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.templates.BaseTemplate;
import com.talnonix.ui.actionbarcontrol.ActionBarPresenter;
import com.talnonix.ui.actionbarcontrol.ActionBarPresenterImpl;
import com.talnonix.ui.covercontrol.CoverPresenter;
import com.talnonix.ui.covercontrol.CoverPresenterImpl;
import com.talnonix.ui.lowercontrol.LowerPresenter;
import com.talnonix.ui.lowercontrol.LowerPresenterImpl;
import com.talnonix.ui.movieslistcontrol.MoviesListPresenter;
import com.talnonix.ui.movieslistcontrol.MoviesListPresenterImpl;
import com.talnonix.ui.uppercontrol.UpperPresenter;
import com.talnonix.ui.uppercontrol.UpperPresenterImpl;
import com.talnonix.view.MainViewImpl;
import com.talnonix.view.interfaces.CastView;
import com.talnonix.view.interfaces.MainView;
import com.talnonix.viewpresenters.main.helpers.QueryBuilder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.sf.dynamicreports.report.exception.DRException;
import net.sf.jasperreports.engine.JRException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.ImageTransfer;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;
import org.sql2o.Sql2oException;

/**
 * The main presenter: wires the main view, its menus and toolbar to the sub-presenters and the
 * model, and runs the window loop.
 */
public class MainPresenterImpl implements Mediator, CastPresenter {

	private static final String SEARCH_PERSON_URL = "https://www.themoviedb.org/search/person?query=";
	/**
	 * Fields whose box may hold several values separated by commas; a search takes one of them.
	 */
	private static final EnumSet<SearchFields> MULTIPLE_VALUE_FIELDS = EnumSet.of(SearchFields.DIRECTOR,
			SearchFields.GENRE, SearchFields.COUNTRY, SearchFields.PRODUCER, SearchFields.WRITER,
			SearchFields.MUSICIAN, SearchFields.PHOTOGRAPHER, SearchFields.BOXSET, SearchFields.MEDIA,
			SearchFields.LOCATION, SearchFields.LANGUAGE, SearchFields.SUBTITLE, SearchFields.VIDEO_FORMAT,
			SearchFields.AUDIO_FORMAT);

	private VisualModelImpl model;
	private MainView view;
	private MoviesListPresenter moviesListPresenter;
	private CoverPresenter coverPresenter;
	private ActionBarPresenter actionBarPresenter;
	private UpperPresenter upperPresenter;
	private LowerPresenter lowerPresenter;
	private CastView castView;
	private QueryBuilder queryBuilder = new QueryBuilder();
	private List<Integer> currentMoviesList;
	private Movie currentMovie;
	/**
	 * True while the views are filled from code: their Modify listeners must not write back.
	 */
	private boolean fillingViews;
	/**
	 * The answer to the multiple update question, asked once per selection; null until asked.
	 */
	private Boolean multipleUpdate;

	public MainPresenterImpl(VisualModelImpl model, MainView view) {
		this.model = model;
		this.view = view;
		// Each of these registers listeners, so they are called only once.
		view.setPresenter(this);
		view.getMainMenuView().setMediator(this);
		view.getMainToolBarView().setMediator(this);
		createSubPresenters();
		restoreSashFormWeights();
		try {
			model.open(ConfigHandler.getCurrentDatabaseDir());
		} catch (ClassNotFoundException | SQLException | IOException e) {
			view.openErrorDialog(I18Manager.getString("main_presenter.load_db_error"), e.getMessage());
		}
		ConfigHandler.save();
		setListLabelProvider(ConfigHandler.getMainView());
		showDataBase();
		checkForUpdates();
		automaticBackup();
		view.open();
		// Blocks until exit disposes the shell.
		view.doShellLoop();
	}

	private void createSubPresenters() {
		moviesListPresenter = new MoviesListPresenterImpl(view.getMoviesListView(), this);
		coverPresenter = new CoverPresenterImpl(view.getCoverView(), this);
		actionBarPresenter = new ActionBarPresenterImpl(view.getActionBarView(), this);
		upperPresenter = new UpperPresenterImpl(view.getUpperView(), this);
		lowerPresenter = new LowerPresenterImpl(model, view.getLowerView(), this);
		castView = view.getCastView();
		castView.setPresenter(this);
		castView.setLabelProvider(new CastListDetailsLabelProvider());
	}

	private void restoreSashFormWeights() {
		view.setMainSashFormWeights(ConfigHandler.getMainSashFormWeights());
		view.setMovieDataMainSashFormWeights(ConfigHandler.getMovieDataSashFormWeights());
		view.setMovieDataUpperSashFormWeights(ConfigHandler.getUpperSashFormWeights());
		view.setMovieDataLowerSashFormWeights(ConfigHandler.getLowerSashFormWeights());
	}

	/**
	 * Shows the open database: its name in the title, its user data titles and its list.
	 */
	private void showDataBase() {
		view.setShellTitle(ConfigHandler.getVersionName() + " - " + ConfigHandler.getCurrentDatabaseDir().getFileName());
		lowerPresenter.updateTitles();
		reloadMoviesList();
	}

	/**
	 * The network is read off the UI thread; the dialog is opened back on it.
	 */
	private void checkForUpdates() {
		if (!ConfigHandler.isCheckForUpdatesOnStartup())
			return;
		CompletableFuture.runAsync(() -> {
			try {
				UpdateChecker checker = new UpdateChecker();
				int lastVersion = checker.getLastVersionAvailable();
				if (lastVersion > ConfigHandler.getVersionNumberAsInteger()) {
					String improvements = checker.getLastVersionImprovements();
					Display.getDefault().asyncExec(() -> view.openUpdatesInfoDialog(
							String.format("%.2f", lastVersion / 100.00), improvements));
				}
			} catch (IOException e) {
				Logger.error(e.getMessage());
			}
		});
	}

	/**
	 * Backs up the database when there is no backup yet or the last one is older than the days
	 * the settings give.
	 */
	private void automaticBackup() {
		Path backupsDir = ConfigHandler.getCurrentDatabaseBackupsDir();
		Path lastBackup = backupsDir.resolve("LastBackup.zip");
		try {
			if (Files.notExists(lastBackup) || Files.getLastModifiedTime(lastBackup).toInstant()
					.isBefore(Instant.now().minus(ConfigHandler.getDaysForAutomaticBackup(), ChronoUnit.DAYS))) {
				model.backupDataBase(backupsDir.toString());
			}
		} catch (IOException e) {
			Logger.error(e.getMessage());
		}
	}

	private void setListLabelProvider(View listView) {
		VisualLabelProvider labelProvider = listView.getLabelProvider();
		// The list label providers read their rows from the model while painting.
		labelProvider.setModel(model);
		moviesListPresenter.setLabelProvider(labelProvider);
	}

	/**
	 * Runs the list query and shows its ids, by default under the query's title.
	 */
	private void reloadMoviesList() {
		fillMoviesList(model.findByQuery(queryBuilder.getQuery(), queryBuilder.getParameters()), queryBuilder.getTitle());
	}

	private void fillMoviesList(List<Integer> ids, String title) {
		moviesListPresenter.fill(ids, title);
		moviesListPresenter.setTestTitles(model.findTestTitles(ids));
		currentMoviesList = ids;
		// fill deselects everything.
		disableDetailViews();
	}

	private void disableDetailViews() {
		currentMovie = null;
		fillingViews = true;
		try {
			coverPresenter.disableView();
			actionBarPresenter.disableView();
			upperPresenter.disableView();
			lowerPresenter.disableView();
			castView.setEnabled(false);
		} finally {
			fillingViews = false;
		}
		view.getMainToolBarView().enableChaptersManager(false);
	}

	/**
	 * Selecting from code fires no selection event, so the details are shown here.
	 */
	private void selectItems(List<Integer> ids) {
		if (!ids.isEmpty()) {
			moviesListPresenter.selectItems(ids);
			onSelectionChanged(moviesListPresenter.getSelection());
		}
	}

	/**
	 * Empties the search box without running the search its Modify listener starts.
	 */
	private void clearSearchBox() {
		fillingViews = true;
		try {
			moviesListPresenter.setSearchTitle("");
		} finally {
			fillingViews = false;
		}
	}

	@Override
	public void newDataBase() {
		// Opening a folder without a database file creates one there.
		view.openGetPathDialog(I18Manager.getString("menu.new_database"), I18Manager.getString("dlg.new_db.message"))
				.ifPresent(this::openDataBase);
	}

	@Override
	public void openDataBase() {
		// A database is the folder holding the chosen file.
		view.openSelectFileDialog(I18Manager.getString("dialogs_holder.open_db_title"),
				ConfigHandler.getMainDataBasesDir().toString(), VisualModelImpl.DB_FILENAME,
				new String[] { "TalnoNix (*.dat)" }, new String[] { "*.dat" })
				.ifPresent(file -> openDataBase(file.getParent()));
	}

	@Override
	public void openDataBase(Path dbDir) {
		Path currentDir = ConfigHandler.getCurrentDatabaseDir();
		try {
			model.open(dbDir);
		} catch (ClassNotFoundException | SQLException | IOException | Sql2oException e) {
			// The database that was open is opened again before the list paints through the failed
			// one.
			if (!dbDir.equals(currentDir))
				openDataBase(currentDir);
			view.openErrorDialog(I18Manager.getString("main_presenter.load_db_error"), e.getMessage());
			return;
		}
		ConfigHandler.save();
		queryBuilder.setSearchField(SearchFields.NONE, "");
		queryBuilder.setSearch("");
		clearSearchBox();
		showDataBase();
	}

	@Override
	public void renameDataBase() {
		Path currentDir = ConfigHandler.getCurrentDatabaseDir();
		view.openAskDialog(name -> {
			Path newDir = currentDir.resolveSibling(name.strip());
			model.close();
			try {
				Files.move(currentDir, newDir);
			} catch (IOException e) {
				view.openErrorDialog(I18Manager.getString("text.error_renaming_db"), I18Manager.getString("message.error_renaming_db"));
				openDataBase(currentDir);
				return;
			}
			// The renamed database keeps its place in the recent list.
			List<String> recents = new ArrayList<>(ConfigHandler.getRecentOpenedDatabasesList());
			recents.replaceAll(dir -> dir.equals(currentDir.toString()) ? newDir.toString() : dir);
			ConfigHandler.setRecentOpenedDatabasesList(recents);
			openDataBase(newDir);
		}, I18Manager.getString("menu.rename_database"), I18Manager.getString("dlg.rename_db.message"),
				I18Manager.getString("dlg.new_db.db_name_header"), currentDir.getFileName().toString());
	}

	@Override
	public void backup() {
		view.openMonitorProgressDialog(I18Manager.getString("main_presenter.backup_progress"), () -> {
			try {
				model.backupDataBase(ConfigHandler.getCurrentDatabaseBackupsDir().toString());
				Display.getDefault().asyncExec(() -> view.openInfoDialog(I18Manager.getString("main_presenter.backup_success.title"),
						I18Manager.getString("main_presenter.backup_success.message")));
			} catch (IOException e) {
				Display.getDefault().asyncExec(() -> view.openErrorDialog(I18Manager.getString("main_presenter.backup_error.title"),
						I18Manager.getString("main_presenter.backup_error.message")));
			}
		});
	}

	@Override
	public void reportGenerator() {
		ReportGeneratorDialog dlg = new ReportGeneratorDialog();
		if (dlg.open() != Dialog.OK)
			return;
		// MainView has only an open file chooser, and the PDF is a new file.
		FileDialog fileDialog = new FileDialog(MainViewImpl.shell, SWT.SAVE);
		fileDialog.setText(I18Manager.getString("text.save_as_pdf"));
		fileDialog.setFileName(dlg.getSelectedTitle() + ".pdf");
		fileDialog.setFilterExtensions(new String[] { "*.pdf" });
		fileDialog.setOverwrite(true);
		String file = fileDialog.open();
		if (file != null)
			saveReport(dlg.getSelectedTemplate(), dlg.getSelectedTitle(), dlg.getListToExport(), new File(file));
	}

	private void saveReport(Templates template, String title, LIST_TO_EXPORT listToExport, File file) {
		List<Integer> ids = switch (listToExport) {
		case ALL_DATA -> model.findByQuery(Filter.ALL.getQuery().toString());
		case CURRENT_FILTER -> currentMoviesList;
		case SELECTION -> moviesListPresenter.getSelection();
		};
		view.openMonitorProgressDialog(I18Manager.getString("text.generating_pdf_file"), () -> {
			try {
				BaseTemplate report = template.getTemplate();
				report.setTitle(title);
				report.setConnection(model.getConnection().getJdbcConnection());
				report.save(ids, file);
			} catch (FileNotFoundException | DRException | JRException e) {
				Logger.error(e.getMessage());
				Display.getDefault().asyncExec(() -> view.openErrorDialog(I18Manager.getString("text.generating_pdf_file"), e.getMessage()));
			}
		});
	}

	@Override
	public void exit() {
		ConfigHandler.setMainSashFormWeights(view.getMainSashFormWeights());
		ConfigHandler.setMovieDataSashFormWeights(view.getMovieDataMainSashFormWeights());
		ConfigHandler.setUpperSashFormWeights(view.getMovieDataUpperSashFormWeights());
		ConfigHandler.setLowerSashFormWeights(view.getMovieDataLowerSashFormWeights());
		ConfigHandler.save();
		model.close();
		// The view vetoed the close, so the shell is disposed here, which ends the window loop.
		MainViewImpl.shell.dispose();
	}

	@Override
	public void addItems() {
		view.openAddMoviesDialog(model.findLocations(), model.findMaxKey() + 1, result -> {
			List<Movie> movies = new ArrayList<>();
			for (String title : result.titles()) {
				movies.add(newMovie(title, result.type(), result.sameNumber() ? result.key() : result.key() + movies.size(), result.location()));
			}
			addMovies(movies, result.showOnlyAddedItems());
		});
	}

	private Movie newMovie(String title, Type type, int key, String location) {
		Movie movie = new Movie();
		movie.setTitle(title);
		movie.setCanonical(StringResources.canonicalize(title));
		movie.setType(type);
		movie.setKey(key);
		movie.setLocations(location);
		movie.setAddedDate(StringResources.formatDate(LocalDate.now()));
		// The crew is split on commas when saved; the list rows and the big text boxes of the
		// details show a null as such or take none.
		movie.setOriginalTitle("");
		movie.setDirectors("");
		movie.setProducers("");
		movie.setWriters("");
		movie.setMusicians("");
		movie.setPhotographers("");
		movie.setPlot("");
		movie.setTrailer("");
		movie.setComments("");
		movie.setNotes("");
		movie.setUserDataValue9("");
		movie.setCastList(new ArrayList<>());
		return movie;
	}

	/**
	 * Adds the items with a progress dialog, then shows the list, or only the added items when
	 * asked.
	 */
	private void addMovies(List<Movie> movies, boolean showOnlyAddedItems) {
		MonitorProgressDialog progress = new MonitorProgressDialog(I18Manager.getString("main_presenter.add_items_message"), movies.size());
		progress.run(() -> {
			model.addMovies(movies, movie -> progress.increment());
			Display.getDefault().asyncExec(() -> {
				ConfigHandler.setAddedLastBatchList(movies.stream().map(Movie::getId).toList());
				if (showOnlyAddedItems)
					setFilter(Filter.LAST_ADDED);
				else
					reloadMoviesList();
			});
		});
	}

	@Override
	public void addItemsFromSource() {
		AddItemsFromSourceDialog dlg = new AddItemsFromSourceDialog(model.findLocations(), model.findMaxKey() + 1);
		dlg.open();
		AddItemsFromSourceRecord result = dlg.getResult();
		if (result == null)
			return;
		if (Files.notExists(Path.of(result.dir()))) {
			view.openErrorDialog(I18Manager.getString("menu.add_items_from_source"), I18Manager.getString("error.directory_doesnt_exist"));
			return;
		}
		List<Movie> movies = new ArrayList<>();
		boolean importMediaInfo = result.importMediaInfo();
		for (String file : FileResources.scanDirectoryForFiles(result.dir(), result.recursive())) {
			String path = FileResources.extractPathNoPrefix(file);
			// Files already catalogued at that location are skipped.
			if (model.samePathAndLocation(path, result.location()))
				continue;
			Movie movie = newMovie(FileResources.extractBaseName(file), result.type(),
					(int) result.key() + (result.sameKey() ? 0 : movies.size()), result.location());
			movie.setPath(path);
			if (importMediaInfo) {
				try {
					new VisualMediaInfo(movie, file);
				} catch (TalnoNixException e) {
					// Said once; the other files are added without it.
					view.openErrorDialog(I18Manager.getString("menu.add_items_from_source"), e.getMessage());
					importMediaInfo = false;
				}
			}
			movies.add(movie);
		}
		addMovies(movies, result.showOnlyAddedItems());
	}

	@Override
	public void deleteItems() {
		List<Integer> selection = moviesListPresenter.getSelection();
		if (selection.isEmpty() || !view.openConfirmDialog(I18Manager.getString("main_presenter.del_items_title"),
				I18Manager.getString("main_presenter.del_items_message")))
			return;
		// The list paints its rows through the connection the deletion uses, so the rows are
		// deleted and the list filled again on the UI thread, with no paint in between.
		view.openMonitorProgressDialog(I18Manager.getString("main_presenter.del_items_progress"), () -> Display.getDefault().syncExec(() -> {
			model.delMovies(selection);
			// The cover and its thumbnail are named after the id.
			Movie movie = new Movie();
			for (Integer id : selection) {
				movie.setId(id);
				FileUtils.deleteQuietly(ConfigHandler.getCurrentDatabaseCoverDir().resolve(movie.getCoverFileName()).toFile());
				FileUtils.deleteQuietly(ConfigHandler.getCurrentDatabaseThumbsDir().resolve(movie.getCoverFileName()).toFile());
			}
			reloadMoviesList();
		}));
	}

	@Override
	public void deletePhysicalFiles() {
		List<String> paths = moviesListPresenter.getSelection().stream().map(id -> model.findMovieById(id).getPath())
				.filter(StringUtils::isNotBlank).toList();
		if (paths.isEmpty() || !view.openConfirmDialog(I18Manager.getString("text.delete_physical_file"), String.join("\n", paths)))
			return;
		// The paths are kept without their drive, so each is looked for on every root.
		List<String> notDeleted = paths.stream().filter(path -> !FileResources.deleteFile(path)).toList();
		if (!notDeleted.isEmpty())
			view.openErrorDialog(I18Manager.getString("text.delete_physical_file"), String.join("\n", notDeleted));
	}

	@Override
	public void importInfo() {
		importInfo(moviesListPresenter.getSelection().iterator());
	}

	/**
	 * Asks for the page of each item in turn and imports it off the UI thread; the next item is
	 * asked for once that import has ended. Cancel skips the item, cancel all stops.
	 */
	private void importInfo(Iterator<Integer> ids) {
		while (ids.hasNext()) {
			Movie movie = model.findMovieById(ids.next());
			var dlg = view.openImportInfoDialog(StringUtils.defaultString(movie.getTitle()), movie.getYear());
			if (dlg.getSelectedButton() == IDialogConstants.ABORT_ID)
				return;
			if (dlg.getSelectedButton() != IDialogConstants.OK_ID)
				continue;
			IVisualScript script = dlg.getSelectedScript();
			String page = dlg.getSelectedPage();
			var profile = dlg.getSelectedScriptProfile().getProfile();
			if (profile instanceof OnlyEmptyScriptProfile onlyEmpty)
				onlyEmpty.setMovie(movie);
			// The list paints through the connection the import uses.
			moviesListPresenter.setRedraw(false);
			MonitorProgressDialog progress = view.openMonitorProgressDialogNoRunnable(I18Manager.getString("text.importing_info"));
			progress.run(() -> {
				try {
					script.parsePage(page);
				} catch (RuntimeException e) {
					// The site stopped answering after the search: the script's message, and no more items.
					Display.getDefault().asyncExec(() -> {
						moviesListPresenter.setRedraw(true);
						view.openErrorDialog(I18Manager.getString("text.importing_info"), e.getMessage());
					});
					return;
				}
				if (profile.downloadTitle()) {
					movie.setTitle(script.getTitle());
					movie.setCanonical(StringResources.canonicalize(movie.getTitle()));
				}
				if (profile.downloadOriginalTitle())
					movie.setOriginalTitle(script.getOriginalTitle());
				if (profile.downloadDirectors())
					movie.setDirectors(script.getDirectors());
				if (profile.downloadLength())
					movie.setLength(script.getLength());
				if (profile.downloadGenres())
					movie.setGenres(script.getGenres());
				if (profile.downloadCountries())
					movie.setCountries(script.getCountries());
				if (profile.downloadProducers())
					movie.setProducers(script.getProducers());
				if (profile.downloadWriters())
					movie.setWriters(script.getWriters());
				if (profile.downloadMusicians())
					movie.setMusicians(script.getMusicians());
				if (profile.downloadPhotographers())
					movie.setPhotographers(script.getPhotographers());
				if (profile.downloadPlot())
					movie.setPlot(script.getPlot());
				if (profile.downloadRating())
					movie.setRating(script.getRating());
				if (profile.downloadYear())
					movie.setYear(script.getYear());
				if (profile.downloadTrailer())
					movie.setTrailer(script.getTrailer());
				if (profile.downloadComments())
					movie.setComments(script.getComments());
				movie.setTmdbId(script.getTmdbId());
				movie.setImdbId(script.getImdbId());
				movie.setUrl(script.getUrl());
				if (profile.downloadCast()) {
					progress.setTitle(I18Manager.getString("text.importing_actor"));
					List<Cast> castList = new ArrayList<>();
					script.getCast().forEach(scriptCast -> {
						profile.downloadPhoto(scriptCast);
						Cast cast = new Cast();
						cast.setMovieId(movie.getId());
						cast.setName(scriptCast.name());
						cast.setRole(scriptCast.role());
						castList.add(cast);
					});
					movie.setCastList(castList);
				}
				if (profile.downloadCover()) {
					progress.setTitle(I18Manager.getString("text.importing_cover"));
					profile.downloadCover(script.getCover(), movie.getCoverFileName());
				}
				if (movie.getType() == Type.SERIES && script instanceof IChaptersManager chapters) {
					progress.setTitle(I18Manager.getString("text.importing_episodes"));
					var episodes = chapters.getEpisodes();
					episodes.forEach(episode -> episode.setMovieId(movie.getId()));
					model.addEpisodes(episodes);
				}
				progress.setTitle(I18Manager.getString("text.saving_data"));
				model.updateMovie(List.of(movie), row -> {
				});
				Display.getDefault().asyncExec(() -> {
					moviesListPresenter.setRedraw(true);
					moviesListPresenter.updateItems(List.of(movie.getId()));
					onSelectionChanged(moviesListPresenter.getSelection());
					importInfo(ids);
				});
			});
			return;
		}
	}

	@Override
	public void importTechnicalInfo() {
		if (currentMovie == null)
			return;
		// Read again, so that edits made since it was shown are kept.
		Movie movie = model.findMovieById(currentMovie.getId());
		String file = File.separator + StringUtils.defaultString(movie.getPath());
		view.openSelectFileDialog(I18Manager.getString("text.choose_file_to_import_info_from"), FilenameUtils.getFullPath(file),
				FilenameUtils.getName(file), new String[] { I18Manager.getString("text.video_file") },
				new String[] { "*." + String.join(";*.", ConfigHandler.getMovieExtensionsAllowed()) })
				.ifPresent(videoFile -> {
					try {
						new VisualMediaInfo(movie, videoFile.toString());
					} catch (TalnoNixException e) {
						view.openErrorDialog(I18Manager.getString("menu.import_technical_info"), e.getMessage());
						return;
					}
					model.updateMovie(List.of(movie), row -> {
					});
					moviesListPresenter.updateItems(List.of(movie.getId()));
					onSelectionChanged(moviesListPresenter.getSelection());
				});
	}

	@Override
	public void renumber() {
		List<Integer> selection = moviesListPresenter.getSelection();
		if (selection.isEmpty())
			return;
		view.openRenumberDialog(result -> {
			// Counting up follows the list order.
			for (int i = 0; i < selection.size(); i++) {
				model.updateField(List.of(selection.get(i)), VisualField.KEY, result.fromNumber() + (result.sameNumber() ? 0 : i));
			}
			moviesListPresenter.updateItems(selection);
			onSelectionChanged(selection);
		});
	}

	@Override
	public void goToUrl() {
		if (currentMovie == null || StringUtils.isBlank(currentMovie.getUrl()))
			view.openInfoDialog(I18Manager.getString("main_presenter.go_to_url.title"), I18Manager.getString("main_presenter.go_to_url.message"));
		else
			Program.launch(currentMovie.getUrl());
	}

	@Override
	public void suggest() {
		List<Integer> ids = model.findByQuery(Filter.SUGGEST.getQuery().toString());
		fillMoviesList(ids, Filter.SUGGEST.getDisplayName());
		selectItems(ids);
	}

	@Override
	public boolean isMoviesListEmpty() {
		return currentMoviesList == null || currentMoviesList.isEmpty();
	}

	@Override
	public void setView(View listView) {
		ConfigHandler.setMainView(listView);
		List<Integer> selection = moviesListPresenter.getSelection();
		setListLabelProvider(listView);
		moviesListPresenter.selectItems(selection);
	}

	@Override
	public void setSort(Sort sort) {
		ConfigHandler.setMainSort(sort);
		List<Integer> selection = moviesListPresenter.getSelection();
		reloadMoviesList();
		selectItems(selection);
	}

	@Override
	public void setFilter(Filter filter) {
		// The quick search is kept; a search by field is replaced by the filter.
		ConfigHandler.setMainFilter(filter);
		queryBuilder.setSearchField(SearchFields.NONE, "");
		reloadMoviesList();
	}

	@Override
	public void resetAll() {
		ConfigHandler.setMainFilter(Filter.ALL);
		queryBuilder.setSearchField(SearchFields.NONE, "");
		queryBuilder.setSearch("");
		clearSearchBox();
		reloadMoviesList();
	}

	@Override
	public void onResetFilter() {
		resetAll();
	}

	@Override
	public void search(String text) {
		if (fillingViews)
			return;
		// The search is matched against the canonical title.
		queryBuilder.setSearch(StringResources.canonicalize(text));
		reloadMoviesList();
	}

	@Override
	public void simpleSearch() {
		// Writing the search box runs the search.
		view.openSimpleSearchDialog(moviesListPresenter::setSearchTitle);
	}

	@Override
	public void advancedSearch() {
		AdvancedSearchDialog dlg = new AdvancedSearchDialog();
		if (dlg.open() == Dialog.OK) {
			// The first query is the base one over Movies; each further one is a field condition
			// that narrows its ids.
			Iterator<Map.Entry<SelectBuilder, String>> queries = dlg.getResult().entrySet().iterator();
			List<Integer> ids = model.findByQuery(queries.next().getKey().orderBy(ConfigHandler.getMainSort().getQuery()).toString());
			while (queries.hasNext()) {
				Map.Entry<SelectBuilder, String> query = queries.next();
				ids.retainAll(model.searchByField(query.getKey().toString(), "%" + query.getValue() + "%"));
			}
			fillMoviesList(ids, I18Manager.getString("menu.advanced_search"));
		}
	}

	@Override
	public void assistedSearch(VisualField field) {
		List<String> values = switch (field) {
		case TITLE -> model.getTitlesList();
		case DIRECTOR -> model.getDirectorsList();
		default -> model.getCastList();
		};
		AssistedSearchDialog dlg = new AssistedSearchDialog(I18Manager.getString("menu.assisted_search"),
				field.getDisplayName(), values);
		if (dlg.open() == Dialog.OK && !dlg.getResult().isBlank()) {
			searchByField(SearchFields.valueOf(field.name()), dlg.getResult().trim());
		}
	}

	@Override
	public void searchByField(SearchFields field, String content) {
		// A box with several values matches none of them: the user picks one.
		if (MULTIPLE_VALUE_FIELDS.contains(field) && content.contains(",")) {
			FilterDialog dlg = new FilterDialog(Arrays.asList(content.split(",\\s*")));
			dlg.open();
			if (dlg.getResult().isEmpty())
				return;
			content = dlg.getResult().get();
		}
		queryBuilder.setSearchField(field, content);
		queryBuilder.setSearch("");
		clearSearchBox();
		reloadMoviesList();
	}

	@Override
	public void onSelectionChanged(List<Integer> ids) {
		multipleUpdate = null;
		if (ids.isEmpty()) {
			disableDetailViews();
			return;
		}
		currentMovie = model.findMovieById(ids.get(0));
		fillingViews = true;
		try {
			coverPresenter.updateView(currentMovie);
			actionBarPresenter.updateView(currentMovie);
			upperPresenter.updateView(currentMovie);
			lowerPresenter.updateView(currentMovie);
			castView.setInput(currentMovie.getCastList());
			setCastTitle();
			castView.setEnabled(true);
		} finally {
			fillingViews = false;
		}
		view.getMainToolBarView().enableChaptersManager(currentMovie.getType() == Type.SERIES);
	}

	@Override
	public void updateField(VisualField field, Object content) {
		if (fillingViews || currentMovie == null)
			return;
		List<Integer> selection = moviesListPresenter.getSelection();
		if (selection.size() > 1) {
			if (multipleUpdate == null)
				multipleUpdate = view.openConfirmDialog(I18Manager.getString("text.multiple_update"),
						I18Manager.getString("message.multiple_update"));
			if (!multipleUpdate)
				return;
		}
		// The disks column is an integer, while its box gives text.
		model.updateField(selection, field,
				field == VisualField.DISKS ? StringResources.convertStringToInt((String) content) : content);
		moviesListPresenter.updateItems(selection);
		// The action bar and the cast header show the item as saved.
		currentMovie = model.findMovieById(currentMovie.getId());
		actionBarPresenter.updateView(currentMovie);
		setCastTitle();
	}

	/** The cast header counts the actors of the shown item. */
	private void setCastTitle() {
		castView.setTitle(String.format("%s (%s)", I18Manager.getString("field.cast"), currentMovie.getCastList().size()));
	}

	@Override
	public void chooseValues(VisualField field, String currentValue, Consumer<String> setter) {
		List<String> values = switch (field) {
		case GENRE -> model.getGenres();
		case COUNTRY -> model.getCountries();
		case BOXSET -> model.getBoxSets();
		case MEDIA -> model.getMedia();
		case LOCATION -> model.getLocations();
		case LANGUAGE -> model.getLanguages();
		case SUBTITLE -> model.getSubtitles();
		case VIDEOFORMAT -> model.getVideoFormats();
		default -> model.getAudioFormats();
		};
		OptionsSelectionDialog dlg = new OptionsSelectionDialog(field, values, currentValue);
		// Writing the box saves the value through its Modify listener.
		if (dlg.open() == Dialog.OK)
			setter.accept(dlg.getResult());
	}

	@Override
	public void updateMoviesListSelectedItems() {
		moviesListPresenter.updateItems(moviesListPresenter.getSelection());
	}

	@Override
	public void showChaptersManager() {
		new EpisodesManagerDialog(model, currentMovie).open();
	}

	@Override
	public void statistics() {
		new StatisticsDialog(this, model).open();
	}

	@Override
	public void dbInfo() {
		new DataBaseInfoDialog(model).open();
	}

	@Override
	public void settings() {
		PreferencesManager.show(model, this::restart);
		if (MainViewImpl.shell.isDisposed())
			return;
		ConfigHandler.save();
		lowerPresenter.updateTitles();
		// The list fields and fonts may have changed.
		setListLabelProvider(ConfigHandler.getMainView());
		coverPresenter.refresh();
	}

	/**
	 * The texts are read once per start, so the program is started again in a new JVM with the
	 * command line of this one.
	 */
	private void restart() {
		// exit saves the settings the new program reads.
		exit();
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
		command.addAll(ManagementFactory.getRuntimeMXBean().getInputArguments());
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), Loader.class.getName()));
		try {
			new ProcessBuilder(command).inheritIO().start();
		} catch (IOException e) {
			Logger.error(e.getMessage());
		}
	}

	@Override
	public void showShortCuts() {
		view.openShorCutsDialog();
	}

	@Override
	public void donate() {
		Program.launch(ConfigHandler.getTalnoNixHomePage() + "/donate");
	}

	@Override
	public void patreon() {
		Program.launch(ConfigHandler.getTalnoNixHomePage() + "/patreon");
	}

	@Override
	public void aboutTalnoNix() {
		new AboutDialog().open();
	}

	@Override
	public void onEditCast() {
		castView.openEditCastDialog(currentMovie, castList -> {
			updateField(VisualField.CAST, castList);
			currentMovie.setCastList(castList);
			castView.setInput(castList);
		});
	}

	@Override
	public void onSearchCastOnInternet() {
		selectedCast().forEach(cast -> Program.launch(SEARCH_PERSON_URL + URLEncoder.encode(cast.getName(), StandardCharsets.UTF_8)));
	}

	@Override
	public void onSelectedCastFilter() {
		selectedCast().stream().findFirst().ifPresent(cast -> searchByField(SearchFields.CAST, cast.getName()));
	}

	@Override
	public void onAddPhotoFromFile() {
		castView.openAddPhotoFromFileDialog(path -> saveActorPhoto(new ImageData(path.toString())));
	}

	@Override
	public void onAddPhotoFromClipBoard() {
		Clipboard clipboard = new Clipboard(Display.getDefault());
		ImageData imageData = (ImageData) clipboard.getContents(ImageTransfer.getInstance());
		clipboard.dispose();
		if (imageData != null)
			saveActorPhoto(imageData);
	}

	/**
	 * The photo is the first TMDB image of the actor in the movie's credits; it replaces any
	 * photo already saved.
	 */
	@Override
	public void onAddPhotoFromTmdb() {
		Cast cast = selectedCast().get(0);
		Movie movie = currentMovie;
		view.openMonitorProgressDialog(I18Manager.getString("text.importing_actor"), () -> {
			// Stays null when the actor is not found in the item's TMDB cast.
			String photo = null;
			try {
				if (movie.getTmdbId() != 0) {
					IVisualScript script = (movie.getType() == Type.SERIES ? Script.TMDB_ES_SERIES : Script.TMDB_ES).getScript();
					// The search builds the script's TMDB client, which reading the page needs.
					script.getCandidatesList(movie.getTitle(), movie.getYear());
					script.parsePage("/" + movie.getTmdbId());
					photo = script.getCast().stream().filter(c -> c.name().equals(cast.getName()))
							.map(c -> c.img()).findFirst().orElse(null);
				}
				if (photo != null && !photo.isBlank())
					FileUtils.copyURLToFile(new URL(photo), actorPhoto(cast).toFile());
			} catch (IOException | RuntimeException e) {
				// Logged here: the progress dialog reports no failure of its task.
				Logger.error(e.getMessage());
			}
			String message = photo == null ? "message.no_cast_found" : photo.isBlank() ? "message.cast_found_no_photo" : null;
			Display.getDefault().asyncExec(() -> {
				if (message == null)
					castView.refresh();
				else
					view.openInfoDialog(I18Manager.getString("text.add_photo_from_tmdb"), I18Manager.getString(message));
			});
		});
	}

	@SuppressWarnings("unchecked")
	private List<Cast> selectedCast() {
		return castView.getSelection();
	}

	private Path actorPhoto(Cast cast) {
		return ConfigHandler.getCurrentDatabaseActorsDir().resolve(cast.getName() + ".jpg");
	}

	/**
	 * Saves the photo of the selected actor as a jpg, the name the cast list reads it by.
	 */
	private void saveActorPhoto(ImageData imageData) {
		ImageLoader saver = new ImageLoader();
		saver.data = new ImageData[] { imageData };
		saver.save(actorPhoto(selectedCast().get(0)).toString(), SWT.IMAGE_JPEG);
		castView.refresh();
	}
}
