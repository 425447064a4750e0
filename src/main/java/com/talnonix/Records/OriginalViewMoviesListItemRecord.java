/*
 * Lombok @Data row whose field1 to field4 the original list view draws under the cover.
 */
package com.talnonix.Records;

import lombok.Data;

@Data
public class OriginalViewMoviesListItemRecord {
	private Integer movieId;
	private String field1;
	private String field2;
	private String field3;
	private String field4;
}
