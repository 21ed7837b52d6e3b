/*
 * Pager adapter that serves fragments from a list in the order they were added; a page's position
 * is its index in that list.
 */
package com.ixlalia.skwebz.Utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Appends at the end, so the fragment becomes the page at the previous count; the adapter
     * needs notifyDataSetChanged if this is called after it is attached.
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }


}
