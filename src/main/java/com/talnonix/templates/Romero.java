/*
 * Prints a compact index of movies as key and title pairs, flowing down four page columns spaced 5
 * units apart, with alternate rows highlighted. Both column headers come from I18Manager strings,
 * and both cells use a 7-point style.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.builder.column.ComponentColumnBuilder;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;

public class Romero extends BaseTemplate {
	
	@Override
	void createReport() {
		String keyText = I18Manager.getString("field.key_abbr");
        String titleText = I18Manager.getString("field.title");
        
        StyleBuilder boldStyle = stl.style().setFontSize(7);
		TextColumnBuilder<String> keyColumn = col.column(keyText, "key", type.stringType())
				.setFixedWidth(25)
				.setStyle(boldStyle)
				.setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT);
		
		TextColumnBuilder<String> titleColumn = col.column(titleText, "title", type.stringType())
				.setStyle(boldStyle)
				.setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
		
		report.setTextStyle(stl.style())
		 	  .setPageColumnsPerPage(4)
		 	  .setPageColumnSpace(5)
			  .columns(keyColumn, createHorizontalGapColumn(), titleColumn)
			  .setHighlightDetailEvenRows(true);
	}

	private ComponentColumnBuilder createHorizontalGapColumn(){
		return col.componentColumn(cmp.horizontalGap(5));
	}
	
	@Override
	String getQuery() {
		// The CASE turns a key of 0 into an empty string: key 12 prints as 12, while key 0 leaves
		// its right-aligned cell blank. The %s slots take the id list and the sort expression.
		return
			"SELECT \tCASE\n"
			+ "\t\t    WHEN m.key <> 0 THEN m.key\n"
			+ "\t\t    ELSE ''\n"
			+ "\t\tEND AS key,\n"
			+ "\t\tm.title\n"
			+ "FROM movies m where m.id in (%s) order by %s;\n"
			+ "";
	}
	
}
