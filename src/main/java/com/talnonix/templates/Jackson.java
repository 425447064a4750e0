/*
 * Renders a compact listing of key, title and year in three page columns, with localized headers,
 * 7-point text and shaded alternate rows. The query that feeds it turns zero keys and years into
 * blanks.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;

public class Jackson extends BaseTemplate {

  @Override
  void createReport() {

    StyleBuilder font = stl.style().setFontSize(7);
    String keyText = I18Manager.getString("field.key_abbr");
    String titleText = I18Manager.getString("field.title");
    String yearText = I18Manager.getString("field.year");

    StyleBuilder numAlig = font.setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT);
    // Key and year are fixed at 40 points each, so the title column takes the rest of each page
    // column's width.
    TextColumnBuilder<String> keyColumn = col.column(keyText, "key", type.stringType())
      .setFixedWidth(40)
      .setStyle(numAlig)
      .setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
    TextColumnBuilder<String> titleColumn = col.column(titleText, "title", type.stringType())
      .setStyle(font)
      .setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);
    TextColumnBuilder<String> yearColumn = col.column(yearText, "year", type.stringType())
      .setStyle(font)
      .setFixedWidth(40)
      .setHorizontalTextAlignment(HorizontalTextAlignment.LEFT);

    // Three page columns with 5 points between them place three runs of rows side by side on each
    // page.
    report.setTextStyle(stl.style())
      .setPageColumnsPerPage(3)
      .setPageColumnSpace(5)
      .columns(keyColumn, titleColumn, yearColumn)
      .setHighlightDetailEvenRows(true);
  }

  @Override
  String getQuery() {
    // Each CASE turns a stored 0 into an empty string, so year 0 shows a blank cell while 1958
    // prints unchanged. The %s placeholders take the id list and the ordering.
    return "SELECT " +
      "\tCASE\n" +
      "\t\t    WHEN m.key <> 0 THEN m.key\n" +
      "\t\t    ELSE ''\n" +
      "\t\tEND AS key,\n" +
      "\t\tm.title,\n" +
      "\t\tCASE\n" +
      "\t\t    WHEN m.year <> 0 THEN m.year\n" +
      "\t\t    ELSE ''\n" +
      "\t\tEND AS year\n" +
      "FROM movies m where m.id in (%s) order by %s;\n";
  }
}
