/*
 * Declares BitmapUtils, a public class with no fields or methods.
 */
package vn.obrimex.hdilib.utils;

public class BitmapUtils {
}
