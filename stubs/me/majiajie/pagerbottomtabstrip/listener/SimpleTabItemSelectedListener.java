// Stand-in for the pager-bottom-tab-strip library (me.majiajie:pager-bottom-tab-strip), not served:
// the listener the tab bar tells of a newly selected tab.
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {

    /**
     * index is the tab now selected, old the one selected before.
     */
    void onSelected(int index, int old);
}
