package com.talnonix.components;

/**
 * The mediator is handed over after construction, through setMediator.
 */
public interface Component {

	/**
	 * Sets the mediator for the component
	 * 
	 * @param mediator      the new mediator
	 */
	void setMediator(Mediator mediator);
}
