package com.talnonix.Scripts;

import com.talnonix.Records.CastScriptObject;
import com.talnonix.Scripts.helpers.ScriptCandidatesList;
import com.talnonix.Scripts.interfaces.IVisualScript;
import com.talnonix.TalnoNixException;

import java.io.IOException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.math.NumberUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Looks up movies on FilmAffinity in Spanish by reading its HTML pages. Nothing is downloaded
 * until getCandidatesList or parsePage runs; parsePage must run before any getter.
 * <p>
 * Search page (SEARCH_PATH): one {@code div.se-it} per candidate, holding {@code div.ye-w} (year),
 * {@code div.mc-poster img} (src = poster) and {@code div.mc-title a} (href = film page, text =
 * title).
 * <p>
 * Film page ({@code /es/film<id>.html}): {@code #main-title} (title), {@code #movie-rat-avg}
 * (rating 0-10, "7,4" or "7.4"), {@code img[itemprop=image]} (src = cover) and a
 * {@code dl.movie-info} whose {@code dt} labels ("Título original", "Año", "Duración", "País",
 * "Dirección", "Guion", "Música", "Fotografía", "Reparto", "Compañías", "Género", "Sinopsis") are
 * each followed by their {@code dd}. In the credits each name is a {@code span.nb}, and each genre a
 * {@code span[itemprop=genre]}.
 */
public class FilmAffinityScript implements IVisualScript {

	private final String SEARCH_PATH = "https://www.filmaffinity.com/es/search.php";
	private Document document;
	private String url;

	public FilmAffinityScript() {

	}

	@Override
	public List<ScriptCandidatesList> getCandidatesList(String title, Integer year) throws TalnoNixException {
		try {
			Document results = Jsoup.connect(SEARCH_PATH)
					.data("stype", "title")
					.data("stext", title)
					.userAgent("Mozilla")
					.get();
			// The site searches by title only, so a year above 0 is applied here to the results.
			return results.select("div.se-it").stream()
					.map(item -> {
						Element link = item.selectFirst("div.mc-title a");
						Element poster = item.selectFirst("div.mc-poster img");
						return new ScriptCandidatesList(
								link.attr("abs:href"),
								link.text(),
								NumberUtils.toInt(item.select("div.ye-w").text(), 0),
								poster != null ? poster.attr("abs:src") : null);
					})
					.filter(candidate -> year == 0 || candidate.getYear() == year)
					.collect(Collectors.toList());
		} catch (IOException e) {
			e.printStackTrace();
			throw new TalnoNixException("No se puede conectar a Internet. Puede que no tenga conexi\u00f3n."
					+ " Si el problema persiste, int\u00e9ntelo m\u00e1s tarde", e);
		}
	}

	@Override
	public void parsePage(String url) {
		this.url = url;
		try {
			this.document = Jsoup.connect(url).userAgent("Mozilla").get();
		} catch (IOException e) {
			e.printStackTrace();
			throw new TalnoNixException("No se puede leer la p\u00e1gina " + url, e);
		}
	}

	/**
	 * The dd that follows the dt with the given label, if the page has that label.
	 */
	private Optional<Element> getInfo(String label) {
		return this.document.select("dl.movie-info dt").stream()
				.filter(dt -> dt.text().strip().equals(label))
				.findFirst()
				.map(Element::nextElementSibling);
	}

	private String getInfoText(String label) {
		return getInfo(label).map(dd -> dd.text().strip()).orElse("");
	}

	/**
	 * Names matched by itemSelector inside the labelled dd, duplicates removed in first-seen order
	 * and joined with ", ". A missing label gives "".
	 */
	private String getInfoNames(String label, String itemSelector) {
		return getInfo(label)
				.map(dd -> dd.select(itemSelector).stream()
						.map(name -> name.text().strip())
						.distinct()
						.collect(Collectors.joining(", ")))
				.orElse("");
	}

	@Override
	public int getTmdbId() {
		return 0;
	}

	@Override
	public String getImdbId() {
		return "";
	}

	@Override
	public String getTitle() {
		return this.document.select("#main-title").text().strip();
	}

	@Override
	public String getOriginalTitle() {
		return getInfoText("Título original");
	}

	@Override
	public int getYear() {
		return NumberUtils.toInt(getInfoText("Año"), 0);
	}

	@Override
	public int getLength() {
		// "112 min." gives 112.
		return NumberUtils.toInt(getInfoText("Duración").replaceAll("\\D", ""), 0);
	}

	@Override
	public String getCountries() {
		return getInfoText("País");
	}

	@Override
	public String getDirectors() {
		return getInfoNames("Dirección", "span.nb");
	}

	@Override
	public String getWriters() {
		return getInfoNames("Guion", "span.nb");
	}

	@Override
	public String getMusicians() {
		return getInfoNames("Música", "span.nb");
	}

	@Override
	public String getPhotographers() {
		return getInfoNames("Fotografía", "span.nb");
	}

	@Override
	public String getProducers() {
		return getInfoNames("Compañías", "span.nb");
	}

	@Override
	public String getGenres() {
		return getInfoNames("Género", "span[itemprop=genre]");
	}

	@Override
	public String getPlot() {
		// The site signs its synopses with "(FILMAFFINITY)".
		return getInfoText("Sinopsis").replace("(FILMAFFINITY)", "").strip();
	}

	@Override
	public int getRating() {
		// average (0-10) scaled to 0-100; a missing rating gives 0.
		String rating = this.document.select("#movie-rat-avg").text().replace(',', '.');
		return (int) Math.round(NumberUtils.toDouble(rating, 0) * 10);
	}

	@Override
	public String getUrl() {
		return this.url;
	}

	@Override
	public String getTrailer() {
		return "";
	}

	@Override
	public String getComments() {
		return "";
	}

	@Override
	public String getCover() {
		// abs:src resolves a relative src against the page; no image gives "".
		return this.document.select("img[itemprop=image]").attr("abs:src");
	}

	@Override
	public List<CastScriptObject> getCast() {
		// Film pages list cast names only: no role and no photo.
		return getInfo("Reparto")
				.map(dd -> dd.select("span.nb").stream()
						.map(name -> new CastScriptObject(name.text().strip(), "", ""))
						.collect(Collectors.toList()))
				.orElse(List.of());
	}

}
