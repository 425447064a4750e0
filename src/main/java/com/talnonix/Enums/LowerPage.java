/*
 * Lists the three pages of the lower panel, each pairing a title from I18Manager with an icon from
 * ImageResources.
 */
package com.talnonix.Enums;

import com.talnonix.Resources.ImageResources;
import com.talnonix.i18n.I18Manager;

import org.eclipse.swt.graphics.Image;

public enum LowerPage {
	VIDEO_INFO_PAGE {
		@Override
		public String getTitle()
		{
			return I18Manager.getString("text.video_info_data");
		}
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("videoInfo.png");
		}
	},
	USER_DATA_PAGE {
		@Override
		public String getTitle()
		{
			return I18Manager.getString("text.user_data");
		}
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("userDataTab.png");
		}
	},
	COLLECTORS_PAGE {
		@Override
		public String getTitle()
		{
			return I18Manager.getString("text.collectors_data");
		}
		@Override
		public Image getImage()
		{
			return ImageResources.getImageResource("collectorsTab.png");
		}
	};
	
	/**
	 * Both are abstract, so each constant must supply a translation key and an image name; they
	 * are looked up again on each call rather than kept in the enum.
	 */
	public abstract String getTitle();
	public abstract Image getImage();
}
