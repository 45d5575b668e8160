/*
 * Builds a header from the v_headers layout, sets its title to "Home" and starts a banner ad
 * request as soon as the view initializes.
 */
package vn.obrimex.hdcomic.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import vn.obrimex.hdcomic.R;
import vn.obrimex.hdilib.helpers.ViewHelper;
import vn.obrimex.hdilib.ui.GTBaseView;

public class HeaderView extends GTBaseView {

    public HeaderView(@NonNull Context context) {
        super(context);
    }

    public HeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        super.initView();
        View header = ViewHelper.gVChild(getContext(), R.layout.v_headers, R.id.vHeaderText);
        new ViewHelper.ViewBuilder(header).sText(R.id.tvHeaderTitle, "Home");
        // The layout must contain an HDAdsView with id hdAdview, or the requestAd call below fails
        // on null.
        adsView = header.findViewById(R.id.hdAdview);
        adsView.requestAd();
    }

    HDAdsView adsView;
}
