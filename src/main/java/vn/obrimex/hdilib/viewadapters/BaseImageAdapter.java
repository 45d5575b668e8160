/*
 * Declares BaseImageAdapter, an abstract class with no members and no superclass.
 */
package vn.obrimex.hdilib.viewadapters;

public abstract class BaseImageAdapter {
}
