// Stand-in for the support library's FragmentPagerAdapter:
// gives a ViewPager the fragment pages, adds them to the fragment manager and tells each
// fragment whether it is the page the user sees.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;
    private final Map<Integer, Fragment> pages = new HashMap<Integer, Fragment>();
    private Fragment primary;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Creates the page's fragment and its view, in container; the view may be null. */
    public View instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        pages.put(position, fragment);
        View view = manager.add(fragment, container, "android:switcher:" + container.getId() + ":" + position);
        if (fragment != primary) {
            fragment.setUserVisibleHint(false);
        }
        return view;
    }

    /**
     * Marks the page at position as the one shown: the old page hears setUserVisibleHint(false),
     * the new one setUserVisibleHint(true).
     */
    public void setPrimaryItem(int position) {
        Fragment fragment = pages.get(position);
        if (fragment == primary) {
            return;
        }
        if (primary != null) {
            primary.setUserVisibleHint(false);
        }
        primary = fragment;
        if (fragment != null) {
            fragment.setUserVisibleHint(true);
        }
    }
}
