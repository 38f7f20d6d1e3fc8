// Stand-in for the pager-bottom-tab-strip library (me.majiajie:pager-bottom-tab-strip), not served:
// selects the tabs of a PageNavigationView, keeps them in step with a ViewPager and tells listeners.
package me.majiajie.pagerbottomtabstrip;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;

/**
 * Selecting a tab here only recolours its text and marks it selected; its icon keeps the drawable
 * as given, unlike the library, whose tab views tint the icon with the checked colour.
 */
public class NavigationController {
    private final List<TextView> tabs;
    private final List<Integer> checkedColors;
    private final int defaultColor;
    private final List<SimpleTabItemSelectedListener> listeners = new ArrayList<>();
    private int selected = -1;

    NavigationController(List<TextView> tabs, List<Integer> checkedColors, int defaultColor) {
        this.tabs = tabs;
        this.checkedColors = checkedColors;
        this.defaultColor = defaultColor;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            tabs.get(i).setOnClickListener(view -> setSelect(index));
        }
        if (!tabs.isEmpty()) {
            select(0, false);
        }
    }

    /**
     * Draws every tab again in the colour of its state.
     */
    public void refresh() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == selected ? checkedColors.get(i) : defaultColor);
            tabs.get(i).setSelected(i == selected);
        }
    }

    public int getSelected() {
        return selected;
    }

    public void setSelect(int index) {
        select(index, true);
    }

    /**
     * A tap on a tab shows its page, a page turned to selects its tab.
     */
    public void setupWithViewPager(final ViewPager viewPager) {
        addTabItemSelectedListener((index, old) -> {
            if (viewPager.getCurrentItem() != index) {
                viewPager.setCurrentItem(index, false);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, true);
            }
        });
    }

    public void addTabItemSelectedListener(SimpleTabItemSelectedListener listener) {
        listeners.add(listener);
    }

    private void select(int index, boolean notify) {
        if (index < 0 || index >= tabs.size() || index == selected) {
            return;
        }
        int old = selected;
        selected = index;
        refresh();
        if (notify) {
            for (SimpleTabItemSelectedListener listener : new ArrayList<>(listeners)) {
                listener.onSelected(index, old);
            }
        }
    }
}
