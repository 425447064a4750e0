/*
 * Arranges movies three per page row as cards, each a gray title bar above a cover image and a
 * side panel; the query returns only id and title. createReport must set the shared flow list
 * before createCardComponent appends to it. createCardComponent must set imgBuilder before
 * createCoverAndData reads it.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import java.awt.Color;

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

public class Lamond extends BaseTemplate {

  /**
   * Shared between createCardComponent, which builds it, and createCoverAndData, which places it.
   */
  private ImageBuilder imgBuilder;
  /**
   * Flow list that holds the card; it is assigned in createReport before the card is built.
   */
  private HorizontalListBuilder horiz;

  @Override
  void createReport() {
    report.addField(field("id", Long.class));

    horiz = cmp.horizontalFlowList();

    report
        .setPageColumnsPerPage(3)
        .detail(createCardComponent());
  }

  private ComponentBuilder<?, ?> createCardComponent() {
    StyleBuilder titleStyle = stl.style().bold().setFontSize(8).setHorizontalTextAlignment(HorizontalTextAlignment.CENTER).setBackgroundColor(Color.LIGHT_GRAY);
    StyleBuilder plotStyle = stl.style().setFontSize(5).italic().setHorizontalTextAlignment(HorizontalTextAlignment.CENTER).setVerticalTextAlignment(VerticalTextAlignment.TOP);
    imgBuilder = super.getCoverComponent(48, 66)
      .setFixedDimension(48, 66).setImageScale(ImageScale.FILL_FRAME);

    FieldBuilder<String> titleField = field("title", type.stringType());

    VerticalListBuilder mainControl = cmp.verticalList();
    // CUT_TEXT truncates titles that overflow the bar rather than stretching it.
    mainControl.add(cmp.text(titleField).setStyle(titleStyle).setTextAdjust(TextAdjust.CUT_TEXT));
    // createCoverAndData reads imgBuilder, which is assigned above, so this call must stay after
    // that assignment.
    mainControl.add(createCoverAndData());
    return horiz.add(mainControl);
  }

  private ComponentBuilder<?, ?> createCoverAndData() {
    HorizontalListBuilder coverAndDataHorizonalListBuilder = cmp.horizontalList();
    coverAndDataHorizonalListBuilder.add(imgBuilder).setFixedDimension(48, 66);
    coverAndDataHorizonalListBuilder.add(cmp.text("hola").setFixedHeight(66).setStyle(stl.style().setBackgroundColor(Color.RED))).setWidth(178);
    return coverAndDataHorizonalListBuilder;
  }

  @Override
  String getQuery() {
    // Only id and title are selected; the %s placeholders for the id list and the ordering must be
    // filled before the query runs.
    return "SELECT id, title\n" +
        "FROM movies m\n" +
        "WHERE m.id IN (%s)\n" +
        "ORDER BY %s;\n";
  }
}
