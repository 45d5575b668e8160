/*
 * Loads content bundled in the app's assets through the Context's AssetManager: bitmaps at full
 * size, bitmaps scaled to 256 by 256, bitmaps posted into an ImageButton, folder listings and
 * typefaces. Each method opens and closes its own stream and shares no state with the others.
 * Failures are mostly absorbed: open errors print a stack trace, and listing or font errors give
 * null.
 */
package vn.obrimex.hdilib.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;

public class AssetTools {


    /**
     * Decodes the asset at full size; if open fails, stream stays null, is still passed to
     * decodeStream, and the null check in finally skips the close.
     */
    public static Bitmap getImage(Context context, String assetPath) {
        AssetManager mngr = context.getAssets();
        InputStream stream = null;

        try {
            stream = mngr.open(assetPath);

        } catch (IOException e) {
            e.printStackTrace();

        }

        try {
            return BitmapFactory.decodeStream(stream);

        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }

            } catch (IOException e) {
            }
        }
    }

    public static Bitmap getImageThumb(Context context, String assetPath) {
        AssetManager mngr = context.getAssets();
        InputStream stream = null;

        try {
            stream = mngr.open(assetPath);

        } catch (IOException e) {
            e.printStackTrace();
            // Returning here keeps a null stream out of the finally below, which closes without a
            // null check.
            return null;
        }

        try {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // Scales to exactly 256 by 256 with filtering and ignores aspect ratio, so a 1024x512
            // image shrinks by 0.25 horizontally and 0.5 vertically.
            return Bitmap.createScaledBitmap(bitmap, 256, 256, true);

        } finally {
            try {
                stream.close();

            } catch (IOException e) {
            }
        }


    }

    public static void setImageThumb(Context context, final String path, final ImageButton imb) {
        final AssetManager mngr = context.getAssets();
        // new Handler() binds to the calling thread's Looper, so the caller needs one (normally
        // the main thread); the decode and setImageBitmap then run later on that same thread, not
        // in the background.
        final Handler h = new Handler();
        h.post(new Runnable() {

            @Override
            public void run() {
                InputStream stream = null;

                try {
                    stream = mngr.open(path);

                } catch (IOException e) {
                    e.printStackTrace();

                }

                try {
                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                    imb.setImageBitmap(bitmap);
                } finally {
                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException e) {
                    }
                }


            }
        });


    }

    public static String[] getListFile(Context context, String folder) {
        String[] lstFiles = null;
        try {
            // Gives the entry names directly under folder, or leaves lstFiles null when listing
            // throws IOException.
            lstFiles = context.getAssets().list(folder);
        } catch (IOException e) {
        }

        return lstFiles;

    }

    /**
     * Get font from the assets, or null if it cannot be loaded
     */
    public static Typeface getFont(Context context, String font) {
        try {
            return Typeface.createFromAsset(context.getAssets(), font);
        } catch (Exception ex) {
            return null;
        }
    }


}
