/*
 * Data for one comic. BookDb fills its title, image, name, URL and schema fields, and the reader
 * picks its fetcher from schemeName; chapterCount starts at -1.
 */
package vn.obrimex.hdcomic.data;

import java.util.List;

import vn.obrimex.hdcomic.data.models.BaseModel;

public class ComicBook extends BaseModel {
    public String bookName;
    public String bookTitle;
    public String imageUrl;
    public String fullUrl;
    public String schemeName;
    public int currentChapteId;
    public int hasChapterUrl;

    public boolean isChapterByNumber = true;
    public List<ComicChapter> chapters;
    public int currentChapteNo = 1;
    public int currentPage = 0;
    public int chapterCount = -1;
}
