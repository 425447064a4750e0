package com.talnonix.presenter;

import static org.junit.Assert.assertEquals;

import com.talnonix.Enums.Filter;
import com.talnonix.Enums.Sort;
import com.talnonix.Enums.Templates;
import com.talnonix.Enums.Type;
import com.talnonix.Model.VisualModelImpl;
import com.talnonix.Model.domain.Movie;
import com.talnonix.configuration.ConfigHandler;
import com.talnonix.dialog.ReportGeneratorDialog.LIST_TO_EXPORT;
import com.talnonix.i18n.I18Manager;
import com.talnonix.presenter.interfaces.Mediator;
import com.talnonix.view.MainViewImpl;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.eclipse.swt.widgets.Display;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Makes a report of each list the report dialog offers, through the code its choice is handed to.
 * The file dialog is native, so the PDF file is given here.
 */
public class MainPresenterReportTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Movie movie(String title) throws IllegalAccessException {
		Movie m = new Movie();
		// The add jobs leave every text field empty, never null.
		for (Field f : Movie.class.getDeclaredFields()) {
			if (f.getType() == String.class) {
				f.setAccessible(true);
				f.set(m, "");
			}
		}
		m.setTitle(title);
		m.setCanonical(title.toLowerCase());
		m.setType(Type.MOVIE);
		m.setCastList(new ArrayList<>());
		return m;
	}

	/** The titles the PDF shows, and how many covers (JPEG images) it holds. */
	private static String contents(File pdf) throws Exception {
		String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
		String titles = String.join(" ", List.of("Alien", "Gladiator", "Heat").stream().filter(text::contains).toList());
		String raw = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
		return titles + " " + (raw.split("/DCTDecode", -1).length - 1) + (text.contains("My movies") ? "" : " untitled");
	}

	@Test
	public void reportHoldsAllItemsTheCurrentListOrTheSelectionWithTheirCovers() throws Exception {
		ConfigHandler.load();
		ConfigHandler.setLanguage("en");
		I18Manager.init();
		ConfigHandler.setCheckForUpdatesOnStartup(false);
		ConfigHandler.setMainFilter(Filter.ALL);
		ConfigHandler.setMainSort(Sort.TITLE_ASC);
		Files.createDirectories(ConfigHandler.getMainAppDir());
		VisualModelImpl model = new VisualModelImpl();
		model.open(folder.getRoot().toPath().resolve("db"));
		List<Movie> movies = List.of(movie("Alien"), movie("Gladiator"), movie("Heat"));
		model.addMovies(movies, null);
		for (Movie m : movies)
			ImageIO.write(new BufferedImage(100, 150, BufferedImage.TYPE_INT_RGB), "jpg",
					ConfigHandler.getCurrentDatabaseCoverDir().resolve(m.getCoverFileName()).toFile());
		// a cover file that is no image: the report shows the no-cover image in its place
		Files.writeString(ConfigHandler.getCurrentDatabaseCoverDir().resolve(movies.get(2).getCoverFileName()), "not an image");
		model.close();

		MainViewImpl view = new MainViewImpl();
		List<String> reports = new ArrayList<>();
		Display.getDefault().asyncExec(() -> {
			try {
				Field field = MainViewImpl.class.getDeclaredField("mainPresenter");
				field.setAccessible(true);
				Mediator presenter = (Mediator) field.get(view);
				presenter.search("i");
				view.getMoviesListView().setSelection(List.of(movies.get(1).getId()));
				// What the report dialog and the file dialog hand on.
				Method saveReport = MainPresenterImpl.class.getDeclaredMethod("saveReport", Templates.class, String.class,
						LIST_TO_EXPORT.class, File.class);
				saveReport.setAccessible(true);
				for (LIST_TO_EXPORT list : LIST_TO_EXPORT.values()) {
					File pdf = new File(folder.getRoot(), list + ".pdf");
					saveReport.invoke(presenter, Templates.LUCAS, "My movies", list, pdf);
					// The PDF is made off the UI thread; the progress dialog closes when it is done.
					while (pdf.length() == 0 || Display.getDefault().getShells().length > 1)
						if (!Display.getDefault().readAndDispatch())
							Thread.sleep(10);
					reports.add(contents(pdf));
				}
				presenter.exit();
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		new MainPresenterImpl(model, view);

		assertEquals(List.of("Alien Gladiator Heat 3", "Alien Gladiator 2", "Gladiator 1"), reports);
	}
}
