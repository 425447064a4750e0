/*
 * Immutable search criteria: optional type and four optional flags, each possibly empty, plus
 * field-to-text terms.
 */
package com.talnonix.Records;

import com.talnonix.Enums.Type;
import com.talnonix.Enums.VisualField;

import java.util.HashMap;
import java.util.Optional;

public record AdvancedSearchRecord(
		Optional<Type> type,
		Optional<Boolean> seen,
		Optional<Boolean> loaned,
		Optional<Boolean> marked,
		Optional<Boolean> favorite,
		
		HashMap<VisualField, String> searchMap) {}
