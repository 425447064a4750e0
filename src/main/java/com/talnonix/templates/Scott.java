/*
 * Lists only movie titles, flowing down five page columns 5 units apart in a 7-point style with
 * alternate rows highlighted; the header text comes from I18Manager.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;

public class Scott extends BaseTemplate {
	
	@Override
	void createReport() {


		StyleBuilder boldStyle = stl.style().setFontSize(7);
        String titleText = I18Manager.getString("field.title");
		
		TextColumnBuilder<String> titleColumn = col.column(titleText, "title", type.stringType())
				.setStyle(boldStyle)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		
		report.setTextStyle(stl.style())
		 	  .setPageColumnsPerPage(5)
		 	  .setPageColumnSpace(5)
			  .columns(titleColumn)
			  .setHighlightDetailEvenRows(true);
	}

	
	@Override
	String getQuery() {
		// Only title is selected because it is the single column shown; the two %s slots take the
		// id list and the ORDER BY expression.
		return
			"SELECT\n"
			+ "	m.title\n"
			+ "FROM movies m where m.id in (%s) order by %s;\n"
			+ "";
	}
	
}
