/*
 * Declares an empty public class with no fields or methods.
 */
package vn.obrimex.hdilib.data;

public class DBInterface {
}
