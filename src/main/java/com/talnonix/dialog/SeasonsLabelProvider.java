/*
 * Labels an Integer season element in a JFace viewer as the localized season word, a space and the
 * number.
 */
package com.talnonix.dialog;

import com.talnonix.i18n.I18Manager;

import org.eclipse.jface.viewers.LabelProvider;

class SeasonsLabelProvider extends LabelProvider {
	private static final String SEASON = I18Manager.getString("text.season");
	
	  public String getText(Object element) {
	    Integer season = (Integer) element;
	    return SEASON + " " + season;
	  }
	}
