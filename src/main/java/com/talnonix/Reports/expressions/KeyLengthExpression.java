/*
 * Builds a report line from the row's "key" and "length" integers, giving the localized key label
 * with the key and then the length in minutes; a part whose value is zero is left empty.
 */
package com.talnonix.Reports.expressions;

import com.talnonix.i18n.I18Manager;

import net.sf.dynamicreports.report.base.expression.AbstractSimpleExpression;
import net.sf.dynamicreports.report.definition.ReportParameters;

public class KeyLengthExpression extends AbstractSimpleExpression<String> {

    private static final long serialVersionUID = 1L;

    @Override
    public String evaluate(ReportParameters reportParameters) {
    	int key = (Integer) reportParameters.getValue("key");
    	int length = (Integer) reportParameters.getValue("length");
    	
    	String keyValue;
    	// For key 3 and length 90 the result is the key label followed by " 3 - 90 min."; with
    	// length 0 the " - " separator still remains at the end.
    	if (key == 0) {
    		keyValue = "";
    	} else {
    		keyValue = I18Manager.getString("field.key") + " " + key + " - ";
    	}
    	String lengthValue;
    	if (length == 0) {
    		lengthValue = "";
    	} else {
    		lengthValue = String.valueOf(length) + " " + "min.";
    	}
    	return keyValue + lengthValue;
    }
}
