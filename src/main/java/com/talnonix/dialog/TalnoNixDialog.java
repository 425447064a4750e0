/*
 * Base for the application's JFace dialogs, giving each one a white header with an icon, a bold
 * title and a message, centred on the primary monitor. createDialogArea lays out a two-column
 * grid: the icon on the left, a one-column title and message stack on the right, then a full-width
 * composite handed to the subclass's createMainControl. Because that call comes last, iconLabel
 * and titleLabel already exist when subclasses build their content and may be changed there.
 * Button bars come in two forms: OK plus Cancel by default, or OK alone through createOkButtonBar.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ColorResources;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.MainViewImpl;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.jface.widgets.LabelFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public abstract class TalnoNixDialog
		extends
			Dialog {

	/**
	 * Instance fields, so these images and colours are fetched each time a dialog is constructed.
	 */
	private final Image SHELL_IMG = ImageResources.getImageResource("shell75.png");

	private final Image SHELL_MINI_IMG = ImageResources.getImageResource("shell.png");

	private final Color COLOR_WHITE = ColorResources.buildColor(SWT.COLOR_WHITE);

	private final Color COLOR_TITLE = ColorResources.buildColor(35, 107, 178);

	private static final int TITLE_FONT_STYLE = SWT.BOLD;

	private static final int TITLE_FONT_INCREMENT = 1;

	protected Button okButton;

	protected Button cancelButton;

	private String title;

	private String subTitle;

	protected Label iconLabel;

	protected Label titleLabel;

	public TalnoNixDialog(String title, String subtitle) {

		// The parent is the static shell field of MainViewImpl, read at construction time.
		super(MainViewImpl.shell);

		this.title = title;
		this.subTitle = subtitle;
	}

	@Override
	protected Control createDialogArea(Composite parent) {

		// The JFace default area is reused as the outer container and painted white like the rest
		// of the header.
		Composite container = (Composite) super.createDialogArea(parent);
		container.setBackground(COLOR_WHITE);

		GridLayoutUtil.onGridLayout(container)
		              .numColumns(2);

		iconLabel = LabelFactory.newLabel(SWT.NONE)
		                        .image(SHELL_IMG)
		                        .background(COLOR_WHITE)
		                        .create(container);
		GridDataUtil.applyGridData(iconLabel)
		            .horizontalAlignment(SWT.LEFT)
		            .verticalAlignment(SWT.TOP);

		Composite composite = CompositeFactory.newComposite(SWT.NONE)
		                                      .background(COLOR_WHITE)
		                                      .create(container);
		GridLayoutUtil.applyGridLayout(composite)
		              .numColumns(1)
		              .verticalSpacing(5);
		GridDataUtil.applyGridData(composite)
		            .withFill();

		// Both labels size from the configured font height, and the title gets one step more: a
		// height of 9 gives a bold title at 10.
		int size = ConfigHandler.getFontSize()
		                        .getHeight();

		titleLabel = LabelFactory.newLabel(SWT.WRAP)
		                         .foreground(COLOR_TITLE)
		                         .background(COLOR_WHITE)
		                         .text(title)
		                         .font(ConfigHandler.getDefaultFont(TITLE_FONT_STYLE, size + TITLE_FONT_INCREMENT))
		                         .create(composite);
		GridDataUtil.applyGridData(titleLabel)
		            .withHorizontalFill();

		Label messageLabel = LabelFactory.newLabel(SWT.WRAP)
		                                 .background(COLOR_WHITE)
		                                 .text(subTitle)
		                                 .font(ConfigHandler.getDefaultFont(SWT.NORMAL, size))
		                                 .create(composite);
		GridDataUtil.applyGridData(messageLabel)
		            .withHorizontalFill();

		Composite mainControlComposite = CompositeFactory.newComposite(SWT.NONE)
		                                                 .background(COLOR_WHITE)
		                                                 .create(container);
		GridLayoutUtil.applyGridLayout(mainControlComposite)
		              .margins(0, 0);
		// Spanning both columns puts the subclass content below the icon and the text stack,
		// across the full width.
		GridDataUtil.applyGridData(mainControlComposite)
		            .withFill()
		            .horizontalSpan(2);
		// Called last, after iconLabel and titleLabel are assigned.
		createMainControl(mainControlComposite);
		return container;

	}

	protected abstract void createMainControl(Composite composite);

	protected void configureShell(Shell newShell) {

		super.configureShell(newShell);
		newShell.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		newShell.setImage(SHELL_MINI_IMG);
		// The window caption shows the version name; the dialog title appears in titleLabel
		// instead.
		newShell.setText(ConfigHandler.getVersionName());

	}

	protected void createButtonsForButtonBar(Composite parent) {

		// Labels are padded with a space on each side; OK is the default button.
		okButton = createButton(parent, IDialogConstants.OK_ID, " " + I18Manager.getString("dlg.button_ok") + " ", true);
		okButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		okButton.setImage(ImageResources.getImageResource("okButton.png"));
		GridDataUtil.applyGridData(okButton)
		            .withFill();
		cancelButton = createButton(parent,
		                            IDialogConstants.CANCEL_ID,
		                            " " + I18Manager.getString("dlg.button_cancel") + " ",
		                            false);
		GridDataUtil.applyGridData(cancelButton)
		            .withFill();
		cancelButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		cancelButton.setImage(ImageResources.getImageResource("cancelButton.png"));

	}

	/**
	 * Creates only OK, without padding, and also stores it in okButton for subclasses.
	 */
	protected Button createOkButtonBar(Composite parent) {

		okButton = createButton(parent, IDialogConstants.OK_ID, I18Manager.getString("dlg.button_ok"), true);
		okButton.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		okButton.setImage(ImageResources.getImageResource("okButton.png"));
		return okButton;

	}

	protected Point getInitialLocation(Point initialSize) {

		Point shellCenter = getCenterPoint();
		// Subtracts half the size from the centre: on a primary monitor at x 0 and 1920 wide, a
		// dialog 600 wide gets its left edge at 960 - 300 = 660.
		return new Point(shellCenter.x - initialSize.x / 2, shellCenter.y - initialSize.y / 2);
	}

	public Point getCenterPoint() {

		// Uses the primary monitor's bounds, not the parent shell's, so dialogs centre on that
		// monitor wherever the main window is.
		Rectangle defaultRectangle = Display.getDefault()
		                                    .getPrimaryMonitor()
		                                    .getBounds();
		Point point = new Point(defaultRectangle.x + defaultRectangle.width / 2,
		                        defaultRectangle.y + defaultRectangle.height / 2);
		return point;

	}

}
