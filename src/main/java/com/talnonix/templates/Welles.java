/*
 * Defines a movie list report: createReport lays out four text columns, and getQuery supplies the
 * SQL whose result aliases feed those columns by name. The query has two %s slots, one for the
 * movie id list inside IN (...) and one for the ORDER BY expression, so both must be filled before
 * it runs.
 */
package com.talnonix.templates;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.builder.DynamicReports;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;

public class Welles extends BaseTemplate {

	@SuppressWarnings("unchecked")
	@Override
	void createReport() {
		
		// One 8-point style is shared by every column, while the report-wide text style set at the
		// end is a plain default.
		StyleBuilder style = DynamicReports.stl.style().setFontSize(8);

		String keyText = I18Manager.getString("field.key_abbr");
		String titleText = I18Manager.getString("field.title");
		String yearText = I18Manager.getString("field.year");
		String locationText = I18Manager.getString("field.location");

		// The field names key, title, year and locations must match the query's result aliases
		// exactly, or the column gets no data. Key and year have a fixed width of 40, so title and
		// locations share the remaining width.
		TextColumnBuilder<String> key = DynamicReports.col.column(keyText, "key", DynamicReports.type.stringType()).setStyle(style).setFixedWidth(40)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		TextColumnBuilder<String> title = DynamicReports.col.column(titleText, "title", DynamicReports.type.stringType()).setStyle(style)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		TextColumnBuilder<String> year = DynamicReports.col.column(yearText, "year", DynamicReports.type.stringType()).setStyle(style).setFixedWidth(40)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		TextColumnBuilder<String> locations = DynamicReports.col.column(locationText, "locations", DynamicReports.type.stringType()).setStyle(style)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);

		// Detail rows flow into two page columns 5 units apart, so each page shows two sets of the
		// four columns side by side, and even rows are shaded.
		report.setTextStyle(DynamicReports.stl.style()).setPageColumnsPerPage(2).setPageColumnSpace(5).columns(key, title, year, locations).setHighlightDetailEvenRows(true);
	}

	@Override
	String getQuery() {
		// A zero key or year comes out as an empty string, so the report shows a blank instead of
		// 0. A correlated subquery sorts each movie's locations by rowid and joins them with ', '.
		// A movie with no locations gets NULL from GROUP_CONCAT.
		return "SELECT\n"
				+ "  \tCASE\n"
				+ "\t    WHEN m.key <> 0 THEN m.key\n"
				+ "\t    ELSE ''\n"
				+ "\tEND AS key,\n"
				+ "\tm.title,\n"
				+ "\tCASE\n"
				+ "\t    WHEN m.year <> 0 THEN m.year\n"
				+ "\t    ELSE ''\n"
				+ "\tEND AS year,\n"
				+ "\t(\n"
				+ "\t \tSELECT GROUP_CONCAT(location, ', ')\n"
				+ "\t\tFROM (\n"
				+ "\t    SELECT location\n"
				+ "\t    FROM locations\n"
				+ "\t    WHERE m.id = locations.movieId\n"
				+ "\t    ORDER BY locations.rowid\n"
				+ "\t )) AS locations\n"
				+ "\tFROM  movies m WHERE m.id IN (%s) ORDER BY %s;\n"; 
	}
}
