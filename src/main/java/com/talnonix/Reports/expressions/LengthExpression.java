/*
 * Formats the row's "length" integer as minutes for a report, optionally preceded by the localized
 * length label chosen at construction.
 */
package com.talnonix.Reports.expressions;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.base.expression.AbstractSimpleExpression;
import net.sf.dynamicreports.report.definition.ReportParameters;

public class LengthExpression extends AbstractSimpleExpression<String> {

    private static final long serialVersionUID = 1L;
    private String label;
    /**
     * Looked up once at class initialization and shared by every instance.
     */
    private static String LENGTH = I18Manager.getString("field.length");
          
    public LengthExpression(boolean showLabel) {
    	this.label = showLabel ? LENGTH : "";
    }
    
    @Override
    public String evaluate(ReportParameters reportParameters) {
    	int value = (Integer) reportParameters.getValue("length");
    	if (value == 0) {
    		return "";
    	} else {
    		// Without the label the format still inserts the leading space, so 95 becomes " 95
    		// min."; a zero length returns empty text instead.
    		return String.format("%s %s", label, String.valueOf(value) + " min.");
    	}
    }
}
