/*
 * Serves ViewPager pages from a fragment list that setFragments replaces. The list starts empty,
 * so the pager shows no pages until setFragments is called.
 */
package com.bl.aigwsq.ui.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager pages over a list of fragments.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public PagerAdapter(@NonNull FragmentManager fm) {
        // With this behaviour only the page on screen reaches the resumed state; the other loaded
        // pages stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        // Tells the pager that the page count and pages may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
