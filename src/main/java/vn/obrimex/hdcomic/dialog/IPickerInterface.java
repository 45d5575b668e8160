/*
 * Callback that receives the single value the user chose in a picker dialog.
 */
package vn.obrimex.hdcomic.dialog;

public interface IPickerInterface<T> {
    public void onPicker(T data);
}
