/*
 * Extends the scraper contract with a keyword search. It also adds a helper that returns the first
 * element whose class attribute equals the given value, or null when none matches.
 */
package vn.obrimex.hdcomic.network;

import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import vn.obrimex.hdcomic.data.ComicBook;

public abstract class BookSchemaNew extends BookSchema{

    public Element getElementByClass(Document doc, String className) {
        return doc.getElementsByAttributeValue("class", className).first();
    }
    public abstract List<ComicBook> search(String keyword);
}
