/*
 * Mutable list row; Lombok @Data generates its getters, setters, equals, hashCode and toString.
 */
package com.talnonix.Records;

import lombok.Data;

@Data
public class MicroViewMoviesListItem {
	private Integer movieId;
	private String field1;
	private String field2;
}
