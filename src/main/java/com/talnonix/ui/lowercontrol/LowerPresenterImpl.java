/*
 * Drives the lower panel. It builds one presenter per page over the page views its LowerView
 * exposes, shows the page stored in ConfigHandler, and sends each movie load or disable call to
 * all three page presenters. Title updates go to page two only.
 */
package com.talnonix.ui.lowercontrol;

import com.talnonix.Enums.LowerPage;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.domain.UserDataTitles;
import com.talnonix.Model.interfaces.VisualModel;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.ui.lowercontrol.pages.one.PageOnePresenterImpl;
import com.talnonix.ui.lowercontrol.pages.three.PageThreePresenterImpl;
import com.talnonix.ui.lowercontrol.pages.two.PageTwoPresenterImpl;

public class LowerPresenterImpl implements LowerPresenter {

	private VisualModel model;
	private LowerView view;
	private Mediator mainPresenter;
	private PageOnePresenterImpl pageOnePresenter;
	private PageTwoPresenterImpl pageTwoPresenter;
	private PageThreePresenterImpl pageThreePresenter;

	/**
	 * Order matters: setPresenter wires the toolbar listeners, the page views must already exist
	 * when createSubPresenters asks for them, and configureView runs last so the stored page is
	 * shown once everything is in place.
	 */
	public LowerPresenterImpl(VisualModel model, LowerView view, Mediator mainPresenter) {
		this.model = model;
		this.view = view;
		this.view.setPresenter(this);
		this.mainPresenter = mainPresenter;
		createSubPresenters();
		configureView();
	}

	private void createSubPresenters() {
		pageOnePresenter = new PageOnePresenterImpl(view.getPageOneView(), mainPresenter);
		pageTwoPresenter = new PageTwoPresenterImpl(view.getPageTwoView(), mainPresenter);
		pageThreePresenter = new PageThreePresenterImpl(view.getPageThreeView(), mainPresenter);
	}

	private void configureView() {
		// Until this runs, the stack layout has no top control, so the pages area shows nothing.
		this.selectPage(ConfigHandler.getLowerPage());
	}

	@Override
	public void selectPage(LowerPage page) {
		// The page is stored before switching, so configureView reads the last choice back at the
		// next construction. A null page is still stored, and then the enum switch throws
		// NullPointerException.
		ConfigHandler.setLowerPage(page);
		switch (page) {
		case VIDEO_INFO_PAGE:
			view.selectVideoInfoPage();
			break;
		case USER_DATA_PAGE:
			view.selectUserDataPage();
			break;
		case COLLECTORS_PAGE:
			view.selectCollectorsPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void updateView(Movie movie) {
		// Enables the header and every page at once, before the page presenters fill their fields.
		view.setEnabled(true);
		pageOnePresenter.updateView(movie);
		pageTwoPresenter.updateView(movie);
		pageThreePresenter.updateView(movie);

	}

	@Override
	public void updateTitles() {
		UserDataTitles userDataTitles = model.getUserDataTitles();
		// Reads the titles from the model. updateUserDataTitles below skips the model and forwards
		// the titles it is given.
		pageTwoPresenter.updateUserDataTitles(userDataTitles);
	}

	@Override
	public void updateUserDataTitles(UserDataTitles userDataTitles) {
		pageTwoPresenter.updateUserDataTitles(userDataTitles);
	}

	@Override
	public void disableView() {
		pageOnePresenter.disableView();
		pageTwoPresenter.disableView();
		pageThreePresenter.disableView();
	}

}
