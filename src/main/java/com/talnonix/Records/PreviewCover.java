/*
 * Immutable pairing of an SWT Image with its URL and resolution.
 */
package com.talnonix.Records;

import org.eclipse.swt.graphics.Image;

public record PreviewCover(Image img, String url, String resolution) {}
