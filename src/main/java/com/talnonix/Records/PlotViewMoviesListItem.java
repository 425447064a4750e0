/*
 * Mutable list row; Lombok @Data generates accessors, equals, hashCode and toString.
 */
package com.talnonix.Records;

import lombok.Data;

@Data
public class PlotViewMoviesListItem {
	private Integer movieId;
	private String field1;
	private String field2;
}
