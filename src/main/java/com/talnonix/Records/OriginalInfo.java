/*
 * Immutable holder of four untyped string fields.
 */
package com.talnonix.Records;

public record OriginalInfo(String field1, String field2, String field3, String field4) {}
