/*
 * The lower panel view as its presenter sees it: it exposes the three page views, switches the
 * visible page, toggles enablement and accepts the presenter that handles its events.
 */
package com.talnonix.ui.lowercontrol;

import com.talnonix.ui.lowercontrol.pages.one.PageOneView;
import com.talnonix.ui.lowercontrol.pages.three.PageThreeView;
import com.talnonix.ui.lowercontrol.pages.two.PageTwoView;

public interface LowerView {

	void setEnabled(boolean enabled);

	void setPresenter(LowerPresenter presenter);

	PageOneView getPageOneView();

	PageTwoView getPageTwoView();

	PageThreeView getPageThreeView();

	void selectVideoInfoPage();

	void selectUserDataPage();

	void selectCollectorsPage();

}
