/*
 * Pairs each script profile option with a ScriptParametersProfile implementation and a label
 * translated through I18Manager under "script_profile." keys. getProfile builds a new profile
 * object on each call, so the enum holds no profile state.
 */
package com.talnonix.Enums;

import com.talnonix.Scripts.profiles.AllButCoverScriptParameters;
import com.talnonix.Scripts.profiles.CustomScriptProfile;
import com.talnonix.Scripts.profiles.OnlyCastScriptProfile;
import com.talnonix.Scripts.profiles.OnlyCoverScriptProfile;
import com.talnonix.Scripts.profiles.OnlyEmptyScriptProfile;
import com.talnonix.Scripts.profiles.OverWriteScriptProfile;
import com.talnonix.Scripts.profiles.ScriptParametersProfile;
import com.talnonix.i18n.I18Manager;

/**
 * Constants are declared alphabetically, and values() and ordinal() follow this order, so
 * inserting one in the middle shifts the ordinals of those after it.
 */
public enum ScriptProfile {
	ALL_BUT_COVER {
		@Override
		public ScriptParametersProfile getProfile()
		{
			return new AllButCoverScriptParameters();
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("script_profile.all_but_cover");
		}
	},
	CUSTOM {
		@Override
		public ScriptParametersProfile getProfile()
		{
			// Because a fresh object is returned each time, changes made to one CUSTOM profile
			// object are not seen through another call's result.
			return new CustomScriptProfile();
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("script_profile.custom");
		}
	},
	ONLY_CAST {
		@Override
		public ScriptParametersProfile getProfile()
		{
			return new OnlyCastScriptProfile();
		}
	
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("script_profile.only_cast");
		}
	},
	ONLY_COVER {
		@Override
		public ScriptParametersProfile getProfile() 
		{
			return new OnlyCoverScriptProfile();
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("script_profile.only_cover");
		}
	},
	ONLY_EMPTY {
		@Override
		public ScriptParametersProfile getProfile()
		{
			return new OnlyEmptyScriptProfile();
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("script_profile.only_empty");
		}
	},
	OVERWRITE {
		@Override
		public ScriptParametersProfile getProfile() 
		{
			return new OverWriteScriptProfile();
		}
		
		@Override
		public String getDisplayName()
		{
			return I18Manager.getString("script_profile.overwrite");
		}
	};
	
	/**
	 * Both methods are abstract, so a new constant must name a profile class and a translation
	 * key; the key must exist in I18Manager's resources for the label to resolve.
	 */
	public abstract ScriptParametersProfile getProfile();
	public abstract String getDisplayName();
}
