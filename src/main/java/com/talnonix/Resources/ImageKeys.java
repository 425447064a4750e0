/*
 * Holds fixed image file names as shared constants.
 */
package com.talnonix.Resources;

public class ImageKeys {
	public static final String  FOLDER   = "folder24.png";
	public static final String  UPDATE   = "update64.png";
}
