/*
 * Reading position record: a book id with chapter and page numbers.
 */
package vn.obrimex.hdcomic.data.models;

public class BookHistory extends BaseModel {
    public long bookId;
    public int chapterNo, pageNo;
}
