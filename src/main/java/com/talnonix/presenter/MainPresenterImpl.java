package com.talnonix.presenter;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.Script;
import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.Type;
import com.talnonix.Enums.View;
import com.talnonix.Enums.VisualField;
import com.talnonix.LabelProviders.CastListDetailsLabelProvider2;
import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.Cast;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.helpers.SelectBuilder;
import com.talnonix.Resources.StringResources;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.UpdateChecker;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.AdvancedSearchDialog;
import com.talnonix.dialog.AssistedSearchDialog;
import com.talnonix.dialog.EpisodesManagerDialog;
import com.talnonix.dialog.FilterDialog;
import com.talnonix.dialog.OptionsSelectionDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.CastPresenter;
import com.talnonix.presenter.interfaces.Mediator;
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

import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import org.apache.commons.io.FileUtils;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.ImageTransfer;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.pmw.tinylog.Logger;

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
		castView.setLabelProvider(new CastListDetailsLabelProvider2());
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
		fillMoviesList(model.findByQuery(queryBuilder.getQuery()), queryBuilder.getTitle().replace("''", "'"));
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

	/**
	 * The list query holds values inline, so a quote is doubled.
	 */
	private String escape(String value) {
		return value.replace("'", "''");
	}

	@Override
	public void newDataBase() {
		// TODO issue J01
	}

	@Override
	public void openDataBase() {
		// TODO issue J02
	}

	@Override
	public void openDataBase(Path dbDir) {
		// TODO issue J02
	}

	@Override
	public void renameDataBase() {
		// TODO issue J03
	}

	@Override
	public void backup() {
		// TODO issue J04
	}

	@Override
	public void reportGenerator() {
		// TODO issue J05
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
		// TODO issue J07
	}

	@Override
	public void addItemsFromSource() {
		// TODO issue J08
	}

	@Override
	public void deleteItems() {
		// TODO issue J09
	}

	@Override
	public void deletePhysicalFiles() {
		// TODO issue J10
	}

	@Override
	public void importInfo() {
		// TODO issue J11
	}

	@Override
	public void importTechnicalInfo() {
		// TODO issue J12
	}

	@Override
	public void renumber() {
		// TODO issue J13
	}

	@Override
	public void goToUrl() {
		// TODO issue J14
	}

	@Override
	public void suggest() {
		// TODO issue J15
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
		queryBuilder.setSearch(escape(StringResources.canonicalize(text)));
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
		queryBuilder.setSearchField(field, escape(content));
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
			castView.setTitle(String.format("%s (%s)", I18Manager.getString("field.cast"), currentMovie.getCastList().size()));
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
		// TODO issue J35
	}

	@Override
	public void dbInfo() {
		// TODO issue J36
	}

	@Override
	public void settings() {
		// TODO issue J37
	}

	@Override
	public void showShortCuts() {
		// TODO issue J38
	}

	@Override
	public void donate() {
		// TODO issue J39
	}

	@Override
	public void patreon() {
		// TODO issue J39
	}

	@Override
	public void aboutTalnoNix() {
		// TODO issue J40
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
			String photo = "";
			if (movie.getTmdbId() != 0) {
				IVisualScript script = (movie.getType() == Type.SERIES ? Script.TMDB_ES_SERIES : Script.TMDB_ES).getScript();
				// The search builds the script's TMDB client, which reading the page needs.
				script.getCandidatesList(movie.getTitle(), movie.getYear());
				script.parsePage("/" + movie.getTmdbId());
				photo = script.getCast().stream().filter(c -> c.name().equals(cast.getName()))
						.map(c -> c.img()).findFirst().orElse(null);
			}
			String url = photo;
			Display.getDefault().asyncExec(() -> {
				if (url == null || movie.getTmdbId() == 0) {
					view.openInfoDialog(I18Manager.getString("text.add_photo_from_tmdb"), I18Manager.getString("message.no_cast_found"));
				} else if (url.isBlank()) {
					view.openInfoDialog(I18Manager.getString("text.add_photo_from_tmdb"), I18Manager.getString("message.cast_found_no_photo"));
				} else {
					try {
						FileUtils.copyURLToFile(new URL(url), actorPhoto(cast).toFile());
						castView.refresh();
					} catch (IOException e) {
						Logger.error(e.getMessage());
					}
				}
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
