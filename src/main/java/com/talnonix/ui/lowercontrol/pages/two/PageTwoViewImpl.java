/*
 * Builds page two as a two-column SWT grid of eight label-text-button controls in four rows of
 * two, followed by a bold text control with an image that spans both columns. The constructor
 * creates and disables the widgets, but listeners are only attached once setPresenter is called.
 * From then on, every text change and button press reads the control's current content and hands
 * it to the presenter. The setters copy content or titles into the matching control.
 */
package com.talnonix.ui.lowercontrol.pages.two;

import com.talnonix.configuration.ConfigHandler;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.customcontrols.VisualLabelTextButton;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

public class PageTwoViewImpl implements PageTwoView
{

	/**
	 * Image name passed to the ninth field's setImage.
	 */
	private static final String USER_DATA_9_IMG = "comments.png";

	/**
	 * Used only as the owner of mainContainer; every field is created inside mainContainer
	 * instead.
	 */
	private Composite parent;

	private VisualLabelTextButton field1;
	private VisualLabelTextButton field2;
	private VisualLabelTextButton field3;
	private VisualLabelTextButton field4;
	private VisualLabelTextButton field5;
	private VisualLabelTextButton field6;
	private VisualLabelTextButton field7;
	private VisualLabelTextButton field8;
	/**
	 * The ninth field is a different control type and gets no filter button listener.
	 */
	private VisualHeaderBigText field9;

	/**
	 * Null until setPresenter runs. Listeners are registered only after it is set, so their
	 * lambdas never see null.
	 */
	private PageTwoPresenter presenter;
	private Composite mainContainer;

	public PageTwoViewImpl(Composite _parent)
	{
		this.parent = _parent;
		createView();
	}

	private void createView()
	{
		// Containers must come first because every later step parents its control on
		// mainContainer. The order of the line calls also fixes grid position: in two columns,
		// field1 and field2 form row one, field3 and field4 row two, and so on, with field9 in row
		// five.
		createContainers();
		createFirstLine();
		createSecondLine();
		createThirdLine();
		createFourthLine();
		createBigFields();
		// The page starts disabled until the presenter's updateView enables it.
		setEnabled(false);
	}

	private void createContainers()
	{
		mainContainer = CompositeFactory.newComposite(SWT.NONE).create(parent);
		// numColumns(2) is what makes each pair of controls share a row.
		GridLayoutUtil.applyGridLayout(mainContainer).marginTop(2).spacing(2, 2).numColumns(2);
		GridDataUtil.applyGridData(mainContainer).withHorizontalFill();
	}

	private void createFirstLine()
	{
		field1 = createVisualLabelTextButton();
		field2 = createVisualLabelTextButton();
	}

	private void createSecondLine()
	{
		field3 = createVisualLabelTextButton();
		field4 = createVisualLabelTextButton();
	}

	private void createThirdLine()
	{
		field5 = createVisualLabelTextButton();
		field6 = createVisualLabelTextButton();
	}

	private void createFourthLine()
	{
		field7 = createVisualLabelTextButton();
		field8 = createVisualLabelTextButton();
	}

	private void createBigFields()
	{
		field9 = new VisualHeaderBigText(mainContainer);
		field9.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
		field9.setImage(USER_DATA_9_IMG);
		// Spans both columns, so it takes a full row below the four pairs.
		GridDataUtil.applyGridData(field9).withFill().horizontalSpan(2);
	}

	private VisualLabelTextButton createVisualLabelTextButton()
	{
		VisualLabelTextButton vltb = new VisualLabelTextButton(mainContainer);
		// Each control is added to mainContainer in call order, and that order places it in the
		// grid.
		GridDataUtil.applyGridData(vltb).withHorizontalFill();
		return vltb;
	}

	@Override
	public void setField1(String content)
	{
		field1.setContent(content);
	}

	@Override
	public void setField2(String content)
	{
		field2.setContent(content);
	}

	@Override
	public void setField3(String content)
	{
		field3.setContent(content);
	}

	@Override
	public void setField4(String content)
	{
		field4.setContent(content);
	}

	@Override
	public void setField5(String content)
	{
		field5.setContent(content);
	}

	@Override
	public void setField6(String content)
	{
		field6.setContent(content);
	}

	@Override
	public void setField7(String content)
	{
		field7.setContent(content);
	}

	@Override
	public void setField8(String content)
	{
		field8.setContent(content);
	}

	@Override
	public void setField9(String content)
	{
		field9.setContent(content);
	}

	@Override
	public void setPresenter(PageTwoPresenter presenter)
	{
		this.presenter = presenter;
		// Calling this twice registers a second set of listeners, so every event would reach the
		// presenter twice.
		setListeners();
	}

	private void setListeners()
	{
		// The lambdas read getContent when the event fires, so the presenter gets the current text
		// rather than the text at registration.
		field1.addModifyListener(e -> presenter.onField1Modify(field1.getContent()));
		field2.addModifyListener(e -> presenter.onField2Modify(field2.getContent()));
		field3.addModifyListener(e -> presenter.onField3Modify(field3.getContent()));
		field4.addModifyListener(e -> presenter.onField4Modify(field4.getContent()));
		field5.addModifyListener(e -> presenter.onField5Modify(field5.getContent()));
		field6.addModifyListener(e -> presenter.onField6Modify(field6.getContent()));
		field7.addModifyListener(e -> presenter.onField7Modify(field7.getContent()));
		field8.addModifyListener(e -> presenter.onField8Modify(field8.getContent()));
		field9.addModifyListener(e -> presenter.onField9Modify(field9.getContent()));

		// field9 gets no button listener, matching the absence of a ninth filter callback.
		field1.addButtonSelectionListener(e -> presenter.onField1Filter(field1.getContent()));
		field2.addButtonSelectionListener(e -> presenter.onField2Filter(field2.getContent()));
		field3.addButtonSelectionListener(e -> presenter.onField3Filter(field3.getContent()));
		field4.addButtonSelectionListener(e -> presenter.onField4Filter(field4.getContent()));
		field5.addButtonSelectionListener(e -> presenter.onField5Filter(field5.getContent()));
		field6.addButtonSelectionListener(e -> presenter.onField6Filter(field6.getContent()));
		field7.addButtonSelectionListener(e -> presenter.onField7Filter(field7.getContent()));
		field8.addButtonSelectionListener(e -> presenter.onField8Filter(field8.getContent()));

	}

	@Override
	public void setEnabled(boolean b)
	{
		// Only this page's container, not the parent that the other pages share.
		mainContainer.setEnabled(b);
	}

	@Override
	public Composite getMainComposite()
	{
		return mainContainer;
	}

	@Override
	public void setField1Title(String userDataTitle1)
	{
		field1.setTitle(userDataTitle1);
	}

	@Override
	public void setField2Title(String userDataTitle2)
	{
		field2.setTitle(userDataTitle2);
	}

	@Override
	public void setField3Title(String userDataTitle3)
	{
		field3.setTitle(userDataTitle3);
	}

	@Override
	public void setField4Title(String userDataTitle4)
	{
		field4.setTitle(userDataTitle4);
	}

	@Override
	public void setField5Title(String userDataTitle5)
	{
		field5.setTitle(userDataTitle5);
	}

	@Override
	public void setField6Title(String userDataTitle6)
	{
		field6.setTitle(userDataTitle6);
	}

	@Override
	public void setField7Title(String userDataTitle7)
	{
		field7.setTitle(userDataTitle7);
	}

	@Override
	public void setField8Title(String userDataTitle8)
	{
		field8.setTitle(userDataTitle8);
	}

	@Override
	public void setField9Title(String userDataTitle9)
	{
		field9.setTitle(userDataTitle9);
	}

}
