/*
 * Plays a trailer given as text. A link containing youtube or youtu.be opens an embedded player in
 * a modal window, an existing local file opens through the operating system, and anything else is
 * ignored. The constructor starts this itself, and for links it runs a nested event loop, so it
 * returns only after the window closes. The window size is read from the configuration and written
 * back to it.
 */
package com.talnonix.dialog;

import com.talnonix.Resources.ImageResources;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.i18n.I18Manager;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class TrailerDialog {

	private static final String DLG_TITLE = I18Manager.getString("dlg.trailer.title");

	private static final Image DLG_IMG = ImageResources.getImageResource("shell.png");

	private String trailer;

	public TrailerDialog(String content) {

		// Empty content ends construction with nothing shown; null content throws on isEmpty.
		if (content.isEmpty())
			return;

		trailer = content;
		showTrailer();
	}

	private void showTrailer() {

		boolean match = trailer.matches(".*(youtube|youtu.be).*");

		if (match) {
			openView();
		} else if (new File(trailer).exists()) {
			// Program.launch opens the file with the program the system associates with it.
			Program.launch(trailer);
		}

	}

	private void openView() {

		Shell shell = new Shell(Display.getDefault(), SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(DLG_TITLE);
		shell.setImage(DLG_IMG);
		int[] coords = ConfigHandler.getTrailerDialogSize();
		// The stored size holds two values, width then height.
		shell.setSize(coords[0], coords[1]);
		shell.setLayout(new FillLayout());
		shell.addListener(SWT.Resize, new Listener() {

			@Override
			public void handleEvent(Event e) {

				Rectangle rect = shell.getBounds();
				// Each resize writes the window size back to the configuration, so the next
				// trailer opens at that size.
				ConfigHandler.setTrailerDialogSize(new int[]{rect.width, rect.height});
			}
		});
		Browser browser = new Browser(shell, SWT.NONE);
		// autoplay=1 starts playback when the embed page loads.
		browser.setUrl("https://www.youtube.com/embed/" + extractIdFromYoutubeUrl(trailer) + "?autoplay=1");

		Rectangle screenSize = Display.getDefault()
		                              .getPrimaryMonitor()
		                              .getBounds();
		// Centres on the primary monitor: a 1920-wide screen and an 800-wide window give x = (1920
		// - 800) / 2 = 560.
		shell.setLocation(screenSize.x + (screenSize.width - shell.getBounds().width) / 2,
		                  screenSize.y + (screenSize.height - shell.getBounds().height) / 2);

		shell.open();
		// Dispatches events until the window is disposed, which keeps the constructor from
		// returning while the trailer shows.
		while (!shell.isDisposed())
			if (!Display.getDefault()
			            .readAndDispatch())
				Display.getDefault()
				       .sleep();

	}

	private String extractIdFromYoutubeUrl(String string) {

		// The id is whatever follows watch?v=, /videos/ or embed/, up to a #, & or ?, so
		// .../watch?v=abc123&t=5 gives abc123. With no match the result is an empty string.
		String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
		Pattern compiledPattern = Pattern.compile(pattern);
		Matcher matcher = compiledPattern.matcher(string);
		if (matcher.find())
			return matcher.group();
		return "";
	}

}
