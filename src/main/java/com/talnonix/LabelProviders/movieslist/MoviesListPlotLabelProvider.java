/*
 * Paints each movies-table row as a title line with a wrapped plot block below it, beside a cover
 * thumbnail. The first measure event runs initValues, which builds the query from the first
 * configured field plus the plot, sets fonts and colours, and works out a divisor that turns the
 * table width into a characters-per-line count. paint fetches the record by the row's integer id,
 * draws the cover, draws the title, and then recomputes the wrap width from the table's current
 * bounds before splitting and drawing the plot. The row height keeps room for four small lines of
 * plot.
 */
package com.talnonix.LabelProviders.movieslist;

import com.talnonix.Enums.VisualField;
import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.MoviesListQueryBuilder;
import com.talnonix.Records.PlotViewMoviesListItem;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Resources.ImageUtils;
import com.talnonix.Resources.StringResources;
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
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;

/**
 * Table item painter for Plot View
 * 
 * 
 */
public class MoviesListPlotLabelProvider extends VisualLabelProvider {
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
	private int averageWidth;

	@Override
	protected void measure(Event event, Object element) {
		// Zero lineHeight marks an uninitialised provider; the first measure fills every field
		// that paint uses.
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
		query = "SELECT movies.id as movieId, movies.title, movies.plot\n" + "FROM movies\n" + "WHERE movies.id = :id\n";
		
		// Set database picklist for fields
		Map<String,VisualField> fieldOrderMap = new HashMap<>();
		// Only the first configured view field is used, so the config list needs at least one
		// entry; the second slot is fixed to the plot.
		fieldOrderMap.put("field1", ConfigHandler.getOriginalViewFields().get(0));
		fieldOrderMap.put("field2", VisualField.PLOT);
		MoviesListQueryBuilder mlqb = new MoviesListQueryBuilder(fieldOrderMap);			
		// paint sends this query to the model for every row, with the id bound.
		query = mlqb.get();
		
		// --------------------------
		// Get table and font info
		// --------------------------
		final Table table = ((Table) event.widget);
		// The title follows the highlight setting; the plot uses the italic font one size smaller.
		final int highlight = ConfigHandler.isHighLightMovieTitles() ? SWT.BOLD : SWT.NORMAL;
		boldFont = ConfigHandler.getDefaultFont(highlight, ConfigHandler.getFontSize().getHeight());
		smallBoldFont = ConfigHandler.getDefaultFont(SWT.ITALIC, ConfigHandler.getFontSize().getHeight() - 1);

		fontSize0 = getFontSize(boldFont, event);
		fontSize1 = getFontSize(smallBoldFont, event);

		charsPerLine = (table.getBounds().width / event.gc.getFontMetrics().getAverageCharWidth()) - 8;
		FontData[] fontData = smallBoldFont.getFontData();

		// averageWidth is the mean of the FontData heights of the italic font, e.g. a single entry
		// of height 9 gives 9; it starts from the field's default zero because init runs once.
		for (final FontData data : fontData) {
			averageWidth += data.getHeight();
		}
		averageWidth /= fontData.length;
		// Characters per line are the table width over that mean, less 4, e.g. 600 / 9 - 4 = 62
		// (integer division).
		charsPerLine = table.getBounds().width / averageWidth - 4;

		blackColor = ColorResources.buildColor(SWT.COLOR_BLACK);
		darkCyanColor = ColorResources.buildColor(SWT.COLOR_DARK_CYAN);

		// --------------------------
		// Calculate line size
		// --------------------------
		lineHeight = (fontSize1 << 2) + (fontSize0) + 8;
		// Row height is four small lines plus the title plus 8, e.g. 15 * 4 + 17 + 8 = 85, so the
		// thumbnail is (int)(85 / 1.283) = 66 wide.
		imgWidth = (int) (lineHeight / 1.283); // TODO replace magic numbers

		final Image mini = ImageResources.getImageResource("noCoverMini.jpg");
		// The scaled placeholder is shared by all rows without a cover file.
		defaultThumb = ImageResources.getImageResized(mini, imgWidth, lineHeight);

		// The preview tooltip helper is attached only when that setting is on.
		if (ConfigHandler.isShowMoviesListImagePreview())
			new TableToolTipHandler(table);
	}

	@Override
	protected void paint(Event e, Object element) {
		final Integer id = (Integer) element;

		PlotViewMoviesListItem movie = model.findMoviesListItem(PlotViewMoviesListItem.class, query, id);

		// Paint Cover if available
		paintCover(e, movie.getMovieId());

		// Text begins 16 pixels right of the thumbnail width, counted from the cell's x.
		int horizontalPadding = e.x + imgWidth + 16;
		int verticalPadding = e.y + 2;

		drawLine(e, boldFont, blackColor, movie.getField1(), horizontalPadding, verticalPadding);
		// The plot is wrapped at charsPerLine and drawn as one block under the title. Four smaller
		// lines of room are reserved for it in lineHeight.
		// Taken again here: the first measure can run before the table has its width.
		charsPerLine = ((Table) e.widget).getBounds().width / averageWidth - 4;
		String plot = StringResources.splitText(movie.getField2(), charsPerLine);
		// The wrapped plot is drawn as one block starting one title height below the title.
		drawLine(e, smallBoldFont, darkCyanColor, plot, horizontalPadding, verticalPadding + fontSize0);
	}

	/**
	 * paints cover for the specified movie. If movie has no cover then paints
	 * "noCover" image
	 * 
	 * @param e
	 * @param id
	 */
	private void paintCover(Event e, final int id) {
		// The thumbnail file is the id padded with zeros to six digits, e.g. 58 becomes
		// 000058.jpg.
		Path coverPath = ConfigHandler.getCurrentDatabaseThumbsDir().resolve(StringUtils.leftPad(String.valueOf(id), 6, '0') + ".jpg");
		Image img = null;

		// When the file exists it is decoded and scaled on every paint, and the full-size image is
		// freed straight away.
		if (Files.exists(coverPath)) {
			Image cover = new Image(Display.getDefault(), coverPath.toString());
			img = ImageUtils.bestResize(cover, imgWidth, lineHeight);
			cover.dispose();
		} else {
			img = defaultThumb;
		}

		e.gc.drawImage(img, e.x + 1, e.y + 1);

		// Only the scaled copy made for this row is freed; the placeholder stays for later rows.
		if (img != defaultThumb) {
			img.dispose();
		}
	}

	@Override
	public void dispose() {
		// Frees the placeholder if it was ever created; the isDisposed check allows repeated
		// calls.
		if (defaultThumb != null && !defaultThumb.isDisposed()) {
			defaultThumb.dispose();
		}
	}
}
