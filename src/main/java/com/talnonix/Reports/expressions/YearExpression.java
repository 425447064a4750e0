/*
 * Shows the row's "year" integer in a report, optionally behind the localized year label, and
 * hides it when it is zero.
 */
package com.talnonix.Reports.expressions;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.base.expression.AbstractSimpleExpression;
import net.sf.dynamicreports.report.definition.ReportParameters;

public class YearExpression extends AbstractSimpleExpression<String> {

	private static final long serialVersionUID = 1L;
	private String label;

	public YearExpression(boolean showLabel) {
		this.label = showLabel ?  I18Manager.getString("field.year") : "";
	}

	@Override
	public String evaluate(ReportParameters reportParameters) {
		// The Integer cast is unboxed, so a null "year" throws NullPointerException rather than
		// printing nothing.
		int value = (Integer) reportParameters.getValue("year");
		if (value == 0) {
			return "";
		} else {
			return String.format("%s %d", label, value);
		}
	}
}
