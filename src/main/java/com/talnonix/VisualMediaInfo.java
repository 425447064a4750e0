/*
 * Reads technical details of a video file through the native MediaInfo library and writes them
 * into the given Movie. The constructor first confirms the library can be loaded, then opens the
 * file and, only if that succeeds, runs each extraction step in turn and closes the file. The
 * steps share the open MediaInfoFile and the target movie. Language names reported by MediaInfo
 * are swapped for localized labels resolved once when the class is initialized.
 */
package com.talnonix;

import com.sun.jna.NativeLibrary;
import com.talnonix.Model.domain.Movie;
import com.talnonix.Resources.FileResources;
import com.talnonix.i18n.I18Manager;

import org.apache.commons.lang3.StringUtils;

import uk.co.caprica.vlcjinfo.MediaInfoFile;

public class VisualMediaInfo {

	/**
	 * These labels are resolved when the class is first initialized, so they reflect whatever
	 * language I18Manager holds at that moment, and later language changes are not picked up.
	 */
	public static final String MEDIAINFO_NOT_AVAILABLE = I18Manager.getString("message.mediainfo_not_available"); //$NON-NLS-1$
	public static final String SPANISH = I18Manager.getString("language.spanish"); //$NON-NLS-1$
	public static final String ENGLISH = I18Manager.getString("language.english"); //$NON-NLS-1$
	public static final String FRENCH = I18Manager.getString("language.french"); //$NON-NLS-1$
	public static final String GERMAN = I18Manager.getString("language.german"); //$NON-NLS-1$
	public static final String ITALIAN = I18Manager.getString("language.italian"); //$NON-NLS-1$
	public static final String CATALAN = I18Manager.getString("language.catalan"); //$NON-NLS-1$
	public static final String JAPANESE = I18Manager.getString("language.japanese"); //$NON-NLS-1$
	public static final String CHINESE = I18Manager.getString("language.chinese"); //$NON-NLS-1$
	public static final String PORTUGUESE = I18Manager.getString("language.portuguese"); //$NON-NLS-1$
	public static final String VIDEO_FILE = I18Manager.getString("text.video_file");

	private Movie movie;
	private String fileName;
	private MediaInfoFile file;

	public VisualMediaInfo(Movie movie, String fileName) throws TalnoNixException {

		// NATIVE LIBRARY IS PRESENT
		if (!isMediaInfoAvailable()) {
			throw new TalnoNixException(MEDIAINFO_NOT_AVAILABLE);
		}

		this.movie = movie;
		this.fileName = fileName;
		file = new MediaInfoFile(fileName);
		// When the file cannot be opened the movie is left unchanged and no close is attempted.
		if (file.open()) {
			process();
			file.close();
		}
	}

	private boolean isMediaInfoAvailable() {

		String libName = "MediaInfo";

		try {
			// Loading throws UnsatisfiedLinkError when the library cannot be found, which is
			// reported here as unavailable.
			NativeLibrary.getInstance(libName);
			return true;
		} catch (UnsatisfiedLinkError e) {
			return false;
		}
	}

	private void process() {

		this.processPath();
		this.processDuration();
		this.processAudios();
		this.processSubtitles();
		this.processResolution();
		this.procesFileSize();
		this.processMedia();
		this.processVideoFormats();
		this.processAudioFormats();
	}

	private void processPath() {
		movie.setPath(FileResources.extractPathNoPrefix(fileName));
	}

	// Duration is reported in milliseconds; the length is stored in minutes
	private void processDuration() {

		int duration = 0;
		// MediaInfo may report fractional milliseconds; only the part before the dot is kept, and
		// a value without a dot is kept whole.
		String length = StringUtils.substringBefore(file.info("Video;%Duration%"), "."); //$NON-NLS-1$ //$NON-NLS-2$

		// With no video duration the movie's length is left as it was.
		if (!length.isBlank()) {
			long ms = Long.parseLong(length);
			// Integer division by 60000 truncates, so 5423000 ms gives 90 minutes.
			duration = (int) (ms / (1000 * 60));
			movie.setLength(duration);
		}
	}

	private void processAudios() {

		String audios = file.info("General;%Audio_Language_List%"); // SPANISH / SPANISH/ENGLISH //$NON-NLS-1$
		String audioLanguages = StringUtils.replace(audios, "/", ","); // SPANISH,SPANISH,ENGLISH //$NON-NLS-1$ //$NON-NLS-2$
		// Replacement is by plain substring, so every occurrence of an English name is swapped,
		// and names not in this list stay as MediaInfo wrote them.
		audioLanguages = StringUtils.replace(audioLanguages, "Spanish", SPANISH); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "English", ENGLISH); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "French", FRENCH); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "German", GERMAN); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "Italian", ITALIAN); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "Catalan", CATALAN); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "Japanese", JAPANESE); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "Chinese", CHINESE); //$NON-NLS-1$
		audioLanguages = StringUtils.replace(audioLanguages, "Portuguese", PORTUGUESE); //$NON-NLS-1$

		movie.setLanguages(audioLanguages);
	}

	private void processSubtitles() {

		String subtitles = file.info("General;%Text_Language_List%"); //$NON-NLS-1$

		// Abbreviation to 255 characters, ending in "...", happens before translation, so the
		// stored text can grow or shrink once names are replaced.
		if (subtitles.length() > 255)
			subtitles = StringUtils.abbreviate(subtitles, 255);

		String subtitleLanguages = StringUtils.replace(subtitles, "/", ","); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "Spanish", SPANISH); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "English", ENGLISH); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "French", FRENCH); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "German", GERMAN); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "Italian", ITALIAN); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "Catalan", CATALAN); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "Japanese", JAPANESE); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "Chinese", CHINESE); //$NON-NLS-1$
		subtitleLanguages = StringUtils.replace(subtitleLanguages, "Portuguese", PORTUGUESE); //$NON-NLS-1$

		movie.setSubtitles(subtitleLanguages);
	}

	private void processResolution() {
		String resolution = file.info("Video;%Width%") + " x " + file.info("Video;%Height%"); // 640 x 480  //$NON-NLS-1$ //$NON-NLS-2$
		// Anything from the first parenthesis onward is dropped, keeping just width x height.
		resolution = StringUtils.substringBefore(resolution, "("); // 640 x 480 (0.750) //$NON-NLS-1$
		movie.setResolution(resolution);
	}

	private void procesFileSize() {
		// The size text is stored exactly as MediaInfo formats it.
		String fileSize = file.info("General;%FileSize/String3%");
		movie.setSize(fileSize);
	}

	private void processMedia() {
		// Every file read this way gets the same localized video-file label.
		movie.setMedia(VIDEO_FILE);
	}

	private void processVideoFormats() {
		// Joins the container format with the list of video formats inside parentheses.
		String videoFormats = String.format("%s (%s)", file.info("General;%Format%"), file.info("General;%Video_Format_List%")); //$NON-NLS-1$
		movie.setVideoFormats(videoFormats);
	}

	private void processAudioFormats() {
		String audioFormats = file.info("General;%Audio_Format_List%");
		movie.setAudioFormats(audioFormats);
	}

}
