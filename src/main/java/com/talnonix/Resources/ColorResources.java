/*
 * Hands out SWT colors: system colors come straight from the default display, while RGB colors are
 * created once, cached by RGB value and reused until dispose() frees them all.
 */
package com.talnonix.Resources;

import java.util.HashMap;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ColorResources {

	private static HashMap<RGB, Color> m_colorMap = new HashMap<RGB, Color>();
	
	/**
	 * Display-owned system colors never enter the cache, so dispose() leaves them alone.
	 */
	public static Color buildColor(int systemColor) {
		return Display.getDefault().getSystemColor(systemColor);
	}

	public static Color buildColor(int r, int g, int b) {
		return buildColor(new RGB(r, g, b));
	}
	
	private static Color buildColor(RGB key) {
		Color color = m_colorMap.get(key);
		
		if (color == null) {
			color = new Color(Display.getDefault(), key);
			m_colorMap.put(key, color);
		}
		return color;
	}
	
	public static void dispose() {
		for (Color color : m_colorMap.values()) {
			color.dispose();
		}
		
		m_colorMap.clear();
	}
}
