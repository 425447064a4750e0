/*
 * Shows one chosen statistic as a pie chart and a table, both filled from the same model query,
 * and turns a table double-click into a search. createMainControl builds the chart frame, the
 * combo and the table in that order and wires the listeners. It then selects the first combo entry
 * and fires its Selection event by hand, so the dialog opens with data. Each combo change resolves
 * the picked text to a StatisticsFields constant, stores it in currentStat, queries the model with
 * that constant's query, and feeds the one result list to both views. The double-click handler
 * reads currentStat, so it depends on a selection having run first.
 */
package com.talnonix.dialog;

import com.talnonix.Enums.SearchFields;
import com.talnonix.Enums.StatisticsFields;
import com.talnonix.LabelProviders.Statistics.StatisticsLabelProvider;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Records.StatisticsRecord;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.view.customcontrols.VisualHeaderComposite;
import com.talnonix.view.customcontrols.VisualHeaderTable;
import com.talnonix.view.layouts.GridDataUtil;
import com.talnonix.view.layouts.GridLayoutUtil;

import java.text.DecimalFormat;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieToolTipGenerator;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.swt.ChartComposite;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.data.general.PieDataset;

public class StatisticsDialog
		extends
			TalnoNixDialog {

	private static final String DLG_TITLE = I18Manager.getString("menu.statistics");

	private static final String DLG_MESSAGE = I18Manager.getString("message.statistics");

	private static final String STATISTICS_CHART = I18Manager.getString("text.statistics_chart");

	private static final String SELECT_STATISTICS = I18Manager.getString("text.select_statistics");

	private static final String RESULTS = I18Manager.getString("text.results");

	private static final String DOUBLE_CLICK_TO_FILTER = I18Manager.getString("text.double_click_to_filter");

	private static final String NO_DATA_AVAILABLE = I18Manager.getString("text.no_data_available");

	/**
	 * {0} and {1} are filled for each slice by the pie tooltip generator, with the slice key and
	 * its count.
	 */
	private static final String CHART_DATA_FORMAT = "{0}: {1} " + I18Manager.getString("text.items");

	private VisualModelImpl model;

	private Mediator mainPresenter;

	private ChartComposite mainStatisticsFrame;

	private Combo mainCombo;

	private VisualHeaderTable mainStatisticsTable;

	/**
	 * Set only by onComboSelection; stays null until a combo text matches a constant.
	 */
	private StatisticsFields currentStat;

	public StatisticsDialog(Mediator mainPresenter, VisualModelImpl model) {

		super(DLG_TITLE, DLG_MESSAGE);
		this.mainPresenter = mainPresenter;
		this.model = model;

	}

	protected void createMainControl(Composite composite) {

		GridLayoutUtil.onGridLayout(composite)
		              .verticalSpacing(5);

		createPie(composite);
		createSelectionCombo(composite);
		createTable(composite);
		setListeners();
		// SWT sends no Selection event for a programmatic select, so the event is fired by hand on
		// the next line to load the first statistic. Index 0 is the alphabetically first display
		// name because the combo was filled sorted.
		mainCombo.select(0);
		mainCombo.notifyListeners(SWT.Selection, new Event());

	}

	private void createPie(Composite composite) {

		VisualHeaderComposite pieHeader = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(pieHeader)
		            .withHorizontalFill();
		pieHeader.setTitle(STATISTICS_CHART);

		GridLayoutUtil.applyGridLayout(pieHeader.getComposite())
		              .margins(5, 5)
		              .verticalSpacing(5);

		// The chart argument is null here; each combo selection later installs a fresh chart.
		mainStatisticsFrame = new ChartComposite(pieHeader.getComposite(), SWT.NONE, null, true);
		mainStatisticsFrame.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		GridDataUtil.applyGridData(mainStatisticsFrame)
		            .withFill()
		            .widthHint(convertHorizontalDLUsToPixels(400))
		            .heightHint(convertVerticalDLUsToPixels(100));

	}

	private void createSelectionCombo(Composite composite) {

		VisualHeaderComposite comboHeader = new VisualHeaderComposite(composite);
		GridDataUtil.applyGridData(comboHeader)
		            .withHorizontalFill();
		comboHeader.setTitle(SELECT_STATISTICS);

		mainCombo = new Combo(comboHeader.getComposite(), SWT.READ_ONLY);
		mainCombo.setFont(ConfigHandler.getDefaultFont(SWT.NORMAL));
		GridDataUtil.applyGridData(mainCombo)
		            .withHorizontalFill();
		// Items are added in display-name order, so combo indexes do not follow enum order;
		// onComboSelection maps back by text, not by index.
		EnumSet.allOf(StatisticsFields.class)
		       .stream()
		       .sorted(Comparator.comparing(StatisticsFields::getDisplayName))
		       .map(StatisticsFields::getDisplayName)
		       .forEach(mainCombo::add);

	}

	private void createTable(Composite composite) {

		mainStatisticsTable = new VisualHeaderTable(composite);
		mainStatisticsTable.setLabelProvider(new StatisticsLabelProvider());
		mainStatisticsTable.setTitle(RESULTS);
		mainStatisticsTable.getTable()
		                   .setToolTipText(DOUBLE_CLICK_TO_FILTER);
		GridDataUtil.applyGridData(mainStatisticsTable)
		            .withFill()
		            .widthHint(convertHorizontalDLUsToPixels(400))
		            .heightHint(convertVerticalDLUsToPixels(120));
	}

	private void setListeners() {

		mainCombo.addListener(SWT.Selection, this::onComboSelection);
		mainStatisticsTable.addDoubleClickListener(e -> onTableDoubleClick());

	}

	private void onTableDoubleClick() {

		// currentStat was set by the selection fired in createMainControl, provided the combo text
		// matched a constant.
		SearchFields field = currentStat.getSearchField();
		List<StatisticsRecord> list = mainStatisticsTable.getSelection()
		                                                 .toList();
		// Only the first selected record is used even when several are selected; an empty
		// selection does nothing.
		list.stream()
		    .findFirst()
		    .ifPresent(singleStat -> {
			    // String.valueOf gives the same text the pie uses as the slice key for this
			    // record.
			    String value = String.valueOf(singleStat.getValue());
			    mainPresenter.searchByField(field, value);

		    });

	}

	private void onComboSelection(Event event) {

		String selectedComboData = mainCombo.getText();
		// Matches case-insensitively over the enum in declaration order, so if two constants share
		// a display name the earlier one wins. With no match nothing below runs and both views
		// keep their old content.
		Optional<StatisticsFields> selectedStat = EnumSet.allOf(StatisticsFields.class)
		                                                 .stream()
		                                                 .filter(e -> StringUtils.equalsIgnoreCase(e.getDisplayName(),
		                                                                                           selectedComboData))
		                                                 .findFirst();

		selectedStat.ifPresent(stat -> {
			currentStat = stat;
			String query = stat.getQuery();
			List<StatisticsRecord> results = model.queryForStatistics(query);
			DefaultPieDataset<String> dataset = new DefaultPieDataset<>();
			// Keys are the value as text, and DefaultPieDataset.setValue replaces an existing key.
			// Two records whose values print alike therefore make one slice holding the later
			// count, while the table still lists both. Records A=3 and B=5 give two slices, 3/8
			// and 5/8 of the pie.
			results.forEach(data -> dataset.setValue(String.valueOf(data.getValue()), data.getCount()));
			mainStatisticsFrame.setChart(createChart(dataset));
			// forceRedraw makes the ChartComposite repaint with the new chart at once.
			mainStatisticsFrame.forceRedraw();
			mainStatisticsTable.setInput(results);

		});

	}

	private JFreeChart createChart(PieDataset<?> dataset) {

		// Empty title, and no legend, tooltips or URLs from the factory; a tooltip generator is
		// set on the plot below instead.
		JFreeChart chart = ChartFactory.createPieChart("", dataset, false, false, false);
		PiePlot<?> plot = (PiePlot<?>) chart.getPlot();
		plot.setLabelLinksVisible(true);
		plot.setSectionOutlinesVisible(false);
		plot.setNoDataMessage(NO_DATA_AVAILABLE);
		plot.setCircular(true);
		plot.setSimpleLabels(false);
		plot.setLabelGap(0.02);
		// With the label generator removed no section labels are drawn, so slice text appears only
		// in tooltips.
		plot.setLabelGenerator(null);
		// Only the pattern is lowercased, not the keys filled in later. DecimalFormat 0 prints
		// whole counts, so a slice Drama with 12.0 reads "Drama: 12" followed by the items text.
		// The percent format would fill only a {2} placeholder, which the pattern lacks.
		StandardPieToolTipGenerator gen = new StandardPieToolTipGenerator(CHART_DATA_FORMAT.toLowerCase(),
		                                                                  new DecimalFormat("0"),
		                                                                  new DecimalFormat("0%"));
		plot.setToolTipGenerator(gen);
		return chart;

	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {

		// Only an OK button, without the Cancel button the base version adds.
		super.createOkButtonBar(parent);
	}

	protected Point getInitialSize() {

		// Width is fixed at 260 dialog units; the height is computed from the content laid out at
		// that width.
		return getShell().computeSize(convertHorizontalDLUsToPixels(260), SWT.DEFAULT);
	}

}
