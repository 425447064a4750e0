/*
 * Prefixes an integer with the key abbreviation's display name and a space; by string
 * concatenation, a null value prints as null.
 */
package com.talnonix.templates;

import com.talnonix.Enums.VisualField;

import net.sf.dynamicreports.report.base.expression.AbstractValueFormatter;
import net.sf.dynamicreports.report.definition.ReportParameters;

class KeyFormatter extends AbstractValueFormatter<String, Integer>{

  @Override
  public String format(Integer value, ReportParameters reportParameters) {
    return VisualField.KEY_ABBR.getDisplayName()+" "+value;
  }
}
