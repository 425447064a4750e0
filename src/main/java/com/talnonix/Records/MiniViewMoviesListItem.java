/*
 * Lombok @Data row of a movie list view: an id and three text fields.
 */
package com.talnonix.Records;

import lombok.Data;

@Data
public class MiniViewMoviesListItem {
	private Integer movieId;
	private String field1;
	private String field2;
	private String field3;
}
