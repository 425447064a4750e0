/*
 * Lays out movies as bordered cards, two per row through two page columns, each card showing a
 * cover image beside the title and plot. It also supplies the SQL that feeds the id, title, plot
 * and year fields. createReport must create the shared cards list before createMainComponent
 * appends the single card template to it. That template is repeated for every detail row.
 */
package com.talnonix.templates;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

import com.talnonix.Reports.expressions.CoverExpression;

import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListCellBuilder;
import net.sf.dynamicreports.report.builder.component.ImageBuilder;
import net.sf.dynamicreports.report.builder.component.VerticalListBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.ImageScale;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;

public class HitchCockTemplate extends BaseTemplate {

  /**
   * Outer list that wraps the card placed in the detail band; it stays null until createReport
   * assigns it.
   */
  private HorizontalListBuilder cards;

  @Override
  void createReport() {
    report.addField(field("id", Long.class));
    report.addField(field("year", Integer.class));
    report.addField(field("title", String.class));
    // This must run before createMainComponent below, which calls add on this list.
    cards = cmp.horizontalList();

    report.setPageColumnsPerPage(2)
        .detail(createMainComponent());
  }

  private HorizontalListBuilder createMainComponent() {
    return cards.add(createCardComponent());
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private ComponentBuilder<?, ?> createCardComponent() {
    HorizontalListBuilder cardComponent = cmp.horizontalList();
    StyleBuilder cardStyle = stl.style(stl.pen1Point()).setPadding(2);
    cardComponent.setStyle(cardStyle);

    cardComponent.add(createCoverComponent());
    cardComponent.add(cmp.horizontalGap(5));

    StyleBuilder boldStyle = stl.style().bold();
    StyleBuilder plotStyle = stl.style().setFontSize(6).italic().setVerticalTextAlignment(VerticalTextAlignment.TOP).setTopPadding(2);

    // The 19-point gap, 15-point title and 85-point plot add up to 119 points plus two lines, so
    // the text is taller than the 82-point cover, which heightFixedOnMiddle centres vertically.
    // With stretch turned off, long plots are clipped at 85 points and the card height does not
    // grow.
    VerticalListBuilder content = cmp.verticalList(cmp.verticalGap(19), cmp.line(),
        cmp.text(field("title", type.stringType())).setStyle(boldStyle).setHeight(15),
        cmp.line(), cmp.text(field("plot", type.stringType()))
            .setStyle(plotStyle).setStretchWithOverflow(false).setHeight(85)
    );
    cardComponent.add(content);
    return cardComponent;
  }

  private HorizontalListCellBuilder createCoverComponent() {
    ImageBuilder coverImage = cmp.image(new CoverExpression(62, 82)).setFixedDimension(62, 82).setImageScale(ImageScale.FILL_FRAME);
    return cmp.hListCell(coverImage).heightFixedOnMiddle();
  }

  @Override
  String getQuery() {
    // The two %s placeholders, for the IN list of ids and the ORDER BY clause, must be replaced
    // before the query can run.
    return "\t\t\tSELECT\n" +
        "    id, title, plot, year\n" +
        "FROM movies m\n" +
        "WHERE m.id IN (%s)\n"
        + "ORDER BY %s;\n"
        + "\n";
  }
}
