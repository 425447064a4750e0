/*
 * Immutable options for adding a list of titles at a location.
 */
package com.talnonix.Records;

import com.talnonix.Enums.Type;

import java.util.List;

public record AddItemsRecord(
		int key,
		boolean sameNumber,
		boolean showOnlyAddedItems,
		Type type,
		
		String location,
		List<String> titles
		) {}
