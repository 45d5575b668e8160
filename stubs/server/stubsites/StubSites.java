package stubsites;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the sites the app fetches (sachvui.com, truyenqq.com and the Play store page),
 * which these machines can't reach. One HTTPS server on 127.0.0.1:443 answers for all three by
 * the Host header, rendering its pages from the catalogue (stubs/catalogue.json) in the markup
 * that SachVuiBook, TruyenQQ and CheckNewVersion read. The names reach it through the JVM's
 * hosts file (stubs/hosts), the certificate is made by keytool at build time.
 */
public class StubSites {

    /** A book of the catalogue: its chapters each hold the same number of page images. */
    public static class Book {
        public String name;
        public String title;
        public int chapters;
        public int pages;
        /** sachvui.com: chapters a listing page holds; 0 lists them all on the book page. */
        public int perPage;
        /** sachvui.com: the word chapters are titled with, "Chap" unless given. */
        public String chapterTitle = "Chap";
    }

    public static class Catalogue {
        public String storeVersion;
        public List<Book> sachvui;
        public List<Book> truyenqq;
    }

    public static final String SACHVUI = "https://sachvui.com";
    public static final String TRUYENQQ = "https://truyenqq.com";

    private static HttpsServer server;
    private static Catalogue catalogue;
    private static String storeVersion;

    /** Starts the server once for this JVM and returns its catalogue. */
    public static synchronized Catalogue start() throws Exception {
        if (catalogue == null) {
            try (InputStreamReader reader = new InputStreamReader(
                    new FileInputStream(System.getProperty("stubs.catalogue")), StandardCharsets.UTF_8)) {
                catalogue = new Gson().fromJson(reader, Catalogue.class);
            }
            storeVersion = catalogue.storeVersion;
        }
        if (server != null) {
            return catalogue;
        }
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stubs.keystore"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        try {
            server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        } catch (BindException e) {
            throw new IllegalStateException("Port 443 is taken or needs root: the stand-in sites can't start", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubSites::handle);
        server.start();
        return catalogue;
    }

    /** The version the store page shows; null or "" gives a page without the version block. */
    public static void setStoreVersion(String version) {
        storeVersion = version;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        try {
            // Any path ending in .png, on any host, gets a generated flat-colour placeholder
            // instead of a stored picture, so cover and page images are never real and never
            // return 404.
            if (path.endsWith(".png")) {
                send(exchange, 200, "image/png", image(path));
                return;
            }
            String html = null;
            if (host.equals("sachvui.com")) {
                html = sachvui(path);
            } else if (host.equals("truyenqq.com")) {
                html = truyenqq(path, query);
            } else if (host.equals("play.google.com") && path.equals("/store/apps/details")) {
                html = store();
            }
            if (html == null) {
                send(exchange, 404, "text/html", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + html + "</body></html>").getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Book find(List<Book> books, String name) {
        for (Book book : books) {
            if (book.name.equals(name)) {
                return book;
            }
        }
        return null;
    }

    private static String images(String site, Book book, int chapter) {
        StringBuilder html = new StringBuilder();
        for (int page = 1; page <= book.pages; page++) {
            html.append("<img src=\"").append(site).append("/images/").append(book.name).append('/')
                    .append(chapter).append('/').append(page).append(".png\">");
        }
        return html.toString();
    }

    private static final Pattern SACHVUI_BOOK = Pattern.compile("/ebook/([^/]+?)(?:/trang-(\\d+))?\\.html");
    private static final Pattern SACHVUI_CHAPTER = Pattern.compile("/doc-sach/([^/]+)/chap-(\\d+)\\.html");

    private static String sachvui(String path) {
        if (path.equals("/the-loai/truyen-tranh.html")) {
            StringBuilder html = new StringBuilder("<div class=\"row\">");
            for (Book book : catalogue.sachvui) {
                html.append("<div class=\"col-xs-6 col-md-3 col-sm-3 ebook\"><a class=\"thumbnail\" href=\"")
                        .append(SACHVUI).append("/ebook/").append(book.name).append(".html\"><img src=\"")
                        .append(SACHVUI).append("/cover/").append(book.name).append(".png\" alt=\"")
                        .append(book.title).append("\"></a></div>");
            }
            return html.append("</div>").toString();
        }
        Matcher m = SACHVUI_CHAPTER.matcher(path);
        if (m.matches()) {
            Book book = find(catalogue.sachvui, m.group(1));
            int chapter = Integer.parseInt(m.group(2));
            if (book == null || chapter < 1 || chapter > book.chapters) {
                return null;
            }
            return "<h1>" + book.title + "</h1><div class=\"doc-online\">" + images(SACHVUI, book, chapter) + "</div>";
        }
        m = SACHVUI_BOOK.matcher(path);
        if (!m.matches()) {
            return null;
        }
        Book book = find(catalogue.sachvui, m.group(1));
        if (book == null) {
            return null;
        }
        StringBuilder html = new StringBuilder("<h1>" + book.title + "</h1><div id=\"list-chapter\">");
        if (book.perPage <= 0) {
            // One page holds every chapter, oldest first like the pages of a paged list.
            for (int chapter = 1; chapter <= book.chapters; chapter++) {
                chapterLink(html, book, chapter);
            }
            return html.append("</div>").toString();
        }
        // Paged oldest first, with the page links after the list.
        int pageCount = (book.chapters + book.perPage - 1) / book.perPage;
        int page = m.group(2) == null ? 1 : Integer.parseInt(m.group(2));
        for (int chapter = (page - 1) * book.perPage + 1; chapter <= Math.min(book.chapters, page * book.perPage); chapter++) {
            chapterLink(html, book, chapter);
        }
        html.append("</div><ul class=\"pagination pagination-sm\">");
        for (int p = 1; p <= pageCount; p++) {
            html.append("<li><a href=\"").append(SACHVUI).append("/ebook/").append(book.name).append("/trang-")
                    .append(p).append(".html\" data-ci-pagination-page=\"").append(p).append("\">").append(p).append("</a></li>");
        }
        html.append("<li><a href=\"").append(SACHVUI).append("/ebook/").append(book.name).append("/trang-")
                .append(pageCount).append(".html\" data-ci-pagination-page=\"").append(pageCount).append("\">&raquo;</a></li>");
        return html.append("</ul>").toString();
    }

    private static void chapterLink(StringBuilder html, Book book, int chapter) {
        html.append("<a href=\"").append(SACHVUI).append("/doc-sach/").append(book.name).append("/chap-").append(chapter)
                .append(".html\">").append(book.chapterTitle).append(' ').append(chapter).append(" - ")
                .append(book.title).append("</a> ");
    }

    private static final Pattern TRUYENQQ_PAGE = Pattern.compile("/truyen-tranh/([^/]+?)(?:-chap-(\\d+))?\\.html");

    private static String truyenqq(String path, String query) {
        if (path.equals("/") || path.isEmpty()) {
            return "<div class=\"main-content index\">" + storyItems(null) + "</div>";
        }
        if (path.equals("/tim-kiem.html")) {
            String word = "";
            if (query != null && query.startsWith("q=")) {
                word = URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8);
            }
            return "<div class=\"container story-list\">" + storyItems(word) + "</div>";
        }
        Matcher m = TRUYENQQ_PAGE.matcher(path);
        if (!m.matches()) {
            return null;
        }
        Book book = find(catalogue.truyenqq, m.group(1));
        if (book == null) {
            return null;
        }
        if (m.group(2) != null) {
            int chapter = Integer.parseInt(m.group(2));
            if (chapter < 1 || chapter > book.chapters) {
                return null;
            }
            return "<div class=\"story-see-content\">" + images(TRUYENQQ, book, chapter) + "</div>";
        }
        StringBuilder html = new StringBuilder("<h1>" + book.title + "</h1><div class=\"works-chapter-list\">");
        for (int chapter = book.chapters; chapter >= 1; chapter--) {
            html.append("<div class=\"works-chapter-item\"><a href=\"").append(TRUYENQQ).append("/truyen-tranh/")
                    .append(book.name).append("-chap-").append(chapter).append(".html\">Chap ").append(chapter).append("</a></div>");
        }
        return html.append("</div>").toString();
    }

    /** Every truyenqq.com book, or those whose title or name holds the word. */
    private static String storyItems(String word) {
        StringBuilder html = new StringBuilder();
        String needle = word == null ? null : word.trim().toLowerCase(Locale.ROOT);
        for (Book book : catalogue.truyenqq) {
            if (needle != null && (needle.isEmpty() || !(book.title.toLowerCase(Locale.ROOT).contains(needle)
                    || book.name.contains(needle)))) {
                continue;
            }
            html.append("<div class=\"story-item\"><img class=\"story-cover\" src=\"").append(TRUYENQQ).append("/cover/")
                    .append(book.name).append(".png\"><h3 class=\"title-book\"><a href=\"").append(TRUYENQQ)
                    .append("/truyen-tranh/").append(book.name).append(".html\">").append(book.title).append("</a></h3></div>");
        }
        return html.toString();
    }

    /**
     * The store page is only a fixed heading plus one optional version block, far less than the
     * real Play store page, so only code that reads that block finds anything to check.
     */
    private static String store() {
        String html = "<h1>HD Comic</h1>";
        if (storeVersion != null && !storeVersion.isEmpty()) {
            html += "<div class=\"hAyfc\"><div class=\"BgcNfc\">Current Version</div><span class=\"htlgb\">"
                    + storeVersion + "</span></div>";
        }
        return html;
    }

    /** A small placeholder image, its colour taken from the path, so pages tell apart. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        int colour = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int y = 0; y < 80; y++) {
            for (int x = 0; x < 60; x++) {
                image.setRGB(x, y, colour);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
