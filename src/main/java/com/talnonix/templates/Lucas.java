/*
 * Lays out one movie per detail band: a cover image on the left, a fixed gap, then a stacked text
 * column with title and year, directors and genre, a rule, key/length and locations, actors and a
 * clipped plot. createReport registers the fields and assembles the three columns from the private
 * builders. getQuery supplies the SQL whose columns those fields and expressions read. Its two %s
 * slots, an id list and an ORDER BY expression, must be filled before it runs.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.talnonix.Enums.VisualField;
import com.talnonix.Reports.expressions.KeyLengthExpression;
import com.talnonix.Reports.expressions.WithActorsExpression;
import com.talnonix.Reports.expressions.YearExpression;

import net.sf.dynamicreports.report.builder.column.ComponentColumnBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.TextFieldBuilder;
import net.sf.dynamicreports.report.builder.component.VerticalListBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.ImageScale;
import net.sf.dynamicreports.report.constant.SplitType;
import net.sf.dynamicreports.report.constant.StretchType;
import net.sf.dynamicreports.report.constant.TextAdjust;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;

public class Lucas extends BaseTemplate {
	
	static final int COVER_WIDTH = 81;
	static final int COVER_HEIGHT = 110;
	
	@Override
	void createReport() {
		// Registers query columns by name and Java type; title, director, genre, locations and
		// plot are instead bound through field(...) inside the components below.
		report.addField("id",Long.class);
		report.addField("key",Integer.class);
		report.addField("length",Integer.class);
		report.addField("year",Integer.class);
		report.addField("actors",String.class);
		
		// PREVENT moves a movie block that does not fit in the remaining page space to the next
		// page instead of splitting it across two pages.
		report.setDetailSplitType(SplitType.PREVENT);
		
		// Columns are placed left to right in this order, so the cover comes first, then a 15-unit
		// gap, then the text stack.
		report.columns(createCoverColum(),createHorizontalGapColumn(),createRightColumn());
	}

	private ComponentColumnBuilder createCoverColum(){
		// FILL_FRAME stretches the cover to the full 81x110 frame regardless of its aspect ratio;
		// the 5-unit bottom padding separates it from the next block.
		return super.createCoverComponent(COVER_WIDTH, COVER_HEIGHT).setStyle(style
						.setTopPadding(0)
						.setBottomPadding(5)
						.setImageScale(ImageScale.FILL_FRAME));
	}

	private ComponentColumnBuilder createHorizontalGapColumn(){
		return col.componentColumn(cmp.horizontalGap(15));
	}
	
	private ComponentColumnBuilder createRightColumn(){
		VerticalListBuilder rightColumnComponent = cmp.verticalList(
				createTitleYearLine(),
				createDirectorsGenreLine(),
				cmp.line(),
				cmp.verticalGap(2),
				createLengthLine(),
				cmp.verticalGap(2),
				createActorsLine(),
				createPlot()
			);
		
		return col.componentColumn(rightColumnComponent);
	}
	
	private HorizontalListBuilder createTitleYearLine(){
		HorizontalListBuilder hList = cmp.horizontalList();
		
		// The title takes 90 of the line's 100 character columns and the year the remaining 10;
		// CUT_TEXT truncates a long title instead of wrapping it onto a second line.
		hList.add(cmp.text(field("title",type.stringType()))
				.setStyle(stl.style()
						.setFontSize(12)
						.bold()
						.setTopPadding(0))
				.setColumns(90)
				.setTextAdjust(TextAdjust.CUT_TEXT));

		hList.add(cmp.text( new YearExpression(false))
				.setStyle(style.setFontSize(11).boldItalic()
						.setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT))
				.setColumns(10));
		
		return hList;
	}
	
	private HorizontalListBuilder createDirectorsGenreLine(){
		HorizontalListBuilder hList = cmp.horizontalList();
		// Label, director and genre share the line as widths 10, 45 and 45, and director or genre
		// lists longer than their share are cut.
		hList.add(cmp.text(VisualField.DIRECTOR.getDisplayName()).setStyle(
				stl.style().setFontSize(8).bold()).setWidth(10));
		hList.add(cmp.text(field("director",type.stringType()))
				.setStyle(stl.style().setFontSize(8)).setWidth(45)
				.setTextAdjust(TextAdjust.CUT_TEXT));
		hList.add(cmp.text(field("genre",type.stringType()))
				.setStyle(
						stl.style().setFontSize(8).setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT))
				.setWidth(45)
				.setTextAdjust(TextAdjust.CUT_TEXT));
		
		return hList;
	}

	private HorizontalListBuilder createLengthLine(){
		HorizontalListBuilder hList = cmp.horizontalList();
		// The key/length text sits on the left and the comma-joined locations on the right, both
		// in 6-point bold italic and cut if too long.
		hList.add(cmp.text(new KeyLengthExpression())
				.setStyle(stl.style().setFontSize(6).boldItalic()
						.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT))
				.setTextAdjust(TextAdjust.CUT_TEXT));
		hList.add(cmp.text(field("locations",type.stringType()))
				.setStyle(
						stl.style().setFontSize(6).boldItalic().setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT))
				.setTextAdjust(TextAdjust.CUT_TEXT));
		return hList;
	}
	
	private TextFieldBuilder<String> createActorsLine() {
		return cmp.text(new WithActorsExpression())
				.setStyle(stl.style().setFontSize(6).italic())
				.setTextAdjust(TextAdjust.CUT_TEXT);
	}
	
	private TextFieldBuilder<Object> createPlot(){
		StyleBuilder style = stl.style().setFontSize(7).italic().setTopPadding(5);
		
		// The fixed 50-unit height with NO_STRETCH and CUT_TEXT stops a long plot from growing the
		// block; text beyond that height is dropped.
		return cmp.text(field("plot",type.stringType()))
				.setStyle(style.setVerticalTextAlignment(VerticalTextAlignment.TOP))
				.setTextAdjust(TextAdjust.CUT_TEXT)
				.setStretchType(StretchType.NO_STRETCH)
				.setHeight(50);
	}

	@Override
	String getQuery() {
		// Each correlated subquery gathers one movie's rows from its table, ordered by rowid, into
		// a list joined with a comma and a space. Locations Madrid and Paris give 'Madrid, Paris',
		// and a movie with no matching rows gets NULL. Directors are only the Crew rows whose
		// career is 'DIRECTOR'.
		return 
			"			SELECT\n"
			+ "    id,\n"
			+ "    key,\n"
			+ "    year,\n"
			+ "    title, length,\n"
			+ "    (\n"
			+ "        SELECT GROUP_CONCAT(location, ', ')\n"
			+ "        FROM (\n"
			+ "            SELECT location\n"
			+ "            FROM locations\n"
			+ "            WHERE m.id = locations.movieId\n"
			+ "            ORDER BY locations.rowid\n"
			+ "        )\n"
			+ "    ) AS locations,\n"
			+ "    (\n"
			+ "        SELECT GROUP_CONCAT(name, ', ')\n"
			+ "        FROM (\n"
			+ "            SELECT name\n"
			+ "            FROM Crew\n"
			+ "            WHERE m.id = Crew.movieId\n"
			+ "            AND Crew.career = 'DIRECTOR'\n"
			+ "            ORDER BY Crew.rowid\n"
			+ "        )\n"
			+ "    ) AS director,\n"
			+ "    (\n"
			+ "        SELECT GROUP_CONCAT(genre, ', ')\n"
			+ "        FROM (\n"
			+ "            SELECT genre\n"
			+ "            FROM Genres\n"
			+ "            WHERE m.id = Genres.movieId\n"
			+ "            ORDER BY Genres.rowid\n"
			+ "        )\n"
			+ "    ) AS genre,\n"
			+ "    (\n"
			+ "        SELECT GROUP_CONCAT(name, ', ')\n"
			+ "        FROM (\n"
			+ "            SELECT name\n"
			+ "            FROM Cast c\n"
			+ "            WHERE m.id = c.movieId\n"
			+ "            ORDER BY c.rowid\n"
			+ "        )\n"
			+ "    ) AS actors,\n"
			+ "    plot\n"
			+ "FROM movies m\n"
			+ "WHERE m.id IN (%s)\n"
			+ "ORDER BY %s;\n"
			+ "\n"
			+ "";
	}
	
}
