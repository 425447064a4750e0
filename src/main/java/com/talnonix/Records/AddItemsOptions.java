/*
 * Immutable pair of a numeric key and location strings.
 */
package com.talnonix.Records;

import java.util.List;

public record AddItemsOptions(long key, List<String> locations) {
	
}
