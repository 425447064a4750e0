/*
 * Creates fonts in the system font's family and caches them by height and style, so equal requests
 * share one Font until dispose() frees every cached font and empties the map.
 */
package com.talnonix.Resources;

import java.util.HashMap;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public class FontResources {
	private static HashMap<String, Font> m_fontMap = new HashMap<String, Font>();
	private static String fName = Display.getDefault().getSystemFont().getFontData()[0].getName();
	
	public static Font buildFrom(int height, int style) {    
		// Height 12 with style 1 gives the key "12|1"; the family never changes, so it is left out
		// of the key.
		String fontName = height + "|" + style;
		Font font = m_fontMap.get(fontName);
		
		if (font == null) {			
			FontData fontData = new FontData(fName, height, style);
			font = new Font(Display.getDefault(), fontData);
			m_fontMap.put(fontName, font);
		}
		return font;
	}
	
	public static void dispose() {
		for (Font font : m_fontMap.values()) {
			font.dispose();
		}
		m_fontMap.clear();
	}
}
