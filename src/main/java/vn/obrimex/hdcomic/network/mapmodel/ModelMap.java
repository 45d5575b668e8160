/*
 * Declares an empty class that has no fields or methods.
 */
package vn.obrimex.hdcomic.network.mapmodel;

public class ModelMap {
}
