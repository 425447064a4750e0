/*
 * Renders the row's integer "rating" as a one-decimal score for a report, optionally after the
 * localized rating label.
 */
package com.talnonix.Reports.expressions;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.base.expression.AbstractSimpleExpression;
import net.sf.dynamicreports.report.definition.ReportParameters;

public class RatingExpression extends AbstractSimpleExpression<String> {

	private static final long serialVersionUID = 1L;

	private String label;

	public RatingExpression(boolean showLabel) {
		this.label = showLabel ? I18Manager.getString("field.rating") : "";
	}

	@Override
	public String evaluate(ReportParameters reportParameters) {
		int value = (Integer) reportParameters.getValue("rating");
		if (value == 0) {
			return "";
		} else {
			// The stored value is in tenths, so 75 prints as 7.5; the decimal separator follows
			// the default locale.
			double resultadoDivision = (double) value / 10;
			return String.format("%s %.1f", label, resultadoDivision);
		}
	}

}
