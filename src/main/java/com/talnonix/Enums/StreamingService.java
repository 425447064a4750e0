/*
 * Enumerates the known streaming services, with NONE meaning no service.
 */
package com.talnonix.Enums;

public enum StreamingService
{
	NONE,
	NETFLIX,
	PRIME_VIDEO,
	HBO_MAX,
	FILMIN,
	DISNEY_PLUS,
	APPLE_TV,
	SHUDDER,
	HULU
}
