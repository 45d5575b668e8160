/*
 * Plain book fields: title, name, cover URL, chapter count, scheme and URL.
 */
package vn.obrimex.hdcomic.data.models;

public class Book extends BaseModel {
    public String bookTitle,
            bookName, imageUrl;
    public int chapterCount;
    public String schemeName, fullUrl;

}
