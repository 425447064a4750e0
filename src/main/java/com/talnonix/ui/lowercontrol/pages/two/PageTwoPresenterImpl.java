/*
 * Connects a PageTwoView to the Mediator. Edits in the nine user-data fields become updateField
 * calls keyed by VisualField, and filter clicks on the first eight become searchByField calls
 * keyed by SearchFields. Movie values and column titles flow the other way, into the view. The
 * constructor hands itself to the view, and that call attaches the view's listeners, so the view
 * has no callbacks until this object exists. Field n always maps to constant n on either enum.
 */
package com.talnonix.ui.lowercontrol.pages.two;

import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.VisualField;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Model.domain.UserDataTitles;
import com.talnonix.presenter.interfaces.Mediator;

public class PageTwoPresenterImpl implements PageTwoPresenter
{

	private PageTwoView view;
	private Mediator mainPresenter;

	public PageTwoPresenterImpl(PageTwoView view, Mediator mainPresenter)
	{
		this.view = view;
		// The view wires its widget listeners in setPresenter, so without this call no edit or
		// filter click reaches the mediator.
		view.setPresenter(this);
		this.mainPresenter = mainPresenter;
	}

	@Override
	public void onField1Modify(String content)
	{
		// Each modify callback passes the text on unchanged; fields 2 to 9 follow the same pattern
		// with their own VisualField constant.
		mainPresenter.updateField(VisualField.USERDATAVALUE1, content);
	}

	@Override
	public void onField2Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE2, content);
	}

	@Override
	public void onField3Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE3, content);
	}

	@Override
	public void onField4Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE4, content);
	}

	@Override
	public void onField5Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE5, content);
	}

	@Override
	public void onField6Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE6, content);
	}

	@Override
	public void onField7Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE7, content);
	}

	@Override
	public void onField8Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE8, content);
	}

	@Override
	public void onField9Modify(String content)
	{
		mainPresenter.updateField(VisualField.USERDATAVALUE9, content);
	}

	@Override
	public void updateView(Movie v)
	{
		// Enables the page first, because the view starts disabled and disableView turns it off
		// again; the values are then copied field by field from the movie.
		view.setEnabled(true);
		view.setField1(v.getUserDataValue1());
		view.setField2(v.getUserDataValue2());
		view.setField3(v.getUserDataValue3());
		view.setField4(v.getUserDataValue4());
		view.setField5(v.getUserDataValue5());
		view.setField6(v.getUserDataValue6());
		view.setField7(v.getUserDataValue7());
		view.setField8(v.getUserDataValue8());
		view.setField9(v.getUserDataValue9());
	}

	/**
	 * Not part of PageTwoPresenter, so callers need the concrete type. It sets the nine labels in
	 * the same field order as updateView.
	 */
	public void updateUserDataTitles(UserDataTitles udt)
	{
		view.setField1Title(udt.getUserDataTitle1());
		view.setField2Title(udt.getUserDataTitle2());
		view.setField3Title(udt.getUserDataTitle3());
		view.setField4Title(udt.getUserDataTitle4());
		view.setField5Title(udt.getUserDataTitle5());
		view.setField6Title(udt.getUserDataTitle6());
		view.setField7Title(udt.getUserDataTitle7());
		view.setField8Title(udt.getUserDataTitle8());
		view.setField9Title(udt.getUserDataTitle9());
	}

	@Override
	public void onField1Filter(String content)
	{
		// The field's current text is the filter value. Only fields 1 to 8 have a filter method.
		mainPresenter.searchByField(SearchFields.USER_DATA_1, content);
	}
	@Override
	public void onField2Filter(String content)
	{
		mainPresenter.searchByField(SearchFields.USER_DATA_2, content);
	}
	@Override
	public void onField3Filter(String content)
	{
		mainPresenter.searchByField(SearchFields.USER_DATA_3, content);
	}
	@Override
	public void onField4Filter(String content)
	{
		mainPresenter.searchByField(SearchFields.USER_DATA_4, content);
	}
	@Override
	public void onField5Filter(String content)
	{
		mainPresenter.searchByField(SearchFields.USER_DATA_5, content);
	}
	@Override
	public void onField6Filter(String content)
	{
		mainPresenter.searchByField(SearchFields.USER_DATA_6, content);
	}
	@Override
	public void onField7Filter(String content)
	{
		mainPresenter.searchByField(SearchFields.USER_DATA_7, content);
	}
	@Override
	public void onField8Filter(String content)
	{
		mainPresenter.searchByField(SearchFields.USER_DATA_8, content);
	}

	/**
	 * Disables this page's grid, not the parent composite given to the view.
	 */
	public void disableView()
	{
		view.setEnabled(false);
	}

}
