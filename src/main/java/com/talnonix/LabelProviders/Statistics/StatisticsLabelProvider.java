/*
 * Draws each statistics record as a row holding a marker image and the text "value (count)". The
 * first measure call sets the font, colour, row height and image, which paint then uses. paint
 * relies on those values, so it needs measure to have run first.
 */
package com.talnonix.LabelProviders.Statistics;

import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Records.StatisticsRecord;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;

public class StatisticsLabelProvider extends VisualLabelProvider {

    private int lineHeight;
    private Font normalFont;
    private int fontSize0;
    private Color blackColor;
    private Image movieImg;

    @Override
    protected void measure(Event event, Object element) {
        // A lineHeight of 0 means nothing is set up yet, so the setup runs once and every later
        // row reuses its values.
        if (lineHeight == 0) {
            initValues(event);
        }
        event.height = lineHeight;
    }

    private void initValues(Event event) {
        normalFont = ConfigHandler.getDefaultFont(SWT.NONE);
        fontSize0 = getFontSize(normalFont, event);
        blackColor = ColorResources.buildColor(SWT.COLOR_BLACK);
        lineHeight = fontSize0 + 8;
        movieImg = ImageResources.getImageResource("redDot16.png");
    }

    @Override
    protected void paint(Event e, Object element) {
        StatisticsRecord statistics = (StatisticsRecord) element;
        // When the value's text is blank, "Desconocido" is shown instead. The title then reads,
        // for example, "Drama (12)".
        String value = StringUtils.defaultIfBlank(String.valueOf(statistics.getValue()), "Desconocido");
        String title = String.format("%s (%d)", value, statistics.getCount());
        // The image is drawn 10 px in from the cell's left edge and centred in the row with 2 px
        // extra downward.
        e.gc.drawImage(movieImg, e.x + 10, e.y + 2 + (lineHeight - movieImg.getBounds().height) / 2);
        // The text starts 24 px past the image width, so a 16 px image puts it at x = 40.
        drawLine(e, normalFont, blackColor, title, movieImg.getBounds().width + 24, e.y + 4);
    }
}
