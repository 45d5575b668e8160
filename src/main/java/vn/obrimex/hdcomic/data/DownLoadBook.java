/*
 * Pairs a book with a progress number; listDownload is one static list shared across the process.
 */
package vn.obrimex.hdcomic.data;

import java.util.ArrayList;
import java.util.List;

public class DownLoadBook {

    public ComicBook book;
    public int currentProcess;
    public static List<DownLoadBook> listDownload = new ArrayList<>();
}
