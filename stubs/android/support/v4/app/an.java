// Stand-in for the support library's FragmentPagerAdapter (obfuscated name android.support.v4.app.an):
// gives a ViewPager the fragment pages, adds them to the fragment manager and tells each
// fragment whether it is the page the user sees.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public abstract class an {
    private final FragmentManager manager;
    private final Map<Integer, t> pages = new HashMap<Integer, t>();
    private t primary;

    public an(FragmentManager manager) {
        this.manager = manager;
    }

    /** getItem */
    public abstract t a(int position);

    /** getCount */
    public abstract int b();

    /** getPageTitle */
    public CharSequence b(int position) {
        return null;
    }

    /** Creates the page's fragment and its view, in container; the view may be null. */
    public View instantiateItem(ViewGroup container, int position) {
        t fragment = a(position);
        pages.put(position, fragment);
        View view = manager.add(fragment, container, "android:switcher:" + container.getId() + ":" + position);
        if (fragment != primary) {
            fragment.b(false);
        }
        return view;
    }

    /** Marks the page at position as the one shown: the old page hears b(false), the new one b(true). */
    public void setPrimaryItem(int position) {
        t fragment = pages.get(position);
        if (fragment == primary) {
            return;
        }
        if (primary != null) {
            primary.b(false);
        }
        primary = fragment;
        if (fragment != null) {
            fragment.b(true);
        }
    }
}
