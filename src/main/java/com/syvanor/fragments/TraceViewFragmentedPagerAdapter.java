/*
 * Feeds a ViewPager two fragment pages, a trace list at position 0 and a trace map at position 1,
 * and keeps each fragment in the fragment manager between visits. instantiateItem and destroyItem
 * queue add, attach and detach operations on one shared pending transaction, which either of them
 * creates when it first needs one. finishUpdate then commits that transaction and drops it. The
 * pager is expected to call startUpdate first, then the item calls, then finishUpdate.
 * mCurrentPrimaryItem tracks the page whose menu and user-visible hint are switched on.
 */
package com.syvanor.fragments;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManagerImpl;
import androidx.fragment.app.FragmentTransaction$Op;
import androidx.viewpager.widget.PagerAdapter;

public final class TraceViewFragmentedPagerAdapter extends PagerAdapter {
    public final FragmentManagerImpl mFragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is null between updates
     * because finishUpdate clears it.
     */
    public BackStackRecord mCurTransaction = null;
    /**
     * Page fragment last passed to setPrimaryItem; destroyItem resets it to null when that
     * fragment is removed.
     */
    public Fragment mCurrentPrimaryItem = null;
    /**
     * True while the commit in finishUpdate runs, so a nested finishUpdate call skips committing.
     */
    public boolean mExecutingFinishUpdate;

    public TraceViewFragmentedPagerAdapter(FragmentManagerImpl fm) {
        mFragmentManager = fm;
    }

    @Override
    public final void destroyItem(ViewGroup container, Object object) {
        Fragment fragment = (Fragment) object;

        if (mCurTransaction == null) {
            mCurTransaction = new BackStackRecord(mFragmentManager);
        }
        FragmentManagerImpl fragmentManager = fragment.mFragmentManager;
        // A fragment that belongs to another manager can't be detached through this one, so it is
        // refused before any operation is queued.
        if (fragmentManager != null && fragmentManager != mCurTransaction.mManager) {
            throw new IllegalStateException("Cannot detach Fragment attached to a different FragmentManager. Fragment "
                    + fragment.toString() + " is already attached to a FragmentManager.");
        }
        // Op 6: detach
        mCurTransaction.addOp(new FragmentTransaction$Op(6, fragment));
        // Forgetting a destroyed primary keeps setPrimaryItem from later switching the hint of a
        // detached fragment.
        if (fragment.equals(mCurrentPrimaryItem)) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public final void finishUpdate() {
        // With nothing queued, the call does nothing.
        if (mCurTransaction != null) {
            if (!mExecutingFinishUpdate) {
                try {
                    mExecutingFinishUpdate = true;
                    // Commit allowing reordering
                    if (mCurTransaction.mAddToBackStack) {
                        // Fail if we're going to attempt to addToBackStack
                        throw new IllegalStateException(
                                "This transaction is already being added to the back stack");
                    }
                    // Marks the transaction as barred from the back stack before it is run.
                    mCurTransaction.mAllowAddToBackStack = false;

                    // Execute the transaction
                    mCurTransaction.mManager.execSingleAction(mCurTransaction, true);
                } finally {
                    mExecutingFinishUpdate = false;
                }
            }
            // Cleared even when a nested call skipped the commit, so the next update starts a
            // fresh transaction.
            mCurTransaction = null;
        }
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // Titles match the fragments built in instantiateItem; other positions have no title.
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

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = new BackStackRecord(mFragmentManager);
        }
        long id = position;
        // The tag is built from the container id and the position, e.g. container id 42 and
        // position 1 give "android:switcher:42:1". A fragment detached earlier is therefore found
        // again and reattached rather than recreated.
        Fragment fragment = mFragmentManager.findFragmentByTag("android:switcher:" + container.getId() + ":" + id);
        if (fragment != null) {
            // Op 7: attach
            mCurTransaction.addOp(new FragmentTransaction$Op(7, fragment));
        } else {
            fragment = switch (position) {
                case 0 -> new TraceListFragment();
                case 1 -> new TraceMapFragment();
                default -> throw new IllegalArgumentException("Invalid position");
            };
            // Op 1: add
            mCurTransaction.doAddOp(container.getId(), fragment, "android:switcher:" + container.getId() + ":" + id, 1);
        }
        // A page that isn't the primary one starts with its menu hidden and its hint off;
        // setPrimaryItem turns them on later.
        if (fragment != mCurrentPrimaryItem) {
            if (fragment.mMenuVisible) {
                fragment.mMenuVisible = false;
            }
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // Compares by identity, so a page matches only the exact view its fragment created.
        return ((Fragment) object).mView == view;
    }

    @Override
    public final void setPrimaryItem(Object object) {
        Fragment fragment = (Fragment) object;
        // Repeated calls with the same fragment change nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                if (mCurrentPrimaryItem.mMenuVisible) {
                    mCurrentPrimaryItem.mMenuVisible = false;
                }
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (!fragment.mMenuVisible) {
                fragment.mMenuVisible = true;
            }
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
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
        // Must agree with the positions handled in instantiateItem and getPageTitle.
        return 2;
    }
}
