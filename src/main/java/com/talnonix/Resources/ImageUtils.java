package com.talnonix.Resources;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;

public class ImageUtils {

	/**
	 * Scales the image to fit inside width x height keeping its aspect ratio, so one side of the
	 * result may be shorter than the box. The caller owns the result; the source is left as it
	 * is.
	 */
	public static Image bestResize(Image image, int width, int height) {
		Rectangle bounds = image.getBounds();
		double ratio = Math.min((double) width / bounds.width, (double) height / bounds.height);
		int newWidth = Math.max(1, (int) Math.round(bounds.width * ratio));
		int newHeight = Math.max(1, (int) Math.round(bounds.height * ratio));
		return ImageResources.getImageResized(image, newWidth, newHeight);
	}
}
