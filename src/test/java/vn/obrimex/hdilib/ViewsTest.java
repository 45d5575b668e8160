/*
 * Runs the library's views and adapters inside a real activity under Robolectric and checks what a
 * caller sees: tab and switch selection, board taps, hand drawing, text spans, image sizing,
 * base-view helpers and list binding. Views go into the activity's content frame through place,
 * and touches are sent straight to a view through touch. Pixel checks run with native graphics and
 * read back a bitmap that the view under test draws into. Each test builds its own views, so the
 * only state the tests share is the activity field.
 */
package vn.obrimex.hdilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import vn.obrimex.hdcomic.Driver;
import vn.obrimex.hdilib.activities.HDiCompatActivity;
import vn.obrimex.hdilib.ui.BoardView;
import vn.obrimex.hdilib.ui.CirleText;
import vn.obrimex.hdilib.ui.ColorTextView;
import vn.obrimex.hdilib.ui.GTBaseView;
import vn.obrimex.hdilib.ui.GTSwichView;
import vn.obrimex.hdilib.ui.HDiImageView;
import vn.obrimex.hdilib.ui.HandDraw;
import vn.obrimex.hdilib.ui.TabView;
import vn.obrimex.hdilib.viewadapters.AdapterSimpleTextView;
import vn.obrimex.hdilib.viewadapters.GTBaseComplexAdapter;
import vn.obrimex.hdilib.viewadapters.GTBaseViewHolder;
import vn.obrimex.hdilib.viewadapters.HDiAdapter;
import vn.obrimex.hdilib.viewadapters.HdiBaseComplexAdapter;

/**
 * Jobs 19 and 20: the library's views and adapters in a caller's activity.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
    /**
     * setup() takes the activity through create, start and resume, so its content frame exists
     * before any test adds views to it.
     */
    private final Activity activity = Robolectric.buildActivity(HDiCompatActivity.class).setup().get();

    /**
     * Measures with EXACTLY specs and lays the view out at the origin, so it has its final size at
     * once instead of after a later layout pass; it returns the same view so calls can be chained.
     */
    private <T extends View> T place(T view, int width, int height) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, new FrameLayout.LayoutParams(width, height));
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        return view;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both now and the meta state is 0; the event goes to
        // dispatchTouchEvent, so the view's own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void tabViewSelectsATabAndMovesItsPager() {
        // The pager comes from a separately built ScreensTest.Book activity, so the tab view
        // drives a pager that lives outside its own activity.
        ViewPager pager = Robolectric.buildActivity(ScreensTest.Book.class).setup().get().pager;
        TabView tabs = new TabView(activity);
        tabs.setContentView(R.layout.fg_pager);
        tabs.setViewPager(pager);
        List<Integer> changed = new ArrayList<>();
        tabs.setOnTabChangeListener(changed::add);
        // One selectTab is expected to notify the listener exactly once with index 2, move the
        // pager to item 2, and mark tab 2 of the tab strip (the first child) as selected while tab
        // 0 is not.
        tabs.selectTab(2);
        assertEquals(Arrays.asList(2), changed);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((ViewGroup) tabs.getChildAt(0)).getChildAt(2).isSelected());
        assertTrue(!((ViewGroup) tabs.getChildAt(0)).getChildAt(0).isSelected());
    }

    @Test
    public void boardSelectsTheTappedCellForItsListener() {
        BoardView board = new BoardView(activity);
        board.setBoardSize(3, 3);
        place(board, 300, 300);
        List<BoardView.BoardCell> selected = new ArrayList<>();
        board.setBoadListener(selected::add);
        // A 3 by 3 board on 300 by 300 gives 100 px cells, so (150, 250) falls in column 1, row 2.
        // Numbering cells row by row gives 2*3+1 = 7, which is what the test expects.
        touch(board, MotionEvent.ACTION_DOWN, 150, 250);
        assertEquals(1, selected.size());
        assertEquals(7, selected.get(0).index);
        assertEquals(board.getCellByIndex(7), board.getSelectedCell());

        // Cell 0 gets state -1 and is then tapped at (50, 50). The selection is expected to stay
        // on cell 7, so a cell in that state can't be selected.
        board.getCellByIndex(0).state = -1;
        touch(board, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(7, board.getSelectedCell().index);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void handDrawDrawsAStrokeAndErasesIt() {
        View canvasView = place(new View(activity), 200, 200);
        HandDraw draw = new HandDraw(canvasView);
        // Laid out again at 200 by 201, the same size as the bitmap that pixel() draws into.
        canvasView.layout(0, 0, 200, 201);
        touch(canvasView, MotionEvent.ACTION_DOWN, 20, 100);
        touch(canvasView, MotionEvent.ACTION_MOVE, 100, 100);
        touch(canvasView, MotionEvent.ACTION_UP, 180, 100);
        // The stroke runs from x 20 to x 180 along y 100, so x 60 lies on it, and it is expected
        // in black.
        assertEquals(Color.BLACK, pixel(draw, 60, 100));

        draw.setDrawMode(HandDraw.DrawMode.ERASE);
        touch(canvasView, MotionEvent.ACTION_DOWN, 60, 100);
        touch(canvasView, MotionEvent.ACTION_UP, 60, 100);
        // An erase tap at x 60 is expected to clear that pixel but leave x 90 black, 30 px away,
        // so the erase only reaches a small area around the touch.
        assertEquals(Color.TRANSPARENT, pixel(draw, 60, 100));
        assertEquals(Color.BLACK, pixel(draw, 90, 100));

        // Moving the view 10 px right keeps its size at 200 by 201, and the stroke is expected to
        // survive the new layout.
        canvasView.layout(10, 0, 210, 201);
        assertEquals(Color.BLACK, pixel(draw, 90, 100));
        draw.setDrawMode(HandDraw.DrawMode.VIEW);
        touch(canvasView, MotionEvent.ACTION_DOWN, 90, 100);
        touch(canvasView, MotionEvent.ACTION_UP, 90, 100);
        // In VIEW mode a tap at x 90 is expected to leave the stroke as it is.
        assertEquals(Color.BLACK, pixel(draw, 90, 100));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void boardCentresTextAtTheSizeItDrawsWith() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        new BoardView(activity).drawTextCenter(new Canvas(bitmap), "H", new RectF(0, 0, 200, 200), Color.BLACK, 60);
        int left = 200;
        int right = 0;
        // Scans every pixel with any alpha to find the leftmost and rightmost drawn columns of the
        // glyph.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // The midpoint of the drawn columns must lie within 6 px of 100, the centre of the 200 px
        // rect, at text size 60.
        assertEquals(100, (left + right) / 2f, 6);
    }

    private static int pixel(HandDraw draw, int x, int y) {
        // Each call draws into a fresh ARGB_8888 bitmap, so any pixel HandDraw leaves undrawn
        // reads back as Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(200, 201, Bitmap.Config.ARGB_8888);
        draw.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void textViewsHighlightAndCircle() {
        ColorTextView text = new ColorTextView(activity);
        text.setText("one two one");
        text.highlighString("one", Color.RED);
        ForegroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, 11, ForegroundColorSpan.class);
        // "one" occurs twice in "one two one", but the test expects a single span at 0 to 3, only
        // the first occurrence.
        assertEquals(1, spans.length);
        assertEquals(0, ((Spanned) text.getText()).getSpanStart(spans[0]));
        assertEquals(3, ((Spanned) text.getText()).getSpanEnd(spans[0]));
        text.highlighString("three", Color.RED);
        // A word that isn't in the text adds no span.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, 11, ForegroundColorSpan.class).length);
        // setText replaces the text and its spans, so the spans below come only from the two new
        // highlights.
        text.setText("plums and figs");
        text.highlighString("figs", Color.RED);
        text.highlighString("plums", Color.BLUE);
        assertEquals("plums and figs", text.getText().toString());
        spans = ((Spanned) text.getText()).getSpans(0, 14, ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        // "plums and " is 10 characters, so the span starting at 10 is the one for "figs", which
        // was highlighted first.
        assertEquals(10, ((Spanned) text.getText()).getSpanStart(spans[0]));
        // Clearing is expected to remove every colour span but keep the text unchanged.
        text.clearHighLight();
        assertEquals("plums and figs", text.getText().toString());
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, 14, ForegroundColorSpan.class).length);

        assertTrue(new CirleText(activity).getBackground() instanceof GradientDrawable);
    }

    @Test
    public void imageViewTakesItsHeightFromTheImage() {
        HDiImageView image = place(new HDiImageView(activity), 300, 10);
        image.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        // A 400 by 200 image in a 300 px wide view gives a height of 300 * 200 / 400 = 150.
        assertEquals(150, image.getLayoutParams().height);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // A ColorDrawable has no intrinsic size, and the height is expected to stay at 150 rather
        // than change.
        assertEquals(150, image.getLayoutParams().height);

        HDiImageView late = new HDiImageView(activity);
        // This view's parent is never attached to a window, so it has no width when the bitmap is
        // set.
        new FrameLayout(activity).addView(late, new FrameLayout.LayoutParams(300, 10));
        late.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
        // Running the looper for 300 ms before layout means any work posted when the bitmap was
        // set has already run while the width was still 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        late.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        late.layout(0, 0, 300, 0);
        // After layout at width 300, the looper runs again. The expected 150 shows the height is
        // worked out once a width exists, not only when the image is set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150, late.getLayoutParams().height);
    }

    @Test
    public void switchAndBaseViewHelpers() {
        // The switch comes from a layout of the hdcomic app but is found by an hdilib id, because
        // the merged R classes share resource ids.
        GTSwichView options = (GTSwichView) activity.getLayoutInflater().inflate(vn.obrimex.hdcomic.R.layout.activity_tabbar, null)
                .findViewById(R.id.swTabs);
        List<Integer> changed = new ArrayList<>();
        options.setGTSwitchListener(changed::add);
        options.getChildAt(2).performClick();
        options.setSelectOption(4);
        options.setSelectOption(-1);
        // Only the click reached the listener: setSelectOption with 4 and with -1 is expected not
        // to notify it.
        assertEquals(Arrays.asList(2), changed);
        assertEquals(-1, options.getCurrentOption());
        for (int i = 0; i < options.getChildCount(); i++) {
            assertTrue(!options.getChildAt(i).isSelected());
        }
        options.getChildAt(1).setTag("day");
        options.getChildAt(3).setTag("day");
        options.setItembyTag("day");
        options.getChildAt(2).performClick();
        options.getChildAt(3).performClick();
        // Two children carry the tag "day". Of the tag call and the two clicks, the list expects
        // exactly one more entry: 1, the index of the first child with that tag.
        assertEquals(Arrays.asList(2, 1), changed);

        // An empty anonymous subclass is enough to reach the helpers, which work on the inflated
        // item_book layout.
        GTBaseView<String> base = new GTBaseView<String>(activity) {
        };
        base.setContentView(R.layout.item_book);
        base.sText(R.id.tvBookTitle, "  Title ");
        // sText is expected to trim the text it sets, and null is expected to give an empty
        // string.
        assertEquals("Title", base.gText(R.id.tvBookTitle));
        base.sText(R.id.tvBookTitle, null);
        assertEquals("", base.gText(R.id.tvBookTitle));
        base.hideViewBy(R.id.ivBook, true);
        assertEquals(View.INVISIBLE, base.findViewById(R.id.ivBook).getVisibility());
        base.goneOrVisibleBy(R.id.ivBook, true);
        assertEquals(View.GONE, base.findViewById(R.id.ivBook).getVisibility());
        View header = base.getViewByInflate(R.layout.v_headers, R.id.vHeaderTextNoAds);
        // The view returned by getViewByInflate is expected to have no parent, so the caller can
        // add it anywhere.
        assertNull(header.getParent());
        assertNull(base.getViewByInflate(R.layout.item_book_grid, R.id.ivBook).getParent());
    }

    @Test
    public void adaptersBindRowsThroughTheirCallbacks() {
        // A mutable list, because the last step inserts into it to move the rows.
        List<String> items = new ArrayList<>(Arrays.asList("x", "y"));
        RecyclerView list = place(new RecyclerView(activity), 300, 600);
        list.setLayoutManager(new LinearLayoutManager(activity));
        GTBaseComplexAdapter<String> complex = new GTBaseComplexAdapter<String>(items) {
            @Override
            public void onBindViewHolder(GTBaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The row root itself is the TextView with id tvTextTitle, which is why Driver.row
                // can be cast to TextView below.
                holder.sText(R.id.tvTextTitle, getItem(position));
            }
        };
        complex.setItemLayoutId(R.layout.item_simple_select);
        List<String> clicked = new ArrayList<>();
        complex.setItemViewListener((pos, obj) -> clicked.add(obj));
        list.setAdapter(complex);
        Driver.row(list, 1).performClick();
        // The item listener receives the item at the clicked row, here "y".
        assertEquals(Arrays.asList("y"), clicked);
        assertEquals("y", ((TextView) Driver.row(list, 1)).getText());

        HdiBaseComplexAdapter<String> simple = new HdiBaseComplexAdapter<String>(items) {
            @Override
            public void onBindViewHolder(GTBaseViewHolder holder, int i) {
                super.onBindViewHolder(holder, i);
                holder.sText(R.id.tvNumber, getItem(i));
            }
        };
        simple.setArrItemLayoutId(new int[] {R.layout.item_number});
        simple.setItemViewListener((pos, obj) -> clicked.add(pos + obj));
        list.setAdapter(simple);
        assertEquals("x", ((TextView) Driver.row(list, 0)).getText());
        Driver.row(list, 0).performClick();
        // This listener joins position and item, so clicking row 0 adds "0" + "x".
        assertEquals(Arrays.asList("y", "0x"), clicked);
        GTBaseViewHolder holder = (GTBaseViewHolder) list.getChildViewHolder(Driver.row(list, 0));
        holder.sTextOrGoneEmpty(R.id.tvNumber, "");
        holder.sTextOrGoneEmpty(R.id.tvNumber, "x");
        // After setting empty text and then "x", the row's item view is expected to be visible.
        assertEquals(View.VISIBLE, holder.itemView.getVisibility());

        HDiAdapter<String> array = new HDiAdapter<>(activity, items, R.layout.item_simple_select);
        // getView gets a null convertView, so it inflates a new row, and bindItem then writes
        // "1:y" for position 1.
        array.bindItem = (itemView, pos, item) -> ((TextView) itemView).setText(pos + ":" + item);
        assertEquals("1:y", ((TextView) array.getView(1, null, new LinearLayout(activity))).getText());

        AdapterSimpleTextView<String> texts = new AdapterSimpleTextView<String>(activity, items) {
            @Override
            public void onBindItem(View itemView, int pos) {
                setTitleText(itemView, getItem(pos));
            }
        };
        TextView row = (TextView) texts.getView(0, null, new LinearLayout(activity));
        assertEquals("x", row.getText());
        // The test expects a 20 px left padding on the row.
        assertEquals(20, row.getPaddingLeft());

        list.setAdapter(complex);
        View rowY = Driver.row(list, 1);
        // After inserting "w" at the front, "y" sits at index 2 and index 1 holds "x". rowY was
        // bound at position 1, so the click is expected to look up the row's current place to
        // report "y".
        items.add(0, "w");
        complex.notifyItemInserted(0);
        rowY.performClick();
        assertEquals(Arrays.asList("y", "0x", "y"), clicked);
    }
}
