// Stand-in for vlcj-info's MediaInfoFile: reads one file's technical data through libmediainfo's C API (JNA).
package uk.co.caprica.vlcjinfo;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.WString;

public final class MediaInfoFile {

	private interface LibMediaInfo extends Library {
		Pointer MediaInfo_New();

		void MediaInfo_Delete(Pointer handle);

		long MediaInfo_Open(Pointer handle, WString fileName);

		void MediaInfo_Close(Pointer handle);

		WString MediaInfo_Option(Pointer handle, WString option, WString value);

		WString MediaInfo_Inform(Pointer handle, long reserved);
	}

	private static LibMediaInfo lib;

	private final String fileName;
	private Pointer handle;

	public MediaInfoFile(String fileName) {
		this.fileName = fileName;
	}

	/** True when the library recognised the file. */
	public boolean open() {
		if (lib == null) {
			lib = Native.load("MediaInfo", LibMediaInfo.class);
		}
		handle = lib.MediaInfo_New();
		return lib.MediaInfo_Open(handle, new WString(fileName)) > 0;
	}

	/** The Inform template (e.g. "Video;%Width%") filled in for the open file; empty when absent. */
	public String info(String template) {
		lib.MediaInfo_Option(handle, new WString("Inform"), new WString(template));
		WString result = lib.MediaInfo_Inform(handle, 0);
		return result == null ? "" : result.toString().trim();
	}

	public void close() {
		lib.MediaInfo_Close(handle);
		lib.MediaInfo_Delete(handle);
		handle = null;
	}
}
