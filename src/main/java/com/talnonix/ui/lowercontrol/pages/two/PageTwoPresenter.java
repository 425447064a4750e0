/*
 * Contract that a page-two view calls into. Nine modify callbacks carry edited text, eight filter
 * callbacks carry text to search on, and updateView pushes a Movie's user-data values back out.
 */
package com.talnonix.ui.lowercontrol.pages.two;

import com.talnonix.Model.domain.Movie;

public interface PageTwoPresenter
{

	void onField1Modify(String content);

	void onField2Modify(String content);

	void onField3Modify(String content);

	void onField4Modify(String content);

	void onField5Modify(String content);

	void onField6Modify(String content);

	void onField7Modify(String content);

	void onField8Modify(String content);

	void onField9Modify(String content);

	void updateView(Movie v);

	void onField1Filter(String content);

	void onField2Filter(String content);

	void onField3Filter(String content);

	void onField4Filter(String content);

	void onField5Filter(String content);

	void onField6Filter(String content);

	void onField7Filter(String content);

	/**
	 * No filter callback exists for the ninth field.
	 */
	void onField8Filter(String content);

}
