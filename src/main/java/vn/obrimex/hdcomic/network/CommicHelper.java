/*
 * Static helpers that return the first element under a document or element whose class or id
 * attribute equals the given value exactly, or null when none matches.
 */
package vn.obrimex.hdcomic.network;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class CommicHelper {
    public static Element getElementByClass(Document doc, String className) {
        return doc.getElementsByAttributeValue("class", className).first();
    }

    public static Element getElementById(Document doc, String id) {
        return doc.getElementsByAttributeValue("id", id).first();
    }
    public static Element getElementByClass(Element doc, String className) {
        return doc.getElementsByAttributeValue("class", className).first();
    }
}
