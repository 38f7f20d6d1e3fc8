// Stand-in for the pager-bottom-tab-strip library (me.majiajie:pager-bottom-tab-strip), not served:
// a bottom tab bar, one labelled tab per item, built through builder().
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PageNavigationView extends LinearLayout {

    public PageNavigationView(Context context) {
        this(context, null);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Builder builder() {
        return new Builder();
    }

    /**
     * Collects the tabs, then lays them out in the bar.
     */
    public class Builder {
        private final List<int[]> icons = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();
        private int defaultColor = 0xFF888888;

        /**
         * A tab with its icon, its title and the colour it takes while selected.
         */
        public Builder addItem(int drawable, String title, int checkedColor) {
            icons.add(new int[]{drawable, checkedColor});
            titles.add(title);
            return this;
        }

        /**
         * The colour of tabs that are not selected.
         */
        public Builder setDefaultColor(int color) {
            defaultColor = color;
            return this;
        }

        /**
         * Titles are shown on every tab, selected or not.
         */
        public Builder enableMode() {
            return this;
        }

        public NavigationController build() {
            removeAllViews();
            List<TextView> tabs = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                TextView tab = new TextView(getContext());
                tab.setText(titles.get(i));
                tab.setGravity(Gravity.CENTER);
                tab.setCompoundDrawablesWithIntrinsicBounds(0, icons.get(i)[0], 0, 0);
                tab.setClickable(true);
                addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                tabs.add(tab);
                colors.add(icons.get(i)[1]);
            }
            return new NavigationController(tabs, colors, defaultColor);
        }
    }
}
