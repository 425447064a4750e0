/*
 * Draws each cast row of a table as an actor photo followed by two text lines: the name and, below
 * it, the role. measure sets every row's height from fonts and sizes computed on its first call,
 * and paint reuses those shared sizes. paint looks for the photo in the current database's actors
 * folder, or uses a placeholder when it is missing, scales it to the row, draws it at the left and
 * writes the text beside it. The first measure also attaches a TableToolTipHandler to the table.
 */
package com.talnonix.LabelProviders;

import com.talnonix.Model.domain.Cast;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Resources.ImageUtils;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.helpers.TableToolTipHandler;

import java.nio.file.InvalidPathException;
import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class CastListDetailsLabelProvider extends VisualLabelProvider {

    private static final String NO_CAST = I18Manager.getString("text.no_cast"); //$NON-NLS-1$
    private Image noCastImg = ImageResources.getImageResource("noCast1.png");
    private Color nameColor = ColorResources.buildColor(SWT.COLOR_BLACK);
    private Color rolColor = ColorResources.buildColor(SWT.COLOR_DARK_GREEN);
    private int lineHeight;
    private Font nameFont;
    private Font rolFont;
    private int fontSize0;
    private int fontSize1;
    private int imgWidth;
    private ConfigHandler config;

    @Override
    protected void measure(Event event, Object element) {
        // A lineHeight of 0 means the values are not computed yet, so the fonts and sizes are set
        // once per provider and every later row reuses them.
        if (lineHeight == 0) {
            initValues(event);
        }
        event.height = lineHeight;
    }

    private void initValues(Event event) {
        Table table = (Table) event.widget;
        int titleStyle = ConfigHandler.isHighLightCastNames() ? SWT.BOLD : SWT.NONE;
        nameFont = ConfigHandler.getDefaultFont(titleStyle);
        // The role font is one point smaller than the name font's height.
        rolFont = ConfigHandler.getDefaultFont(SWT.NONE, nameFont.getFontData()[0].getHeight() - 1);
        fontSize0 = getFontSize(nameFont, event);
        fontSize1 = getFontSize(rolFont, event);
        // The row holds two text lines plus 10 px. For example, heights of 15 and 14 give 39, and
        // the image width then becomes (int)(39 / 1.283) = 30.
        lineHeight = fontSize0 + fontSize1 + 10;
        imgWidth = (int) (lineHeight / 1.283);
        new TableToolTipHandler(table);
    }


    @Override
    protected void paint(Event e, Object element) {
        Cast cast = (Cast) element;
        String name = cast.getName().strip();

        // 1.- extraemos foto del actor.
        if (name.isBlank()) {
            return;
        }
        String role = cast.getRole().strip();
        int titleStyle = ConfigHandler.isHighLightCastNames() ? SWT.BOLD : SWT.NONE;
        // The name font is rebuilt on every paint, so a change to the highlight setting shows
        // without recomputing the row heights.
        nameFont = ConfigHandler.getDefaultFont(titleStyle);
        Rectangle bounds = ((TableItem) e.item).getBounds(e.index);
        try {

            // The file name is the trimmed actor name plus .jpg. A name the file system rejects
            // throws InvalidPathException, which the catch below turns into the placeholder.
            Path actorPhoto = ConfigHandler.getCurrentDatabaseActorsDir().resolve(name + ".jpg"); //$NON-NLS-1$
            ImageResources.getImage(actorPhoto).ifPresentOrElse(
                    img -> {
                        Image imagen = ImageUtils.bestResize(img, imgWidth, lineHeight);
                        drawImage(e.gc, imagen, 2, bounds.y + 2);

                        // Both the resized copy and the loaded photo are freed after drawing. Only
                        // the shared placeholder noCastImg outlives the paint.
                        imagen.dispose();
                        img.dispose();
                    },
                    () -> { // creamos foto dummy si no se encuentra la foto del actor:
                        Image image1 = ImageUtils.bestResize(noCastImg, imgWidth, lineHeight);
                        drawImage(e.gc, image1, 2, bounds.y + 2);
                        image1.dispose();
                    });

        } catch (InvalidPathException ex) {
            // creamos foto dummy:
            Image image = ImageUtils.bestResize(noCastImg, imgWidth, lineHeight);
            drawImage(e.gc, image, 2, bounds.y + 2);
            image.dispose();
            ex.printStackTrace();
        }
        e.gc.setFont(nameFont);
        e.gc.setForeground(nameColor);
        // The text starts at lineHeight + 12, for example 51 px in a 39 px row, which clears the
        // photo drawn at x = 2. The role line sits below the name by the name's measured height,
        // and an empty role shows the NO_CAST text instead.
        drawText(e.gc, name, lineHeight - 4 + 16, bounds.y+6, true);
        int size0 = e.gc.stringExtent(name).y;
        e.gc.setFont(rolFont);
        e.gc.setForeground(rolColor);
        drawText(e.gc, StringUtils.defaultIfEmpty(role, NO_CAST), lineHeight - 4 + 16, bounds.y + 6 + size0, true);
    }

    private void drawImage(GC gc, Image image, int x, int y) {
        gc.drawImage(image, x, y);
    }

    private void drawText(GC gc, String text, int x, int y, boolean transparent) {
        gc.drawText(text, x, y, transparent);
    }
}
