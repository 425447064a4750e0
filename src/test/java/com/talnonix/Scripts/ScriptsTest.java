/*
 * Runs each info script against a local StandInServer that answers from files under
 * stubs/internet. Each test searches candidates by title and year, then parses the chosen
 * candidate's page. The static block points host lookup and the TLS trust store at files under
 * stubs/internet/run. startStandIn builds those files with start.sh and starts the server, and
 * stopStandIn stops it. hostNotAnswering stops the shared server and starts a new one in its
 * finally block, so later tests still find one running.
 */
package com.talnonix.Scripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talnonix.Model.domain.Episode;
import com.talnonix.Records.CastScriptObject;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.TalnoNixException;
import com.talnonix.configuration.ConfigHandler;

import internet.StandInServer;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The info scripts against the stand-in of the sites (stubs/internet), which this class starts on
 * 127.0.0.1:443 and :80 (root, and nothing else listening there). Answers come from
 * stubs/internet/catalogue.json.
 */
public class ScriptsTest {

	/**
	 * Relative to the working directory; start.sh, the run folder and the catalogue all resolve
	 * against it.
	 */
	private static final Path HOME = Path.of("stubs/internet");
	/**
	 * Only this prefix is checked, with startsWith, so text after it in the message may vary.
	 */
	private static final String NO_CONNECTION = "No se puede conectar a Internet";
	/**
	 * Replaced on each restart; stopStandIn stops whichever instance is current when the class
	 * ends.
	 */
	private static StandInServer server;

	static {
		// jdk.net.hosts.file is read once, when InetAddress initialises, so it is set before any
		// name lookup in this JVM (surefire's argLine may set the same values).
		Path run = HOME.resolve("run").toAbsolutePath();
		// The JDK reads jdk.net.hosts.file in place of the system resolver, so the site names
		// resolve from this generated file.
		System.setProperty("jdk.net.hosts.file", run.resolve("hosts").toString());
		// Lets the HTTPS connections accept the server's certificate; the next property must open
		// this store.
		System.setProperty("javax.net.ssl.trustStore", run.resolve("truststore.p12").toString());
		System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
	}

	@BeforeClass
	public static void startStandIn() throws Exception {
		// Prepares the run files through start.sh with the "files" argument. Asserting exit code 0
		// stops the class before any request if preparation failed.
		Process files = new ProcessBuilder("bash", HOME.resolve("start.sh").toString(), "files").inheritIO().start();
		assertEquals(0, files.waitFor());
		// Started only after the files exist, since it serves from HOME.
		server = StandInServer.start(HOME);
	}

	@AfterClass
	public static void stopStandIn() {
		server.stop();
	}

	/**
	 * Turns each cast entry into "name/role/img" so a whole cast compares as one list. An entry
	 * with no picture ends in a slash, as in "Iris Navarro/Tía Rosa/".
	 */
	private static List<String> names(List<CastScriptObject> cast) {
		return cast.stream().map(c -> c.name() + "/" + c.role() + "/" + c.img()).collect(Collectors.toList());
	}

	@Test
	public void tmdbEsScriptFindsAndReadsMovie() {
		TmdbEsScript script = new TmdbEsScript();
		// A lowercase query with year 2004 is expected to find exactly the one 2004 entry.
		List<ScriptCandidatesList> found = script.getCandidatesList("huerto de cristal", 2004);
		assertEquals(1, found.size());
		ScriptCandidatesList candidate = found.get(0);
		assertEquals("https://www.themoviedb.org/movie/1001", candidate.getPage());
		assertEquals("El huerto de cristal", candidate.getTitle());
		assertEquals(2004, candidate.getYear());
		assertEquals("https://image.tmdb.org/t/p/w185/orchard2004.jpg", candidate.getPoster());

		// parsePage fills the script's own state, which the getters below read back.
		script.parsePage(candidate.getPage());
		assertEquals("El huerto de cristal", script.getTitle());
		assertEquals("The Glass Orchard", script.getOriginalTitle());
		assertEquals(2004, script.getYear());
		assertEquals(1001, script.getTmdbId());
		assertEquals("tt9001001", script.getImdbId());
		assertEquals("Marta Quiroga", script.getDirectors());
		assertEquals("Marta Quiroga", script.getWriters());
		assertEquals("Drama, Fantasía", script.getGenres());
		assertEquals("España", script.getCountries());
		assertEquals(112, script.getLength());
		assertEquals(74, script.getRating());
		assertEquals("https://image.tmdb.org/t/p/w780/orchard2004.jpg", script.getCover());
		assertEquals("https://www.youtube.com/watch?v=orchardEs04", script.getTrailer());
		assertEquals(List.of("Elena Soto/Clara/https://image.tmdb.org/t/p/w185/p501.jpg",
				"Tom Hallam/Martin/https://image.tmdb.org/t/p/w185/p502.jpg", "Iris Navarro/Tía Rosa/"),
				names(script.getCast()));
	}

	@Test
	public void tmdbEnScriptFindsAndReadsMovie() {
		TmdbEnScript script = new TmdbEnScript();
		// With year 0 both "Glass Orchard" entries come back, and with 2019 only one does.
		assertEquals(2, script.getCandidatesList("Glass Orchard", 0).size());
		List<ScriptCandidatesList> found = script.getCandidatesList("glass orchard", 2019);
		assertEquals(1, found.size());
		assertEquals("https://www.themoviedb.org/movie/1002", found.get(0).getPage());
		assertEquals(2019, found.get(0).getYear());

		script.parsePage(found.get(0).getPage());
		assertEquals("The Glass Orchard", script.getTitle());
		assertEquals(2019, script.getYear());
		assertEquals("Jon Arce", script.getDirectors());
		assertEquals("Fantasy", script.getGenres());
		assertEquals("United Kingdom", script.getCountries());
		assertEquals(63, script.getRating());
		assertEquals("https://image.tmdb.org/t/p/w780/orchard2019.jpg", script.getCover());
		// no Spanish video, so the second request (any language) gives it
		assertEquals("https://www.youtube.com/watch?v=orchardEn19", script.getTrailer());
		assertEquals(List.of("Owen Brandt/Clara/https://image.tmdb.org/t/p/w185/p504.jpg"), names(script.getCast()));
	}

	@Test
	public void tmdbEsSeriesScriptFindsAndReadsSeries() {
		TmdbEsSeriesScript script = new TmdbEsSeriesScript();
		// Series search with year 0, expected to give the single series entry.
		List<ScriptCandidatesList> found = script.getCandidatesList("Luces del puerto", 0);
		assertEquals(1, found.size());
		assertEquals("https://www.themoviedb.org/tv/2001", found.get(0).getPage());
		assertEquals(2015, found.get(0).getYear());

		script.parsePage(found.get(0).getPage());
		assertEquals("Luces del puerto", script.getTitle());
		assertEquals("Harbour Lights", script.getOriginalTitle());
		assertEquals(2015, script.getYear());
		assertEquals("Jon Arce", script.getDirectors());
		assertEquals("GB, IE", script.getCountries());
		assertEquals(50, script.getLength());
		assertEquals("https://image.tmdb.org/t/p/w780/harbour.jpg", script.getCover());
		assertEquals("https://www.youtube.com/watch?v=harbourEs15", script.getTrailer());
		assertEquals(List.of("Elena Soto/Moira/https://image.tmdb.org/t/p/w185/p501.jpg",
				"Owen Brandt/Declan/https://image.tmdb.org/t/p/w185/p504.jpg"), names(script.getCast()));
		// season 0 (specials) is skipped
		List<Episode> episodes = script.getEpisodes();
		// Each episode is rendered as "season x episode title", so numbering, order and titles are
		// checked together.
		assertEquals(List.of("1x1 Cierre", "1x2 Redes", "2x1 Nuevos dueños"), episodes.stream()
				.map(e -> e.getSeasonNumber() + "x" + e.getEpisodeNumber() + " " + e.getTitle()).collect(Collectors.toList()));
	}

	@Test
	public void tmdbEsTestScriptReadsMovieWithoutPoster() {
		TmdbEsTestScript script = new TmdbEsTestScript();
		List<ScriptCandidatesList> found = script.getCandidatesList("Tren nocturno a Varda", 1987);
		assertEquals(1, found.size());
		script.parsePage(found.get(0).getPage());
		assertEquals("Tren nocturno a Varda", script.getTitle());
		// An entry with no poster gives an empty cover string, not null.
		assertEquals("", script.getCover());
	}

	@Test
	public void filmAffinityScriptFindsAndReadsMovie() {
		FilmAffinityScript script = new FilmAffinityScript();
		// As with the TMDB scripts, year 0 keeps both matches and a year keeps one.
		assertEquals(2, script.getCandidatesList("huerto cristal", 0).size());
		List<ScriptCandidatesList> found = script.getCandidatesList("huerto cristal", 2004);
		assertEquals(1, found.size());
		ScriptCandidatesList candidate = found.get(0);
		assertEquals("https://www.filmaffinity.com/es/film1001.html", candidate.getPage());
		assertEquals("El huerto de cristal", candidate.getTitle());
		assertEquals("https://pics.filmaffinity.com/orchard2004-msmall.jpg", candidate.getPoster());

		script.parsePage(candidate.getPage());
		assertEquals("El huerto de cristal", script.getTitle());
		assertEquals("The Glass Orchard", script.getOriginalTitle());
		assertEquals(2004, script.getYear());
		assertEquals("Marta Quiroga", script.getDirectors());
		assertEquals("Ana Belmonte", script.getMusicians());
		assertEquals("Drama, Fantasía", script.getGenres());
		assertEquals(112, script.getLength());
		assertEquals(74, script.getRating());
		assertEquals("Una botánica hereda un huerto donde la fruta crece de cristal.", script.getPlot());
		assertEquals("https://pics.filmaffinity.com/orchard2004-large.jpg", script.getCover());
		// FilmAffinity cast carries names only, so role and image are empty, as in "Elena Soto//".
		assertEquals(List.of("Elena Soto//", "Tom Hallam//", "Iris Navarro//"), names(script.getCast()));
	}

	@Test
	public void noCandidateFound() {
		// Each script must return an empty list, not null or an exception, for a title absent from
		// the catalogue. The class name is the assertion message, so a failure names the script.
		for (IVisualScript script : List.of(new TmdbEsScript(), new TmdbEnScript(), new TmdbEsSeriesScript(),
				new FilmAffinityScript())) {
			assertEquals(script.getClass().getSimpleName(), List.of(), script.getCandidatesList("Zebra Opera", 0));
		}
		// right title, wrong year
		assertEquals(List.of(), new TmdbEsScript().getCandidatesList("Tren nocturno a Varda", 1990));
	}

	/**
	 * With the sites not answering, the movie scripts throw their TalnoNixException; the series
	 * script shows an ErrorDialog and returns no candidates.
	 */
	@Test
	public void hostNotAnswering() throws Exception {
		// Stops the shared server so every connection fails.
		server.stop();
		try {
			// Only these three scripts are expected to throw; the series script reports through a
			// dialog and is checked below.
			for (IVisualScript script : List.of(new TmdbEsScript(), new TmdbEnScript(), new FilmAffinityScript())) {
				try {
					script.getCandidatesList("El huerto de cristal", 0);
					// Reached only when getCandidatesList returned normally.
					fail(script.getClass().getSimpleName() + " found candidates with no host");
				} catch (TalnoNixException e) {
					assertTrue(e.getMessage(), e.getMessage().startsWith(NO_CONNECTION));
				}
			}

			ConfigHandler.load();
			Display display = Display.getDefault();
			List<String> shown = new ArrayList<>();
			// Queued before the call that opens the dialog, so it runs when the dialog's loop
			// dispatches on this thread. It records every label of each open shell, then closes
			// the shell so the blocking dialog returns.
			display.asyncExec(() -> {
				for (Shell shell : display.getShells()) {
					labels(shell, shown);
					shell.close();
				}
			});
			// The series script returns an empty list instead of throwing.
			assertEquals(List.of(), new TmdbEsSeriesScript().getCandidatesList("Luces del puerto", 0));
			// Passes if any label starts with NO_CONNECTION; the collected texts serve as the
			// failure message.
			assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.startsWith(NO_CONNECTION)));
		} finally {
			// Runs even when an assertion fails, so the remaining tests still have a server.
			server = StandInServer.start(HOME);
		}
	}

	/**
	 * Walks nested composites depth first, collecting label texts in child order; other controls
	 * are skipped.
	 */
	private static void labels(Composite parent, List<String> texts) {
		for (Control control : parent.getChildren()) {
			if (control instanceof Label label) {
				texts.add(label.getText());
			} else if (control instanceof Composite composite) {
				labels(composite, texts);
			}
		}
	}
}
