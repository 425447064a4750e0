/*
 * Lombok @Data pair of a value and the count found for it.
 */
package com.talnonix.Records;

import lombok.Data;

@Data
public class StatisticsRecord {
	private String value;
	private int count;
}
