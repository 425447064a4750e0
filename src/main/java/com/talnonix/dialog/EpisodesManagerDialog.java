/*
 * Shows and edits the episodes of one movie, one season at a time. createMainControl builds a
 * seasons combo, an episodes table with tool items and a popup menu, and a plot area, then wires
 * listeners and calls fill. fill loads the season list and the first season's episodes. Selecting
 * the first episode fires episodeSelected, which shows that episode's title, runtime and plot.
 * selectedSeason and selectedEpisode carry the current choice between handlers. After an add or
 * delete, the episode total in the title is counted again from the episodes table.
 */
package com.talnonix.dialog;

import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.Episode;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Resources.FileResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.customcontrols.VisualHeaderTable;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolItem;

public class EpisodesManagerDialog extends TalnoNixDialog {

	/**
	 * Width in dialog units; getInitialSize converts it to pixels and lets the height follow the
	 * content.
	 */
	private static final int DLG_WIDTH = 260;

	/**
	 * Text is looked up once, when the class loads, so every instance uses the strings of the
	 * locale active at that moment.
	 */
	private static final String DLG_MESSAGE = I18Manager.getString("message.episodes_manager");
	private static final String SEASONS = I18Manager.getString("text.seasons");
	private static final String EPISODES = I18Manager.getString("text.episodes");
	private static final String MARK_AS_SEEN_NOT_SEEN = I18Manager.getString("text.mark_seen_not_seen");
	private static final String MARK_AS_AVAILABLE_NOT_AVAILABLE = I18Manager
			.getString("text.mark_available_not_available");
	private static final String PLOT = I18Manager.getString("field.plot");
	private static final String EDIT_EPISODE = I18Manager.getString("text.edit_episode");
	private static final String ADD_EPISODE = I18Manager.getString("text.add_episode");
	private static final String DELETE_EPISODE = I18Manager.getString("text.delete_episode");
	private static final String PLAY_EPISODE = I18Manager.getString("text.play_episode");

	private static final String DELETE_SELECTED_EPISODES = I18Manager.getString("text.delete_selected_episodes");
	private static final String CONFIRM_DELETE_SELECTED_EPISODES = I18Manager
			.getString("message.confirm_delete_selected_episodes");

	/**
	 * Images are loaded once and shared by every instance of the dialog.
	 */
	private static final Image ADD_EPISODE_IMG = ImageResources.getImageResource("add24.png");
	private static final Image DEL_EPISODE_IMG = ImageResources.getImageResource("delete24.png");
	private static final Image EDIT_EPISODE_IMG = ImageResources.getImageResource("edit24.png");
	private static final Image PLAY_EPISODE_IMG = ImageResources.getImageResource("videoPlay24.png");

	private static final Image MARK_ALL_AS_SEEN_IMG = ImageResources.getImageResource("check16.png");
	private static final Image MARK_ALL_AVAILABLE_IMG = ImageResources.getImageResource("ok.png");

	private VisualModelImpl model;

	private VisualHeaderBigText plotHeader;

	private ToolItem addEpisodeToolItem;
	private ToolItem delEpisodeToolItem;
	private ToolItem editEpisodeToolItem;

	/**
	 * Set by episodeSelected and cleared when the shown season has no episodes; editEpisode acts
	 * only on this episode.
	 */
	private Episode selectedEpisode;

	private ComboViewer seasonsComboViewer;
	private List<Episode> episodesList;

	private MenuItem markAllAsSeen;

	private MenuItem markAllAvailable;

	private Movie movie;

	private VisualHeaderTable episodesTable;

	/**
	 * Starts at 1 but is replaced by fill with the first season the model returns, and later by
	 * each combo selection.
	 */
	private Integer selectedSeason = 1;
	private VisualHeaderComposite seasonsHeaderComposite;

	private ToolItem playEpisodeToolItem;

	private enum NumberFormat {
		NORMAL, SEASON_NUMBER, TOTAL_COUNT;
	}

	public static NumberFormat format = NumberFormat.NORMAL;

	public EpisodesManagerDialog(VisualModelImpl model, Movie movie) {
		// The title is built in a static helper because the superclass constructor needs it before
		// this.model and this.movie are set.
		super(buildDialogTitle(model, movie), DLG_MESSAGE);
		this.model = model;
		this.movie = movie;
	}

	/**
	 * Counts rows in the episodes table for this movie's id; for example, 12 episodes and EPISODES
	 * as "Episodes" give "Title (12 episodes)".
	 */
	private static String buildDialogTitle(VisualModelImpl model, Movie movie) {
		String episodeCount = String
				.valueOf(model.countBySql("select count(*) from episodes where movieId=" + movie.getId()));
		return movie.getTitle() + " (" + episodeCount + " " + EPISODES.toLowerCase() + ")";
	}

	/**
	 * The order is required: widgets must exist before texts and listeners are attached. Listeners
	 * must be attached before fill, so that the table selection made during fill reaches
	 * episodeSelected and fills the plot.
	 */
	protected void createMainControl(Composite composite) {
		GridLayoutUtil.onGridLayout(composite).verticalSpacing(5);

		createSeasonsControl(composite);

		createEpisodesControl(composite);

		createPlotControl(composite);

		setTexts();

		setListeners();

		fill();

		updateToolItemButtons();
	}

	private void createSeasonsControl(Composite composite) {
		seasonsHeaderComposite = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(seasonsHeaderComposite).withHorizontalFill();

		seasonsHeaderComposite.setTitle(SEASONS);

		Composite seasonsComposite = seasonsHeaderComposite.getComposite();
		GridLayoutUtil.applyGridLayout(seasonsComposite).verticalSpacing(10).margins(5, 5);

		seasonsComboViewer = new ComboViewer(seasonsComposite, SWT.READ_ONLY);
		seasonsComboViewer.getCombo().setFont(ConfigHandler.getDefaultFont(SWT.NONE));
		// The combo fills the row horizontally, spans two columns and does not grow vertically.
		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).applyTo(seasonsComboViewer.getCombo());
		// The input is a List of Integer season numbers, and each one becomes a combo entry.
		seasonsComboViewer.setContentProvider(new ArrayContentProvider());
		seasonsComboViewer.setLabelProvider(new SeasonsLabelProvider());
	}

	private void createEpisodesControl(Composite composite) {
		episodesTable = new VisualHeaderTable(composite);
		episodesTable.setTitle(EPISODES);

		// The table fills both directions, with a preferred height of 140 vertical dialog units.
		GridDataUtil.applyGridData(episodesTable).withFill().heightHint(convertVerticalDLUsToPixels(140));
		episodesTable.setLabelProvider(new ChaptersManagerDetailsLabelProvider());

		addEpisodeToolItem = episodesTable.createToolItem(ADD_EPISODE_IMG);
		delEpisodeToolItem = episodesTable.createToolItem(DEL_EPISODE_IMG);
		editEpisodeToolItem = episodesTable.createToolItem(EDIT_EPISODE_IMG);
		playEpisodeToolItem = episodesTable.createToolItem(PLAY_EPISODE_IMG);

		createPopupMenu();
	}

	/**
	 * Both popup entries act on every selected row and flip that episode's flag.
	 */
	private void createPopupMenu() {
		Menu popupMenu = new Menu(episodesTable.getTable());
		markAllAsSeen = new MenuItem(popupMenu, SWT.NONE);
		markAllAsSeen.setText(MARK_AS_SEEN_NOT_SEEN);
		markAllAsSeen.setImage(MARK_ALL_AS_SEEN_IMG);

		markAllAvailable = new MenuItem(popupMenu, SWT.NONE);
		markAllAvailable.setText(MARK_AS_AVAILABLE_NOT_AVAILABLE);
		markAllAvailable.setImage(MARK_ALL_AVAILABLE_IMG);

		episodesTable.getTable().setMenu(popupMenu);
	}

	private void createPlotControl(Composite composite) {
		plotHeader = new VisualHeaderBigText(composite, SWT.READ_ONLY | SWT.V_SCROLL | SWT.WRAP);
		plotHeader.setTitle(PLOT);

		GridDataFactory.fillDefaults().grab(true, false).hint(SWT.DEFAULT, convertHeightInCharsToPixels(8))
				.applyTo(plotHeader);
	}

	private void setTexts() {
		editEpisodeToolItem.setToolTipText(EDIT_EPISODE);
		addEpisodeToolItem.setToolTipText(ADD_EPISODE);
		delEpisodeToolItem.setToolTipText(DELETE_EPISODE);
		playEpisodeToolItem.setToolTipText(PLAY_EPISODE);
	}

	private void setListeners() {
		seasonsComboViewer.addSelectionChangedListener(e -> seasonsComboSelected(e));
		editEpisodeToolItem.addListener(SWT.Selection, e -> editEpisode());
		addEpisodeToolItem.addListener(SWT.Selection, e -> addEpisode());
		delEpisodeToolItem.addListener(SWT.Selection, e -> delEpisode());
		playEpisodeToolItem.addListener(SWT.Selection, e -> playEpisode());
		episodesTable.addSelectionChangedListener(e -> episodeSelected(e));

		// A double-click opens the same editor as the edit tool item.
		episodesTable.addDoubleClickListener(e -> editEpisode());

		markAllAsSeen.addListener(SWT.Selection, e -> markAsSeen());
		markAllAvailable.addListener(SWT.Selection, e -> markAvailable());
	}

	private void changeNumberFormat() {
		NumberFormat newFormat = null;

		switch (format) {
		case NORMAL: {
			newFormat = NumberFormat.SEASON_NUMBER;
			break;
		}
		case SEASON_NUMBER: {
			newFormat = NumberFormat.TOTAL_COUNT;
			break;
		}
		case TOTAL_COUNT: {
			newFormat = NumberFormat.NORMAL;
			break;
		}
		}

		format = newFormat;
		episodesTable.refresh();
	}

	/**
	 * Each selected episode is inverted on its own and saved at once. With one available and one
	 * unavailable episode selected, the two simply swap states rather than becoming equal. The
	 * table is refreshed once at the end.
	 */
	private void markAvailable() {
		episodesTable.getSelection().toList().forEach(e -> {
			Episode episode = (Episode) e;
			boolean oldValue = episode.isAvailable();
			episode.setAvailable(!oldValue);
			model.updateEpisode(episode);
		});

		episodesTable.refresh();
	}

	/**
	 * Works like markAvailable, but on the seen flag: each selected episode is inverted and saved
	 * separately, then the table is refreshed.
	 */
	private void markAsSeen() {
		episodesTable.getSelection().toList().forEach(e -> {
			Episode episode = (Episode) e;
			boolean oldValue = episode.isSeen();
			episode.setSeen(!oldValue);
			model.updateEpisode(episode);
		});

		episodesTable.refresh();
	}

	private void updateToolItemButtons() {

	}

	/**
	 * An empty selection is ignored. Otherwise the first element is a season number, because the
	 * combo's input is a list of Integer.
	 */
	private void seasonsComboSelected(SelectionChangedEvent e) {
		if (e.getStructuredSelection().toList().isEmpty()) {
			return;
		}

		selectedSeason = (Integer) e.getStructuredSelection().toList().get(0);
		fillEpisodesTable();
	}

	/**
	 * Reloads the current season from the model. If it has episodes, the count goes in the header
	 * and the first episode is selected and revealed, which triggers episodeSelected. If it has
	 * none, the plot and selectedEpisode are cleared so editing does nothing.
	 */
	private void fillEpisodesTable() {
		episodesList = model.getEpisodes(movie.getId(), selectedSeason);
		episodesTable.setInput(episodesList);

		if (!episodesList.isEmpty()) {
			episodesTable.setTitle(EPISODES + " (" + episodesList.size() + ")");
			episodesTable.getTableViewer().setSelection(new StructuredSelection(episodesList.get(0)), true);
		} else {
			episodesTable.setTitle(EPISODES);
			plotHeader.setContent("");
			selectedEpisode = null;
		}

		updateToolItemButtons();
	}

	/**
	 * The new episode carries this movie's id. On OK it is saved, the seasons are reloaded, the
	 * table shows the new episode's season and the title count is updated.
	 */
	private void addEpisode() {
		Episode episode = new Episode();
		episode.setMovieId(movie.getId());
		AddEditEpisodeDialog dlg = new AddEditEpisodeDialog(episode);
		if (dlg.open() == Window.CANCEL) {
			return;
		}

		// The episode is saved before fill so that the model reports its season.
		model.addEpisode(episode);
		// Its season may be new to the combo.
		fill();
		// Selecting the season through the viewer fires seasonsComboSelected, which loads that
		// season into the table.
		seasonsComboViewer.setSelection(new StructuredSelection(episode.getSeasonNumber()));
		updateShell();
	}

	/**
	 * Rebuilds the title in the same format as buildDialogTitle, with a fresh count from the
	 * database.
	 */
	private void updateShell() {
		titleLabel.setText(movie.getTitle() + " ("
				+ model.countBySql("select count(*) from episodes where movieId=" + movie.getId()) + " "
				+ EPISODES.toLowerCase() + ")");
	}

	/**
	 * Nothing happens with an empty selection or when the confirmation is cancelled. Otherwise
	 * every selected episode is deleted, the current season is reloaded and the title count is
	 * updated.
	 */
	private void delEpisode() {
		List<Episode> selectedEpisodes = episodesTable.getSelection().toList();

		if (selectedEpisodes.isEmpty()) {
			return;
		}

		ConfirmDialog dlg = new ConfirmDialog(DELETE_SELECTED_EPISODES, CONFIRM_DELETE_SELECTED_EPISODES);
		if (dlg.open() == Window.CANCEL) {
			return;
		}

		selectedEpisodes.forEach(model::deleteEpisode);
		fillEpisodesTable();
		updateShell();
	}

	/**
	 * Only the first selected episode is played; with no selection nothing happens.
	 */
	private void playEpisode() {
		List<Episode> selectedEpisodes = episodesTable.getSelection().toList();
		selectedEpisodes.stream().findFirst().ifPresent(episode -> FileResources.executeVideoFile(episode.getPath()));
	}

	/**
	 * Edits selectedEpisode in place, even when several rows are selected. It is saved only on OK,
	 * and the reload then selects the season's first episode again.
	 */
	private void editEpisode() {
		if (selectedEpisode == null) {
			return;
		}

		AddEditEpisodeDialog dlg = new AddEditEpisodeDialog(selectedEpisode);
		if (dlg.open() == Window.CANCEL) {
			return;
		}

		model.updateEpisode(selectedEpisode);
		fillEpisodesTable();
	}

	/**
	 * An empty selection leaves the plot unchanged. The runtime is appended only when it is
	 * positive; for example, "Pilot" with runtime 45 becomes "Pilot  (45')".
	 */
	private void episodeSelected(SelectionChangedEvent e) {
		if (e.getStructuredSelection().toList().isEmpty()) {
			return;
		}

		selectedEpisode = (Episode) e.getStructuredSelection().toList().get(0);
		StringBuffer sb = new StringBuffer(selectedEpisode.getTitle());

		if (selectedEpisode.getRuntime() > 0) {
			sb.append("  (" + selectedEpisode.getRuntime() + "')");
		}

		plotHeader.setTitle(sb.toString());
		plotHeader.setContent(selectedEpisode.getPlot());
	}

	/**
	 * Combo.select does not notify the viewer's listeners, so selectedSeason is set and the table
	 * is filled directly here. With no seasons, the table and its header are left as they were.
	 */
	private void fill() {
		List<Integer> seasons = model.getSeasons(movie);
		seasonsComboViewer.setInput(seasons);

		if (!seasons.isEmpty()) {
			seasonsComboViewer.getCombo().select(0);
			seasonsHeaderComposite.setTitle(SEASONS + " (" + seasons.size() + ")");
			selectedSeason = seasons.get(0);

			fillEpisodesTable();
		}

		seasonsComboViewer.getCombo().setFocus();
	}

	/**
	 * Only an OK button is created, and it is not the default button.
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		okButton = createButton(parent, IDialogConstants.OK_ID, I18Manager.getString("dlg.button_ok"), false);
		okButton.setFont(ConfigHandler.getDefaultFont(SWT.NONE));
	}

	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
