/*
 * Immutable pair of a starting number and a same-number flag.
 */
package com.talnonix.Records;

public record RenumberResult(int fromNumber, boolean sameNumber) {}
