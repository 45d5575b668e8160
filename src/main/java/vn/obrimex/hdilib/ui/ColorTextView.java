/*
 * TextView that recolors substrings of its current text with foreground color spans. Highlights
 * build up on one cached SpannableString until the text changes or clearHighLight drops them.
 */
package vn.obrimex.hdilib.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class ColorTextView extends TextView {
    SpannableString spanText;

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Colors only the first occurrence of part. Text without it is left unchanged.
     */
    public void highlighString(String part, int color) {
        String s = this.getText().toString();
        // A null part throws here, while an empty part passes and adds a zero-length span at 0.
        if (!s.contains(part)) {
            return;
        }
        int indexOf = s.indexOf(part);

        // The spannable snapshots the text. Later calls on the same text add spans to that
        // snapshot and set it back, so earlier highlights persist; a new text starts a new one.
        if (spanText == null || !spanText.toString().equals(s)) {
            this.spanText = new SpannableString(s);
        }
        this.spanText.setSpan(new ForegroundColorSpan(color),
                indexOf,
                indexOf + part.length(),
                0);
        // The SPANNABLE buffer type keeps the colors in the displayed text.
        setText(this.spanText, BufferType.SPANNABLE);
    }

    /**
     * Resetting to the plain string drops every span, and clearing the cache makes the next
     * highlight start from unstyled text.
     */
    public void clearHighLight() {
        spanText = null;
        setText(getText().toString());
    }

    /**
     * Builds two sample strings with overlapping foreground spans and a background span, and shows
     * neither.
     */
    private void demo() {
        SpannableString spannableString = new SpannableString("android-coding.blogspot.com");


        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 0, 14, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.GREEN), 6, 11, 0);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), 15, spannableString.length(), 0);


        SpannableString spannableString1 = new SpannableString("android-coding.blogspot.com");

        spannableString1.setSpan(new BackgroundColorSpan(Color.LTGRAY), 0, 10, 0);
        spannableString1.setSpan(new ForegroundColorSpan(Color.RED), 0, 14, 0);
        spannableString1.setSpan(new ForegroundColorSpan(Color.GREEN), 6, 11, 0);
        spannableString1.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 23, 0);
        spannableString1.setSpan(new ForegroundColorSpan(0x500000FF), 23, spannableString1.length(), 0);


    }
}
