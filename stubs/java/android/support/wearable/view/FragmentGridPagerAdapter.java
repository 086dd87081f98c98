// Stand-in for the wearable support library's fragment grid adapter (not served on Maven Central): one fragment per page.
package android.support.wearable.view;

import android.app.Fragment;
import android.app.FragmentManager;

public abstract class FragmentGridPagerAdapter extends GridPagerAdapter {

    private final FragmentManager fragmentManager;

    public FragmentGridPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getFragment(int row, int column);

    FragmentManager getFragmentManager() {
        return fragmentManager;
    }
}
