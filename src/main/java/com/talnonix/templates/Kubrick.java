/*
 * Builds a one-column list where each detail row pairs a 48 by 66 cover with stacked title,
 * original title, director and plot texts. The query shapes the data for that layout: it appends
 * the year to the title and gathers director names from the Crew table. The component column
 * repeats the same horizontal list for every row, so all sizing is fixed up front.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import net.sf.dynamicreports.report.builder.FieldBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.ImageBuilder;
import net.sf.dynamicreports.report.builder.component.TextFieldBuilder;
import net.sf.dynamicreports.report.builder.component.VerticalListBuilder;
import net.sf.dynamicreports.report.constant.ImageScale;
import net.sf.dynamicreports.report.constant.TextAdjust;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;

@SuppressWarnings({"unchecked", "rawtypes"})
public class Kubrick extends BaseTemplate {

  @Override
  void createReport() {
    report.addField(field("id", Long.class));
    // The 66-point cover height matches the info column's fixed height, so image and text line up
    // on each row.
    ImageBuilder imgBuilder = super.getCoverComponent(48, 66)
      .setFixedDimension(48, 66).setImageScale(ImageScale.FILL_FRAME);

    FieldBuilder<String> titleField = field("title", type.stringType());
    FieldBuilder<String> originalTitleField = field("originalTitle", type.stringType());
    FieldBuilder<String> directorField = field("director", type.stringType());
    FieldBuilder<Integer> yearField = field("year", type.integerType());
    FieldBuilder<String> plotField = field("plot", type.stringType());
    FieldBuilder<Long> idField =
      field("id", Long.class);

    // CUT_TEXT truncates a title too long for its 13-point row instead of growing the row.
    TextFieldBuilder<String> titleComponent = cmp.text(titleField).setStyle(
      stl.style()
        .bold()
        .setFontSize(10)
        .setLeftPadding(8)
    ).setTextAdjust(TextAdjust.CUT_TEXT);

    TextFieldBuilder<String> originalTitleComponent = cmp.text(originalTitleField)
      .setStyle(
        stl.style().bold()
          .setFontSize(7)
          .setVerticalTextAlignment(VerticalTextAlignment.MIDDLE)
          .setLeftPadding(8)
      );
    TextFieldBuilder<String> directorComponent = cmp.text(directorField)
      .setStyle(
        stl.style().bold()
          .setFontSize(6)
          .setVerticalTextAlignment(VerticalTextAlignment.MIDDLE)
          .setLeftPadding(8)
      );
    TextFieldBuilder<String> plotComponent = cmp.text(plotField)
      .setStretchWithOverflow(true)
      .setStyle(
        stl.style().italic()
          .setFontSize(5)
          .setVerticalTextAlignment(VerticalTextAlignment.TOP)
          .setLeftPadding(8)
      );

    // The four fixed heights 13, 10, 10 and 33 sum to exactly 66, the height given to this list
    // and to the cover. Changing one without the others clips text or misaligns the row.
    VerticalListBuilder movieInfoComponent = cmp.verticalList(
      titleComponent.setFixedHeight(13),
      originalTitleComponent.setFixedHeight(10),
      directorComponent.setFixedHeight(10),
      plotComponent.setFixedHeight(33)
    ).setFixedHeight(66);

    HorizontalListBuilder itemComponent = cmp.horizontalList(
      imgBuilder,
      movieInfoComponent.setWidth(100));

    // A single component column repeats the cover-plus-text list for each movie.
    report.columns(
      col.componentColumn(itemComponent).setWidth(100));
  }

  @Override
  String getQuery() {
    // The title comes back as, for example, "Title (1958)" through concatenation. The director is
    // the DIRECTOR crew names in rowid order, joined with comma and space, and NULL when the
    // subquery finds none. The two %s placeholders take the ids and the ordering.
    return "SELECT id, title || ' (' || year || ')' as title, plot, key, originalTitle,\n" +
      " (\n" +
      "        SELECT GROUP_CONCAT(name, ', ')\n" +
      "        FROM (\n" +
      "            SELECT name\n" +
      "            FROM Crew\n" +
      "            WHERE m.id = Crew.movieId\n" +
      "            AND Crew.career = 'DIRECTOR'\n" +
      "            ORDER BY Crew.rowid\n" +
      "        )\n" +
      "    ) AS director\n" +
      "FROM movies m\n" +
      "WHERE m.id IN (%s)\n"
      + "ORDER BY %s;\n";
  }
}
