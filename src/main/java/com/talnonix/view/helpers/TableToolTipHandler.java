/*
 * Replaces the table's plain tooltip with a small borderless on-top shell that shows a picture for
 * the row under the mouse: an actor photo for Cast rows, or a resized cover for Integer rows. The
 * constructor stores the table and registers one listener for hover, mouse move, key and dispose
 * events. Hovering inside the first 80 pixels opens the picture beside the row, and any later
 * move, key press or table disposal closes it. Clicking the picture selects its row and notifies
 * the table's Selection listeners, then closes the picture; disposing the label also frees the
 * image it shows.
 */
package com.talnonix.view.helpers;

import com.talnonix.Model.domain.Cast;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;

import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class TableToolTipHandler {

   private Table table;

   public TableToolTipHandler(Table table){
      this.table = table;
      setFakeToolTips();
   }

   private void setFakeToolTips() {
      this.table.setToolTipText(""); //$NON-NLS-1$
      // Implement a "fake" tooltip
      final Listener labelListener = new Listener() {
         @Override
         public void handleEvent(Event event) {
            // This listener is only added to labels created below, so the cast holds.
            Label label = (Label) event.widget;
            Shell shell = label.getShell();
            switch (event.type) {
            // Builds a Selection event carrying the row stored on the label, so the table's own
            // selection listeners run as if the row itself had been clicked; the case then falls
            // through to close the picture.
            case SWT.MouseDown:
               Event e = new Event();
               e.item = (TableItem) label.getData("_TABLEITEM"); //$NON-NLS-1$
               // Assuming table is single select, set the selection as if
               // the mouse down event went through to the table
               table.setSelection(new TableItem[] { (TableItem) e.item });
               table.notifyListeners(SWT.Selection, e);
               // fall through
            case SWT.MouseExit:
               // Disposing the shell disposes its label, which fires the label's dispose listener
               // and frees the image.
               shell.dispose();
               break;
            }
         }
      };

      Listener tableListener = new Listener() {
         // The listener instance keeps the open tip and its label between events, so at most one
         // picture shell is tracked at a time.
         Shell tip = null;
         Label label = null;
         @Override
         public void handleEvent(Event event) {
            switch (event.type) {
            case SWT.Dispose:
            case SWT.KeyDown:
            case SWT.MouseMove: {
               // Closing is a no-op when nothing is open, so repeated moves or keys cost nothing.
               if (tip == null)
                  break;
               tip.dispose();
               tip = null;
               label = null;
               break;
            }
            case SWT.MouseHover: {
               // Returns null when the hover point is not over a row, and then no picture is
               // opened.
               TableItem item = table.getItem(new Point(event.x, event.y));
               // Only hovers within 80 pixels of the table's left edge open a picture; the shell
               // is later placed 80 pixels right of the row so it does not cover that strip.
               if (item != null && event.x < 80) {
                  Object rowData = item.getData();
                  // The previous picture is disposed before a new shell replaces it in the field.
                  if (tip != null  &&  !tip.isDisposed())
                     tip.dispose();
                  tip = new Shell(Display.getDefault().getActiveShell(), SWT.ON_TOP | SWT.TOOL);
                  tip.setLayout(new FillLayout());
                  label = new Label(tip, SWT.NONE);
                  if (label.getImage() != null  &&  !label.getImage().isDisposed())
                     label.getImage().dispose();
                  final Image img = getImageForObject(rowData);
                  // When no file exists for the row, the tip shell is created but never made
                  // visible.
                  if (img != null) {
                     label.setImage(img);
                     label.setData("_TABLEITEM", item); //$NON-NLS-1$
                     label.addListener(SWT.MouseExit, labelListener);
                     label.addListener(SWT.MouseDown, labelListener);
                     // The shell is sized to the label's preferred size, that is, to the image.
                     Point size = tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
                     Rectangle rect = item.getBounds(0);
                     Point pt = table.toDisplay(rect.x, rect.y);
                     // Centers the picture vertically on the row's top edge: a row at display
                     // point (100, 400) with a 300-pixel-high image places the tip at (180, 250).
                     tip.setBounds(pt.x + 80, pt.y - img.getBounds().height/2,
                                 size.x, size.y);
                     tip.setVisible(true);
                     // Each image is created fresh for this label, so it is freed here when the
                     // label goes away with its shell.
                     label.addDisposeListener(new DisposeListener() {
                        @Override
                        public void widgetDisposed(final DisposeEvent disposeEvent) {
                           label.getImage().dispose();
                        }
                     });
                  }
               }
            }
            }
         }
      };
      this.table.addListener(SWT.Dispose, tableListener);
      this.table.addListener(SWT.KeyDown, tableListener);
      this.table.addListener(SWT.MouseMove, tableListener);
      this.table.addListener(SWT.MouseHover, tableListener);
   }

   /**
    * Returns a new Image that the caller must dispose, or null when the row has no picture file. A
    * Cast row maps to its name plus ".jpg" in the actors folder; an Integer row maps to the id
    * left-padded to six digits, so 42 becomes "000042.jpg", in the cover folder. Covers are scaled
    * to 200 by 300 and the full-size original is disposed; any other row type returns null.
    */
   private Image getImageForObject(Object rowData) {
      if (rowData instanceof Cast cast) {
         try {
            Path imagePath = ConfigHandler.getCurrentDatabaseActorsDir().resolve(cast.getName() + ".jpg");
            if (!Files.exists(imagePath))
               return null;
            return new Image(Display.getDefault(), imagePath.toString());
         } catch (InvalidPathException e) {
            e.printStackTrace();
            return null;
         }
      } else if (rowData instanceof Integer id) {
         Path coverPath = ConfigHandler.getCurrentDatabaseCoverDir().resolve(StringUtils.leftPad(String.valueOf(id), 6, '0') + ".jpg");
         if (Files.exists(coverPath)) {
            Image img = new Image(Display.getDefault(), coverPath.toString());
            Image resized = ImageResources.getImageResized(img, 200, 300);
            img.dispose();
            return resized;
         }
      }
      return null;
   }
}
