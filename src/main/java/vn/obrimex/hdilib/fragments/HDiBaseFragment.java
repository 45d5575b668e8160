/*
 * Fragment base that leaves the onViewLoaded hook empty for subclasses.
 */
package vn.obrimex.hdilib.fragments;

public class HDiBaseFragment extends VFFragment {
    @Override
    public void onViewLoaded() {

    }
}
