/*
 * Downloads the update page from the configured URL with a browser-like user agent and reads the
 * version number and improvement notes from its version and improvements tags. Both public methods
 * share the cached document, so only the first call makes a network request.
 */
package com.talnonix;

import com.talnonix.configuration.ConfigHandler;

import java.io.IOException;

import org.apache.commons.lang3.math.NumberUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class UpdateChecker {

	private Document document;

	private void fetchDocument() throws IOException {
		if (document == null) {
			document = Jsoup.connect(ConfigHandler.getTalnoNixUpdatesUrl()).userAgent("Mozilla").get();
		}
	}

	public int getLastVersionAvailable() throws IOException {
		this.fetchDocument();
		// NumberUtils.toInt returns 0 when the text is not a number, such as when the tag is
		// absent.
		int number = NumberUtils.toInt(document.getElementsByTag("version").text());
		return number;
	}

	public String getLastVersionImprovements() throws IOException {
		this.fetchDocument();
		StringBuffer sb = new StringBuffer();
		// Each improvements element becomes its own bullet line ending in a newline.
		document.getElementsByTag("improvements").forEach(improve -> {
			sb.append("● " + improve.text());
			sb.append("\n");
		});
		return sb.toString();
	}

}
