/*
 * Feeds a ViewPager two fragment pages, a trace list at position 0 and a trace map at position 1,
 * and keeps each fragment in the fragment manager between visits. instantiateItem and destroyItem
 * queue add, attach and detach operations on one shared pending transaction, which either of them
 * creates when it first needs one. finishUpdate then commits that transaction and drops it. The
 * pager is expected to call startUpdate first, then the item calls, then finishUpdate.
 * FragmentPagerAdapter, which this class extends, does all of that; getItem builds the pages'
 * fragments.
 */
package com.syvanor.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class TraceViewFragmentedPagerAdapter extends FragmentPagerAdapter {

    public TraceViewFragmentedPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles match the fragments built in getItem; other positions have no title.
        switch (position) {
            case 0 -> {
                return "List";
            }
            case 1 -> {
                return "Map";
            }
            default -> {
                return null;
            }
        }
    }

    /** Called by FragmentPagerAdapter.instantiateItem when the page's fragment does not exist yet. */
    @Override
    public final Fragment getItem(int position) {
        return switch (position) {
            case 0 -> new TraceListFragment();
            case 1 -> new TraceMapFragment();
            default -> throw new IllegalArgumentException("Invalid position");
        };
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Compares by identity, so a page matches only the exact view its fragment created.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public final void startUpdate(ViewGroup container) {
        // An id is required because instantiateItem builds every fragment tag from it.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public final int getCount() {
        // Must agree with the positions handled in getItem and getPageTitle.
        return 2;
    }
}
