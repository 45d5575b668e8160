/*
 * Supplies one color, black with alpha 150 of 255, about 59% opaque.
 */
package vn.obrimex.hdilib.utils;

import android.graphics.Color;

public class ColorUtils {

    public static int getSemiTransparentColor() {
        return Color.argb(150, 0, 0, 0);
    }

}
