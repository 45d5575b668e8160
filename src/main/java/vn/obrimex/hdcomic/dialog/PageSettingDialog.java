/*
 * Shows a settings dialog at the bottom of the screen with three switches, each tied to a reader
 * setting in AppSettings: hide chapter text, hide buttons and scroll vertically. Each switch
 * starts from the stored value and writes back to AppSettings on every toggle. Changes therefore
 * take effect at once, with no confirm step, and closing the dialog by touching outside keeps
 * whatever was already saved.
 */
package vn.obrimex.hdcomic.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;

import vn.obrimex.hdcomic.AppSettings;
import vn.obrimex.hdcomic.R;
import vn.obrimex.hdcomic.fragments.FgNumber;

public class PageSettingDialog extends GTBasePickerDialog<Integer> {
    public static final int ACTION_BOOKMARK = -1;
    private int chapterCount;
    FgNumber fgNumber;
    int currentChapter = 1;


    @Override
    public void onResume() {
        super.onResume();
        // The gravity is applied in onResume, once the dialog window exists, so the dialog is
        // anchored to the bottom.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);



        getDialog().setCanceledOnTouchOutside(true);

        // These ids must exist in dlg_page_setttings; otherwise findViewById returns null and the
        // setChecked calls below would throw.
        Switch swHideText = rootView.findViewById(R.id.swHideText);
        Switch swHideButton = rootView.findViewById(R.id.swHideButton);
        Switch swScrollVertical = rootView.findViewById(R.id.swScollVertical);

        // The stored value is set before the listener is attached, so loading it does not trigger
        // a save.
        swHideText.setChecked(AppSettings.isHideTextChapter(getContext()));
        swHideText.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.saveHideTextChapter(getContext(),isChecked);
        });

        swHideButton.setChecked(AppSettings.isHideButton(getContext()));
        swHideButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.saveHideButtton(getContext(),isChecked);
        });

        swScrollVertical.setChecked(AppSettings.isScrollVertical(getContext()));
        swScrollVertical.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppSettings.saveScrollVertical(getContext(),isChecked);
        });
    }



    @Override
    public int onGetLayoutId() {
        return R.layout.dlg_page_setttings;
    }
}
