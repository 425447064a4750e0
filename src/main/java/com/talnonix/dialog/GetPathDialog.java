/*
 * Asks for a folder and a name and returns the Path made by joining them. The folder starts as the
 * main databases directory, and a button opens a directory chooser to change it. The button shows
 * the folder's last name element, with the full path as its tooltip. OK starts disabled in
 * getInitialSize and is enabled only while the name is not blank. okPressed builds the Path from
 * selectedDir and the stripped name, and cancelPressed resets it to empty.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

public class GetPathDialog extends TalnoNixDialog {

	private static final int DLG_WIDTH = 230;

	private static final String DLG_GET_PATH_HEADER_DIR = I18Manager.getString("dlg.get_path.header.dir");
	private static final String DLG_GET_PATH_HEADER_NAME = I18Manager.getString("dlg.get_path.header.name");
	private static final String SELECT_FOLDER = I18Manager.getString("text.select_folder");

	private static final Image HEADER_IMG = ImageResources.getImageResource("folder24.png");

	private Optional<Path> result = Optional.empty();

	private Button directoryButton;
	/**
	 * The default folder, also used again when the chooser is cancelled.
	 */
	private String selectedDir = ConfigHandler.getMainDataBasesDir().toString();
	private Text selectName;

	public GetPathDialog(String title, String message) {
		super(title, message);
	}

	protected void createMainControl(Composite composite) {
		VisualHeaderComposite selectDirHeader = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(selectDirHeader).withHorizontalFill();
		// The inner composite of each header spans three columns and fills horizontally.
		GridDataUtil.applyGridData(selectDirHeader.getComposite()).withHorizontalFill().horizontalSpan(3);
		selectDirHeader.setTitle(DLG_GET_PATH_HEADER_DIR);

		VisualHeaderComposite selectNameHeader = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(selectNameHeader).withHorizontalFill();
		GridDataUtil.applyGridData(selectNameHeader.getComposite()).withHorizontalFill().horizontalSpan(3);
		selectNameHeader.setTitle(DLG_GET_PATH_HEADER_NAME);

		GridLayoutUtil.applyGridLayout(selectDirHeader.getComposite()).margins(5, 5).verticalSpacing(5);
		GridLayoutUtil.applyGridLayout(selectNameHeader.getComposite()).margins(5, 5).verticalSpacing(5);

		directoryButton = new Button(selectDirHeader.getComposite(), SWT.PUSH);

		// getFileName is null for a root path, so the full string is shown then. For "/data/dbs"
		// the button reads "dbs".
		directoryButton.setText(Paths.get(selectedDir).getFileName() == null ? selectedDir : Paths.get(selectedDir).getFileName().toString());
		directoryButton.setToolTipText(selectedDir);
		directoryButton.setImage(HEADER_IMG);
		directoryButton.setFont(ConfigHandler.getDefaultFont(SWT.NONE));

		GridDataUtil.applyGridData(directoryButton).withHorizontalFill();

		selectName = new Text(selectNameHeader.getComposite(), SWT.CENTER | SWT.BORDER);
		selectName.setFont(ConfigHandler.getDefaultFont(SWT.NONE));

		GridDataUtil.applyGridData(selectName).withHorizontalFill();

		directoryButton.setFocus();

		setListeners();

		// This runs last, so the name field ends up with focus instead of the directory button.
		selectName.setFocus();
	}

	private void setListeners() {
		directoryButton.addListener(SWT.Selection, e -> {
			DirectoryDialog dlg = new DirectoryDialog(getShell());
			dlg.setText(SELECT_FOLDER);
			// The chooser always opens at the main databases directory, not at the current
			// selection.
			dlg.setFilterPath(ConfigHandler.getMainDataBasesDir().toString());

			String result = dlg.open();
			// A cancelled or blank choice resets the folder to the default, not to the previous
			// selection.
			selectedDir = result == null || result.isBlank() ? ConfigHandler.getMainDataBasesDir().toString() : result;
			updateDirectoryButton();
		});

		// OK stays enabled only while the name has a non-whitespace character.
		selectName.addListener(SWT.Modify, e -> okButton.setEnabled(!selectName.getText().isBlank()));
	}

	private void updateDirectoryButton() {
		directoryButton.setText(
				Paths.get(selectedDir).getFileName() == null ? selectedDir : Paths.get(selectedDir).getFileName().toString());
		directoryButton.setToolTipText(selectedDir);
	}

	protected void okPressed() {
		// The name is stripped before joining; for example, "/data/dbs" and " movies " give
		// "/data/dbs/movies".
		result = Optional.of(Paths.get(selectedDir, selectName.getText().strip()));

		super.okPressed();
	}

	protected void cancelPressed() {
		result = Optional.empty();

		super.cancelPressed();
	}

	public Optional<Path> getResult() {
		return result;
	}

	protected Point getInitialSize() {
		// The button bar already exists when JFace asks for the initial size, so OK is disabled
		// here until a name is typed.
		okButton.setEnabled(false);
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}

}
