/*
 * Keeps one movie's cover image and draws it on a canvas, and changes that image when the user
 * drops a URL or file, picks a file, pastes from the clipboard, deletes it or picks a search
 * result. The view forwards each of these events here. The presenter shares state across them: the
 * current image, the file name it is stored under and the movie's id. Every change frees the old
 * image, stores the new one, asks the view to redraw and tells the mediator to refresh the
 * selected list items. A shared placeholder image stands in whenever no cover file exists.
 */
package com.talnonix.ui.covercontrol;

import com.talnonix.Enums.CoverLanguage;
import com.talnonix.Enums.Type;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Records.PreviewCover;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Resources.ImageUtils;
import com.talnonix.Scripts.TmdbEsScript;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.MonitorProgressDialog;
import com.talnonix.dialog.SearchMoreCoversDialog;
import com.talnonix.dialog.ShowBigCoverDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;

import java.io.IOException;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.pmw.tinylog.Logger;

public class CoverPresenterImpl implements CoverPresenter {

	private static final String DELETE_COVER = I18Manager.getString("text.delete_cover");
	private static final String DELETE_COVER_MESSAGE = I18Manager.getString("message.delete_cover_confirm");
	private static final String ERROR_DOWNLOADING_COVERS = I18Manager.getString("text.error_downloading_covers");
	private static final String ERROR_DOWNLOADING_COVERS_MESSAGE = I18Manager
			.getString("message.error_downloading_covers");
	private static final String DOWNLOADING_COVERS_MESSAGE = I18Manager.getString("message.downloading_covers");
	private static final String NO_COVERS_AVAILABLE = I18Manager.getString("text.no_covers_available");
	private static final String NO_COVERS_AVAILABLE_MESSAGE = I18Manager.getString("message.no_covers_available");

	/**
	 * One static placeholder shared by all instances, so every disposal path must skip it;
	 * disposeOldCover and the identity checks below compare against it by reference.
	 */
	private static final Image defaultCover = ImageResources.getImageResource("noCover.jpg");
	
	private CoverView view;
	private Mediator mainPresenter;
	private Path coverFileName;
	/**
	 * Null before the first updateView and after disableView, the placeholder when the movie has
	 * no cover file, otherwise an image this presenter owns and must dispose.
	 */
	private Image coverImage;
	/**
	 * Zero is treated as "no remote id", which blocks the language search.
	 */
	private int movieTmdbId;
	private Movie movie;
	
	
	public CoverPresenterImpl(CoverView view, Mediator mainPresenter) {
		this.view = view;
		// The view attaches its widget listeners inside setPresenter, so no events arrive until
		// this call.
		this.view.setPresenter(this);
		this.mainPresenter = mainPresenter;
	}
	

	@Override
	public void onPaint(Event e) {
		// A null cover, as after disableView, paints the placeholder.
		Image img = coverImage != null ? coverImage : defaultCover;
		Canvas canvas = (Canvas) e.widget;
		Rectangle bounds = canvas.getBounds();

		// The placeholder, or any image when expand-cover is set, is stretched to the full canvas
		// and may be distorted; otherwise the aspect ratio is kept.
		if (ConfigHandler.isExpandCover() || img == defaultCover) {
			Image resizedImage = ImageResources.getImageResized(img, bounds.width, bounds.height);
			e.gc.drawImage(resizedImage, 0, 0);
			resizedImage.dispose();
		} else {
			int imgWidth = img.getBounds().width;
			int imgHeight = img.getBounds().height;
			int canvasWidth = bounds.width;
			int canvasHeight = bounds.height;

			// Example: a 300x400 canvas and a 600x600 image give widthRatio 0.5 and heightRatio
			// about 0.67, so the width is fitted: 300x300 drawn at yOffset 50. A 400x300 canvas
			// and a 200x300 image give ratios 2 and 1, so the height is fitted: 200x300 at xOffset
			// 100.
			double widthRatio = (double) canvasWidth / imgWidth;
			double heightRatio = (double) canvasHeight / imgHeight;

			int resizedWidth, resizedHeight;
			int xOffset = 0;
			int yOffset = 0;

			// Determine resized dimensions based on the smaller ratio
			if (widthRatio < heightRatio) {
				// Image is wider, fit width
				resizedWidth = canvasWidth;
				resizedHeight = (int) (imgHeight * widthRatio);
				int heightDiff = canvasHeight - resizedHeight;
				yOffset = heightDiff / 2; // vertically centered
			} else {
				// Image is taller, fit height
				resizedHeight = canvasHeight;
				resizedWidth = (int) (imgWidth * heightRatio);
				int widthDiff = canvasWidth - resizedWidth;
				xOffset = widthDiff / 2; // horizontally centered
			}

			// Resize the image with aspect ratio preserved
			Image resizedImage = ImageUtils.bestResize(img, resizedWidth, resizedHeight);

			// Set background color to match dominant color of image
			Color dominantColor = ImageResources.getDominantColor(resizedImage);
			// The bands left beside or above the fitted image are filled with the image's own
			// dominant color, not left blank.
			e.gc.setBackground(dominantColor);
			e.gc.fillRectangle(bounds); // fill entire canvas with background color

			// Draw the resized image on top with center alignment
			e.gc.drawImage(resizedImage, xOffset, yOffset);

			// Clean up
			resizedImage.dispose();
		}

		// if it's the last paint...
		if (e.count == 0) {
			System.gc();
		}
	}

	@Override
	public void onMouseDown(Event e) {
		if (canShowCover(e)) {
			new ShowBigCoverDialog(coverFileName.toString(), coverImage);
		}
	}

	/**
	 * Only a left click on a real cover opens the large view; the placeholder and a disabled, null
	 * cover are ignored.
	 */
	private boolean canShowCover(Event e) {

		if (e.button == 1 && coverImage != null && coverImage != defaultCover) {
			return true;
		}
		return false;
	}

	@Override
	public void onDropUrl(String url) {
		BusyIndicator.showWhile(Display.getDefault(), () -> {
			try {
				// Loaded first, so a malformed URL leaves the shown cover as it is.
				Image img = ImageResources.getCoverFromUrl(url, coverFileName);
				disposeOldCover();
				coverImage = img;
				view.redraw();
				mainPresenter.updateMoviesListSelectedItems();
			} catch (MalformedURLException e) {
				Logger.debug("Failed to load cover from URL: {}. Message was: {}", url, e.getMessage());
			}
		});
	}

	@Override
	public void onDropFile(String[] files) {
		// Only the first dropped path is used; any others are ignored.
		String valor = files[0];
		BusyIndicator.showWhile(Display.getDefault(), () -> {
			try {
				// Loaded first, so a file that is no image leaves the shown cover as it is.
				Image img = ImageResources.getCoverFromFile(valor, coverFileName);
				disposeOldCover();
				coverImage = img;
				view.redraw();
				mainPresenter.updateMoviesListSelectedItems();
			} catch (SWTException e) {
				Logger.debug("Failed to load cover from file: {}. Message was: {}", valor, e.getMessage());
			}
		});
	}

	@Override
	public void onAddFromFile() {
		view.openAddCoverFromFileDialog(path -> {
			BusyIndicator.showWhile(Display.getDefault(), () -> {
				try {
					// Loaded first, so a file that is no image leaves the shown cover as it is.
					Image img = ImageResources.getCoverFromFile(path.toString(), coverFileName);
					disposeOldCover();
					coverImage = img;
					view.redraw();
					mainPresenter.updateMoviesListSelectedItems();
				} catch (SWTException e) {
					Logger.debug("Failed to load cover from file: {}. Message was: {}", path, e.getMessage());
				}
			});
		});
	}

	@Override
	public void onAddFromClipboard() {
		// An empty Optional from the clipboard leaves the current cover and the list as they are.
		BusyIndicator.showWhile(Display.getDefault(), () -> ImageResources.getCoverFromClipboard(coverFileName).ifPresent(img -> {
			disposeOldCover();
			coverImage = img;
			view.redraw();
			mainPresenter.updateMoviesListSelectedItems();
		}));
	}

	@Override
	public void onDelete() {
		// The placeholder has no file behind it, so there is nothing to confirm or delete.
		if (coverImage != null && coverImage != defaultCover) {
			boolean result = view.openConfirmDialog(DELETE_COVER, DELETE_COVER_MESSAGE);
			if (result) {
				// The full image and its thumbnail share the same file name in two directories;
				// both are removed and a missing file is not an error.
				Path coverPath = ConfigHandler.getCurrentDatabaseCoverDir().resolve(coverFileName);
				Path thumbsPath = ConfigHandler.getCurrentDatabaseThumbsDir().resolve(coverFileName);
				try {
					Files.deleteIfExists(coverPath);
					Files.deleteIfExists(thumbsPath);
					disposeOldCover();
					// The placeholder goes in so the canvas and the menu state show "no cover" at
					// once.
					coverImage = defaultCover;
					view.redraw();
					mainPresenter.updateMoviesListSelectedItems();
				} catch (IOException e) {
					Logger.debug("Cover couldn't be deleted. Error was: {}", e.getMessage());
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onAddCoverForLanguage(CoverLanguage coverLanguage) {
		// A movie with no remote id cannot be searched, so only an error dialog appears.
		if (movieTmdbId == 0) {
			view.openErrorDialog(ERROR_DOWNLOADING_COVERS, ERROR_DOWNLOADING_COVERS_MESSAGE);
		} else {
			MonitorProgressDialog dlg = view.openMonitorProgressDialogNoRunnable(DOWNLOADING_COVERS_MESSAGE);
			dlg.run(() -> {
				List<PreviewCover> coversList;
				// Types MOVIE and OTHER query movie covers; every other type queries series covers
				// with the same id.
				if (movie.getType() == Type.MOVIE || movie.getType() == Type.OTHER) {
					coversList = new TmdbEsScript().getCoversForMovie(movieTmdbId, coverLanguage.getLanguage());
				} else {
					coversList = new TmdbEsScript().getCoversForSeries(movieTmdbId, coverLanguage.getLanguage());
				}
				if (coversList.isEmpty()) {
					// asyncExec queues the dialog work onto the display thread, which SWT requires
					// for closing the progress dialog and opening new ones.
					Display.getDefault().asyncExec(() -> {
						dlg.close();
						view.openInfoDialog(NO_COVERS_AVAILABLE, NO_COVERS_AVAILABLE_MESSAGE);
					});
				} else {
					Display.getDefault().asyncExec(() -> {
						dlg.close();
						SearchMoreCoversDialog dlg1 = new SearchMoreCoversDialog(coversList);

						// Cancelling the chooser leaves the current cover untouched.
						if (dlg1.open() == IDialogConstants.CANCEL_ID) {
							return;
						}

						BusyIndicator.showWhile(Display.getDefault(), () -> {
							dlg1.getResult().ifPresent(value -> {
								// The chosen preview value is a path fragment appended to a fixed
								// image base URL.
								String url = "https://image.tmdb.org/t/p/w780" + value;
								try {
									disposeOldCover();
									coverImage = ImageResources.getCoverFromUrl(url, coverFileName);
									view.redraw();
									mainPresenter.updateMoviesListSelectedItems();
								} catch (MalformedURLException e) {
									Logger.debug(e.getMessage());
									coverImage = defaultCover;
									e.printStackTrace();
								}
							});
						});
					});
				}
			});
		}
	}

	@Override
	public void updateView(Movie movie) {
		// A null movie leaves all state and the enabled state unchanged, so refresh before any
		// movie was shown does nothing.
		if (movie == null) {
			return;
		}
		this.movie = movie;
		view.setEnabled(true);
		disposeOldCover();
		coverFileName = movie.getCoverFileName();
		// A missing or unreadable cover file falls back to the placeholder, not to null.
		coverImage = ImageResources
				.getImage(ConfigHandler.getCurrentDatabaseCoverDir().resolve(coverFileName))
				.orElseGet(() -> defaultCover);
		movieTmdbId = movie.getTmdbId();
		view.redraw();
	}

	/**
	 * Guards against freeing the shared placeholder and against disposing the same image twice.
	 */
	private void disposeOldCover() {
		if (coverImage != null && coverImage != defaultCover && !coverImage.isDisposed()) {
			coverImage.dispose();
		}
	}

	@Override
	public void onMenuAboutToShow() {
		// Delete is offered only for a live cover that is not the placeholder, matching the checks
		// in onDelete.
		view.enableMenuItems(
				coverImage != null && coverImage != defaultCover && !coverImage.isDisposed());
	}

	@Override
	public void refresh() {
		updateView(movie);
	}

	@Override
	public void disableView() {
		disposeOldCover();
		// Null, not the placeholder, marks the view as having no movie; painting still draws the
		// placeholder.
		coverImage = null;
		view.redraw();
		view.setEnabled(false);
	}


}
