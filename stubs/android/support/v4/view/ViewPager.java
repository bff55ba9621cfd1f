// Stand-in for the support library's ViewPager (real name): shows one fragment page of its adapter
// (a FragmentPagerAdapter) at a time. Pages within the offscreen limit of the current one are
// created through the fragments' lifecycle once the pager is attached to a window, and are then
// kept; the current page is visible, the others invisible. No swiping: pages change through
// setCurrentItem (or a TabLayout tab).
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewPager extends FrameLayout {
    /** Told when another page becomes the current one. */
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private FragmentPagerAdapter adapter;
    private final Map<Integer, View> pages = new HashMap<Integer, View>();
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private int current;
    private int offscreenLimit = 1;
    private boolean populating;
    private boolean populateAgain;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        for (View page : pages.values()) {
            if (page != null) {
                removeView(page);
            }
        }
        pages.clear();
        this.adapter = adapter;
        current = 0;
        populate();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        populate();
        if (changed) {
            for (OnPageChangeListener listener : new ArrayList<OnPageChangeListener>(listeners)) {
                listener.onPageSelected(item);
            }
        }
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenLimit = Math.max(1, limit);
        populate();
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        populate();
    }

    private void populate() {
        if (adapter == null || !isAttachedToWindow()) {
            return;
        }
        if (populating) {
            // a fragment changed the page while its page was being created
            populateAgain = true;
            return;
        }
        populating = true;
        try {
            do {
                populateAgain = false;
                int count = adapter.getCount();
                if (count <= 0) {
                    return;
                }
                current = Math.min(current, count - 1);
                int last = Math.min(count - 1, current + offscreenLimit);
                for (int i = Math.max(0, current - offscreenLimit); i <= last; i++) {
                    if (!pages.containsKey(i)) {
                        pages.put(i, null);
                        View page = adapter.instantiateItem(this, i);
                        pages.put(i, page);
                        if (page != null) {
                            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        }
                    }
                }
                for (Map.Entry<Integer, View> page : pages.entrySet()) {
                    if (page.getValue() != null) {
                        page.getValue().setVisibility(page.getKey() == current ? VISIBLE : INVISIBLE);
                    }
                }
                adapter.setPrimaryItem(current);
            } while (populateAgain);
        } finally {
            populating = false;
        }
    }
}
