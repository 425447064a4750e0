/*
 * Paints each movies-table row as a single line: an icon for the movie's type, followed by the
 * title from the first configured view field. The first measure event runs initValues, which
 * builds a query for that field plus the type, creates the font and colour, and fixes the row
 * height at one text height plus 8. paint fetches the record by the row's integer id, picks the
 * icon image from the record's type, centres it vertically, and then draws the title.
 */
package com.talnonix.LabelProviders.movieslist;

import com.talnonix.Enums.VisualField;
import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.MoviesListQueryBuilder;
import com.talnonix.Records.SimpleViewMoviesListItemRecord;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;

/**
 * Table item painter for Simple View
 * 
 * 
 */
public class MoviesListSimpleLabelProvider extends VisualLabelProvider {

	private Font normalFont;
	private int lineHeight;
	private Image defaultThumb;
	private Image movieImg;
	private int fontSize0;
	private Color blackColor;
	private String query;

	@Override
	protected void measure(Event event, Object element) {
		// A zero lineHeight triggers initialisation; after it the height is at least 8, so init
		// runs only once.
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
		// Set database picklist for fields
		// --------------------------
		final Table table = (Table) event.widget;
		Map<String,VisualField> fieldOrderMap = new HashMap<>();
		// Requires one configured view field; the type key feeds getType, which paint uses to
		// choose the icon.
		fieldOrderMap.put("field1", ConfigHandler.getOriginalViewFields().get(0));
		fieldOrderMap.put("type", VisualField.TYPE);
		MoviesListQueryBuilder mlqb = new MoviesListQueryBuilder(fieldOrderMap);		
		// paint passes this query, with the row id bound, to the model for every row.
		query = mlqb.get();
		
		// --------------------------
		// Get table and font info
		// --------------------------
		final Table tabla = ((Table) event.widget);
		normalFont = ConfigHandler.getDefaultFont(SWT.NORMAL, ConfigHandler.getFontSize().getHeight());

		// The row's only text height, which sets lineHeight.
		fontSize0 = getFontSize(normalFont, event);

		blackColor = ColorResources.buildColor(SWT.COLOR_BLACK);

		// --------------------------
		// Calculate line size
		// --------------------------
		lineHeight = fontSize0 + 8;
	}

	@Override
	protected void paint(Event e, Object element) {
		// --------------------------
		// Get data to render
		// --------------------------
		
		Integer id = (Integer) element;

		SimpleViewMoviesListItemRecord movie = model.findMoviesListItem(SimpleViewMoviesListItemRecord.class, query, id);
		String title = movie.getField1();
		// The icon is looked up by the image name the record's type gives, on every paint.
		Image img = ImageResources.getImageResource(movie.getType().getImage());
		
		// Vertically centred: with lineHeight 25 and a 16 pixel icon, (25 - 16) / 2 = 4, so it is
		// drawn at e.y + 4.
		e.gc.drawImage(img, e.x + 2, e.y + (lineHeight - img.getBounds().height) / 2);

		// The title starts 16 pixels past the icon width, e.g. 32 for a 16 pixel icon; y + 4 uses
		// half of the 8 pixel margin.
		drawLine(e, normalFont, blackColor, title, img.getBounds().width + 16, e.y + 4);
	}

	@Override
	public void dispose() {
		// Each image field is freed only if it was set and not already disposed, then
		// VisualLabelProvider.dispose runs.
		if (defaultThumb != null && !defaultThumb.isDisposed()) {
			defaultThumb.dispose();
		}

		if (movieImg != null && !movieImg.isDisposed()) {
			movieImg.dispose();
		}
		
		super.dispose();
	}
}
