/*
 * Declares an empty class that has no fields or methods.
 */
package vn.obrimex.hdcomic.ui;

public class HDTabbar {
}
