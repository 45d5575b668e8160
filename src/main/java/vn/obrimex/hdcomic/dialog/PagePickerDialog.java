/*
 * Shows a page picker at the bottom of the screen for choosing one of pageCount pages, or for
 * asking for a bookmark. It reuses a number-list fragment that it finds by the tag "fragment" in
 * the activity's fragment manager. It fills that list with the page count and the current page,
 * and sends the picked value to the picker listener before closing. The bookmark button sends
 * ACTION_BOOKMARK through the same listener, so listeners must tell it apart from page numbers.
 * When the dialog's view is destroyed, the number fragment is removed from the activity.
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

public class PagePickerDialog extends GTBasePickerDialog<Integer> {
    /**
     * Sent to the picker listener in place of a page number when the bookmark button is tapped.
     */
    public static final int ACTION_BOOKMARK = -1;
    private int pageCount;
    FgNumber fgNumber;
    /**
     * Stays 1 when the one-argument factory is used.
     */
    int currentPage =1;

    public static PagePickerDialog Ins(int pageCount) {
        PagePickerDialog dg = new PagePickerDialog();
        dg.pageCount = pageCount;
        return dg;
    }

    /**
     * Same as Ins(pageCount), but the list opens with pageSelect already selected.
     */
    public static PagePickerDialog Ins(int pageCount,int pageSelect) {
        PagePickerDialog dg = new PagePickerDialog();
        dg.pageCount = pageCount;
        dg.currentPage=pageSelect;
        return dg;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The gravity is set here, once the dialog window exists, so the dialog sits at the bottom
        // of the screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list fragment is looked up in the activity, not in this dialog. If nothing is tagged
        // "fragment", the list setup is skipped, but the title and the bookmark button still work.
        fgNumber=(FgNumber) getActivity().getSupportFragmentManager().findFragmentByTag("fragment");
        if(fgNumber!=null){
            fgNumber.reloadNumberCount(pageCount);
            fgNumber.selectNumber(currentPage);
            fgNumber.setOnSelectedItemListener(s->{
               if(getPickerListener()!=null){

                   // The selected item's text is parsed as an int, so an item that is not a number
                   // would throw NumberFormatException.
                   getPickerListener().onPicker(Integer.parseInt(s.toString()));
               }
               dismiss();
            });

        }


        getDialog().setCanceledOnTouchOutside(true);
        // For example, a pageCount of 24 gives the title "Pages (24)".
        ViewHelper.setText(rootView, R.id.tvChapterCount, "Pages (" + pageCount + ")");
        ViewHelper.setOnClick(rootView, R.id.btBookMark, v -> {
            if (getPickerListener() != null) {
                getPickerListener().onPicker(ACTION_BOOKMARK);
            }
            dismiss();
        });
    }

    @Override
    public void onDestroyView() {
        if (fgNumber != null) {
            try{
                // The list fragment is removed when the dialog's view goes, not on pause.
                // commitAllowingStateLoss lets this run even after the activity has saved its state.
                getActivity().getSupportFragmentManager().beginTransaction().remove(fgNumber).commitAllowingStateLoss();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        super.onDestroyView();
    }

    @Override
    public int onGetLayoutId() {
        return R.layout.dlg_page_picker;
    }
}
