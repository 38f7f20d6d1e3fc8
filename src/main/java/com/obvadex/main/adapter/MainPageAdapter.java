/*
 * Supplies a view pager with fragments held in a list that only grows. addFragments appends to the
 * list and notifies the pager, while getItem and getCount read the list and report nothing before
 * the first add.
 */
package com.obvadex.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainPageAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    public void addFragments(List<Fragment> fragments) {
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
        // Appends without checking for duplicates, so adding the same fragment twice gives it two
        // positions.
        this.fragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (this.fragments != null && this.fragments.size() > 0) {
            return this.fragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return this.fragments != null && this.fragments.size() > 0 ? this.fragments.size() : 0;
    }
}
