/*
 * Immutable search selection: one required type filter, four optional flag filters and
 * field-to-text terms.
 */
package com.talnonix.Records;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.VisualField;

import java.util.HashMap;
import java.util.Optional;

public record AdvancedSearchResult(
		Filter typeSelection,
		Optional<Filter> seenSelection,
		Optional<Filter> loanedSelection,
		Optional<Filter> markedSelection,
		Optional<Filter> favoriteSelection,
		HashMap<VisualField, String> searchFieldsSelection) {}
