/*
 * Base for dialogs that return one picked value of type E to an IPickerInterface listener; the
 * chapter pickers check for a null listener before calling it.
 */
package vn.obrimex.hdcomic.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.List;

public class GTBasePickerDialog<E> extends GTBaseDialogFragment {


    public void setPickerListener(IPickerInterface<E> pickerListener) {
        this.pickerListener = pickerListener;
    }

    public IPickerInterface<E> getPickerListener() {
        return pickerListener;
    }

    private IPickerInterface<E> pickerListener;
    public Fragment rootFragment;
    /**
     * ChapterTextPickerDialog hides this field with its own.
     */
    public List<E> listData;

    @Override
    public void showDefault(Fragment fg) {
        if (fg == null)
            return;
        FragmentManager mFg = fg.getChildFragmentManager();
        // Unlike the base version, this does not check for an existing tag, and it uses show,
        // which commits normally.
        this.show(mFg, this.getClass().getName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
