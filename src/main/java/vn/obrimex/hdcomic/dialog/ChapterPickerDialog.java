/*
 * Bottom-anchored dialog that lets the user pick a chapter number. It finds a number-list fragment
 * registered under the tag "fragment" in the activity, fills it with chapterCount entries and
 * preselects currentChapter. The tapped number goes to the picker listener, and then the dialog
 * dismisses itself. When its view is destroyed, it removes that fragment from the activity again.
 */
package vn.obrimex.hdcomic.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.fragments.FgNumber;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class ChapterPickerDialog extends GTBasePickerDialog<Integer> {

    /**
     * With this factory, currentChapter keeps its default of 1.
     */
    public static ChapterPickerDialog Ins(int chapterCount) {
        ChapterPickerDialog dg = new ChapterPickerDialog();
        dg.chapterCount = chapterCount;
        return dg;
    }

    public static ChapterPickerDialog Ins(int chapterCount, int selecteChap) {
        ChapterPickerDialog dg = new ChapterPickerDialog();
        dg.chapterCount = chapterCount;
        dg.currentChapter = selecteChap;
        return dg;
    }

    private int chapterCount;
    int currentChapter = 1;

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume has already set width, height, centered gravity and a
        // transparent background, so only the gravity changes, to bottom.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up in the activity's fragment manager, not the child manager; if nothing carries
        // the tag, the list is skipped but the header is still set.
        fgNumber = (FgNumber) getActivity().getSupportFragmentManager().findFragmentByTag("fragment");
        if (fgNumber != null) {
            fgNumber.reloadNumberCount(chapterCount);
            fgNumber.selectNumber(currentChapter);
            fgNumber.setOnSelectedItemListener(t -> {
                if (getPickerListener() != null) {
                    // Picked items are converted through their text, so "12" becomes 12; text that
                    // is not an integer would throw here.
                    getPickerListener().onPicker(Integer.parseInt(t.toString()));
                }
                dismiss();
            });
        }
        getDialog().setCanceledOnTouchOutside(true);
        ViewHelper.setText(rootView, R.id.tvChapterCount, "Chapters (" + chapterCount + ")");
    }

    FgNumber fgNumber;

    @Override
    public void onDestroyView() {
        // Removed when the dialog's view goes, so a pause keeps it and the next dialog can declare
        // it again. commitAllowingStateLoss does not throw after the activity has saved its state.
        if (fgNumber != null) {
            try {
                getActivity()
                        .getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fgNumber).commitAllowingStateLoss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dlg_chapter_picker;
    }
}
