/*
 * Title field control that extends VisualLabelText and also takes a Mediator through the Component
 * interface. Clearing and filling both go through the inherited setContent, and getFieldName
 * always reports VisualField.TITLE.
 */
package com.talnonix.components;

import com.talnonix.Enums.VisualField;
import com.talnonix.view.customcontrols.VisualLabelText;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

public class TitleComponent extends VisualLabelText implements Component {

	private Mediator mediator;

	public TitleComponent(Composite parent) {
	
		super(parent);
	}

	@Override
	public void setMediator(Mediator mediator) {
		this.mediator = mediator;

	}

	public void clear() {
		setContent("");

	}

	protected void fill(String content) {
		setContent(content);
	}

	/**
	 * Overrides only to pass the listener unchanged to VisualLabelText's own registration.
	 */
	@Override
	public void addModifyListener(Listener listener) {
		super.addModifyListener(listener);

	}

	public VisualField getFieldName() {
		 return VisualField.TITLE;
	}
}
