package com.talnonix.dialog;

import static com.talnonix.view.layouts.GridDataUtil.applyGridData;

import com.talnonix.Resources.ImageUtils;
import com.talnonix.i18n.I18Manager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

/**
 * Shows a cover as large as the primary monitor allows. Opens from the constructor and returns
 * when it is closed. The cover stays owned by the caller; only the resized copy is disposed here.
 */
public class ShowBigCoverDialog extends TalnoNixDialog {

	private static final String DLG_TITLE = I18Manager.getString("field.cover");
	// Share of the monitor height the cover may take, leaving room for the header and buttons.
	private static final double MONITOR_SHARE = 0.7;

	private Image cover;

	public ShowBigCoverDialog(String fileName, Image cover) {
		super(DLG_TITLE, fileName);
		this.cover = cover;
		open();
	}

	@Override
	protected void createMainControl(Composite composite) {
		Rectangle monitor = Display.getDefault().getPrimaryMonitor().getBounds();
		int maxSize = (int) (monitor.height * MONITOR_SHARE);
		// Aspect ratio is kept, so a box of maxSize x maxSize bounds the taller side.
		Image bigCover = ImageUtils.bestResize(cover, maxSize, maxSize);
		Label coverLabel = new Label(composite, SWT.NONE);
		coverLabel.setImage(bigCover);
		coverLabel.addDisposeListener(e -> bigCover.dispose());
		applyGridData(coverLabel).withHorizontalFill().horizontalAlignment(SWT.CENTER);
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createOkButtonBar(parent);
	}

}
