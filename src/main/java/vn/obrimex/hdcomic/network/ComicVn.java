/*
 * Meets the scraper contract with placeholder returns only: every lookup yields null and both
 * counts yield 0, so callers get no site data from it.
 */
package vn.obrimex.hdcomic.network;

import java.util.List;

import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;

public class ComicVn extends BookSchema {
    @Override
    public String getHost() {
        return null;
    }

    @Override
    public String getChapterUrl(int chapterNumber) {
        return null;
    }

    @Override
    public int getChapterCount() {
        return 0;
    }

    @Override
    public ComicChapter getChapterContent(int chapterNumber) {
        return null;
    }

    /**
     * Returns null rather than an empty list, so a caller must check for null before iterating.
     */
    @Override
    public List<ComicBook> getListBook(String url) {
        return null;
    }

    @Override
    public List<ComicChapter> getListChapter(String url) {
        return null;
    }

    @Override
    public ComicChapter getChapterContent(String url) {
        return null;
    }

    @Override
    public List<ComicBook> getListBook() {
        return null;
    }

    @Override
    public int getBookDetails() {
        return 0;
    }
}
