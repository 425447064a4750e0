/*
 * Builds an SWT header with four toggle buttons and a settings button, and shows movie state by
 * swapping each button's image between a pair of icons. Construction creates the controls, leaves
 * them blank and disabled, and sets the settings tooltip. Clicks do nothing until setPresenter
 * attaches listeners that forward to the presenter. Loan and mark notes appear only as tooltips on
 * their buttons.
 */
package com.talnonix.ui.actionbarcontrol;

import com.talnonix.Enums.ActionBarStyle;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.SelectActionBarStyleDialog;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeader;
import com.talnonix.view.interfaces.MainView;
import com.talnonix.view.layouts.GridDataUtil;

import java.util.Optional;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolItem;

public class ActionBarViewImpl implements ActionBarView {
	// @formatter:off
	final Image NOT_SEEN_IMG = ImageResources.getImageResource("notSeen24.png");
	/**
	 * Each flag has an on and an off icon. The off icons are both the start images in createView
	 * and the blank state set by setEnabled(false).
	 */
	final Image SEEN_IMG = ImageResources.getImageResource("seen24.png");
	final Image NOT_LOANED_IMG = ImageResources.getImageResource("notLoaned24.png");
	final Image LOANED_IMG = ImageResources.getImageResource("loaned24.png");
	final Image NOT_MARKED_IMG = ImageResources.getImageResource("notMarked24.png");
	final Image MARKED_IMG = ImageResources.getImageResource("marked24.png");
	final Image NOT_FAVORITE_IMG = ImageResources.getImageResource("notFavorite24.png");
	final Image FAVORITE_IMG = ImageResources.getImageResource("favorite24.png");
	final Image BAR_SETTINGS_IMG = ImageResources.getImageResource("config24.png");
	// @formatter:on

	// tools
	private MainView parentView;
	/**
	 * Stays null until setPresenter runs, and the listeners read it at click time.
	 */
	private ActionBarPresenter presenter;

	// controls
	private VisualHeader header;
	/**
	 * Assigned in createView, and every setter below relies on that having run.
	 */
	private ToolItem seen;
	private ToolItem loaned;
	private ToolItem marked;
	private ToolItem favorite;
	private ToolItem settingsBar;

	public ActionBarViewImpl(Composite parent, MainView mainView) {
		this.parentView = mainView;
		// createView must run first, because setTexts sets a tooltip on the settings button that
		// createView creates.
		createView(parent);
		setTexts();
	}

	private void createView(Composite parent) {
		header = new VisualHeader(parent);
		GridDataUtil.applyGridData(header).withHorizontalFill();
		header.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		seen = header.createToolItem(NOT_SEEN_IMG);
		loaned = header.createToolItem(NOT_LOANED_IMG);
		marked = header.createToolItem(NOT_MARKED_IMG);
		favorite = header.createToolItem(NOT_FAVORITE_IMG);
		settingsBar = header.createToolItem(BAR_SETTINGS_IMG);
		// The bar starts blank and disabled until setEnabled(true) is called.
		setEnabled(false);
	}

	private void setTexts() {
		settingsBar.setToolTipText(I18Manager.getString("actionbar.settings"));
	}

	@Override
	public void setMovieTypeImage(Image image) {
		header.setImage(image);
	}

	@Override
	public void setMovieTitle(String title) {
		header.setTitle(title);
	}

	@Override
	public void setSeen(boolean b) {
		seen.setImage(b ? SEEN_IMG : NOT_SEEN_IMG);
	}

	@Override
	public void setLoaned(boolean b) {
		loaned.setImage(b ? LOANED_IMG : NOT_LOANED_IMG);
	}

	@Override
	public void setMarked(boolean b) {
		marked.setImage(b ? MARKED_IMG : NOT_MARKED_IMG);
	}

	@Override 
	public void setFavorite(boolean b) {
		favorite.setImage(b ? FAVORITE_IMG : NOT_FAVORITE_IMG);
	}

	@Override
	public void setEnabled(boolean b) {
		// Disabling also resets the header to an empty title, no type image and all four off
		// icons, so no stale movie state stays visible. Enabling changes only the enabled state.
		if (!b) {
			setMovieTypeImage(null);
			setMovieTitle("");
			setSeen(false);
			setLoaned(false);
			setMarked(false);
			setFavorite(false);
		}
		header.setEnabled(b);
	}

	@Override
	public void setPresenter(ActionBarPresenter actionBarPresenter) {
		this.presenter = actionBarPresenter;
		// Each call adds another set of listeners, so calling setPresenter twice makes every click
		// reach the presenter twice.
		setListeners();
	}

	private void setListeners() {
		// Each lambda reads the presenter field when clicked, not when added.
		seen.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> presenter.onSeenClicked()));

		loaned.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> presenter.onLoanedClicked()));

		marked.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> presenter.onMarkedClicked()));

		favorite.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> presenter.onFavoriteClicked()));

		settingsBar.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> presenter.onBarSettingsClicked()));
	}

	
	@Override
	public Optional<ActionBarStyle> openSelectActionBarStyleDialog() {
		// The dialog's result is returned unchanged: either empty or holding the chosen style.
		SelectActionBarStyleDialog dlg = new SelectActionBarStyleDialog();
		dlg.open();
		return dlg.getResult();
	}

	@Override
	public void setReasonMarked(String reasonMarked) {
		// The mark reason is shown only as this button's tooltip.
		marked.setToolTipText(reasonMarked);
	}

	@Override
	public void setLoanedTo(String loanedTo) {
		// The borrower note is shown only as the loaned button's tooltip.
		loaned.setToolTipText(loanedTo);
		
	}

}
