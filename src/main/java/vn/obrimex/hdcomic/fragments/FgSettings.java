/*
 * Settings screen built on fg_settings instead of the base layout. It shows a "Settings" header
 * and the app version read from PrefAppSettings, as "Version " followed by that value.
 */
package vn.obrimex.hdcomic.fragments;

import android.view.View;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdilib.PrefAppSettings;
import vn.obrimex.hdilib.fragments.FgBaseRecycleView;
import vn.obrimex.hdilib.helpers.ViewHelper;

public class FgSettings extends FgBaseRecycleView<FgSettings.SettingModel> {
    @Override
    public void onViewLoaded() {
        super.onViewLoaded();
        setHeader();
        setText(R.id.tvVersion, "Version "+ PrefAppSettings.getCurrentVersion(getContext()));
    }

    private void setHeader() {
        View vHeader = ViewHelper.gVChild(getContext(), R.layout.v_headers, R.id.vHeaderText);
        new ViewHelper.ViewBuilder(vHeader).sText(R.id.tvHeaderTitle, "Settings");
        setHeaderView(vHeader);
    }

    public void setUpSetting() {
        SettingModel item = new SettingModel();
        item.displayText = "Version";
        item.displayValue = "";
    }

    @Override
    public int onGetRootLayoutId() {
        return R.layout.fg_settings;
    }


    /**
     * The fragment's rows are typed as this model, with a label, a value and a type code. It is an
     * inner class, so each instance holds a reference to its fragment.
     */
    public class SettingModel {
        public String displayText;
        public String displayValue;
        public int type;
    }

}
