/*
 * Paints each movies-table row as two text lines beside a cover thumbnail. The first measure event
 * runs initValues, which builds the row query from the first two configured view fields, picks
 * fonts and colours, and fixes the row height. Later measure calls only report that cached height.
 * paint fetches the row's record by the integer id the table holds, draws the cover through
 * paintCover, then draws the two lines to its right, using state that only initValues sets, so a
 * measure must come first.
 */
package com.talnonix.LabelProviders.movieslist;

import com.talnonix.Enums.VisualField;
import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.MoviesListQueryBuilder;
import com.talnonix.Records.MicroViewMoviesListItem;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Resources.ImageUtils;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.helpers.TableToolTipHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;

/**
 * Table item painter for Micro View
 * 
 * 
 */
public class MoviesListMicroLabelProvider extends VisualLabelProvider {
	private Font boldFont;
	private Font smallBoldFont;
	private int lineHeight;
	private int imgWidth;
	private Image defaultThumb;
	private int fontSize0;
	private int fontSize1;
	private Color blackColor;
	private Color darkCyanColor;
	private int charsPerLine;
	private String query;

	/**
	 * A zero lineHeight means nothing is computed yet; initValues adds an 8 pixel margin, so the
	 * height is normally set after the first call.
	 */
	@Override
	protected void measure(Event event, Object element) {
		if (lineHeight == 0)
			initValues(event);
		event.height = lineHeight;
	}

	/**
	 * Initialize painting info
	 * 
	 * @param event
	 */
	private void initValues(Event event) {
		// --------------------------
		// Set custom query for this view
		// --------------------------
		query = "SELECT movies.id as movieId, movies.title, movies.originalTitle as originalTitle\n" + "FROM movies\n" + "WHERE movies.id = :id\n";
		
		// Set database picklist for fields
		Map<String,VisualField> fieldOrderMap = new HashMap<>();
		// List.get throws IndexOutOfBoundsException unless at least two view fields are
		// configured; the keys field1 and field2 match the getters paint reads.
		fieldOrderMap.put("field1", ConfigHandler.getOriginalViewFields().get(0));
		fieldOrderMap.put("field2", ConfigHandler.getOriginalViewFields().get(1));
		MoviesListQueryBuilder mlqb = new MoviesListQueryBuilder(fieldOrderMap);			
		// This builder SQL is what paint passes to findMoviesListItem for every row.
		query = mlqb.get();
		
		// --------------------------
		// Get table and font info
		// --------------------------
		final Table table = ((Table) event.widget);
		// Only the first line follows the highlight setting; the second line is italic and one
		// size smaller.
		final int highlight = ConfigHandler.isHighLightMovieTitles() ? SWT.BOLD : SWT.NORMAL;
		boldFont = ConfigHandler.getDefaultFont(highlight, ConfigHandler.getFontSize().getHeight());
		smallBoldFont = ConfigHandler.getDefaultFont(SWT.ITALIC, ConfigHandler.getFontSize().getHeight() - 1);
		fontSize0 = getFontSize(boldFont, event);
		fontSize1 = getFontSize(smallBoldFont, event);
		charsPerLine = (table.getBounds().width / event.gc.getFontMetrics().getAverageCharWidth()) - 8;

		blackColor = ColorResources.buildColor(SWT.COLOR_BLACK);
		darkCyanColor = ColorResources.buildColor(SWT.COLOR_DARK_CYAN);

		// --------------------------
		// Calculate line size
		// --------------------------
		lineHeight = (fontSize1) + (fontSize0) + 8;
		// Row height is both text heights plus 8, e.g. 17 + 15 + 8 = 40, which makes the thumbnail
		// width (int)(40 / 1.283) = 31.
		imgWidth = (int) (lineHeight / 1.283); // TODO replace magic numbers

		final Image mini = ImageResources.getImageResource("noCoverMini.jpg");
		// Scaled once to the row size and shared by every row that has no cover file; dispose
		// releases it.
		defaultThumb = ImageResources.getImageResized(mini, imgWidth, lineHeight);

		// The tooltip helper is built only when image previews are on, and no reference to it is
		// kept.
		if (ConfigHandler.isShowMoviesListImagePreview())
			new TableToolTipHandler(table);
	}

	@Override
	protected void paint(Event e, Object element) {
		final Integer id = (Integer) element;

		MicroViewMoviesListItem movie = model.findMoviesListItem(MicroViewMoviesListItem.class, query, id);

		// Paint Cover if available
		paintCover(e, movie.getMovieId());

		// Text starts 16 pixels past the thumbnail width, which leaves 15 pixels after a cover
		// drawn at e.x + 1.
		int horizontalPadding = e.x + imgWidth + 16;
		int verticalPadding = e.y + 2;

		drawLine(e, boldFont, blackColor, movie.getField1(), horizontalPadding, verticalPadding);
		drawLine(e, smallBoldFont, darkCyanColor, movie.getField2(), horizontalPadding, verticalPadding + fontSize0);
	}

	/**
	 * paints cover for the specified movie. If movie has no cover then paints
	 * "noCover" image
	 * 
	 * @param e
	 * @param id
	 */
	private void paintCover(Event e, final int id) {
		// The file name is the id left-padded with zeros to six digits, e.g. 42 gives 000042.jpg;
		// leftPad does not cut longer ids.
		Path coverPath = ConfigHandler.getCurrentDatabaseThumbsDir().resolve(StringUtils.leftPad(String.valueOf(id), 6, '0') + ".jpg");
		Image img = null;

		// Every paint decodes the file and scales it to imgWidth by lineHeight, then frees the
		// full-size image.
		if (Files.exists(coverPath)) {
			Image cover = new Image(Display.getDefault(), coverPath.toString());
			img = ImageUtils.bestResize(cover, imgWidth, lineHeight);
			cover.dispose();
		} else {
			img = defaultThumb;
		}

		e.gc.drawImage(img, e.x + 1, e.y + 1);

		// Only the per-row scaled copy is freed; the shared default thumbnail, found by identity,
		// must survive for later rows.
		if (img != defaultThumb) {
			img.dispose();
		}
	}

	@Override
	public void dispose() {
		// The null check covers a provider disposed before any measure ran, and isDisposed makes a
		// second call harmless.
		if (defaultThumb != null && !defaultThumb.isDisposed()) {
			defaultThumb.dispose();
		}
	}
}
