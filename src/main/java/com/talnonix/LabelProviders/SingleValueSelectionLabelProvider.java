/*
 * Draws each row of a table as a fixed marker image followed by the row's string in black. The
 * first measure sets the font and row height, and paint places the image and text from them.
 */
package com.talnonix.LabelProviders;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;

public class SingleValueSelectionLabelProvider extends VisualLabelProvider {
    private static final Image IMAGE = ImageResources.getImageResource("redDot16.png");
    private Font normalFont;
    private int lineHeight;
    private int fontSize0;

    @Override
    protected void paint(Event e, Object element) {
        String title = (String) element;
        // The image is centred vertically in the row. For example, a 24 px row with a 16 px image
        // gives an offset of (24 - 16) / 2 = 4.
        e.gc.drawImage(IMAGE, e.x + 2, e.y + (lineHeight - IMAGE.getBounds().height) / 2);
        drawLine(e, normalFont, Display.getDefault().getSystemColor(SWT.COLOR_BLACK),
                title, IMAGE.getBounds().width + 16, e.y + 4);
    }

    @Override
    protected void measure(Event event, Object element) {
        if (lineHeight == 0) {
            initValues(event);
        }
        event.height = lineHeight;
    }

    private void initValues(Event event) {
        normalFont = ConfigHandler.getDefaultFont(SWT.NONE,
                ConfigHandler.getFontSize().getHeight());
        fontSize0 = getFontSize(normalFont, event);
        // The row is the font height plus 8 px of spacing, for example 16 + 8 = 24.
        lineHeight = fontSize0 + 8;
    }
}
