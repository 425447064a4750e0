/*
 * The record has no components, so all its instances compare equal.
 */
package com.talnonix.Records;

public record SelectedMovieScriptResult(
		
) {
}
