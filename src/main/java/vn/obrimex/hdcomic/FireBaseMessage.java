/*
 * Declares no members, so it holds no state and does nothing.
 */
package vn.obrimex.hdcomic;

public class FireBaseMessage {
}
