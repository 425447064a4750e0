/*
 * Holds, as private fields, DynamicReports builders for a movie card: an image builder, a text
 * column, field builders for string, long and integer values, a cast text builder and a two-column
 * flag. Unlike the other templates it does not extend BaseTemplate. Its constructor takes the
 * report builder, a title, a list of Movie objects and that flag.
 */
package com.talnonix.templates;

import com.talnonix.Model.domain.Movie;

import java.util.List;

import net.sf.dynamicreports.jasper.builder.JasperReportBuilder;
import net.sf.dynamicreports.report.builder.FieldBuilder;
import net.sf.dynamicreports.report.builder.column.TextColumnBuilder;
import net.sf.dynamicreports.report.builder.component.ComponentBuilder;
import net.sf.dynamicreports.report.builder.component.ImageBuilder;
import net.sf.dynamicreports.report.builder.component.TextFieldBuilder;

public class Cannonball {


	private ImageBuilder imgBuilder;
	private TextColumnBuilder<String> titleColumn;
	private FieldBuilder<String> titleField;
	private FieldBuilder<String> locationField;
	private FieldBuilder<Long> keyField;
	private FieldBuilder<Integer> yearField;
	private FieldBuilder<String> plotField;
	private FieldBuilder<String> genresField;
	private FieldBuilder<String> directorField;
	/**
	 * The constructor takes a flag with the same name.
	 */
	private boolean twoColumns;
	private FieldBuilder<String> castField;
	private TextFieldBuilder<String> castBuilder;
	private FieldBuilder<Long> idField;

	private ComponentBuilder<?, ?> createCardComponent() {
		throw new Error("Unresolved compilation problem: \n\tMasterTemplate cannot be resolved\n");

	}

	public Cannonball(JasperReportBuilder report, String title, final List<Movie> movies, boolean twoColumns) {

		throw new Error("Unresolved compilation problems: \n\tCastExpression cannot be resolved to a type\n\tCannot make a static reference to the non-static field BaseTemplate.reportTemplate\n\tMasterTemplate cannot be resolved\n\tMasterTemplate cannot be resolved\n");

	}
}
