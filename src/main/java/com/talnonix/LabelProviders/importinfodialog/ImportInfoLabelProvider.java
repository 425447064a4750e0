/*
 * Draws import candidates as table rows with a poster thumbnail, a bold title and a year line. The
 * first measure computes the row height and a placeholder thumbnail. The first paint of each
 * candidate starts a background load of its poster, stores the result on the candidate and asks
 * the viewer to repaint that row on the UI thread. Later paints draw the stored poster. The
 * constructor also installs hover popups: hovering near the row's left edge shows a larger poster
 * in a small shell, and clicking it selects the row.
 */
package com.talnonix.LabelProviders.importinfodialog;

import com.talnonix.LabelProviders.VisualLabelProvider;
import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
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

public class ImportInfoLabelProvider extends VisualLabelProvider {

	private Color nameColor = ColorResources.buildColor(SWT.COLOR_BLACK);
	private Color rolColor = ColorResources.buildColor(SWT.COLOR_DARK_GREEN);
	private TableViewer tv;
	private int lineHeight;
	private int imgWidth;
	private Image emptyCover;
	private Font firstLineFont;
	private Font secondLineFont;
	private Image thumbResized;

	public ImportInfoLabelProvider(TableViewer tableViewer) {
		this.tv = tableViewer;
		firstLineFont = ConfigHandler.getDefaultFont(SWT.BOLD);
		// The second line uses the configured font size minus one point, not bold.
		secondLineFont = ConfigHandler.getDefaultFont(SWT.NONE, ConfigHandler.getFontSize().getHeight() - 1);
		setFakeToolTips(tv.getTable());
	}

	@Override
	protected void measure(Event event, Object element) {
		if (lineHeight == 0) {
			// The row height is the sum of both font heights plus 10. For example, 16 + 15 + 10 =
			// 41, and the image width becomes (int)(41 / 1.283) = 31.
			lineHeight = List.of(firstLineFont, secondLineFont).stream().map(font -> {
				event.gc.setFont(font);
				return event.gc.getFontMetrics().getHeight();
			}).collect(Collectors.summingInt(Integer::intValue)) + 10;
			imgWidth = (int) (lineHeight / 1.283);
			var mini = ImageResources.getImageNoCache("noCoverMini.jpg");
			// The resized placeholder is kept for every row and freed in dispose. The unscaled
			// source is freed right away.
			thumbResized = ImageResources.getImageResized(mini, imgWidth, lineHeight);
			mini.dispose();

		}
		event.height = lineHeight;
	}

	@Override
	protected void paint(Event e, Object element) {
		ScriptCandidatesList info = (ScriptCandidatesList) element;
		Rectangle bounds = ((TableItem) e.item).getBounds(e.index);
		// The placeholder is drawn first, so a row with no poster yet still shows a thumbnail.
		e.gc.drawImage(thumbResized, 2, bounds.y);
		if (!info.isLoaded()) {
			// Marked loaded before the load starts, so later paints draw the stored poster, none
			// until it is there, instead of starting another load.
			info.setLoaded(true);
			// The download and resize run off the UI thread, so the table is not blocked while
			// posters arrive.
			CompletableFuture.supplyAsync(() -> {
				if (info.getPoster() == null) {
					return emptyCover;
				} else {
					try {
						var bigImg = ImageResources.getImageFromUrl(info.getPoster());
						var data = ImageResources.getImageResized(bigImg, imgWidth, lineHeight);
						bigImg.dispose();
						return data;
					} catch (MalformedURLException e1) {
						e1.printStackTrace();
						return emptyCover;
					}
				}
			}).thenAcceptAsync(img -> {
				info.setCompleteposter(img);
				// Viewer calls must run on the display thread. update triggers a repaint of this
				// row, which then takes the already-loaded branch.
				Display.getDefault().asyncExec(() -> {
					tv.update(info, null);
					if(!tv.getTable().isDisposed()) {
					// Each loaded poster is freed when the table is disposed, since the candidate
					// holds it after the row is painted.
					tv.getTable().addDisposeListener(dl -> {
						if (info.getCompletePoster() != null) {
							info.getCompletePoster().dispose();
						}
					});
					}
				});
			});

		} else {
			if (info.getCompletePoster() != null) {
				e.gc.drawImage(info.getCompletePoster(), 2, bounds.y);
			}
		}
		e.gc.setFont(firstLineFont);
		e.gc.setForeground(nameColor);
		e.gc.drawText(info.getTitle(), e.x + imgWidth + 16, e.y + 2, true);
		int size0 = e.gc.stringExtent(info.getTitle()).y;
		e.gc.setFont(secondLineFont);
		e.gc.setForeground(rolColor);
		// A year of 0 shows the localized "no year" text. The line sits below the title by the
		// title's measured height.
		e.gc.drawText(info.getYear() == 0 ? I18Manager.getString("text.no_year") : String.valueOf(info.getYear()),
				e.x + imgWidth + 16, e.y + 4 + size0, true);

	}

	private void setFakeToolTips(final Table table) {
		// An empty tooltip text on the table, so the hover popup built below is what shows.
		table.setToolTipText("");
		Listener labelListener = new Listener() {
			@Override
			public void handleEvent(Event event) {
				Label label = (Label) event.widget;
				Shell shell = label.getShell();
				switch (event.type) {
				// A click on the popup selects its row and fires Selection as if the row were
				// clicked, then falls through to close the popup.
				case SWT.MouseDown:
					Event e = new Event();
					e.item = (TableItem) label.getData("_TABLEITEM");
					table.setSelection(new TableItem[] { (TableItem) e.item });
					table.notifyListeners(SWT.Selection, e);
					// fall through
				case SWT.MouseExit:
					shell.dispose();
					break;
				default:
					break;
				}
			}
		};
		Listener tableListener = new Listener() {
			// Holds at most one open popup and its label across events.
			Shell tip = null;
			Label label = null;

			@Override
			public void handleEvent(Event event) {
				switch (event.type) {
				case SWT.Dispose:
				case SWT.KeyDown:
				// Moving, typing or disposing the table closes any open popup.
				case SWT.MouseMove: {
					if (tip == null)
						break;
					tip.dispose();
					tip = null;
					label = null;
					break;
				}
				case SWT.MouseHover: {
					TableItem item = table.getItem(new Point(event.x, event.y));
					// Popups only open when hovering within 30 px of the left edge, the poster
					// area.
					if (item != null && event.x < 30) {
						ScriptCandidatesList ma = (ScriptCandidatesList) item.getData();
						String cover = ma.getPoster();

						if (tip != null && !tip.isDisposed())
							tip.dispose();
						// Any earlier popup is closed first so only one shows at a time.
						tip = new Shell(Display.getDefault().getActiveShell(), SWT.ON_TOP | SWT.TOOL);
						tip.setLayout(new FillLayout());
						label = new Label(tip, SWT.NONE);
						if ((label.getImage() != null) && (!label.getImage().isDisposed())) {
							label.getImage().dispose();
						}
						try {
							if (cover == null)
								break;
							var imgDesc = ImageDescriptor.createFromURL(new URL(cover));
							Image bigSWT = imgDesc.createImage();
							// The popup image is 110 x 165 px, a 2:3 ratio. The full-size image is
							// freed once the resized copy exists.
							Image imgSWT=ImageResources.getImageResized(bigSWT, 110, 165);
							bigSWT.dispose();
							label.setImage(imgSWT);
							label.setData("_TABLEITEM", item);
							label.addListener(SWT.MouseExit, labelListener);
							label.addListener(SWT.MouseDown, labelListener);
							label.addDisposeListener(new DisposeListener() {
								@Override
								public void widgetDisposed(DisposeEvent disposeEvent) {
									label.getImage().dispose();
								}
							});

							Point size = tip.computeSize(SWT.DEFAULT, SWT.DEFAULT);
							Rectangle rect = item.getBounds(0);
							Point pt = table.toDisplay(rect.x, rect.y);
							// The popup is placed 30 px right of the row and raised by the image
							// height minus 36. For a 165 px image that puts it 129 px above the
							// row top.
							tip.setBounds(pt.x + 30, pt.y - imgSWT.getBounds().height + 36, size.x, size.y);
							tip.setVisible(true);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}
					}
				}
				default:
					break;
				}
			}
		};
		table.addListener(SWT.Dispose, tableListener);
		table.addListener(SWT.KeyDown, tableListener);
		table.addListener(SWT.MouseMove, tableListener);
		table.addListener(SWT.MouseHover, tableListener);
	}

	@Override
	public void dispose() {
		// Only the placeholder belongs to the provider. Each candidate's poster is freed through
		// its table dispose listener.
		if (thumbResized != null && !thumbResized.isDisposed()) {
			thumbResized.dispose();
		}
		super.dispose();
	}

}
