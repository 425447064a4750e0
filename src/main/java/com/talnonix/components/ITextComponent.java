package com.talnonix.components;

/**
 * Interface for a textComponent
 *
 */
public interface ITextComponent {

	/**
	 * Sets the text shown by the control
	 * 
	 * @param text
	 *            the new content
	 */
	void setContent(String text);

	/**
	 * Clear the content of the control
	 */
	void clear();

	/**
	 * Event launched every time the control is modified
	 */
	void onModify();

}
