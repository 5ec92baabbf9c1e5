/*
 * Gives a FragmentPagerAdapter a fixed list of fragments that are built in advance. The adapter
 * calls getItem only for a position it has no fragment for yet. The list is kept by reference, and
 * position n is list index n.
 */
package com.zaldevia.summer.myapp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One pager page per fragment of the list, in its order.
 */
public class MyVpFragAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public MyVpFragAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
