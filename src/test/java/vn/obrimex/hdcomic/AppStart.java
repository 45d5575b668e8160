/*
 * Starts the app through Driver and waits until the home tab's list has rows, then pauses briefly
 * for the cover images. It then draws the whole window into a PNG at the path held in the
 * stubs.shot system property and prints every visible, non-empty text. The qualifiers fix a
 * 360x640 dp screen at xxhdpi, so the screen is 1080 pixels wide, and native graphics mode makes
 * drawing produce real pixels.
 */
package vn.obrimex.hdcomic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: the app as Android starts it, against the stand-in sites; saves a picture
 * of the home screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        ActivityHome home = Driver.startHome().get();
        // Scoping the lookup to pagerTabs picks the tabs' list rather than another view with the
        // same id.
        RecyclerView books = home.findViewById(R.id.pagerTabs).findViewById(R.id.recycleView);
        Driver.waitUntil("the home list", () -> books.getAdapter() != null && books.getAdapter().getItemCount() > 0);
        // Gives Glide time to fetch and show the covers.
        long end = System.currentTimeMillis() + 1500;
        // Driver.waitUntil idles the main looper on each pass, so image callbacks can deliver the
        // covers during these 1.5 seconds; a plain sleep would not run them.
        Driver.waitUntil("the covers", () -> System.currentTimeMillis() > end);
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's size after layout; a width or height of zero would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // If the stubs.shot property is missing, file is null and the FileOutputStream constructor
        // throws.
        String file = System.getProperty("stubs.shot");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the screen to " + file + "; it shows:");
        print(screen);
    }

    private static void print(View view) {
        // getGlobalVisibleRect returns false for a view with no visible area on screen, so hidden
        // and off-screen subtrees are skipped whole.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
