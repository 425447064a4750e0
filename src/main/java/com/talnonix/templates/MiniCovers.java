/*
 * Builds a grid of small cover thumbnails, five page columns across, with one movie per detail
 * band. createReport must assign the 48x62 image builder before createCardComponent places it in a
 * flow list. The query supplies only id and title, for the id list and sort expression filled into
 * its two %s slots.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.talnonix.Reports.expressions.CoverExpression;

import net.sf.dynamicreports.report.builder.DynamicReports;
import net.sf.dynamicreports.report.builder.FieldBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.Components;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.ImageBuilder;
import net.sf.dynamicreports.report.constant.ImageScale;

public class MiniCovers extends BaseTemplate {
	private ImageBuilder imgBuilder;
	private FieldBuilder<Object> titleField;
	
	@Override
	void createReport() {
		imgBuilder = Components.image(new CoverExpression(48,62))
				.setImageScale(ImageScale.FILL_FRAME);
		titleField = field("title", type.stringType());
		report
			.setPageColumnsPerPage(5)
			.addField("id", Long.class)
			.detail(
					createCardComponent()
		);
	}
	
	private ComponentBuilder<?, ?> createCardComponent() {
		HorizontalListBuilder hlb = DynamicReports.cmp.horizontalFlowList();
		hlb.add(imgBuilder.setFixedDimension(48, 62));
		return hlb;
	}
	
	
	@Override
	String getQuery() {
		return
			"SELECT id, title\n"
			+ "FROM movies m\n"
			+ "WHERE m.id IN (%s)\n"
			+ "ORDER BY %s;\n"
			+ "";
	}
	
	
}
