/*
 * Pager adapter that serves fragments and tab titles from two parallel lists matched by index.
 * setData must be called before the adapter is attached, because getCount dereferences fragments.
 * titles needs at least as many entries as fragments, otherwise getPageTitle throws for the extra
 * pages.
 */
package com.evrinix.ygl.common.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class VpFmAdapter extends FragmentPagerAdapter {

    public ArrayList<String> titles;
    public ArrayList<Fragment> fragments;

    public VpFmAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Keeps both lists by reference and does not notify the pager. Changes after attaching need a
     * separate notifyDataSetChanged.
     */
    public void setData(ArrayList<Fragment> fragments, ArrayList<String> titles) {
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    @NonNull
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
