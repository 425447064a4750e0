/*
 * Immutable pair of a Type and a title string.
 */
package com.talnonix.Records;

import com.talnonix.Enums.Type;

public record MovieInfo(Type type, String title) {}
