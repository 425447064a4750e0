package internet;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the outside hosts the program reaches: HTTPS on 127.0.0.1:443 and HTTP on
 * 127.0.0.1:80, routed by the Host header, every answer computed from catalogue.json. start.sh makes the key
 * store it loads (run/standin.p12), the trust store and the hosts file for the program's JVM.
 */
public class StandInServer {

	private static final ObjectMapper JSON = new ObjectMapper();
	private static final char[] PASSWORD = "changeit".toCharArray();
	private static final String[] TITLE_FIELDS = { "title", "original_title", "name", "original_name" };
	private static final String[] SUMMARY_FIELDS = { "id", "title", "original_title", "name", "original_name",
			"release_date", "first_air_date", "poster_path", "overview", "vote_average", "origin_country" };

	private final JsonNode cat;
	private final List<HttpServer> servers = new ArrayList<>();

	private record Reply(int status, String type, byte[] body) {
	}

	private StandInServer(JsonNode cat) {
		this.cat = cat;
	}

	/** Arguments: the folder holding catalogue.json and run/ (default stubs/internet). */
	public static void main(String[] args) throws Exception {
		start(Path.of(args.length > 0 ? args[0] : "stubs/internet"));
		System.out.println("Stand-in listening on 127.0.0.1:443 (https) and 127.0.0.1:80 (http)");
	}

	public static StandInServer start(Path home) throws Exception {
		StandInServer s = new StandInServer(JSON.readTree(home.resolve("catalogue.json").toFile()));
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(home.resolve("run/standin.p12"))) {
			ks.load(in, PASSWORD);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		InetAddress loopback = InetAddress.getByAddress(new byte[] { 127, 0, 0, 1 });
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
		for (HttpServer server : List.of(https, http)) {
			server.createContext("/", s::handle);
			server.start();
			s.servers.add(server);
		}
		return s;
	}

	public void stop() {
		servers.forEach(server -> server.stop(0));
	}

	private void handle(HttpExchange ex) throws IOException {
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "").toLowerCase();
		Reply r;
		try {
			r = route(host, ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()));
		} catch (RuntimeException e) {
			e.printStackTrace();
			r = null;
		}
		if (r == null) {
			r = host.equals("api.themoviedb.org")
					? json(JSON.createObjectNode().put("success", false).put("status_code", 34)
							.put("status_message", "The resource you requested could not be found."))
					: html("Not found", "Not found");
			r = new Reply(404, r.type, r.body);
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.status, r.body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(r.body);
		}
	}

	private Reply route(String host, String path, Map<String, String> q) throws IOException {
		switch (host) {
		case "api.themoviedb.org":
			return path.startsWith("/3/") ? api(path.substring(3).split("/"), q) : null;
		case "image.tmdb.org":
		case "pics.filmaffinity.com":
			return image(path);
		case "www.filmaffinity.com":
			return filmAffinity(path, q);
		case "www.themoviedb.org":
			String[] p = path.split("/");
			JsonNode e = p.length == 3 ? entry(p[1], p[2]) : null;
			return e == null ? null : html(title(e), "<h1>" + title(e) + "</h1>");
		case "www.youtube.com":
			String key = path.startsWith("/embed/") ? path.substring(7) : q.get("v");
			for (JsonNode m : cat.path("movies")) {
				for (JsonNode v : m.path("videos")) {
					if (v.path("key").asText().equals(key)) {
						return html(v.path("name").asText(), m.path("title").asText() + ": " + v.path("name").asText());
					}
				}
			}
			return null;
		case "www.homepage.example":
			if (path.equals("/updates.html")) {
				StringBuilder b = new StringBuilder("<version>" + cat.path("updates").path("version").asInt() + "</version>");
				cat.path("updates").path("improvements").forEach(i -> b.append("<improvements>").append(i.asText()).append("</improvements>"));
				return html("Updates", b.toString());
			}
			return path.equals("/") ? html("TalnoNix", "<h1>TalnoNix</h1><a href=\"/updates.html\">Updates</a>") : null;
		default:
			return null;
		}
	}

	// ---- TMDB v3 API ----

	private Reply api(String[] p, Map<String, String> q) {
		// No api_key or bearer token is read or checked, so every request is answered, whereas the
		// TMDB v3 API rejects requests that lack a valid key.
		String lang = q.getOrDefault("language", "");
		if (p.length == 1 && p[0].equals("configuration")) {
			// The configuration is fixed and lists only poster and profile sizes, unlike TMDB's,
			// which also lists backdrop, logo and still sizes and the change keys.
			ObjectNode images = JSON.createObjectNode().put("base_url", "http://image.tmdb.org/t/p/")
					.put("secure_base_url", "https://image.tmdb.org/t/p/");
			images.putArray("poster_sizes").add("w92").add("w185").add("w500").add("w780").add("original");
			images.putArray("profile_sizes").add("w45").add("w185").add("original");
			ObjectNode config = JSON.createObjectNode();
			config.set("images", images);
			return json(config);
		}
		if (p.length == 2 && p[0].equals("search")) {
			return json(search(p[1].equals("tv") ? "series" : "movies", q, lang));
		}
		if (p.length == 3 && p[0].equals("person") && p[2].equals("images")) {
			ObjectNode o = JSON.createObjectNode().put("id", Integer.parseInt(p[1]));
			JsonNode path = cat.path("people").path(p[1]).path("profile_path");
			ArrayNode profiles = o.putArray("profiles");
			if (path.isTextual()) {
				profiles.addObject().put("file_path", path.asText()).put("width", 400).put("height", 600);
			}
			return json(o);
		}
		JsonNode e = p.length >= 2 ? entry(p[0], p[1]) : null;
		if (e == null) {
			return null;
		}
		e = localize(e, lang);
		ObjectNode o = JSON.createObjectNode().put("id", e.path("id").asInt());
		if (p.length == 2) {
			return json(details(e, q.getOrDefault("append_to_response", ""), lang));
		}
		if (p.length == 3 && p[2].equals("videos")) {
			o.set("results", byLanguage(e.path("videos"), lang));
			return json(o);
		}
		if (p.length == 3 && p[2].equals("images")) {
			o.putArray("backdrops");
			o.set("posters", byLanguage(e.path("posters"), lang));
			return json(o);
		}
		if (p.length == 4 && p[2].equals("season")) {
			for (JsonNode season : e.path("seasons")) {
				if (season.path("season_number").asText().equals(p[3])) {
					return json(season);
				}
			}
		}
		return null;
	}

	/** The entries whose titles hold every word of the query (and the year, when given), as TMDB's result page. */
	private ObjectNode search(String kind, Map<String, String> q, String lang) {
		Set<String> wanted = words(q.getOrDefault("query", ""));
		String year = q.getOrDefault("year", "0");
		ArrayNode results = JSON.createArrayNode();
		for (JsonNode e : cat.path(kind)) {
			StringBuilder titles = new StringBuilder();
			for (JsonNode t : List.of(e, e.path("es"), e.path("en"))) {
				for (String f : TITLE_FIELDS) {
					titles.append(' ').append(t.path(f).asText(""));
				}
			}
			String date = e.path(kind.equals("movies") ? "release_date" : "first_air_date").asText("");
			if (!wanted.isEmpty() && words(titles.toString()).containsAll(wanted)
					&& (year.equals("0") || date.startsWith(year))) {
				ObjectNode r = results.addObject();
				JsonNode l = localize(e, lang);
				for (String f : SUMMARY_FIELDS) {
					if (l.has(f)) {
						r.set(f, l.get(f));
					}
				}
			}
		}
		// Every match goes on page 1 with total_pages 1, and any page query parameter is ignored,
		// whereas TMDB splits its results into pages of 20.
		ObjectNode page = JSON.createObjectNode().put("page", 1);
		page.set("results", results);
		return page.put("total_pages", 1).put("total_results", results.size());
	}

	/** movie/{id} or tv/{id}: the entry without its lists, with credits and videos when asked, seasons without episodes. */
	private ObjectNode details(JsonNode e, String append, String lang) {
		ObjectNode d = ((ObjectNode) e).deepCopy();
		d.remove(List.of("cast", "crew", "videos", "posters"));
		if (d.has("seasons")) {
			ArrayNode seasons = d.putArray("seasons");
			for (JsonNode s : e.path("seasons")) {
				seasons.addObject().put("season_number", s.path("season_number").asInt()).put("name", s.path("name").asText())
						.put("episode_count", s.path("episodes").size());
			}
		}
		if (Arrays.asList(append.split(",")).contains("credits")) {
			ObjectNode credits = d.putObject("credits").put("id", e.path("id").asInt());
			for (String kind : List.of("cast", "crew")) {
				ArrayNode people = credits.putArray(kind);
				for (JsonNode c : e.path(kind)) {
					JsonNode person = cat.path("people").path(c.path("id").asText());
					ObjectNode o = ((ObjectNode) c).deepCopy().put("name", person.path("name").asText());
					o.set("profile_path", person.path("profile_path").isTextual() ? person.get("profile_path") : null);
					people.add(o);
				}
			}
		}
		if (Arrays.asList(append.split(",")).contains("videos")) {
			d.putObject("videos").set("results", byLanguage(e.path("videos"), lang));
		}
		return d;
	}

	private static ArrayNode byLanguage(JsonNode items, String lang) {
		ArrayNode a = JSON.createArrayNode();
		items.forEach(i -> {
			if (lang.isEmpty() || i.path("iso_639_1").asText().equals(lang)) {
				a.add(i);
			}
		});
		return a;
	}

	/** "movie"/"tv" and an id to the catalogue entry, or null. */
	private JsonNode entry(String kind, String id) {
		for (JsonNode e : cat.path(kind.equals("tv") ? "series" : kind.equals("movie") ? "movies" : "")) {
			if (e.path("id").asText().equals(id)) {
				return e;
			}
		}
		return null;
	}

	/** Copies a node, dropping the language overrides (2-letter keys holding objects) and applying lang's. */
	private static JsonNode localize(JsonNode n, String lang) {
		if (n.isArray()) {
			ArrayNode a = JSON.createArrayNode();
			n.forEach(x -> a.add(localize(x, lang)));
			return a;
		}
		if (!n.isObject()) {
			return n;
		}
		ObjectNode o = JSON.createObjectNode();
		n.fields().forEachRemaining(f -> {
			if (!(f.getKey().length() == 2 && f.getValue().isObject())) {
				o.set(f.getKey(), localize(f.getValue(), lang));
			}
		});
		if (n.path(lang).isObject()) {
			o.setAll((ObjectNode) n.get(lang));
		}
		return o;
	}

	private static String title(JsonNode e) {
		return e.has("title") ? e.path("title").asText() : e.path("name").asText();
	}

	private static Set<String> words(String s) {
		String plain = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
		Set<String> set = new HashSet<>(Arrays.asList(plain.split("[^\\p{L}\\p{N}]+")));
		set.remove("");
		return set;
	}

	// ---- FilmAffinity ----

	private static final String[] FA_CREW = { "Dirección", "Directing", "Guion", "Writing", "Música", "Sound",
			"Fotografía", "Camera", "Compañías", "Production" };

	/** The Spanish search page and film pages in the shape FilmAffinityScript reads (its class comment). */
	private Reply filmAffinity(String path, Map<String, String> q) {
		if (path.equals("/es/search.php")) {
			StringBuilder b = new StringBuilder();
			for (JsonNode r : search("movies", Map.of("query", q.getOrDefault("stext", "")), "es").path("results")) {
				b.append("<div class=\"se-it\"><div class=\"ye-w\">").append(r.path("release_date").asText().substring(0, 4))
						.append("</div>");
				if (r.path("poster_path").isTextual()) {
					b.append("<div class=\"mc-poster\"><img src=\"https://pics.filmaffinity.com")
							.append(r.path("poster_path").asText().replace(".jpg", "-msmall.jpg")).append("\"></div>");
				}
				b.append("<div class=\"mc-title\"><a href=\"/es/film").append(r.path("id").asText()).append(".html\">")
						.append(r.path("title").asText()).append("</a></div></div>");
			}
			return html("Búsqueda", b.toString());
		}
		Matcher m = Pattern.compile("/es/film(\\d+)\\.html").matcher(path);
		JsonNode e = m.matches() ? entry("movie", m.group(1)) : null;
		if (e == null) {
			return null;
		}
		JsonNode l = localize(e, "es");
		JsonNode d = details(l, "credits", "es");
		StringBuilder b = new StringBuilder("<h1 id=\"main-title\">" + l.path("title").asText() + "</h1>");
		b.append("<div id=\"movie-rat-avg\">").append(l.path("vote_average").asText().replace('.', ',')).append("</div>");
		if (l.path("poster_path").isTextual()) {
			b.append("<img itemprop=\"image\" src=\"https://pics.filmaffinity.com")
					.append(l.path("poster_path").asText().replace(".jpg", "-large.jpg")).append("\">");
		}
		List<String> countries = new ArrayList<>();
		l.path("production_countries").forEach(c -> countries.add(c.path("name").asText()));
		b.append("<dl class=\"movie-info\"><dt>Título original</dt><dd>").append(l.path("original_title").asText())
				.append("</dd><dt>Año</dt><dd>").append(l.path("release_date").asText().substring(0, 4))
				.append("</dd><dt>Duración</dt><dd>").append(l.path("runtime").asInt()).append(" min.</dd><dt>País</dt><dd>")
				.append(String.join(", ", countries)).append("</dd>");
		for (int i = 0; i < FA_CREW.length; i += 2) {
			b.append("<dt>").append(FA_CREW[i]).append("</dt><dd>");
			for (JsonNode c : d.path("credits").path("crew")) {
				if (c.path("department").asText().equals(FA_CREW[i + 1])) {
					b.append("<span class=\"nb\">").append(c.path("name").asText()).append("</span> ");
				}
			}
			b.append("</dd>");
		}
		b.append("<dt>Reparto</dt><dd>");
		d.path("credits").path("cast").forEach(c -> b.append("<span class=\"nb\">").append(c.path("name").asText()).append("</span> "));
		b.append("</dd><dt>Género</dt><dd>");
		l.path("genres").forEach(g -> b.append("<span itemprop=\"genre\">").append(g.path("name").asText()).append("</span> "));
		b.append("</dd><dt>Sinopsis</dt><dd>").append(l.path("overview").asText()).append("</dd></dl>");
		return html(l.path("title").asText(), b.toString());
	}

	// ---- images and pages ----

	/** A generated JPEG as wide as the path's "/wNNN/" segment asks (300 px otherwise), 2:3 like a poster. */
	private static Reply image(String path) throws IOException {
		if (!path.matches(".*\\.(jpg|jpeg|png)")) {
			return null;
		}
		Matcher m = Pattern.compile("/w(\\d+)/").matcher(path);
		int w = m.find() ? Integer.parseInt(m.group(1)) : 300;
		int h = w * 3 / 2;
		// No stored picture is served. Each image is a solid colour taken from the hash of the
		// path after its width segment, with a white frame, and it is always JPEG even for a .png
		// path, whereas the real image hosts send the stored picture in its own format.
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(path.replaceAll(".*/w\\d+", "").hashCode() & 0xffffff));
		g.fillRect(0, 0, w, h);
		g.setColor(Color.WHITE);
		g.drawRect(w / 10, h / 10, w * 8 / 10, h * 8 / 10);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", out);
		return new Reply(200, "image/jpeg", out.toByteArray());
	}

	private static Reply html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
				+ body + "</body></html>";
		return new Reply(200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	private static Reply json(JsonNode node) {
		try {
			return new Reply(200, "application/json;charset=utf-8", JSON.writeValueAsBytes(node));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw != null) {
			for (String kv : raw.split("&")) {
				String[] p = kv.split("=", 2);
				m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8),
						p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
			}
		}
		return m;
	}
}
