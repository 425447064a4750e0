/*
 * Caption followed by a bordered text field that fills the rest of the row. The setters show the
 * content and mirror it in the tooltip, and getContent returns it trimmed. Optional verify
 * listeners restrict typing to digits, or to decimals from 0 to 10 with at most one decimal place.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.Resources.ColorResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.util.Optional;

import org.eclipse.jface.widgets.TextFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class VisualLabelText extends VisualLabel {

	protected Text text;

	public VisualLabelText(Composite parent) {
		this(parent, SWT.NONE);
	}

	public VisualLabelText(Composite parent, int textStyle) {
		super(parent);
		GridLayoutUtil.applyGridLayout(this).numColumns(2);
		text = TextFactory.newText(SWT.BORDER | textStyle).create(this);
		text.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		GridDataUtil.applyGridData(text).withHorizontalFill().horizontalAlignment(SWT.FILL)
				.verticalAlignment(SWT.CENTER);
		// The whole row also fills its parent's width, so the text field stretches with it.
		GridDataUtil.applyGridData(this).withHorizontalFill();
	}

	public void setWidth(int width) {
		// Sets a preferred width hint on the text field.
		GridDataUtil.onGridData(text).widthHint(width);

	}

	public String getContent() {
		// Leading and trailing spaces are removed, so input made only of spaces reads as empty.
		return text.getText().trim();
	}

	public void setContent(String content) {
		// Null becomes the empty string, which clears both the text and its tooltip.
		content = Optional.ofNullable(content).orElse("");
		text.setText(content);
		text.setToolTipText(content);
	}

	public void setBoldFont() {
		text.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
	}

	public void setForeground(int color) {
		text.setForeground(ColorResources.buildColor(color));
	}

	/**
	 * Moves focus straight to the text field rather than to the caption row.
	 */
	public boolean setFocus() {
		return text.setFocus();
	}

	public void selectAll() {
		text.selectAll();

	}

	public void addModifyListener(Listener listener) {
		text.addListener(SWT.Modify, listener);
	}

	public void addDefaultSelectionListener(Listener listener) {
		text.addListener(SWT.DefaultSelection, listener);
	}

	public void addBigDecimalVerifyListener() {
		text.addVerifyListener(e -> {
			String currentText = ((Text) e.widget).getText();
			// Builds the text as it would be after the edit: the part before the replaced range,
			// then the typed or pasted text, then the part after it. For example, "1" with "."
			// typed at the end becomes "1.", which parses as 1.0 and passes.
			String newText = currentText.substring(0, e.start) + e.text + currentText.substring(e.end);
			// Deleting everything is always allowed.
			if (newText.isEmpty()) {
				// Permitir que el campo esté vacío
				return;
			}
			// Refuses a dot typed to make "10.", which would otherwise parse as 10.0 and pass.
			if (newText.equals("10.") && e.text.equals(".")) {
				e.doit = false;
				return;
			}
			try {
				// Intentar analizar el nuevo texto como un número decimal
				double value = Double.parseDouble(newText.replace(',', '.')); // Reemplazar "," por "." para decimales

				// Verificar si el valor está en el rango deseado
				if (!isValueInRange(value) || !isValidDecimalFormat(newText)) {
					e.doit = false; // Bloquear el cambio de texto
				}
			} catch (NumberFormatException ex) {
				e.doit = false;
			}
		});
	}

	private boolean isValueInRange(double value) {
		return (value >= 0 && value <= 10); // Rango de 0 a 10 inclusive
	}

	/**
	 * Splits on dot or comma and allows at most one fractional digit: "7,5" passes, while "7.55"
	 * and "1.2.3" fail. A trailing separator, as in "7.", yields one part and passes.
	 */
	private boolean isValidDecimalFormat(String decimalText) {
		String[] parts = decimalText.split("[.,]"); // Dividir por "." o ","
		return parts.length <= 2 && (parts.length == 1 || parts[1].length() <= 1);
	}

	public void addIntegerVerifyListener() {
		// Checks only the inserted text, so typing and pasting are limited to digits. Deletions
		// insert empty text and always pass.
		text.addListener(SWT.Verify, e -> {
			if (!e.text.matches("[0-9]*")) {
				e.doit = false;
			}
		});
	}

	private void adjustFontSize(Text text, int maxHeight) {
		Display display = Display.getCurrent();
		GC gc = new GC(display);
		Font currentFont = text.getFont();
		gc.setFont(currentFont);
		FontMetrics fontMetrics = gc.getFontMetrics();
		int fontSize = currentFont.getFontData()[0].getHeight();
		int textHeight = fontMetrics.getHeight();

		while (textHeight > maxHeight && fontSize > 8) { // 8 es el tamaño mínimo razonable
			fontSize--;
			Font newFont = new Font(display, currentFont.getFontData()[0].getName(), fontSize, SWT.NORMAL);
			gc.setFont(newFont);
			fontMetrics = gc.getFontMetrics();
			textHeight = fontMetrics.getHeight();
			newFont.dispose();
		}

		gc.dispose();
	}

}
