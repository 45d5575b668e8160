/*
 * Reads and writes single int and boolean settings in one private SharedPreferences file, and
 * reads the installed version name. Every call fetches the preferences afresh. Writes use apply(),
 * so they land in memory at once and reach disk asynchronously.
 */
package vn.obrimex.hdilib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import vn.obrimex.hdilib.utils.LogUtils;

/**
 * App settings kept in the package's shared preferences.
 */
public class PrefAppSettings {

    private static SharedPreferences getPref(Context context) {
        // The file is named after the package, so every caller of this class shares one store.
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void setInt(Context context, String key, int value) {
        // apply() returns before the disk write, yet a getInt right after it already sees the new
        // value from memory.
        getPref(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPref(context).getInt(key, defaultValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPref(context).edit().putBoolean(key, value).apply();
    }

    /**
     * An absent key reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getPref(context).getBoolean(key, false);
    }

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getCurrentVersion(Context context) {
        try {
            // Flags 0 asks for no extra package data; only versionName is read from the result.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error(e);
        }
        return "";
    }
}
