/*
 * Static getters and setters over PrefAppSettings, each pair sharing one key string; changing a
 * key loses the values stored under the old one. Integer reads fall back to 1 when nothing was
 * stored.
 */
package vn.obrimex.hdcomic;

import android.content.Context;

import vn.obrimex.hdilib.PrefAppSettings;

public class AppSettings {

    public static void saveLastPageIndex(Context context, int position) {
        PrefAppSettings.setInt(context, "page_index", position);
    }

    public static int getLastPageIndex(Context context) {
        // The reader uses this as its pager position, so the default of 1 opens the second page.
        return PrefAppSettings.getInt(context, "page_index", 1);
    }

    public static void saveLastChapterIndex(Context context, int position) {
        PrefAppSettings.setInt(context, "chapter_index", position);
    }

    public static int getLastChapterIndex(Context context) {
        // The default of 1 is the first chapter, since the reader numbers chapters from 1.
        return PrefAppSettings.getInt(context, "chapter_index", 1);
    }

    public static void saveLastScaroll(Context context, int offset) {
        PrefAppSettings.setInt(context, "last_scroll", offset);
    }

    public static int getLastLastScroll(Context context) {
        // This also defaults to 1, not 0.
        return PrefAppSettings.getInt(context, "last_scroll", 1);
    }

    public static void saveHideTextChapter(Context context, boolean isHide) {
        PrefAppSettings.setBoolean(context, "setting_hide_text", isHide);
    }

    public static boolean isHideTextChapter(Context context) {
        return PrefAppSettings.getBoolean(context, "setting_hide_text");
    }

    public static void saveHideButtton(Context context, boolean isHide) {
        PrefAppSettings.setBoolean(context, "setting_hide_nav", isHide);
    }

    public static boolean isHideButton(Context context) {
        return PrefAppSettings.getBoolean(context, "setting_hide_nav");
    }

    public static void saveScrollVertical(Context context, boolean isScrollVertical) {
        // Boolean reads use the two-argument PrefAppSettings getter, so their default is whatever
        // that getter returns.
        PrefAppSettings.setBoolean(context, "setting_scroll_vertical", isScrollVertical);
    }

    public static boolean isScrollVertical(Context context) {
        return PrefAppSettings.getBoolean(context, "setting_scroll_vertical");
    }

    public static void saveUpdateDb(Context context,boolean isUpdate){
        // HDComicApp sets this after it deletes the database, so the deletion runs only while this
        // flag is not yet stored.
        PrefAppSettings.setBoolean(context,"update_comic_db",isUpdate);
    }
    public static boolean hasUpdateDb(Context context){
        return PrefAppSettings.getBoolean(context,"update_comic_db");
    }

}
