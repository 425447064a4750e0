/*
 * Shows a caller-supplied list of cover previews in a Nebula gallery and returns the URL of the
 * cover the user picks. Each gallery item displays a preview image with its resolution text and
 * carries the cover URL as data. A double-click or OK copies the first selected item's URL into
 * the result. The OK button is enabled only while something is selected, and close disposes every
 * preview image whether or not a cover was chosen.
 */
package com.talnonix.dialog;

import static com.talnonix.configuration.ConfigHandler.getDefaultFont;
import static com.talnonix.view.layouts.GridDataUtil.applyGridData;
import static com.talnonix.view.layouts.GridLayoutUtil.applyGridLayout;

import com.talnonix.Records.PreviewCover;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;

import java.util.List;
import java.util.Optional;

import org.eclipse.nebula.widgets.gallery.DefaultGalleryItemRenderer;
import org.eclipse.nebula.widgets.gallery.Gallery;
import org.eclipse.nebula.widgets.gallery.GalleryItem;
import org.eclipse.nebula.widgets.gallery.NoGroupRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

public class SearchMoreCoversDialog extends TalnoNixDialog {
	
	private static final int DLG_WIDTH = 300;
	private static final String DLG_TITLE = I18Manager.getString("dlg.search_more_covers.title");
	private static final String DLG_MESSAGE = I18Manager.getString("dlg.search_more_covers.message");
	private static final String HEADER= I18Manager.getString("dlg.search_more_covers_header");
	private List<PreviewCover> previewModels;
	private Gallery gallery;
	/**
	 * Null until okPressed runs, so after a cancel getResult returns null rather than an empty
	 * Optional.
	 */
	private Optional<String> result;
	private Composite aboutComposite;

	public SearchMoreCoversDialog(List<PreviewCover> list) {
		super(DLG_TITLE, DLG_MESSAGE);
		this.previewModels = list;
	}
	
	@Override
	public boolean close() {
		// Runs on every close, OK or cancel, so the images reached through the list passed to the
		// constructor are disposed and cannot be shown again.
		previewModels.forEach(value->value.img().dispose());
		return super.close();
	}
		
	@Override
	protected void createMainControl(Composite composite) {
		createSearchGroup(composite);
		createCoversTable();
		setListeners();
	}
		
	private void createSearchGroup(Composite composite) {
		VisualHeaderComposite about = new VisualHeaderComposite(composite);
		applyGridData(about).withHorizontalFill();
		about.setTitle(HEADER);
		aboutComposite = about.getComposite();
		applyGridLayout(aboutComposite).numColumns(1).verticalSpacing(2).margins(5, 5).columnsEqualWidth(true);
	}
	
	private void createCoversTable() {
		int width = 138;
		int height = 190;
		// SINGLE limits the selection to one item, which is why okPressed reads only element 0 of
		// getSelection.
		gallery = new Gallery(aboutComposite, SWT.VIRTUAL | SWT.V_SCROLL | SWT.SINGLE);
		NoGroupRenderer gr = new NoGroupRenderer();
		gr.setItemHeight(height);
		gr.setItemWidth(width);
		gr.setAutoMargin(true);
		gallery.setGroupRenderer(gr);
		gallery.setLowQualityOnUserAction(true);
		DefaultGalleryItemRenderer ir = new DefaultGalleryItemRenderer();
		gallery.setItemRenderer(ir);
		// Covers are added as children of this one group item, which NoGroupRenderer draws without
		// a group header, so they appear as a single flat grid.
		GalleryItem group = new GalleryItem(gallery, SWT.NONE);
		for (PreviewCover art : previewModels) {
			GalleryItem item = new GalleryItem(group, SWT.NONE);
			item.setFont(getDefaultFont(SWT.NONE));
			item.setImage(art.img());
			item.setText(art.resolution());
			// The URL stored as item data is what okPressed later casts back to String.
			item.setData(art.url());
		}
		// Height for four covers per row, capped at 500 pixels
		int rows = (previewModels.size() + 3) / 4;
		// Worked example: 5 covers give (5+3)/4 = 2 rows, so 190*2+2 = 382 px, as do 8 covers. With
		// 9 covers a third row gives 572 px, which is capped to 500.
		int clientHeight = height * rows + 2;
		int finalResult = Math.min(clientHeight, 500);
		// heightHint sets the preferred gallery height, and once the 500-pixel cap cuts rows off,
		// the vertical scroll bar reaches the rest.
		applyGridData(gallery).withFill().heightHint(finalResult);
	}
	
	private void setListeners() {
		// A double-click goes straight to okPressed, which still checks the selection count and
		// stores Optional.empty when nothing is selected.
		gallery.addListener(SWT.MouseDoubleClick, e->okPressed());
		gallery.addListener(SWT.Selection, e->okButton.setEnabled(gallery.getSelectionCount() > 0));
	}
	
	@Override
	protected void okPressed() {
		result = gallery.getSelectionCount() > 0 ?  Optional.ofNullable((String)gallery.getSelection()[0].getData()) : Optional.empty();
		super.okPressed();
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		super.createButtonsForButtonBar(parent);
		okButton.setFont(getDefaultFont(SWT.NONE));
		// Reads the gallery, so createMainControl must already have built it before the button bar
		// is created; the button starts disabled because a newly built gallery has no selection.
		okButton.setEnabled(gallery.getSelectionCount() > 0);
	}

	public Optional<String>  getResult() {
		return result;
	}

	protected Point getInitialSize() {
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}
}
