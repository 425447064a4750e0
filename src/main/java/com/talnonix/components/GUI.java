/*
 * Constructing a GUI builds one TitleComponent with a null parent and keeps no reference to it.
 */
package com.talnonix.components;

public class GUI {
	public GUI() {
		new TitleComponent(null);
		}
	
	
}
