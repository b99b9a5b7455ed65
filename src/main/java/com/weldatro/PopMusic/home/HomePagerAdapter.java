package com.weldatro.PopMusic.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.j;
import android.support.v4.app.m;

import java.util.List;

/**
 * The page count comes from titles, not fragments. Both lists must have the same length and order,
 * or a(position) fails on a missing index.
 */
public class HomePagerAdapter extends m {
    String[] titles;
    List<Fragment> fragments;

    public HomePagerAdapter(j fm, List<Fragment> fragments, String... titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return titles.length;
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
