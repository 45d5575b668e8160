/*
 * Bookmark data: book id, title, cover URL, chapter and page.
 */
package vn.obrimex.hdcomic.data.models;

public class BookMarkModel extends BaseModel {
    public String bookTitle;
    public String imageUrl;
    public long bookId;
    public int chapterNo, pageNo;
}
