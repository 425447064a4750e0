/*
 * Builds an SWT form for one movie's fields in two containers under the given parent. The
 * constructor creates the widgets, sets localized labels and leaves the form disabled.
 * setPresenter then wires each text change to the presenter's Modify call and each button to a
 * Filter or ChooseValue call. The presenter drives the contents through the setX methods and
 * setEnabled.
 */
package com.talnonix.ui.uppercontrol;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.view.customcontrols.VisualHeaderBigText;
import com.talnonix.view.customcontrols.VisualLabelText;
import com.talnonix.view.customcontrols.VisualLabelTextButton;
import com.talnonix.view.customcontrols.VisualLabelTextButtons;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import org.eclipse.jface.widgets.CompositeFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public class UpperViewImpl implements UpperView {

	/**
	 * Loaded once when the class loads and shared by every instance.
	 */
	private static final Image PLOT_IMG = ImageResources.getImageResource("comments.png");
	
	/**
	 * setEnabled acts on this host composite, not on the two containers built inside it.
	 */
	private Composite parent;
	private Composite upperContainer;
	private Composite lowerContainer;
	
	private VisualLabelText title;
	private VisualLabelTextButton rating;
	private VisualLabelTextButton length;
	
	private VisualLabelText originalTitle;
	private VisualLabelTextButton year;
	
	private VisualLabelTextButton director;
	
	private VisualLabelTextButtons genre;
	private VisualLabelTextButtons country;
	
	private VisualLabelTextButton producer;
	private VisualLabelTextButton writer;
	
	private VisualLabelTextButton music;
	private VisualLabelTextButton photographer;
	
	private VisualHeaderBigText plot;
	
	/**
	 * Null until setPresenter runs. The listener lambdas read this field when they fire, not when
	 * they are added.
	 */
	private UpperPresenter presenter;
	
	public UpperViewImpl(Composite parent) {
		this.parent = parent;
		// createView must run before setTexts, which calls setTitle on the controls it creates.
		createView();
		setTexts();
	}
	
	private void createView() {
		// GridLayout places children in creation order, so this call order fixes the rows: title
		// with rating, original title with length, director with year, then the lower pairs and
		// plot.
		createContainers();
		createTitleRating();
		createOriginalTitleLength();
		createDirectorYear();
		createGenreCountry();
		createProducersWriters();
		createMusicPhotographer();	
		createPlot();
		
		// The form stays disabled until the presenter calls setEnabled(true) through updateView.
		setEnabled(false);
	}

	private void createContainers() {
		upperContainer = CompositeFactory.newComposite(SWT.NONE).create(parent);
		// Ten columns, so each upper row holds a 7-column field and a 3-column field: 7 + 3 = 10
		// fills one row exactly.
		GridLayoutUtil.applyGridLayout(upperContainer).numColumns(10).marginTop(2).spacing(2, 2);
		GridDataUtil.applyGridData(upperContainer).withHorizontalFill();
		
		lowerContainer = CompositeFactory.newComposite(SWT.NONE).create(parent);
		// Two columns, so each pair created in the lower container shares one row.
		GridLayoutUtil.applyGridLayout(lowerContainer).marginTop(2).spacing(2, 2).numColumns(2);
		GridDataUtil.applyGridData(lowerContainer).withFill();

	}
	
	private void createTitleRating() {	
		title = new VisualLabelText(upperContainer);
		
		
		rating = new VisualLabelTextButton(upperContainer, SWT.CENTER);
		rating.setBoldFont();
		rating.setForeground(SWT.COLOR_RED);
		// The title's span of 7 plus the rating's span of 3 uses the whole row, so the next create
		// method starts a new row.
		GridDataUtil.applyGridData(title).withHorizontalFill().horizontalAlignment(SWT.FILL)
		.verticalAlignment(SWT.CENTER).horizontalSpan(7);
		GridDataUtil.applyGridData(rating).horizontalAlignment(SWT.FILL)
		.verticalAlignment(SWT.CENTER).horizontalSpan(3);
	
		
	}

	private void createOriginalTitleLength() {	
		originalTitle = new VisualLabelText(upperContainer);		
		length = new VisualLabelTextButton(upperContainer, SWT.CENTER);
		length.setBoldFont();
		length.setForeground(SWT.COLOR_DARK_GREEN);			
		GridDataUtil.applyGridData(originalTitle).withHorizontalFill().horizontalAlignment(SWT.FILL)
		.verticalAlignment(SWT.CENTER).horizontalSpan(7);
		GridDataUtil.applyGridData(length).horizontalAlignment(SWT.FILL)
			.verticalAlignment(SWT.CENTER).horizontalSpan(3);
	
	}
	
	private void createDirectorYear() {	
		director = new VisualLabelTextButton(upperContainer);				
		year = new VisualLabelTextButton(upperContainer, SWT.CENTER);
		year.setBoldFont();
		year.setForeground(SWT.COLOR_DARK_CYAN);
		GridDataUtil.applyGridData(director).withHorizontalFill().horizontalAlignment(SWT.FILL)
		.verticalAlignment(SWT.CENTER).horizontalSpan(7);
		GridDataUtil.applyGridData(year).horizontalAlignment(SWT.FILL)
			.verticalAlignment(SWT.CENTER).horizontalSpan(3);
	
	}

	private void createGenreCountry() {		
		genre = new VisualLabelTextButtons(lowerContainer);
		country = new VisualLabelTextButtons(lowerContainer);
		GridDataUtil.applyGridData(genre).withHorizontalFill();
		GridDataUtil.applyGridData(country).withHorizontalFill();
	}

	private void createProducersWriters() {		
		producer = new VisualLabelTextButton(lowerContainer);
		writer = new VisualLabelTextButton(lowerContainer);
		GridDataUtil.applyGridData(producer).withHorizontalFill();
		GridDataUtil.applyGridData(writer).withHorizontalFill();
	
	}
	
	private void createMusicPhotographer() {		
		music = new VisualLabelTextButton(lowerContainer);
		photographer = new VisualLabelTextButton(lowerContainer);
		GridDataUtil.applyGridData(music).withHorizontalFill();
		GridDataUtil.applyGridData(photographer).withHorizontalFill();		
	}
	
	private void createPlot() {	
		// Plot is the seventh child of the two-column lower container, so it starts a new row
		// below the three pairs.
		plot = new VisualHeaderBigText(lowerContainer);
        plot.setFont(ConfigHandler.getDefaultFont(SWT.BOLD));
        plot.setImage(PLOT_IMG);
		GridDataUtil.applyGridData(plot).withFill().horizontalSpan(10);
	}
	
	private void setTexts() {
		// Labels are read from I18Manager once, at construction, and are not set again afterwards.
		title.setTitle(I18Manager.getString("field.title"));
		rating.setTitle(I18Manager.getString("field.rating"));
		length.setTitle(I18Manager.getString("field.length"));		
		originalTitle.setTitle(I18Manager.getString("field.original_title"));		
		year.setTitle(I18Manager.getString("field.year"));
		director.setTitle(I18Manager.getString("field.director"));
		genre.setTitle(I18Manager.getString("field.genre"));
		country.setTitle(I18Manager.getString("field.country"));
		producer.setTitle(I18Manager.getString("field.producer"));
		writer.setTitle(I18Manager.getString("field.writer"));
		music.setTitle(I18Manager.getString("field.musician"));
		photographer.setTitle(I18Manager.getString("field.photographer"));
		plot.setTitle(I18Manager.getString("field.plot"));
	}
	
	@Override
	public void setTitle(String str) {
		title.setContent(str);
	}
	
	@Override
	public void setRating(String str) {
		rating.setContent(str);
	}
	
	@Override
	public void setLength(String str) {
		length.setContent(str);
	}
	
	@Override
	public void setOriginalTitle(String str) {
		originalTitle.setContent(str);
	}
	
	@Override
	public void setYear(String str) {
		year.setContent(str);
	}
	
	@Override
	public void setDirector(String str) {
		director.setContent(str);
	}
	
	@Override
	public void setGenre(String str) {
		genre.setContent(str);
	}
	
	@Override
	public void setCountry(String str) {
		country.setContent(str);
	}
	
	@Override
	public void setProducer(String str) {
		producer.setContent(str);
	}
	
	@Override
	public void setWriter(String str) {
		writer.setContent(str);
	}
	
	@Override
	public void setMusic(String str) {
		music.setContent(str);
	}
	
	@Override
	public void setPhotographer(String str) {
		photographer.setContent(str);
	}
	
	@Override
	public void setPlot(String str) {
		plot.setContent(str);
	}

	@Override
	public void setEnabled(boolean enable) {
		// In SWT a disabled composite blocks input to all its descendants, so both containers
		// follow this one flag.
		parent.setEnabled(enable);
	}
	
	@Override
	public void setPresenter(UpperPresenter upperPresenter) {
		// Each call adds another full set of listeners, so it is meant to run once;
		// UpperPresenterImpl calls it in its constructor.
		this.presenter = upperPresenter;
		setListeners();
	}
	
	private void setListeners() {
		// The BigDecimal check on rating and the integer checks on length and year match the
		// presenter's float and int parsing of those fields.
		rating.addBigDecimalVerifyListener();
		length.addIntegerVerifyListener();
		year.addIntegerVerifyListener();
		
		// Each lambda reads getContent() when the event fires, so the presenter always gets the
		// whole current text, not just the change.
		title.addModifyListener(e -> presenter.onTitleModify(title.getContent()));
		rating.addModifyListener(e -> presenter.onRatingModify(rating.getContent()));
		length.addModifyListener(e -> presenter.onLengthModify(length.getContent()));
		originalTitle.addModifyListener(e -> presenter.onOriginalTitleModify(originalTitle.getContent()));
		year.addModifyListener(e -> presenter.onYearModify(year.getContent()));
		director.addModifyListener(e -> presenter.onDirectorModify(director.getContent()));
		genre.addModifyListener(e -> presenter.onGenreModify(genre.getContent()));
		country.addModifyListener(e -> presenter.onCountryModify(country.getContent()));
		producer.addModifyListener(e -> presenter.onProducerModify(producer.getContent()));
		writer.addModifyListener(e -> presenter.onWriterModify(writer.getContent()));
		music.addModifyListener(e -> presenter.onMusicModify(music.getContent()));
		photographer.addModifyListener(e -> presenter.onPhotographerModify(photographer.getContent()));
		plot.addModifyListener(e -> presenter.onPlotModify(plot.getContent()));
		
		
		// Only controls built with buttons get selection listeners. Title, original title and plot
		// only report edits.
		rating.addButtonSelectionListener(e -> presenter.onRatingFilter(rating.getContent()));
		length.addButtonSelectionListener(e -> presenter.onLengthFilter(length.getContent()));
		year.addButtonSelectionListener(e -> presenter.onYearFilter(year.getContent()));
		director.addButtonSelectionListener(e -> presenter.onDirectorFilter(director.getContent()));
		// Genre and country have two buttons each: the first asks for a value chooser and the
		// second, wired below, starts a filter.
		genre.addButtonSelectionListener(e -> presenter.onGenreChooseValue(genre.getContent()));
		country.addButtonSelectionListener(e -> presenter.onCountryChooseValue(country.getContent()));
		producer.addButtonSelectionListener(e -> presenter.onProducerFilter(producer.getContent()));
		writer.addButtonSelectionListener(e -> presenter.onWriterFilter(writer.getContent()));
		music.addButtonSelectionListener(e -> presenter.onMusicFilter(music.getContent()));
		photographer.addButtonSelectionListener(e -> presenter.onPhotographerFilter(photographer.getContent()));
		genre.addSecondButtonSelectionListener(e -> presenter.onGenreFilter(genre.getContent()));
		country.addSecondButtonSelectionListener(e -> presenter.onCountryFilter(country.getContent()));
	}

	
}
