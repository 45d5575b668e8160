/*
 * Holds one image URL, tied to a chapter by its id and number.
 */
package vn.obrimex.hdcomic.data;

import vn.obrimex.hdcomic.data.models.BaseModel;

public class ChapterContent extends BaseModel {
    public int chapterId;
    public int chapterNo;
    public String imageUrl;
}
