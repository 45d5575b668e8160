/*
 * Abstract application base whose creation hook only defers to the platform's.
 */
package vn.obrimex.hdilib;

import android.app.Application;

public abstract class HDiApplication extends Application {
    public HDiApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void setEnableSqlite(boolean enableSqlite) {

    }
}
