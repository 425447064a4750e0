/*
 * Holds one search result: the page URL, title, year and thumbnail URL, set once by the
 * constructor. It also has a loaded flag and a full poster image, which callers fill in later
 * through the setters.
 */
package com.talnonix.Scripts.helpers;

import org.eclipse.swt.graphics.Image;

public class ScriptCandidatesList {

	private String page;
	private String title;
	private String poster;
	private int year;
	/**
	 * Starts false; only setLoaded changes it.
	 */
	private boolean loaded;
	private Image completePoster;

	public ScriptCandidatesList(String page, String title, int year, String poster) {
		this.page = page;
		this.title = title;
		this.year = year;
		this.poster = poster;
	}

	public String getPage() {
		return page;
	}

	public String getTitle() {
		return title;
	}

	public String getPoster() {
		return poster;
	}

	public int getYear() {
		return year;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public Image getCompletePoster() {
		return completePoster;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void setCompleteposter(Image image) {
		this.completePoster = image;
	}

	@Override
	public String toString() {
		// Prints the page URL under the label id.
		return "MoviePageResult [id=" + page + ", title=" + title + ", poster=" + poster + ", year=" + year
				+ ", loaded=" + loaded + ", completePoster=" + completePoster + "]";
	}

}
