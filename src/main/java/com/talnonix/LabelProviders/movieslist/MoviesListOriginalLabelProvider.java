/*
 * Paints each movies-table row as four text lines beside a cover thumbnail, with one line for each
 * configured view field. The first measure event runs initValues, which maps every configured
 * field in order to a numbered key, generates the row query, and creates three fonts and the
 * colours. It also fixes a row height that paint and paintCover both depend on. paint fetches the
 * record for the row's integer id, draws the cover, then draws lines in black, dark green, dark
 * cyan and dark red with 2 pixel gaps between them.
 */
package com.talnonix.LabelProviders.movieslist;

import com.talnonix.Enums.VisualField;
import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.MoviesListQueryBuilder;
import com.talnonix.Records.OriginalViewMoviesListItemRecord;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Resources.ImageUtils;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.helpers.TableToolTipHandler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;

/**
 * Table item painter for Original View
 * 
 * 
 */
public class MoviesListOriginalLabelProvider extends VisualLabelProvider {
	/**
	 * Released in dispose together with the placeholder thumbnail.
	 */
	private LocalResourceManager resourceManager = new LocalResourceManager(JFaceResources.getResources());
	private int lineHeight;
	private int imgWidth;
	private Image defaultThumb;
	private int fontSize0;
	private int fontSize1;
	private Color blackColor;
	private Color darkGreenColor;
	private Color darkCyanColor;
	private Color darkRedColor;
	private String query;
	private Font firstLineFont;
	private Font secondAndThirdLinesFont;
	private Font fourthLineFont;

	@Override
	protected void measure(Event event, Object element) {
		// Zero means initValues has not run; the computed height always includes a 10 pixel
		// margin, so later calls skip init.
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
		
		// Set database picklist for fields
		List<VisualField> visualFields = ConfigHandler.getOriginalViewFields();
		// Index i becomes key "field" + (i + 1) in list order, e.g. three fields give field1,
		// field2, field3; the keys are unique, so the merge function never fires.
		Map<String, VisualField> fieldOrderMap = IntStream.range(0, visualFields.size()).boxed().collect(
                Collectors.toMap(i -> "field"+(i+1), visualFields::get, (a, b) -> a, LinkedHashMap::new));
	    
		// The generated query is bound to each row's id in paint.
		MoviesListQueryBuilder mlqb = new MoviesListQueryBuilder(fieldOrderMap);			
		query = mlqb.get();
		
		// --------------------------
		// Get table and font info
		// --------------------------
		final int defaultSize = ConfigHandler.getFontSize().getHeight();
		
		// Only the first line uses the highlight setting; the lower lines are one size smaller,
		// normal for lines two and three and italic for line four.
		final int highlight = ConfigHandler.isHighLightMovieTitles() ? SWT.BOLD : SWT.NORMAL;
		firstLineFont = ConfigHandler.getDefaultFont(highlight, defaultSize);
		secondAndThirdLinesFont = ConfigHandler.getDefaultFont(SWT.NORMAL, defaultSize - 1);
		fourthLineFont = ConfigHandler.getDefaultFont(SWT.ITALIC, defaultSize - 1);
		
		fontSize0 = getFontSize(firstLineFont, event);
		// The fourth line's font is not measured; its height is taken to be fontSize1, as both
		// fonts are defaultSize - 1.
		fontSize1 = getFontSize(secondAndThirdLinesFont, event);

		blackColor = ColorResources.buildColor(SWT.COLOR_BLACK);
		darkGreenColor = ColorResources.buildColor(SWT.COLOR_DARK_GREEN);
		darkCyanColor = ColorResources.buildColor(SWT.COLOR_DARK_CYAN);
		darkRedColor = ColorResources.buildColor(SWT.COLOR_DARK_RED);
		// --------------------------
		// Calculate line size
		// --------------------------
		lineHeight = (fontSize0) + (fontSize1) + (fontSize1) + (fontSize1) + 10;
		
		// The row holds one large and three small lines plus 10 pixels, e.g. 17 + 15 * 3 + 10 =
		// 72, giving a thumbnail width of (int)(72 / 1.283) = 56.
		imgWidth = (int) (lineHeight / 1.283); // TODO replace magic numbers
		final Image mini = ImageResources.getImageResource("noCoverMini.jpg");
		// This placeholder is shared by all rows without a cover file and is freed only in
		// dispose.
		defaultThumb = ImageResources.getImageResized(mini, imgWidth, lineHeight);

		// The tooltip helper is attached to the table only when image previews are enabled.
		if (ConfigHandler.isShowMoviesListImagePreview())
			new TableToolTipHandler(((Table) event.widget));
	}

	@Override
	protected void paint(Event e, Object element) {
		final Integer id = (Integer) element;

		OriginalViewMoviesListItemRecord movie = model.findMoviesListItem(OriginalViewMoviesListItemRecord.class, query, id);

		// Paint Cover if available
		paintCover(e, movie.getMovieId());

		// Text is placed 16 pixels right of the thumbnail's width from the cell's left edge.
		int horizontalPadding = e.x + imgWidth + 16;
		int verticalPadding = e.y + 2;

		drawLine(e, firstLineFont, blackColor, movie.getField1(), horizontalPadding, verticalPadding);
		// Each lower line adds 2 more pixels of gap: +2 for line two, +4 for line three and +6 for
		// line four, on top of the font heights above.
		drawLine(e, secondAndThirdLinesFont, darkGreenColor, movie.getField2(), horizontalPadding, verticalPadding + fontSize0 + 2);
		// A null third field is drawn as an empty string; the other fields are passed as they
		// come.
		drawLine(e, secondAndThirdLinesFont, darkCyanColor, movie.getField3()!=null?movie.getField3():"", horizontalPadding, verticalPadding + fontSize0 + fontSize1 + 4);
		drawLine(e, fourthLineFont, darkRedColor, movie.getField4(), horizontalPadding, verticalPadding + fontSize0 + fontSize1 + fontSize1 + 6);
	}

	/**
	 * paints cover for the specified movie. If movie has no cover then paints
	 * "noCover" image
	 * 
	 * @param e
	 * @param id
	 */
	private void paintCover(Event e, final int id) {
		// The thumbnail name is the movie id padded to six digits with leading zeros, e.g. 315
		// becomes 000315.jpg.
		Path coverPath = ConfigHandler.getCurrentDatabaseThumbsDir().resolve(StringUtils.leftPad(String.valueOf(id), 6, '0') + ".jpg");
		Image img = null;

		// A cover found on disk is decoded and scaled on every paint, and its full-size image is
		// freed at once.
		if (Files.exists(coverPath)) {
			Image cover = new Image(Display.getDefault(), coverPath.toString());
			img = ImageUtils.bestResize(cover, imgWidth, lineHeight);
			cover.dispose();
		} else {
			img = defaultThumb;
		}

		e.gc.drawImage(img, e.x + 1, e.y + 1);

		// The scaled copy is freed after drawing; the placeholder is compared by identity so it is
		// never freed here.
		if (img != defaultThumb) {
			img.dispose();
		}
	}

	@Override
	public void dispose() {
		// Guards let dispose run before initialisation or more than once.
		if (defaultThumb != null && !defaultThumb.isDisposed()) {
			defaultThumb.dispose();
		}
		resourceManager.dispose();
	}
}
