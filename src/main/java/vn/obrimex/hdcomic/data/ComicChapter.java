/*
 * One chapter's data; imagesUrl starts as an empty list, so the reader can count and clear it
 * before any fetch.
 */
package vn.obrimex.hdcomic.data;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.data.models.BaseModel;

public class ComicChapter extends BaseModel {
    public int chapterNo;
    public String title;
    public int chapterId;
    public int bookId;
    public String chapterUrl;
    public List<String> imagesUrl = new ArrayList<>();
}
