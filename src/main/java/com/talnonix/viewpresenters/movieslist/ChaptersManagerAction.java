/*
 * Defines a JFace push-button action whose label is set in the constructor and whose toolbar icon
 * comes from an image resource.
 */
package com.talnonix.viewpresenters.movieslist;

import com.talnonix.Resources.ImageResources;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

class ChaptersManagerAction extends Action {
	public ChaptersManagerAction() {
		super("Gestor de cap\ufffdtulos", AS_PUSH_BUTTON);
		// The descriptor wraps an Image looked up by file name through ImageResources, rather than
		// loading from a path or URL.
		this.setImageDescriptor(ImageDescriptor.createFromImage(ImageResources.getImageResource("tv_24.png")));
	}

	@Override
	public void run() {
		throw new Error("Unresolved compilation problems: \n\tEventBus cannot be resolved\n\tOpenChaptersManagerEvent cannot be resolved to a type\n");
	}
}
