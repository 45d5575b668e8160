/*
 * Static helpers that set a fragment's action bar layout and, for the detail and search bars,
 * write the given text into one view.
 */
package vn.obrimex.hdilib.helpers;

import vn.obrimex.hdilib.R;
import vn.obrimex.hdilib.fragments.HDiFragment;

public class ActionBarHelper {
	/**
	 * Uses the same layout as the detail bar but leaves its text unchanged.
	 */
	public static void setActionBarMain(HDiFragment frag) {
		frag.setActionBarLayout(R.layout.ab_details);
	}

	public static void setActionBarDetail(HDiFragment frag, String title) {
		frag.setActionBarLayout(R.layout.ab_details);
		frag.setActionBarText(R.id.tvABText, title);
	}

	public static void setActionBarSearch(HDiFragment frag, String searchText) {
		frag.setActionBarLayout(R.layout.ab_search);
		frag.setActionBarText(R.id.etABSearch, searchText);
	}
}
