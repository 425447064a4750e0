/*
 * Names the crew roles; the Crew searches in AdvancedSearchFields filter career by these same
 * spellings.
 */
package com.talnonix.Enums;

public enum Career {
	DIRECTOR, PRODUCER, WRITER, MUSICIAN, PHOTOGRAPHER;

}
