/*
 * Edits a given Episode in place. createMainControl builds a header panel with the title, season,
 * number, length, available and seen flags, a path field with a browse button, and a separate plot
 * area. fillEpisodeData copies the episode into those controls. The browse button runs
 * onPathSelected, which opens a file chooser filtered by the allowed movie extensions. The chosen
 * path fills the path field, and the title too when it is empty. On OK, saveValues writes every
 * control back into the same Episode before the dialog closes; on cancel the episode is not
 * touched.
 */
package com.talnonix.dialog;

import com.talnonix.Model.domain.Episode;
import com.talnonix.Resources.FileResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.customcontrols.VisualLabelTextButton;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

public class AddEditEpisodeDialog extends TalnoNixDialog {

	private static final int DLG_WIDTH = 300;
	private static final String DLG_TITLE = I18Manager.getString("text.add_edit_episode");
	private static final String DLG_MESSAGE = I18Manager.getString("message.add_edit_episode");
	private static final String EPISODES_EDITOR = I18Manager.getString("text.episodes_editor");
	private static final String TITLE = I18Manager.getString("field.title");
	private static final String SEASON = I18Manager.getString("text.season");
	private static final String NUMBER = I18Manager.getString("text.number");
	private static final String LENGTH = I18Manager.getString("field.length");
	private static final String AVAILABLE = I18Manager.getString("text.available");
	private static final String SEEN = I18Manager.getString("text.seen");
	private static final String PATH = I18Manager.getString("field.path");
	private static final String ADD_EPISODE_FULL_PATH = I18Manager.getString("text.add_episode_full_path");
	private static final String PLOT = I18Manager.getString("field.plot");
	// Imagenes:
	private static final Image EPISODE_PATH_IMG = ImageResources.getImageResource("folder24.png");

	/**
	 * Static, so the last browsed folder is shared by every instance of this dialog for the life
	 * of the process; blank means no folder has been chosen yet.
	 */
	public static String seriesLastPath = "";

	// Controles:
	private VisualLabelText episodeNumber;
	private Button markSeenButton;
	private Button markAvailableButton;
	private VisualLabelText episodeTitle;
	private VisualLabelTextButton episodePath;
	private VisualHeaderBigText episodePlot;

	private Episode episode;
	private VisualLabelText seasonNumber;
	private VisualLabelText episodeLength;

	public AddEditEpisodeDialog(Episode episode) {
		super(DLG_TITLE, DLG_MESSAGE);
		this.episode = episode;
	}

	@Override
	protected void createMainControl(Composite composite) {
		VisualHeaderComposite vhc = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(vhc).withHorizontalFill();
		vhc.setTitle(EPISODES_EDITOR);

		// Composite
		Composite editorComposite = vhc.getComposite();
		// Two columns: the title and path rows span both, while season/number and length/check-box
		// pairs share a row.
		GridLayoutUtil.applyGridLayout(editorComposite).verticalSpacing(10).margins(5, 5).numColumns(2)
				.horizontalSpacing(5);

		// Título del episodio:
		episodeTitle = new VisualLabelText(editorComposite, SWT.BORDER);
		episodeTitle.setTitle(TITLE);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false).applyTo(episodeTitle);

		// Temporada:
		seasonNumber = new VisualLabelText(editorComposite, SWT.BORDER);
		seasonNumber.addIntegerVerifyListener();
		seasonNumber.setTitle(SEASON);
		GridDataUtil.applyGridData(seasonNumber).withHorizontalFill();
		// Número:
		episodeNumber = new VisualLabelText(editorComposite, SWT.BORDER);
		episodeNumber.addIntegerVerifyListener();
		episodeNumber.setTitle(NUMBER);
		GridDataUtil.applyGridData(episodeNumber).withHorizontalFill();

		// Se añade la duración del episodio:
		episodeLength = new VisualLabelText(editorComposite, SWT.BORDER);
		episodeLength.addIntegerVerifyListener();
		episodeLength.setTitle(LENGTH);
		GridDataUtil.applyGridData(episodeLength).withHorizontalFill();

		// A nested two-column composite with equal-width columns puts both check boxes in the
		// single cell next to the length field.
		Composite cmp = CompositeFactory.newComposite(SWT.NONE).create(editorComposite);
		GridLayoutUtil.applyGridLayout(cmp).numColumns(2).horizontalSpacing(5).columnsEqualWidth(true);
		GridDataUtil.applyGridData(cmp).withHorizontalFill();
		// Marcas:
		// Disponible/no:
		markAvailableButton = new Button(cmp, SWT.CHECK);
		markAvailableButton.setText(AVAILABLE);
		GridDataUtil.applyGridData(markAvailableButton).withHorizontalFill();
		// Visto/no:
		markSeenButton = new Button(cmp, SWT.CHECK);
		markSeenButton.setText(SEEN);
		GridDataUtil.applyGridData(markSeenButton).withHorizontalFill();

		episodePath = new VisualLabelTextButton(editorComposite);
		episodePath.setTitle(PATH);
		GridDataFactory.fillDefaults().span(2, 1).grab(true, false).applyTo(episodePath);
		episodePath.setButtonImage(EPISODE_PATH_IMG);
		episodePath.setButtonToolTip(ADD_EPISODE_FULL_PATH);

		// Created on the outer composite rather than inside the header panel, with a height hint
		// of 100 dialog units.
		episodePlot = new VisualHeaderBigText(composite);
		GridDataUtil.applyGridData(episodePlot).withFill().horizontalSpan(2)
				.heightHint(convertVerticalDLUsToPixels(100));
		episodePlot.setTitle(PLOT);

		// Runs only after every control above exists, since it writes into all of them.
		fillEpisodeData();
		setListeners();
	}

	private void fillEpisodeData() {

		episodeTitle.setContent(StringUtils.defaultIfBlank(episode.getTitle(), ""));
		// Zero is shown as an empty field; saveValues turns an empty field back into 0, so an
		// unset value stays unset.
		seasonNumber.setContent(episode.getSeasonNumber() == 0 ? "" : String.valueOf(episode.getSeasonNumber()));
		episodeNumber.setContent(episode.getEpisodeNumber() == 0 ? "" : String.valueOf(episode.getEpisodeNumber()));
		episodeLength.setContent(episode.getRuntime() == 0 ? "" : String.valueOf(episode.getRuntime()));

		markAvailableButton.setSelection(episode.isAvailable());
		markSeenButton.setSelection(episode.isSeen());

		episodePath.setContent(episode.getPath());
		// A null plot is shown as an empty string.
		episodePlot.setContent(StringUtils.defaultString(episode.getPlot()));
	}

	private void setListeners() {
		episodePath.addButtonSelectionListener(e -> onPathSelected());
	}

	private void onPathSelected() {

		// After the first choice this holds the chosen file's folder, which becomes the dialog's
		// filter path next time.
		String lastSeriesPath = seriesLastPath.isBlank() ? ConfigHandler.getMainAppDir().toString() : seriesLastPath;

		// One filter entry listing every allowed extension; for example, mkv and avi give "*.mkv;
		// *.avi;".
		String[] filterExtensions = {
				ConfigHandler.getMovieExtensionsAllowed().stream().map(extension -> "*." + extension)
						.collect(Collectors.joining("; ")) + ";" };

		// Display.getCurrent() returns a display only on the UI thread, and the dialog is parented
		// to the currently active shell.
		FileDialog dialog = new FileDialog(Display.getCurrent().getActiveShell());
		dialog.setText(ADD_EPISODE_FULL_PATH);
		dialog.setFilterExtensions(filterExtensions);
		dialog.setFilterPath(lastSeriesPath);
		String path = dialog.open();

		// null means the chooser was cancelled: the path, the title and the remembered folder stay
		// as they were.
		if (path == null) {
			return;
		}
		// Se actualiza el último directorio seleccionado:
		seriesLastPath = dialog.getFilterPath();
		// Se añade la ruta formateada (sin el prefijo de unidad):
		episodePath.setContent(FileResources.extractPathNoPrefix(path));

		// Fills the title from the file's base name only when the title is empty; any typed text,
		// even spaces, is kept.
		if (episodeTitle.getContent().isEmpty()) {
			episodeTitle.setContent(FileResources.extractBaseName(path));
		}
	}

	@Override
	protected void okPressed() {
		// Values are copied before super.okPressed() closes the dialog and disposes its controls.
		saveValues();
		super.okPressed();
	}

	private void saveValues() {
		episode.setTitle(episodeTitle.getContent());
		// NumberUtils.toInt returns the default for blank or unparsable text, so "" and a number
		// too large for an int both give 0, while "12" gives 12.
		episode.setSeasonNumber(NumberUtils.toInt(seasonNumber.getContent(), 0));
		episode.setEpisodeNumber(NumberUtils.toInt(episodeNumber.getContent(), 0));
		episode.setRuntime(NumberUtils.toInt(episodeLength.getContent(), 0));
		episode.setAvailable(markAvailableButton.getSelection());
		episode.setSeen(markSeenButton.getSelection());
		episode.setPath(episodePath.getContent());
		episode.setPlot(episodePlot.getContent());
	}

	@Override
	protected Point getInitialSize() {
		// The width is fixed in dialog units, and the height is the shell's preferred height.
		return new Point(convertHorizontalDLUsToPixels(DLG_WIDTH), getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
	}
}
