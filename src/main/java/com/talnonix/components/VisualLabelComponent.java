/*
 * Class whose constructor accepts an SWT parent Composite, ignores it and holds no state.
 */
package com.talnonix.components;

import org.eclipse.swt.widgets.Composite;

public class VisualLabelComponent {
	
	public VisualLabelComponent(Composite parent) {
	}

}
