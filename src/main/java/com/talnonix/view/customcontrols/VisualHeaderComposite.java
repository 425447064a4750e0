/*
 * Adds a bordered composite below the header row that spans its three columns and fills the
 * remaining space. It is exposed so that subclasses can place their content inside it under its
 * own grid layout.
 */
package com.talnonix.view.customcontrols;

import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class VisualHeaderComposite extends VisualHeader {
	
	private Composite composite;

	public VisualHeaderComposite(Composite parent) {
		super(parent);
		createComposite();
	}
		
	private void createComposite() {
		composite = CompositeFactory.newComposite(SWT.BORDER).create(this);
		GridLayoutUtil.applyGridLayout(composite);
		GridDataUtil.applyGridData(composite).horizontalSpan(3).withFill();

	}

	public Composite getComposite() {
		return composite;
	}

	
}
