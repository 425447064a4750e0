package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;

/**
 * A plain list in one page column: title with its original title below, directors, year and
 * length.
 */
public class Allen extends BaseTemplate {

	@Override
	void createReport() {

		StyleBuilder font = stl.style().setFontSize(8);
		StyleBuilder italicFont = stl.style().setFontSize(7).italic();

		String titleText = I18Manager.getString("field.title");
		String originalTitleText = I18Manager.getString("field.original_title");
		String directorText = I18Manager.getString("field.director");
		String yearText = I18Manager.getString("field.year");
		String lengthText = I18Manager.getString("field.length");

		TextColumnBuilder<String> titleColumn = col.column(titleText, "title", type.stringType())
				.setStyle(stl.style(font).bold())
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		TextColumnBuilder<String> originalTitleColumn = col.column(originalTitleText, "originalTitle", type.stringType())
				.setStyle(italicFont)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		TextColumnBuilder<String> directorColumn = col.column(directorText, "director", type.stringType())
				.setStyle(font)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		// Year and length get a fixed width of 40; the text columns share what is left.
		TextColumnBuilder<String> yearColumn = col.column(yearText, "year", type.stringType())
				.setStyle(font)
				.setFixedWidth(40)
				.setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT);
		TextColumnBuilder<String> lengthColumn = col.column(lengthText, "length", type.stringType())
				.setStyle(font)
				.setFixedWidth(40)
				.setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT);

		// The original title is stacked under the title in the same cell.
		report.setTextStyle(stl.style())
			  .columnGrid(grid.verticalColumnGridList(titleColumn, originalTitleColumn), directorColumn, yearColumn, lengthColumn)
			  .columns(titleColumn, originalTitleColumn, directorColumn, yearColumn, lengthColumn)
			  .setHighlightDetailEvenRows(true);
	}

	@Override
	String getQuery() {
		// A zero year or length is shown as an empty string instead of 0. Directors are joined
		// with ", " in Crew rowid order, and a movie without directors gets NULL. The two %s take
		// the id list and the sort expression.
		return """
				SELECT m.title, m.originalTitle,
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
				  CASE WHEN m.year <> 0 THEN m.year ELSE '' END AS year,
				  CASE WHEN m.length <> 0 THEN m.length || ' min' ELSE '' END AS length
				FROM movies m
				WHERE m.id IN (%s)
				ORDER BY %s;
				""";
	}
}
