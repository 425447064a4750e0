/*
 * Immutable cast entry holding a name, a role and an image string.
 */
package com.talnonix.Records;

public record CastScriptObject(String name, String role, String img) {}
