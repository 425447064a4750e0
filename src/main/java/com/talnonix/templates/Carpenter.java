/*
 * Lays out each movie as a detail card: a 96 by 130 cover, a block of labelled fields and a plot
 * column, with gaps of 8 and 5 between them. Labels come from VisualField display names. Each
 * value is read from the query column named in createLine, so those names must match the aliases
 * in getQuery.
 */
package com.talnonix.templates;

import com.talnonix.Enums.VisualField;

import net.sf.dynamicreports.report.builder.DynamicReports;
import net.sf.dynamicreports.report.builder.MarginBuilder;
import net.sf.dynamicreports.report.builder.column.ComponentColumnBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.TextFieldBuilder;
import net.sf.dynamicreports.report.builder.component.VerticalListBuilder;
import net.sf.dynamicreports.report.constant.ImageScale;
import net.sf.dynamicreports.report.constant.TextAdjust;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

public class Carpenter extends BaseTemplate {
	
	public Carpenter() {
		super();
	}

	@Override
	void createReport() {

		// These are the same margins BaseTemplate sets, applied again here.
		MarginBuilder margin = DynamicReports.margin();
		margin.setLeft(30);
		margin.setRight(30);
		margin.setTop(30);
		margin.setBottom(0);

		report.setPageMargin(margin);

		// From left to right the columns are: the cover, an 8-wide gap, the data block 65 wide, a
		// 5-wide gap, and the plot 35 wide.
		report.setTextStyle(DynamicReports.stl.style()).setHighlightDetailEvenRows(true)
				.columns(// padding rigth
						createCoverColum(), col.componentColumn(cmp.horizontalGap(8)), col.componentColumn(createDataComponent()).setWidth(65), col.componentColumn(cmp.horizontalGap(5)), // padding		
						col.componentColumn(createPlotComponent()).setWidth(35)).addField(field("id", Long.class));

	}

	private ComponentColumnBuilder createCoverColum() {

		// This sets padding and image scale on the style builder inherited from BaseTemplate
		// itself, so the zero top padding, 5-point bottom padding and fill-frame scaling stay on
		// that builder wherever it is used.
		return super.createCoverComponent(96, 130).setStyle(style.setTopPadding(0).setBottomPadding(5).setImageScale(ImageScale.FILL_FRAME));
		
	}

	private VerticalListBuilder createDataComponent() {
		
		VerticalListBuilder vList = cmp.verticalList();
		HorizontalListBuilder titleLine = createLine(VisualField.TITLE.getDisplayName(), "title");

		HorizontalListBuilder originalTitleLine = createLine(VisualField.ORIGINALTITLE.getDisplayName(), "originalTitle");

		HorizontalListBuilder directorLine = createLine(VisualField.DIRECTOR.getDisplayName(), "director");

		HorizontalListBuilder yearLine = createLine(VisualField.YEAR.getDisplayName(), "year");
		
		HorizontalListBuilder ratingLine = createLine(VisualField.RATING.getDisplayName(), "rating");
		
		HorizontalListBuilder lengthLine = createLine(VisualField.LENGTH.getDisplayName(), "length");

		HorizontalListBuilder genreLine = createLine(VisualField.GENRE.getDisplayName(), "genre");
		
		HorizontalListBuilder countriesLine =createLine(VisualField.COUNTRY.getDisplayName(), "countries");

		HorizontalListBuilder keyLine = createLine(VisualField.KEY.getDisplayName(), "key");
		
		HorizontalListBuilder locationLine = createLine(VisualField.LOCATION.getDisplayName(), "locations");

		// The cast line gets height 20, more room than the other lines.
		HorizontalListBuilder actorsLine = createLine(VisualField.CAST.getDisplayName(), "actors").setHeight(20);

		 
		// Adds 5-pixel gaps above and below the eleven lines.
		vList.add(cmp.verticalGap(5),
				  titleLine, 
				  originalTitleLine,
				  directorLine,
				  yearLine,
				  ratingLine,
				  lengthLine,
				  genreLine,
				  countriesLine,
				  keyLine,
				  locationLine,
				  actorsLine, 
				  cmp.verticalGap(5));

		return vList;
	}

	private HorizontalListBuilder createLine(String title, String dbField) {

		// The label takes 20 and the value 80 of each line, adding up to 100.
		int firstLineWidth = 20;
		int secondLineWidth = 100 - firstLineWidth;
		int fontSize = 6;
		TextFieldBuilder<String> label = cmp.text(title)
												.setStyle(stl.style().bold()
												.setFontSize(fontSize))
												.setWidth(firstLineWidth);

		// Every value is read as a string, and CUT_TEXT clips a long value to its line instead of
		// letting the line grow.
		TextFieldBuilder<?> titleValue = cmp.text(DynamicReports.field(dbField, type.stringType())).setStyle(stl.style().italic().setFontSize(fontSize)).setTextAdjust(TextAdjust.CUT_TEXT).setWidth(secondLineWidth);
		HorizontalListBuilder titleLine = cmp.horizontalList();
		titleLine.add(label, titleValue);

		return titleLine;
	}


	private VerticalListBuilder createPlotComponent() {
		
		VerticalListBuilder vList = cmp.verticalList();
		vList.add(cmp.verticalGap(5));
		TextFieldBuilder<String> plotTitle = cmp.text(VisualField.PLOT.getDisplayName()).setStyle(stl.style().bold().setFontSize(6));
		TextFieldBuilder<?> plotValue = cmp.text(DynamicReports.field("plot", type.stringType()))
										.setStyle(stl.style().italic()
										.setFontSize(6)
										.setVerticalTextAlignment(VerticalTextAlignment.TOP))
										.setTextAdjust(TextAdjust.CUT_TEXT)
										.setHeight(92);

		vList.add(plotTitle, 
				  plotValue,
				  cmp.verticalGap(5));
		


		return vList;
	}


	@Override
	String getQuery() {

		// Each list column is a correlated subquery that joins the movie's rows with ", " in rowid
		// order, and director keeps only Crew rows whose career is 'DIRECTOR'. length gets a "
		// min" suffix, so 120 becomes "120 min". The aliases here are the field names that
		// createLine and createPlotComponent read.
		return """
				\t\t\tSELECT
				    id, originalTitle,
				    key,year,
				    rating / 10 as rating ,
				    title, length || ' min' as length,
				    (
				        SELECT GROUP_CONCAT(location, ', ')
				        FROM (
				            SELECT location
				            FROM locations
				            WHERE m.id = locations.movieId
				            ORDER BY locations.rowid
				        )
				    ) AS locations,
				     (
				        SELECT GROUP_CONCAT(country, ', ')
				        FROM (
				            SELECT country
				            FROM Countries
				            WHERE m.id = Countries.movieId
				            ORDER BY Countries.rowid
				        )
				    ) AS countries,
				    (
				        SELECT GROUP_CONCAT(name, ', ')
				        FROM (
				            SELECT name
				            FROM Crew
				            WHERE m.id = Crew.movieId
				            AND Crew.career = 'DIRECTOR'
				            ORDER BY Crew.rowid
				        )
				    ) AS director,
				    (
				        SELECT GROUP_CONCAT(genre, ', ')
				        FROM (
				            SELECT genre
				            FROM Genres
				            WHERE m.id = Genres.movieId
				            ORDER BY Genres.rowid
				        )
				    ) AS genre,
				    (
				        SELECT GROUP_CONCAT(name, ', ')
				        FROM (
				            SELECT name
				            FROM Cast c
				            WHERE m.id = c.movieId
				            ORDER BY c.rowid
				        )
				    ) AS actors,
				    plot
				FROM movies m
				WHERE m.id IN (%s)
				ORDER BY %s;
				
				""";
	}

}
