/*
 * Runs the hdilib helpers on a real activity: ActionBarHelper custom views, DrawableHelper shapes,
 * AssetTools lookups, SDCardUtils saving a bitmap, date and number parsing, and a color's alpha.
 * RetrofitClient is checked for a page body, a connection failure and an error status through an
 * APIListener that collects every answer in order. A Callback subclass records each override it
 * receives, and is driven by Binder transact with hand-built parcels.
 */
package vn.obrimex.hdilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.android.play.core.splitinstall.a.e;

import stubsites.StubSites;
import vn.obrimex.hdcomic.Driver;
import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.fragments.FgDemo;
import vn.obrimex.hdilib.helpers.ActionBarHelper;
import vn.obrimex.hdilib.helpers.DrawableHelper;
import vn.obrimex.hdilib.networking.APIListener;
import vn.obrimex.hdilib.networking.RetrofitClient;
import vn.obrimex.hdilib.utils.AssetTools;
import vn.obrimex.hdilib.utils.ColorUtils;
import vn.obrimex.hdilib.utils.HdDateUtils;
import vn.obrimex.hdilib.utils.NumberUtils;
import vn.obrimex.hdilib.utils.SDCardUtils;

/**
 * Jobs 21 and 22: the helpers, and the split-install callback.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void actionBarHelperShowsTheLayoutWithItsTitle() {
        // show from ScreensTest attaches the fragment to an HDiCompatActivity, so it has an action
        // bar.
        FgDemo fragment = ScreensTest.show(new FgDemo());
        ActionBarHelper.setActionBarDetail(fragment, "Details");
        View custom = fragment.getActivity().getActionBar().getCustomView();
        assertEquals("Details", ((TextView) custom.findViewById(R.id.tvABText)).getText());
        ActionBarHelper.setActionBarSearch(fragment, "dragon");
        // Setting the search bar replaces the custom view, so it is fetched again.
        custom = fragment.getActivity().getActionBar().getCustomView();
        assertEquals("dragon", ((TextView) custom.findViewById(R.id.etABSearch)).getText().toString());
    }

    @Test
    public void drawableAssetFileDateNumberAndColorHelpers() throws Exception {
        Activity activity = Robolectric.buildActivity(HDiCompatActivity.class).setup().get();
        assertTrue(DrawableHelper.circleDrawable() instanceof GradientDrawable);
        View view = new View(activity);
        view.setBackground(new ColorDrawable(Color.RED));
        // The rounded shape takes the view's background color, so red in gives a red paint.
        ShapeDrawable round = (ShapeDrawable) DrawableHelper.roundBorderWithRadius(view, 8);
        assertEquals(Color.RED, round.getPaint().getColor());
        Drawable border = DrawableHelper.roundBorder(Color.BLUE, 4);
        // Bounds must be set before getOutline gives a rounded outline; radius 4 comes back as 4.
        border.setBounds(0, 0, 40, 40);
        Outline outline = new Outline();
        border.getOutline(outline);
        assertEquals(4f, outline.getRadius(), 0f);

        // Listing the asset root includes the bundled database file.
        assertTrue(Arrays.asList(AssetTools.getListFile(activity, "")).contains("comic_db.db"));
        // Missing assets give null instead of an exception.
        assertNull(AssetTools.getFont(activity, "missing.ttf"));
        assertNull(AssetTools.getImageThumb(activity, "missing.png"));

        // The default folder is set up before saving; the single saved file reloads with the
        // bitmap's height of 3.
        SDCardUtils.initDefaultFolder(activity);
        SDCardUtils.saveDefaultImage(Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        String[] saved = SDCardUtils.getSaveFileList();
        assertEquals(1, saved.length);
        assertEquals(3, SDCardUtils.getSaveImage(saved[0]).getHeight());

        // The zone is fixed to UTC so the formatted time does not depend on the host; a time of 0
        // formats as the empty string.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        assertEquals("", HdDateUtils.getMMMddyyyyString(0));
        assertEquals("2020-01-02 03:04", HdDateUtils.getStringByFormat(1577934240000L, "yyyy-MM-dd HH:mm"));

        // getInt trims spaces and gives 0 for text that is not a number, while getIntValue gives 0
        // for " 7".
        assertEquals(7, NumberUtils.getInt(" 7 "));
        assertEquals(0, NumberUtils.getInt("seven"));
        assertEquals(0, NumberUtils.getIntValue(" 7"));
        // Both bounds are excluded, so the result lies strictly between them, and 10 and 11 leave
        // no choice and throw IllegalArgumentException.
        int random = NumberUtils.getRandom(10, 20);
        assertTrue(random > 10 && random < 20);
        try {
            NumberUtils.getRandom(10, 11);
            fail("no whole number lies between 10 and 11");
        } catch (IllegalArgumentException expected) {
        }

        assertEquals(150, Color.alpha(ColorUtils.getSemiTransparentColor()));
    }

    @Test
    public void retrofitClientHandsPageTextOrFailure() throws Exception {
        StubSites.start();
        List<String> answers = new ArrayList<>();
        APIListener<String> listener = new APIListener<String>() {
            @Override
            public void onRequestSuccess(String msg) {
                answers.add(msg);
            }

            @Override
            public void onRequestError(int code, String errorMsg) {
                answers.add(code + " " + errorMsg);
            }
        };
        // The search page for "piece" comes back as text holding only the matching book.
        RetrofitClient.getRequest("https://truyenqq.com/tim-kiem.html?q=piece", listener);
        Driver.waitUntil("page", () -> answers.size() == 1);
        assertTrue(answers.get(0).contains("One Piece"));
        assertFalse(answers.get(0).contains("Dragon Ball"));

        // An unreachable port reaches onRequestError with code -1 and the text "Fails".
        RetrofitClient.getRequest("https://localhost:1/", listener);
        Driver.waitUntil("failure", () -> answers.size() == 2);
        assertEquals("-1 Fails", answers.get(1));

        // An error status reaches onRequestError with the status code first.
        RetrofitClient.getRequest("https://truyenqq.com/no-such-page", listener);
        Driver.waitUntil("error status", () -> answers.size() == 3);
        assertTrue(answers.get(2).startsWith("404"));
    }

    /**
     * Each override records its name and arguments through Arrays.toString; for example c(20,
     * bundle with k set to v) records "c[20, v]".
     */
    static class Callback extends e {
        final List<String> calls = new ArrayList<>();

        private void call(String name, Object... values) {
            calls.add(name + Arrays.toString(values));
        }

        @Override public void c(int sessionId, Bundle bundle) { call("c", sessionId, bundle.getString("k")); }
        @Override public void a(int sessionId) { call("a", sessionId); }
        @Override public void a(int sessionId, Bundle bundle) { call("a", sessionId, bundle.getString("k")); }
        @Override public void b(int sessionId, Bundle bundle) { call("b", sessionId, bundle.getString("k")); }
        @Override public void c(Bundle bundle) { call("c", bundle.getString("k")); }
        @Override public void a(List<Bundle> bundles) { call("a", bundles.size()); }
        /**
         * The expected list pairs code 8, which is sent a null bundle, with this override, so it
         * alone handles null.
         */
        @Override public void b(Bundle bundle) { call("b", bundle == null ? null : bundle.getString("k")); }
        @Override public void a(Bundle bundle) { call("a", bundle.getString("k")); }
        @Override public void d() { call("d"); }
        @Override public void c() { call("c"); }
        @Override public void b() { call("b"); }
        @Override public void a() { call("a"); }
    }

    /**
     * Writes the interface token, then for codes with an id the int code times 10, then a two-item
     * typed list for code 7 or one typed bundle otherwise; it returns what transact reports and
     * recycles the parcel.
     */
    private static boolean transact(Callback callback, int code, boolean withId, Bundle bundle) throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(callback.getInterfaceDescriptor());
        if (withId) {
            // For example code 3 writes 30, which shows up as "a[30]".
            data.writeInt(code * 10);
        }
        if (code == 7) {
            // Two copies of the bundle are why the expected list holds "a[2]".
            data.writeTypedList(Arrays.asList(bundle, bundle));
        } else {
            data.writeTypedObject(bundle, 0);
        }
        boolean handled = callback.transact(code, data, null, 0);
        data.recycle();
        return handled;
    }

    @Test
    public void splitInstallCallbackHandsEachCodeOn() throws Exception {
        Callback callback = new Callback();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        for (int code = 2; code <= 13; code++) {
            // Only codes 2 to 5 carry an id, and code 8 gets a null bundle.
            assertTrue(transact(callback, code, code <= 5, code == 8 ? null : bundle));
        }
        // Code 1 is not handled, and it adds no call, so the list still holds twelve entries.
        assertFalse(transact(callback, 1, true, bundle));
        assertEquals(Arrays.asList("c[20, v]", "a[30]", "a[40, v]", "b[50, v]", "c[v]", "a[2]", "b[null]", "a[v]",
                "d[]", "c[]", "b[]", "a[]"), callback.calls);
    }
}
