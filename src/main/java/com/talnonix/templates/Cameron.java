/*
 * Lays out each movie as one compact row: a 24 by 33 cover beside a bold title, with the locations
 * on the right of that line and a short plot below. Its query supplies id, the title with the
 * year, plot, key and a locations summary, ordered by the configured sort.
 */
package com.talnonix.templates;

import net.sf.dynamicreports.report.builder.DynamicReports;
import net.sf.dynamicreports.report.builder.FieldBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.ImageBuilder;
import net.sf.dynamicreports.report.builder.component.TextFieldBuilder;
import net.sf.dynamicreports.report.builder.component.VerticalListBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.ImageScale;
import net.sf.dynamicreports.report.constant.TextAdjust;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

public class Cameron extends BaseTemplate {


	public Cameron() {
		super();
	}

	@Override
	void createReport() {


		// Declares id so it is filled from each row, even though no text component shows it.
		report.addField(field("id", Long.class));

		ImageBuilder imgBuilder = super.getCoverComponent(24,33)
				.setFixedDimension(24, 33)
				.setImageScale(ImageScale.FILL_FRAME);  


		FieldBuilder<String> titleField = DynamicReports.field("title", DynamicReports.type.stringType());
		FieldBuilder<String> plotField = DynamicReports.field("plot", DynamicReports.type.stringType());

		TextFieldBuilder<String> titleComponent = DynamicReports.cmp.text(titleField).setStyle(// Aplicamos el estilo directamente al componente
			    stl.style().bold().setFontSize(7).setLeftPadding(8)).setTextAdjust(TextAdjust.CUT_TEXT);

		TextFieldBuilder<?> locationComponent = DynamicReports.cmp.text(DynamicReports.field("locations", DynamicReports.type.stringType()))
				.setStyle(stl.style().italic().setFontSize(5))
				.setTextAdjust(TextAdjust.CUT_TEXT)
				.setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT);
		
		TextFieldBuilder<String> plotComponent = cmp.text(plotField)
				.setStretchWithOverflow(true)
				.setStyle(stl.style().italic()
				.setFontSize(5)
				.setVerticalTextAlignment(VerticalTextAlignment.TOP)
				.setLeftPadding(8)
						);

		
		
		HorizontalListBuilder titleLine = cmp.horizontalList(   titleComponent                      
										.setWidth(80),
										
								locationComponent
									.setWidth(20));


		// The 10-pixel title line plus the 23-pixel plot give the 33-pixel height, which matches
		// the cover height.
		VerticalListBuilder  movieInfoComponent  = cmp.verticalList(
				titleLine.setFixedHeight(10),
				plotComponent.setFixedHeight(23))
				.setFixedHeight(33);

		HorizontalListBuilder itemComponent = cmp.horizontalList(imgBuilder,
																    movieInfoComponent
																	.setWidth(100),
																	cmp.verticalGap(2)
																	);
				
		report.columns(col.componentColumn(itemComponent).setWidth(100));

	}

	
	
	@Override
	String getQuery() {

		// Locations are joined in rowid order and followed by " núm: " and the key. A movie with
		// no locations gets NULL from GROUP_CONCAT, which makes the whole locations value NULL.
		// The title is aliased to a value such as "Alien (1979)", so the "m." prefix that save
		// adds makes a sort on title use the table column rather than this alias.
		return """
				SELECT id, title || ' (' || year || ')' as title, plot , key,
				  (
				        SELECT GROUP_CONCAT(location, ', ') || ' núm: ' || key
				        FROM (
				            SELECT location
				            FROM locations
				            WHERE m.id = locations.movieId
				            ORDER BY locations.rowid
				        )
				    ) AS locations
				FROM movies m
				WHERE m.id IN (%s)
				ORDER BY %s;
				""";

	}

}
