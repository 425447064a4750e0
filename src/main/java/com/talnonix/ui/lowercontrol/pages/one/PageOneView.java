/*
 * Page one's widget surface: one string setter per movie field, the main composite that
 * LowerViewImpl stacks, enablement, and the presenter that receives its events.
 */
package com.talnonix.ui.lowercontrol.pages.one;

import org.eclipse.swt.widgets.Composite;

public interface PageOneView {

	void setPath(String path);

	void setTrailer(String trailer);

	void setBoxSetCollection(String boxSetCollection);

	void setMedia(String media);

	void setLocation(String location);

	void setLanguages(String languages);

	void setSubtitles(String subtitles);

	void setVideoFormat(String videoFormat);

	void setAudioFormat(String audioFormat);

	void setResolution(String resolution);

	void setSize(String size);

	void setComments(String comments);

	void setPresenter(PageOnePresenter pageOnePresenterImpl);

	Composite getMainComposite();

	void setEnabled(boolean enabled);
}
