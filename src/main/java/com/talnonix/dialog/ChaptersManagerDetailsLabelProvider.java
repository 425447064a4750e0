/*
 * Custom-paints each table cell for an Episode: a 16-pixel check image when it is seen, then an
 * italic 'season x two-digit episode - title' line. The line is red when the episode is
 * unavailable and dark green otherwise. The element must be an Episode and the event item a
 * TableItem, or the casts throw.
 */
package com.talnonix.dialog;

import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Model.domain.Episode;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TableItem;

class ChaptersManagerDetailsLabelProvider extends VisualLabelProvider {

    private static final Image SEEN_IMG = ImageResources.getImageResource("check16.png");

    @Override
    protected void paint(Event e, Object element) {
        TableItem item = (TableItem) e.item;
        Rectangle bounds = item.getBounds(e.index);
        // Centres a 16-pixel-high icon vertically: a 24-pixel row gives (24 - 16) / 2 = 4 pixels
        // from the top.
        int draw = (bounds.height - 16) / 2;
        Episode currentEpisode = (Episode) element;
        if (currentEpisode.isSeen()) {
            e.gc.drawImage(SEEN_IMG, bounds.x, draw + bounds.y);
        }
        int heigth = e.gc.textExtent(currentEpisode.getTitle()).y;
        int result = (bounds.height - heigth) / 2;
        // Season 2, episode 5, title 'Pilot' yields '2x05 - Pilot'.
        String formattedTitle = String.format("%sx%02d - %s", currentEpisode.getSeasonNumber(), currentEpisode.getEpisodeNumber(), currentEpisode.getTitle());
        if (!currentEpisode.isAvailable()) {
            e.gc.setForeground(ColorResources.buildColor(SWT.COLOR_RED));
        } else {
            e.gc.setForeground(ColorResources.buildColor(SWT.COLOR_DARK_GREEN));
        }
        e.gc.setFont(ConfigHandler.getDefaultFont(SWT.ITALIC));
        // Text starts 32 pixels right of the cell edge, past the icon slot, even when no icon is
        // drawn.
        e.gc.drawText(formattedTitle, bounds.x + 32, result + bounds.y, true);
    }

    @Override
    protected void measure(Event event, Object element) {
    }
}
