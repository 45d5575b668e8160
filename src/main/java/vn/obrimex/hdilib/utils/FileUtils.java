/*
 * Declares static file helpers; as written, deleteFile has an empty body and each string getter
 * returns an empty string.
 */
package vn.obrimex.hdilib.utils;

import java.io.File;

public class FileUtils {

    public static void deleteFile(File file) {

    }

    public static String getLastModify(File file) {
        return "";
    }

    public static String getFileSizeString(long size) {
        return "";
    }

    public static String getStringSize(File file) {
        return "";
    }
}
