/*
 * Builds the lower panel in SWT: a header with three toolbar items and a stacked area holding
 * three page views, only one of which is shown at a time. A toolbar click goes to the presenter's
 * selectPage, which calls back into a select method. That method sets the header title and image
 * and raises the page. No page is shown until a select method runs, and no click is handled until
 * setPresenter is called.
 */
package com.talnonix.ui.lowercontrol;

import com.talnonix.Enums.LowerPage;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.ui.lowercontrol.pages.one.PageOneView;
import com.talnonix.ui.lowercontrol.pages.one.PageOneViewImpl;
import com.talnonix.ui.lowercontrol.pages.three.PageThreeView;
import com.talnonix.ui.lowercontrol.pages.three.PageThreeViewImpl;
import com.talnonix.ui.lowercontrol.pages.two.PageTwoView;
import com.talnonix.ui.lowercontrol.pages.two.PageTwoViewImpl;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.interfaces.MainView;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

public class LowerViewImpl implements LowerView {

	/**
	 * Each page's title and image are read once from LowerPage when the class loads. The header
	 * reuses the image of that page's toolbar item.
	 */
	private static final String VIDEO_INFO_PAGE = LowerPage.VIDEO_INFO_PAGE.getTitle();
	private static final String USER_DATA_PAGE = LowerPage.USER_DATA_PAGE.getTitle();
	private static final String COLLECTORS_PAGE = LowerPage.COLLECTORS_PAGE.getTitle();
	private static final Image VIDEO_INFO_PAGE_IMG = LowerPage.VIDEO_INFO_PAGE.getImage();
	private static final Image USER_DATA_PAGE_IMG = LowerPage.USER_DATA_PAGE.getImage();
	private static final Image COLLECTORS_PAGE_IMG = LowerPage.COLLECTORS_PAGE.getImage();
	private VisualHeaderComposite headerComposite;
	private ToolItem videoInfoPageToolItem;
	private ToolItem userDataPageToolItem;
	private ToolItem collectorsPageToolItem;
	private Composite pagesComposite;
	private StackLayout stackLayout;
	private PageOneView pageOneView;
	private PageTwoView pageTwoView;
	private PageThreeView pageThreeView;
	private LowerPresenter presenter;

	/*
	 * Constructors and configuration
	 */

	public LowerViewImpl(Composite parent, MainView mainView) {
		createView(parent);
		setTexts();
	}

	/**
	 * The header comes first because the pages area is created inside the header's composite. The
	 * pages come last because they need the pages area as their parent.
	 */
	private void createView(Composite parent) {
		createHeader(parent);
		createPagesComposite();
		createPages();
	}

	private void createHeader(Composite parent) {
		headerComposite = new VisualHeaderComposite(parent);
		headerComposite.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		videoInfoPageToolItem = headerComposite.createToolItem(VIDEO_INFO_PAGE_IMG);
		userDataPageToolItem = headerComposite.createToolItem(USER_DATA_PAGE_IMG);
		collectorsPageToolItem = headerComposite.createToolItem(COLLECTORS_PAGE_IMG);
	}

	private void createPagesComposite() {
		// Fills the header's composite and takes its spare space in both directions.
		pagesComposite = CompositeFactory.newComposite(SWT.NONE)//
				.layoutData(GridDataFactory.fillDefaults().grab(true, true).create())//
				.create(headerComposite.getComposite());
		// StackLayout shows only its topControl. The other page composites stay built but hidden,
		// so switching pages keeps their contents.
		stackLayout = new StackLayout();
		pagesComposite.setLayout(stackLayout);
	}

	private void createPages() {
		pageOneView = new PageOneViewImpl(pagesComposite);
		pageTwoView = new PageTwoViewImpl(pagesComposite);
		pageThreeView = new PageThreeViewImpl(pagesComposite);
	}

	private void setTexts() {

	}

	@Override
	public void setEnabled(boolean enabled) {
		// Applies the same state to the header and to each of the three pages.
		headerComposite.setEnabled(enabled);
		pageOneView.setEnabled(enabled);
		pageTwoView.setEnabled(enabled);
		pageThreeView.setEnabled(enabled);
	}

	private void setHeaderTitle(String title) {
		headerComposite.setTitle(title);
	}

	private void setHeaderImage(Image image) {
		headerComposite.setImage(image);
	}

	/*
	 * Presenter configuration
	 */
	@Override
	public void setPresenter(LowerPresenter lowerPresenter) {
		// Call this once: each call adds another set of selection listeners, so a second call
		// would make each click select the page twice.
		this.presenter = lowerPresenter;
		setListeners();
	}

	private void setListeners() {
		// A click only reports the chosen page. The presenter stores it and calls back into the
		// matching select method, which does the actual switch.
		videoInfoPageToolItem.addListener(SWT.Selection, e -> presenter.selectPage(LowerPage.VIDEO_INFO_PAGE));
		userDataPageToolItem.addListener(SWT.Selection, e -> presenter.selectPage(LowerPage.USER_DATA_PAGE));
		collectorsPageToolItem.addListener(SWT.Selection, e -> presenter.selectPage(LowerPage.COLLECTORS_PAGE));
	}

	/*
	 * View state management
	 */
	@Override
	public void selectVideoInfoPage() {
		setHeaderTitle(VIDEO_INFO_PAGE);
		setHeaderImage(VIDEO_INFO_PAGE_IMG);
		setTopControl(pageOneView.getMainComposite());
	}

	@Override
	public void selectUserDataPage() {
		setHeaderTitle(USER_DATA_PAGE);
		setHeaderImage(USER_DATA_PAGE_IMG);
		setTopControl(pageTwoView.getMainComposite());
	}

	@Override
	public void selectCollectorsPage() {
		setHeaderTitle(COLLECTORS_PAGE);
		setHeaderImage(COLLECTORS_PAGE_IMG);
		setTopControl(pageThreeView.getMainComposite());
	}

	private void setTopControl(Composite topControl) {
		// Setting topControl alone changes nothing on screen; layout() on the parent lays out the
		// stack again so the new page appears.
		stackLayout.topControl = topControl;
		pagesComposite.layout();
	}

	/*
	 * Getters
	 */
	@Override
	public PageOneView getPageOneView() {
		// Returns the instance built in the constructor. The presenter wraps each of these views
		// in a page presenter.
		return pageOneView;
	}

	@Override
	public PageTwoView getPageTwoView() {
		return pageTwoView;
	}

	@Override
	public PageThreeView getPageThreeView() {
		return pageThreeView;
	}

}
