/*
 * Builds a DynamicReports movie listing and writes it to a PDF file. Construction applies shared
 * page settings, then calls the subclass hook createReport to add fields and columns, then adds a
 * page-number footer. Callers may add a title band with setTitle and must set a JDBC connection
 * before save. save fills the subclass's getQuery SQL with movie ids and the configured sort, and
 * exportPdf renders the filled report. saveTest fills the same layout from Movie beans looked up
 * through a VisualModel instead of SQL.
 */
package com.talnonix.templates;

import com.talnonix.Model.interfaces.VisualModel;
import com.talnonix.Reports.expressions.CoverExpression;
import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.logger.VisualLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.DynamicReports;
import net.sf.dynamicreports.report.builder.HyperLinkBuilder;
import net.sf.dynamicreports.report.builder.MarginBuilder;
import net.sf.dynamicreports.report.builder.ReportTemplateBuilder;
import net.sf.dynamicreports.report.builder.column.ComponentColumnBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.HorizontalListBuilder;
import net.sf.dynamicreports.report.builder.component.ImageBuilder;
import net.sf.dynamicreports.report.builder.style.StyleBuilder;
import net.sf.dynamicreports.report.constant.HorizontalTextAlignment;
import net.sf.dynamicreports.report.constant.TextAdjust;
import net.sf.dynamicreports.report.constant.VerticalTextAlignment;
import net.sf.dynamicreports.report.exception.DRException;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPdfExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimpleOutputStreamExporterOutput;
import net.sf.jasperreports.export.SimplePdfExporterConfiguration;

import org.pmw.tinylog.Logger;

import static net.sf.dynamicreports.report.builder.DynamicReports.*;

public abstract class BaseTemplate {

	/**
	 * Runs from the BaseTemplate constructor, so the base fields below are already initialized,
	 * but a subclass's own field initializers have not run yet.
	 */
	abstract void createReport();

	/**
	 * Must return SQL with two %s slots in this order: the comma-separated movie ids, then the
	 * ORDER BY expression.
	 */
	abstract String getQuery();

	/**
	 * Opened once per instance and drawn as the 75 by 75 logo in the title band.
	 */
	@SuppressWarnings("resource")
	private final InputStream logo = ImageResources.class.getResourceAsStream("/com/talnonix/images/shell75.png");
	private final HyperLinkBuilder link = hyperLink(ConfigHandler.getTalnoNixHomePage());

	protected StyleBuilder style = DynamicReports.stl.style();
	/**
	 * The styles form a chain: bold and italic inherit rootStyle's 2-point padding, boldCentered
	 * adds centering, and the 14 and 22 variants only change the font size.
	 */
	protected StyleBuilder rootStyle = DynamicReports.stl.style().setPadding(2);
	protected StyleBuilder boldStyle = DynamicReports.stl.style(rootStyle).bold();
	protected StyleBuilder italicStyle = DynamicReports.stl.style(rootStyle).italic();
	protected StyleBuilder boldCenteredStyle = DynamicReports.stl.style(boldStyle).setTextAlignment(HorizontalTextAlignment.CENTER, VerticalTextAlignment.BOTTOM);
	protected StyleBuilder bold14CenteredStyle = DynamicReports.stl.style(boldCenteredStyle).setFontSize(14);
	protected StyleBuilder bold22CenteredStyle = DynamicReports.stl.style(boldCenteredStyle).setFontSize(22);
	/**
	 * The header and field styles share an 8-point font, and the NoPadding variants drop the
	 * 5-point top padding.
	 */
	protected StyleBuilder headFieldStyle = DynamicReports.stl.style().setFontSize(8).setTopPadding(5).bold();
	protected StyleBuilder headFieldStyleNoPadding = DynamicReports.stl.style().setFontSize(8).bold();
	protected StyleBuilder fieldStyle = DynamicReports.stl.style().setFontSize(8).setTopPadding(5);
	protected StyleBuilder fieldStyleNoPadding = DynamicReports.stl.style().setFontSize(8);

	protected ReportTemplateBuilder reportTemplate;

	protected JasperReportBuilder report = report();
	protected ReportTemplateBuilder template;

	private Connection connection;

	BaseTemplate() {
		// These are defaults, because createReport runs after them and a subclass may set page
		// settings again there.
		report.setTextStyle(DynamicReports.stl.style()).setHighlightDetailEvenRows(true);

		MarginBuilder margin = DynamicReports.margin();
		margin.setLeft(30);
		margin.setRight(30);
		margin.setTop(30);
		margin.setBottom(0);

		report.setPageMargin(margin);
		// The order matters: createReport sees the report with its style and margins already set,
		// and the footer is added last.
		createReport();
		createFooter();

	}

	private void createFooter() {
		// Shows the current page over the total, such as 3/12.
		report.pageFooter(cmp.pageXslashY());

	}

	private ComponentBuilder<?, ?> createTitleComponent(String label) {
		// The title band puts the logo block beside the label, then starts a new row holding a
		// 10-pixel gap below them.
		return cmp.horizontalList().add(
				createLogoComponent(),
				cmp.text(label).setStyle(bold14CenteredStyle).setHorizontalTextAlignment(HorizontalTextAlignment.RIGHT).setTextAdjust(TextAdjust.SCALE_FONT)).newRow()
				.add(cmp.verticalGap(10));
	}

	private HorizontalListBuilder createLogoComponent() {
		// The logo block is 300 wide: the logo image, then a column holding the version name and
		// the home page text, linked to that same address.
		return cmp.horizontalList(cmp.image(logo).setFixedDimension(75, 75), cmp.verticalList(
				cmp.text(ConfigHandler.getMajorVersionName()).setStyle(bold22CenteredStyle).setHorizontalTextAlignment(HorizontalTextAlignment.LEFT), cmp.text(ConfigHandler.getTalnoNixHomePage()).setStyle(italicStyle).setHyperLink(link))).setFixedWidth(300);
	}

	public void setTitle(String title) {
		report.title(createTitleComponent(title));
		// Uses the JVM default locale when the report is filled.
		report.setLocale(Locale.getDefault());
	}

	/**
	 * save hands this connection to the report unchanged, so it must be set before save is called.
	 */
	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void save(List<Integer> currentMoviesList, File file) throws FileNotFoundException, DRException, JRException {
		// Example: ids [3, 7, 12] fill IN (%s) as "3, 7, 12". A sort query "title ASC" becomes
		// "m.title ASC", because the regex prefixes its leading word and the following space with
		// "m.". A sort with no word followed by a space is left unchanged.
		String query = String.format(getQuery(),currentMoviesList.stream()                   
												.map(Object::toString)               
											    .collect(Collectors.joining(", ")), ConfigHandler.getMainSort().getQuery().replaceFirst("^\\w+ ", "m.$0"));

		// The query runs when exportPdf fills the report, not at this call.
		report.setDataSource(query, connection);

		exportPdf(file);
	}

	private void exportPdf(File file) throws FileNotFoundException, DRException, JRException {
		JRPdfExporter exporter = new JRPdfExporter();
		// The report is filled before the file is opened, so an error while filling leaves any
		// existing file at that path untouched.
		exporter.setExporterInput(new SimpleExporterInput(report.toJasperPrint()));
		FileOutputStream fos = new FileOutputStream(file);
		try {
			exporter.setExporterOutput(new SimpleOutputStreamExporterOutput(fos));
			SimplePdfExporterConfiguration configuration = new SimplePdfExporterConfiguration();
			configuration.setCompressed(true);
			exporter.setConfiguration(configuration);
			exporter.exportReport();
		} finally {
			// The file is closed whether the export ends or throws. A failure to close it is only
			// logged, and a finished export returns normally.
			try {
				fos.close();
			} catch (IOException e) {
				VisualLogger.debug("Error inside base template:", e);
				Logger.debug(e.getMessage());
				e.printStackTrace();
			}
		}
	}
	
	public void saveTest(VisualModel model,List<Integer> currentMoviesList, File file) throws FileNotFoundException, DRException, JRException {

		// Each id is looked up through the model, and list order is kept. Bean properties are
		// matched to the report's field names, so the beans must expose the fields the subclass
		// declares.
		JRBeanCollectionDataSource testList = new JRBeanCollectionDataSource(
		        currentMoviesList.stream()
		                         .map(id->model.findMovieById(id))
		                         .toList());

		// No connection is used on this path.
		report.setDataSource(testList);

		exportPdf(file);
	}



	protected ImageBuilder getCoverComponent(int coverWidth, int coverHeight) {

		// The image is requested at 1.5 times the box size. For example, 96 by 130 asks for 144 by
		// 195, and 24 by 33 asks for 36 by 50, since Math.round(49.5) is 50.
		return cmp.image(new CoverExpression((int) Math.round(coverWidth * 1.5), (int) Math.round(coverHeight * 1.5)))
				.setFixedDimension(coverWidth, coverHeight);
	}

	protected ComponentColumnBuilder createCoverComponent(int coverWidth, int coverHeight) {
		
		// Wraps the cover image in a report column, for layouts that give the cover its own
		// column.
		return col.componentColumn(getCoverComponent(coverWidth, coverHeight));
	}
}
