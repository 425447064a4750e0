/*
 * Renders movies as bordered cards, two page columns across, each with a cover on the left and a
 * centered stack of text on the right. createReport builds the cover image and field builders
 * first, and createCardComponent reads them, so the card must be created after those assignments.
 * getQuery formats the locations and director lines in SQL, so the card only prints them. Only id
 * is registered with addField; the other fields are bound where the components use them.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import net.sf.dynamicreports.report.builder.FieldBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.ImageBuilder;
import net.sf.dynamicreports.report.builder.component.VerticalListBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.ImageScale;
import net.sf.dynamicreports.report.constant.TextAdjust;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;

public class Spielberg extends BaseTemplate {
	private ImageBuilder imgBuilder;
	private FieldBuilder<Object> keyField,titleField,locationField,yearField,coverField,originalTitleField;
	
	@Override
	void createReport() {
		// The cover builder is requested at 96x132 but shown in a fixed 96x124 box, and FILL_FRAME
		// stretches the image to that box.
		imgBuilder = super.getCoverComponent(96,132)
				.setFixedDimension(96, 124)
				.setImageScale(ImageScale.FILL_FRAME);
		
		keyField = field("key",type.stringType());
		titleField = field("title", type.stringType());
		originalTitleField = field("originalTitle", type.stringType());
		locationField = field("locations", type.stringType());
		yearField = field("year", type.stringType());
		coverField = field("id",Long.class); 
		
		report
			.setPageColumnsPerPage(2)
			.addField(coverField)
			.detail(
					cmp.horizontalList(),
					createCardComponent()
		);
	}
	
	private ComponentBuilder<?, ?> createCardComponent() {
		StyleBuilder titleStyle = boldStyle.setFontSize(8).setHorizontalTextAlignment(HorizontalTextAlignment.CENTER);
		StyleBuilder plotStyle = stl.style()
				.setFontSize(5)
				.italic()
				.setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)
				.setVerticalTextAlignment(VerticalTextAlignment.TOP);
		
		HorizontalListBuilder cardComponent = cmp.horizontalList();
		// penThin draws the card's border, and zero padding lets the cover sit against it; the
		// 2-unit gap then separates the cover from the text.
		StyleBuilder layoutCardStyle = stl.style(stl.penThin()).setPadding(0);

		cardComponent.setStyle(layoutCardStyle);
		
		cardComponent.add(cmp.hListCell(imgBuilder));

		cardComponent.add(cmp.horizontalGap(2));


		// Each text line uses CUT_TEXT, so overflow is dropped rather than growing the card. The
		// dotted-top filler draws a thin rule under the title, and the vertical gaps set off
		// actors and plot.
		VerticalListBuilder layoutCard = cmp.verticalList(
							cmp.text(titleField).setStyle(titleStyle).setTextAdjust(TextAdjust.CUT_TEXT).setHeight(2),
							cmp.filler().setStyle(stl.style().setTopBorder(stl.penDotted())).setFixedHeight(2),
							cmp.text(originalTitleField).setStyle(stl.style().setFontSize(5).boldItalic().setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)).setHeight(1)
									.setTextAdjust(TextAdjust.CUT_TEXT),
							cmp.text(yearField).setStyle(stl.style().setFontSize(5).bold().setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)).setHeight(1)
									.setTextAdjust(TextAdjust.CUT_TEXT),
							cmp.text(field("director",type.stringType())).setStyle(stl.style().setFontSize(5).setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)).setHeight(1)
									.setTextAdjust(TextAdjust.CUT_TEXT),
							cmp.text(field("locations",type.stringType())).setStyle(stl.style().setFontSize(5).setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)).setHeight(1)
									.setTextAdjust(TextAdjust.CUT_TEXT),
							cmp.verticalGap(2),
							cmp.text(field("actors",type.stringType())).setStyle(stl.style().setFontSize(5).setHorizontalTextAlignment(HorizontalTextAlignment.CENTER)).setHeight(2)
									.setTextAdjust(TextAdjust.CUT_TEXT),
							cmp.verticalGap(2),
							cmp.text(field("plot",type.stringType())).setStyle(plotStyle).setTextAdjust(TextAdjust.CUT_TEXT)
							
		).setHeight(3);

		
		cardComponent.add(layoutCard);

		return cardComponent;
	}

	
	@Override
	String getQuery() {
		// The locations column joins key, locations and length into one string: key 7, locations
		// Rome and Oslo and length 95 give '#7  -  Rome, Oslo  -  95 min'. With no location rows
		// GROUP_CONCAT yields NULL, and || with NULL makes the whole value NULL. The same holds
		// for the 'Dirigida por ' director line when there is no DIRECTOR crew.
		return
			"select id, originalTitle, title ,key, year, plot,\n"
			+ " (\n"
			+ "        SELECT GROUP_CONCAT(name, ', ')\n"
			+ "        FROM (\n"
			+ "            SELECT name\n"
			+ "            FROM Cast c\n"
			+ "            WHERE m.id = c.movieId\n"
			+ "            ORDER BY c.rowid\n"
			+ "        )\n"
			+ "    ) AS actors,\n"
			+ " (\n"
			+ "        SELECT '#' || key  || '  -  ' || GROUP_CONCAT(location, ', ') || '  -  ' || length || ' min'\n"
			+ "        FROM (\n"
			+ "            SELECT location\n"
			+ "            FROM locations\n"
			+ "            WHERE m.id = locations.movieId\n"
			+ "            ORDER BY locations.rowid\n"
			+ "        )\n"
			+ "    ) AS locations,\n"
			+ "     (\n"
			+ "        SELECT 'Dirigida por ' || GROUP_CONCAT(name, ', ')\n"
			+ "        FROM (\n"
			+ "            SELECT name\n"
			+ "            FROM Crew\n"
			+ "            WHERE m.id = Crew.movieId\n"
			+ "            AND Crew.career = 'DIRECTOR'\n"
			+ "            ORDER BY Crew.rowid\n"
			+ "        )\n"
			+ "    ) AS director\n"
			+ "    FROM movies m\n"
			+ "WHERE m.id IN (%s)\n"
			+ "ORDER BY %s;\n"
			+ "";
	}
	
}
