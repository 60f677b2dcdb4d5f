/*
 * Serves a caller-supplied list of fragments as pager pages, so the count is always the list size.
 */
package com.daltevan.android.threeminuteclassroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a class note, one fragment each; getItem hands back the fragment given for that
 * position, so a screen can update the page it shows.
 */
public class ClassNoteFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<Fragment>();

    public ClassNoteFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public final void setFragments(List<Fragment> fragments) {
        // A null list becomes empty; call notifyDataSetChanged afterwards, because the pager does
        // not notice a replaced list on its own.
        this.fragments = fragments != null ? fragments : new ArrayList<Fragment>();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a position only when no fragment is attached for it yet;
        // fragments it has already added are reused rather than fetched again.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
