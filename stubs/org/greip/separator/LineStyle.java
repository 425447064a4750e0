// Stand-in for greip's separator line styles: how Separator draws its line.
package org.greip.separator;

public enum LineStyle {
	/** A dotted line. */
	Dot,
	/** A raised double line: a highlight over a shadow. */
	ShadowOut
}
