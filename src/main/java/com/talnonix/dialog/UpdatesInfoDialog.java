/*
 * Announces an available update. The title carries the new version, the body shows the given
 * improvements text under a header, and a Download button opens the home page through the
 * operating system. It builds on the base header by swapping its icon and adding a labelled text
 * block as the main content.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class UpdatesInfoDialog
		extends
			TalnoNixDialog {

	private static final int DLG_WIDTH = 150;

	/**
	 * "%%s" survives this format as "%s", leaving a slot for the version. For example, "Updates"
	 * becomes "Updates: TalnoNix %s", which then becomes "Updates: TalnoNix 2.0".
	 */
	private static final String DLG_TITLE = String.format("%s: TalnoNix %%s",
	                                                      I18Manager.getString("dlg.updates.title"));

	private static final String DLG_MESSAGE = I18Manager.getString("dlg.updates.message");

	private static final String DLG_HEADER = I18Manager.getString("dlg.updates.header");

	private static final String TALNONIX_URL = ConfigHandler.getTalnoNixHomePage();

	private static final Image DIALOG_ICON = ImageResources.getImageResource("update64.png");

	private String improvements;

	public UpdatesInfoDialog(String version, String improvements) {

		// Fills the version into the slot left in DLG_TITLE.
		super(String.format(DLG_TITLE, version), DLG_MESSAGE);
		this.improvements = improvements;
	}

	@Override
	protected void createMainControl(Composite composite) {

		VisualHeaderComposite about = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(about)
		            .withHorizontalFill();
		about.setTitle(DLG_HEADER);

		Composite aboutComposite = about.getComposite();
		aboutComposite.setBackground(ColorResources.buildColor(SWT.COLOR_WHITE));
		GridLayoutUtil.applyGridLayout(aboutComposite)
		              .margins(10, 10);

		// The base class creates iconLabel before createMainControl runs, so the header icon can
		// be replaced here.
		iconLabel.setImage(DIALOG_ICON);

		Label label = new Label(aboutComposite, SWT.WRAP);
		// Takes the main area's background, which the base class paints white.
		label.setBackground(composite.getBackground());
		GridDataUtil.applyGridData(label)
		            .withFill();
		// The label wraps, so long improvement text flows over several lines within the dialog
		// width.
		label.setText(improvements);

	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// Download uses OK_ID and is the default button. Pressing it both launches the page and
		// goes through the usual JFace OK handling, which closes the dialog.
		Button downloadButton = createButton(parent,
		                                     IDialogConstants.OK_ID,
		                                     I18Manager.getString("dlg.button_download"),
		                                     true);
		createButton(parent, IDialogConstants.CANCEL_ID, I18Manager.getString("dlg.button_cancel"), false);

		downloadButton.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				// TALNONIX_URL is read from the configuration once, when the class loads.
				Program.launch(TALNONIX_URL);
			}
		});
	}

	@Override
	protected Point getInitialSize() {

		// Width is fixed at 150 dialog units; the height follows the content laid out at that
		// width.
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH),
		                              SWT.DEFAULT);
	}
}
