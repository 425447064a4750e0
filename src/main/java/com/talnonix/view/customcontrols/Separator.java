/*
 * Thin wrapper that builds the library separator widget with the default SWT.NONE style.
 */
package com.talnonix.view.customcontrols;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class Separator extends org.greip.separator.Separator {

	public Separator(Composite parent) {
		super(parent, SWT.NONE);
	}

}
