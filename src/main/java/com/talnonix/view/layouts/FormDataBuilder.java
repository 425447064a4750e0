/*
 * A fluent builder around one SWT FormData: each edge method replaces that edge's FormAttachment
 * and returns the builder, so calls chain, and getLayoutData hands the finished FormData to
 * Control.setLayoutData. Setting the same edge twice keeps only the last attachment.
 */
package com.talnonix.view.layouts;

import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Control;

public class FormDataBuilder {

	/*
	 * FormAttachment is the horizontal and vertical analog of FormLayout FormData
	 * is the horizontal and vertical analog of FormLayout attachment, left top
	 * right bottom width height
	 */
	private FormData formData;

	/*
	 * FormData Constructor
	 */

	public FormDataBuilder() {
		formData = new FormData();
	}

	public FormDataBuilder(int width, int height) {
		// Width and height become the control's preferred size unless later overridden by width or
		// height.
		formData = new FormData(width, height);
	}

	/*
	 * FormDataBuilder tops
	 */

	public FormDataBuilder top(int percentage) {
		// A bare percentage has denominator 100 and offset 0, so top(50) puts the top edge halfway
		// down the parent.
		formData.top = new FormAttachment(percentage);
		return this;
	}

	public FormDataBuilder top(int percentage, int offset) {
		// The offset is in pixels from that percentage position: top(0, 5) leaves a 5-pixel gap
		// below the parent's top.
		formData.top = new FormAttachment(percentage, offset);
		return this;
	}

	public FormDataBuilder top(Control control) {
		// Attaches the top edge to the adjacent side of another control, so this control sits
		// directly below it.
		formData.top = new FormAttachment(control);
		return this;
	}

	public FormDataBuilder top(Control control, int offset) {
		formData.top = new FormAttachment(control, offset);
		return this;
	}

	public FormDataBuilder top(Control control, int offset, int alignment) {
		// The alignment picks which side of the other control is used, for example SWT.TOP to line
		// up with its top instead of its bottom.
		formData.top = new FormAttachment(control, offset, alignment);
		return this;
	}

	/*
	 * FormDataBuilder rights
	 */

	public FormDataBuilder right(int percentage) {
		formData.right = new FormAttachment(percentage);
		return this;
	}

	public FormDataBuilder right(int percentage, int offset) {
		// A negative offset moves inward from the right: right(100, -5) ends the control 5 pixels
		// before the parent's right edge.
		formData.right = new FormAttachment(percentage, offset);
		return this;
	}

	public FormDataBuilder right(Control control) {
		formData.right = new FormAttachment(control);
		return this;
	}

	public FormDataBuilder right(Control control, int offset) {
		formData.right = new FormAttachment(control, offset);
		return this;
	}

	public FormDataBuilder right(Control control, int offset, int alignment) {
		formData.right = new FormAttachment(control, offset, alignment);
		return this;
	}

	/*
	 * FormDataBuilder bottoms
	 */

	public FormDataBuilder bottom(int percentage) {
		formData.bottom = new FormAttachment(percentage);
		return this;
	}

	public FormDataBuilder bottom(int percentage, int offset) {
		formData.bottom = new FormAttachment(percentage, offset);
		return this;
	}

	public FormDataBuilder bottom(Control control) {
		formData.bottom = new FormAttachment(control);
		return this;
	}

	public FormDataBuilder bottom(Control control, int offset) {
		formData.bottom = new FormAttachment(control, offset);
		return this;
	}

	public FormDataBuilder bottom(Control control, int offset, int alignment) {
		formData.bottom = new FormAttachment(control, offset, alignment);
		return this;
	}

	/*
	 * FormDataBuilder left
	 */

	public FormDataBuilder left(int percentage) {
		formData.left = new FormAttachment(percentage);
		return this;
	}

	public FormDataBuilder left(int percentage, int offset) {
		formData.left = new FormAttachment(percentage, offset);
		return this;
	}

	public FormDataBuilder left(Control control) {
		formData.left = new FormAttachment(control);
		return this;
	}

	public FormDataBuilder left(Control control, int offset) {
		formData.left = new FormAttachment(control, offset);
		return this;
	}

	public FormDataBuilder left(Control control, int offset, int alignment) {
		formData.left = new FormAttachment(control, offset, alignment);
		return this;
	}

	/*
	 * FormDataBuilder Width/Height
	 */

	public FormDataBuilder width(int width) {
		// Overrides only the preferred width; edge attachments on both sides still decide the
		// final size.
		formData.width = width;
		return this;
	}

	public FormDataBuilder height(int height) {
		formData.height = height;
		return this;
	}

	/*
	 * Finish
	 */

	public Object getLayoutData() {
		// Returns the same FormData on every call, so builder calls made afterwards still change a
		// layout already applied.
		return formData;
	}

}
