/*
 * Immutable options for adding items from a source directory.
 */
package com.talnonix.Records;

import com.talnonix.Enums.Type;

public record AddItemsFromSourceRecord(String dir, Type type, long key, boolean sameKey, boolean showOnlyAddedItems, 
		String location, boolean recursive, boolean importMediaInfo) {}
