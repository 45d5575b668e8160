/*
 * Bottom-anchored dialog that lists chapters as ComicChapter items instead of numbers. A factory
 * stores the chapter list, count and selected chapter. onViewCreated hands the list to a
 * chapter-picker fragment found under the tag "fragment" in the activity. A tap passes the chosen
 * ComicChapter to the picker listener and dismisses the dialog. The header shows chapterCount,
 * which only the count and book factories set.
 */
package vn.obrimex.hdcomic.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.data.ComicBook;
import vn.obrimex.hdcomic.data.ComicChapter;
import vn.obrimex.hdcomic.fragments.FgChapterPicker;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class ChapterTextPickerDialog extends GTBasePickerDialog<ComicChapter> {

    /**
     * Leaves listData as the empty list, so the picker opens with no entries.
     */
    public static ChapterTextPickerDialog Ins(int chapterCount) {
        ChapterTextPickerDialog dg = new ChapterTextPickerDialog();
        dg.chapterCount = chapterCount;
        return dg;
    }

    /**
     * chapterCount stays 0 here, so the header reads "Chapters (0)" whatever the list size.
     */
    public static ChapterTextPickerDialog Ins(List<ComicChapter> chapters, int selecteChap) {
        ChapterTextPickerDialog dg = new ChapterTextPickerDialog();
        dg.listData = chapters;
        dg.currentChapter = selecteChap;
        return dg;
    }

    /**
     * A positive chapterCount is shown in the header. The book's chapter list, when it has one,
     * is listed either way.
     */
    public static ChapterTextPickerDialog Ins(ComicBook book, int selecteChap) {
        ChapterTextPickerDialog dg = new ChapterTextPickerDialog();

        if (book.chapterCount > 0)
            dg.chapterCount = book.chapterCount;
        if (book.chapters != null)
            dg.listData = book.chapters;
        dg.currentChapter = selecteChap;
        return dg;
    }

    private int chapterCount;
    int currentChapter = 1;
    /**
     * Declares its own listData, which hides the inherited GTBasePickerDialog.listData; the
     * factories and onViewCreated use this one.
     */
    List<ComicChapter> listData = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        // Set after the base onResume has applied its width, height and centering, so only the
        // gravity is overridden.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Searched in the activity's fragment manager; a missing fragment means no list and no
        // listener, but the header is still written.
        fgNumber = (FgChapterPicker) getActivity().getSupportFragmentManager().findFragmentByTag("fragment");
        if (fgNumber != null) {
            fgNumber.reloadChapter(listData);
            fgNumber.setOnSelectedItemListener(t -> {
                if (getPickerListener() != null) {
                    // The cast expects the picker to deliver ComicChapter objects like those given
                    // to reloadChapter; any other item type would throw ClassCastException.
                    getPickerListener().onPicker((ComicChapter) t);
                }
                dismiss();
            });
        }
        getDialog().setCanceledOnTouchOutside(true);
        ViewHelper.setText(rootView, R.id.tvChapterCount, "Chapters (" + chapterCount + ")");
    }

    FgChapterPicker fgNumber;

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
        return R.layout.dlg_chapter_picker_text;
    }
}
