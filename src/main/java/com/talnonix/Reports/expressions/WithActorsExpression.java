/*
 * Turns the row's "actors" string into a Spanish "con ..." phrase for a report, or empty text when
 * the field is null.
 */
package com.talnonix.Reports.expressions;

import net.sf.dynamicreports.report.base.expression.AbstractSimpleExpression;
import net.sf.dynamicreports.report.definition.ReportParameters;

public class WithActorsExpression extends AbstractSimpleExpression<String> {

    private static final long serialVersionUID = 1L;   

    @Override
    public String evaluate(ReportParameters reportParameters) {
    	String value = (String) reportParameters.getValue("actors");
    	// Only null is treated as absent; an empty string still yields "con ".
    	if (value == null) {
    		return "";
    	} else {
    		return "con " + value;
    	}
    }
}
