// Stand-in for the design library's TabLayout: a row of tabs that follows a ViewPager.
package android.support.design.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            Tab tab = new Tab(i, new TextView(getContext()));
            CharSequence title = viewPager.getAdapter().getPageTitle(i);
            tab.view.setText(title == null ? "\u25CF" : title);
            tab.view.setGravity(Gravity.CENTER);
            tab.view.setOnClickListener(v -> viewPager.setCurrentItem(tab.position));
            addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(tabs.get(position));
            }
        });
        select(tabs.get(viewPager.getCurrentItem()));
    }

    private void select(Tab tab) {
        Tab old = selected;
        selected = tab;
        for (Tab t : tabs) {
            // Colors are fixed here; the design library takes them from its tab text color
            // attributes.
            t.view.setTextColor(t == tab ? 0xFF0BC39E : 0xFF999999);
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old == tab) {
                l.onTabReselected(tab);
            } else {
                if (old != null) l.onTabUnselected(old);
                l.onTabSelected(tab);
            }
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        // A negative index throws here; the library returns null.
        return index < tabs.size() ? tabs.get(index) : null;
    }

    public static class Tab {
        final int position;
        final TextView view;

        Tab(int position, TextView view) {
            this.position = position;
            this.view = view;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
