/*
 * Manages one app folder on external storage, named after the package, where bitmaps are saved as
 * PNG files and read back by name. The static DEFAULT_FOLDER is the state every static method
 * builds paths from, so initDefaultFolder must run first; before that it is null and paths begin
 * with "null/". Read and write failures are caught and give null or a skipped save rather than an
 * exception.
 */
package vn.obrimex.hdilib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class SDCardUtils {
    /**
     * Absolute folder path; public and not final, so any caller can reassign it.
     */
    public static String DEFAULT_FOLDER;

    public static void initDefaultFolder(Context context) {
        String package_name = context.getPackageName();
        // A package a.b.c maps to "<storage root>/a.b.c".
        DEFAULT_FOLDER = Environment.getExternalStorageDirectory().toString() + "/" + package_name;
        File dir = new File(DEFAULT_FOLDER);
        if (!dir.exists()) {
            LogUtils.info("folder not exist:" + DEFAULT_FOLDER);
            // mkdir makes only this last level under the storage root; if it fails, later saves
            // throw inside saveDefaultImage's catch and are logged.
            dir.mkdir();
        }
    }

    public static String getSavePath(String fname) {
        // Joins the name unchecked, so "x/y.png" points into a subfolder.
        return DEFAULT_FOLDER + "/" + fname;
    }

    public static String[] getListFile() {
        File f = new File(DEFAULT_FOLDER);
        // File.list() returns bare names, not paths, or null when the folder is missing or
        // unreadable; getSaveFileList behaves the same.
        return f.list();
    }

    public static void saveDefaultImage(Bitmap bmp) {
        long id = System.currentTimeMillis();
        // The name comes from the clock, as "sample_<millis>.png"; two saves in the same
        // millisecond share a name and the second overwrites the first.
        File save_ = new File(DEFAULT_FOLDER, "sample_" + id + ".png");
        LogUtils.info("file:" + save_.getAbsolutePath());
        try (OutputStream fo = new FileOutputStream(save_)) {
            // PNG is lossless, so the quality value 85 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 85, fo);
            fo.flush();
            fo.close();
        } catch (Exception ex) {
            LogUtils.error("save file error..." + ex.toString());
        }
    }

    public static String[] getSaveFileList() {
        File dir = new File(DEFAULT_FOLDER);
        return dir.list();
    }

    public static Bitmap getSaveImage(String fname) {
        String fPath = DEFAULT_FOLDER + "/" + fname;
        File imgFile = new File(fPath);
        LogUtils.info("load file:" + fPath);
        Bitmap bitmap = null;
        // A missing file throws FileNotFoundException here and the method returns null, as it does
        // for a file BitmapFactory cannot decode.
        try (FileInputStream input = new FileInputStream(imgFile)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception ex) {
        }
        return bitmap;
    }

    public static Bitmap getThumBitmap(String fname) {
        String fPath = DEFAULT_FOLDER + "/" + fname;
        File imgFile = new File(fPath);
        LogUtils.info("load file:" + fPath);
        Bitmap bitmap = null;
        try (FileInputStream input = new FileInputStream(imgFile)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception ex) {
            // Unlike getSaveImage, a failure is logged before null is returned.
            LogUtils.error("get bitmap error:" + ex.toString());
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * Decodes the file at full size with no scaling, the same result getSaveImage gives for that
     * name.
     */
    public static Bitmap getSaveImageThumb(String fname) {
        String fPath = DEFAULT_FOLDER + "/" + fname;
        File imgFile = new File(fPath);
        LogUtils.info("load file:" + fPath);
        Bitmap bitmap = null;
        try (FileInputStream input = new FileInputStream(imgFile)) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeStream(input);
        } catch (Exception ex) {
        }
        return bitmap;
    }


    private Bitmap decodeFile(File f) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            return BitmapFactory.decodeStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            LogUtils.error("decode bitmap from:" + f.getPath() + " fails");

        }
        return null;
    }

    public static Bitmap getImage(String imgName) {
        return null;
    }

    public boolean isMounted() {
        return false;
    }
}
