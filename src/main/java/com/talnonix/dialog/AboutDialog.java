/*
 * Builds the About dialog. Its title is localised and its message is the application's version
 * name. The body is a panel in list-background colour holding a dotted separator, a styled
 * read-only disclaimer and three buttons. Each button opens a fixed URL with the system's default
 * handler. Only an OK button is shown. The width is set in dialog units and the height is computed
 * to fit.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.layouts.GridDataUtil;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.greip.separator.LineStyle;
import org.greip.separator.Separator;

public class AboutDialog extends TalnoNixDialog {

	/**
	 * Dialog units, converted to pixels in getInitialSize.
	 */
	private static final int DLG_WIDTH = 240;
	private static final String DLG_TITLE = I18Manager.getString("menu.about");
	private static final String DLG_MESSAGE = ConfigHandler.getVersionName();
	/**
	 * The appended newline counts in DISCLAIMER.length(), so the italic range covers it too.
	 */
	private static final String DISCLAIMER = I18Manager.getString("dlg.about.disclaimer") + "\n";
	private static final String HOMEPAGE = I18Manager.getString("dlg.about.homepage");
	private static final String FORUM = I18Manager.getString("dlg.about.forum");
	private static final String ICONS = I18Manager.getString("dlg.about.icons");
	// Imagenes:
	private static final Image HOMEPAGE_IMG = ImageResources.getImageResource("home24.png");
	private static final Image FORUM_IMG = ImageResources.getImageResource("person_24.png");
	private static final Image ICONS_IMG = ImageResources.getImageResource("icons8.png");
	// URLs:
	private static final String HOMEPAGE_URL = "http://www.homepage.example";
	private static final String FORUM_URL = "http://www.homepage.example/forum";
	private static final String ICONS_URL = "https://icons8.com";

	/**
	 * Set in createContentComposite and read in createStyledText for the text margins, so the
	 * content composite must be built first.
	 */
	private GridLayout layout;

	public AboutDialog() {
		super(DLG_TITLE, DLG_MESSAGE);
	}

	@Override
	protected void createMainControl(Composite composite) {
		createAboutDialog(composite);
	}

	private void createAboutDialog(Composite composite) {

		// Must come before createStyledText, which reads layout.verticalSpacing and would fail on
		// a null layout.
		Composite content = createContentComposite(composite);
		createSeparator(content);
		// Se crea el texto: creando el StyledText.
		StyledText text = createStyledText(content, DISCLAIMER);
		// Se cambia la fuente del styledText:
		text.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL, ConfigHandler.getFontSize().getHeight()));
		// Se define el texto a visualizar:
		text.setText(DISCLAIMER);
		// Se aplican los estilos al texto:
		addStyledRange(text, 0, DISCLAIMER.length(), SWT.ITALIC);
		// Se pone el primer apartado en negrita:
		addStyledRange(text, 0, 10, SWT.BOLD);

		// Botones, centrados:
		String[] cadenasCentradas = centrarCadenas(HOMEPAGE, FORUM, ICONS);
		createButton(content, cadenasCentradas[0], HOMEPAGE_IMG, HOMEPAGE_URL);
		createButton(content, cadenasCentradas[1], FORUM_IMG, FORUM_URL);
		createButton(content, cadenasCentradas[2], ICONS_IMG, ICONS_URL);
	}

	private Composite createContentComposite(Composite parent) {
		Composite content = new Composite(parent, SWT.NONE);
		layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.verticalSpacing = 2;
		// Converts JFace's standard horizontal spacing from dialog units to pixels for the current
		// font.
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		content.setLayout(layout);
		content.setLayoutData(new GridData(GridData.FILL_BOTH));

		content.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_LIST_BACKGROUND));
		// INHERIT_FORCE makes every child, including the buttons and text, take the panel's
		// list-background colour.
		content.setBackgroundMode(SWT.INHERIT_FORCE);

		applyDialogFont(content);
		return content;
	}

	private Separator createSeparator(Composite parent) {
		Separator separator = new Separator(parent, SWT.HORIZONTAL);
		separator.setLineStyle(LineStyle.Dot);
		GridDataUtil.applyGridData(separator).withHorizontalFill();
		return separator;
	}

	private StyledText createStyledText(Composite parent, String message) {
		StyledText text = new StyledText(parent, SWT.READ_ONLY | SWT.WRAP);
		text.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		// Removing the caret stops a blinking cursor in what is display-only text.
		text.setCaret(null);
		// Left 0, top and bottom 2 pixels (the layout's vertical spacing), and right 4 dialog
		// units.
		text.setMargins(0, layout.verticalSpacing, convertHorizontalDLUsToPixels(4), layout.verticalSpacing);
		text.setText(message);
		return text;
	}

	private void addStyledRange(StyledText text, int start, int length, int fontStyle) {
		StyleRange style = new StyleRange();
		style.start = start;
		style.length = length;
		style.fontStyle = fontStyle;
		text.setStyleRange(style);
	}

	/**
	 * Metodo para construir un boton.
	 * 
	 * @param parent composite
	 * @param title  de boton a aplicar
	 * @param icon   de boton a aplicar
	 * @param url    de boton a aplicar
	 */
	private void createButton(Composite parent, String title, Image icon, String url) {
		Button button = new Button(parent, SWT.PUSH);
		button.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		GridDataUtil.applyGridData(button).withHorizontalFill();
		button.setText(title);
		button.setImage(icon);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Opens the URL with whatever program the operating system associates with it.
				Program.launch(url);
			}
		});
	}

	/**
	 * Metodo para centrar el texto de los botones: Se le pasa 3 String de texto.
	 * 
	 * @return array de String centradas
	 */
	private String[] centrarCadenas(String cadena1, String cadena2, String cadena3) {

		// Example: lengths 8, 5 and 11 give max 11. The first target is 11 + 3/2 = 12, which pads
		// 2 spaces each side. The second is 11 + 6/2 = 14, padding 4 left and 5 right. The third
		// stays at 11 and is unchanged. Integer division drops the half.
		int maxLength = Math.max(Math.max(cadena1.length(), cadena2.length()), cadena3.length());

		// Calcular la diferencia de longitud y ajustar las cadenas menores
		String cadena1Centrada = StringUtils.center(cadena1, maxLength + (maxLength - cadena1.length()) / 2);
		String cadena2Centrada = StringUtils.center(cadena2, maxLength + (maxLength - cadena2.length()) / 2);
		String cadena3Centrada = StringUtils.center(cadena3, maxLength + (maxLength - cadena3.length()) / 2);

		return new String[] { cadena1Centrada, cadena2Centrada, cadena3Centrada };
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only an OK button, since the dialog only informs.
		super.createOkButtonBar(parent);
	}

	@Override
	protected Point getInitialSize() {
		// Fixes the width and lets the shell compute the height that its wrapped text needs at
		// that width.
		return getShell().computeSize(convertHorizontalDLUsToPixels(DLG_WIDTH), SWT.DEFAULT);
	}
}
