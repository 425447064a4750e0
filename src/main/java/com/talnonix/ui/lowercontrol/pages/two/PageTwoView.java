/*
 * Widget-side contract for page two: nine content setters and nine title setters, one pair per
 * user-data field, plus access to the page's composite. In PageTwoViewImpl, setPresenter is where
 * listeners are attached, so user input is only forwarded after it is called.
 */
package com.talnonix.ui.lowercontrol.pages.two;

import org.eclipse.swt.widgets.Composite;

public interface PageTwoView
{

	void setField1(String content);
	void setField2(String content);
	void setField3(String content);
	void setField4(String content);
	void setField5(String content);
	void setField6(String content);
	void setField7(String content);
	void setField8(String content);
	void setField9(String content);

	/**
	 * Returns the page's own container, not the parent passed in.
	 */
	Composite getMainComposite();

	void setPresenter(PageTwoPresenter presenter);
	/**
	 * In PageTwoViewImpl this toggles the page's container and everything inside it.
	 */
	void setEnabled(boolean b);

	void setField1Title(String userDataTitle1);
	void setField2Title(String userDataTitle2);
	void setField3Title(String userDataTitle3);
	void setField4Title(String userDataTitle4);
	void setField5Title(String userDataTitle5);
	void setField6Title(String userDataTitle6);
	void setField7Title(String userDataTitle7);
	void setField8Title(String userDataTitle8);
	void setField9Title(String userDataTitle9);

}
