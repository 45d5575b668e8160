/*
 * Resets the book database once when the versionCode is 9, then prepares the database for use.
 */
package vn.obrimex.hdcomic;

import android.app.Application;
import android.content.pm.PackageManager;

import vn.obrimex.hdcomic.data.BookDb;
import vn.obrimex.hdilib.utils.LogUtils;

public class HDComicApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The order matters: updateDB may delete the file, and BookDb.init then copies a fresh one
        // from the assets during the same start.
        updateDB();
        BookDb.init(getApplicationContext());
    }

    public void updateDB() {
        try {
            int version = getApplicationContext().getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0).versionCode;
            LogUtils.error("version code:" + version);
            if (version == 9) {
                // The stored flag means the deletion happens only on the first start under version
                // code 9.
                if (AppSettings.hasUpdateDb(getApplicationContext())) {
                    LogUtils.error("new db has update");
                } else {
                    LogUtils.error("update new db");
                    BookDb.clearDatabase(HDComicApp.this);
                    AppSettings.saveUpdateDb(getApplicationContext(),true);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
