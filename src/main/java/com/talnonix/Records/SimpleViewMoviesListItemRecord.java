/*
 * Lombok @Data row of the simple list view: movie id, one text field and a type.
 */
package com.talnonix.Records;

import com.talnonix.Enums.Type;
import lombok.Data;

@Data
public class SimpleViewMoviesListItemRecord {
	private Integer movieId;
	private String field1;
	private Type type;
}
