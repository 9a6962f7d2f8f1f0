/*
 * Feeds a ViewPager with fragments described by ViewPageInfo entries and keeps a
 * PagerSlidingTabStrip in step with them. Pages and tabs are added and removed at the same index,
 * so tab i matches page i. Every change calls notifyDataSetChanged, and getItemPosition then makes
 * the pager rebuild its fragments from the new list.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belrotix.app.R;
import com.belrotix.app.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentStatePagerAdapter {

    private final Context context;
    private final ViewPager viewPager;
    protected PagerSlidingTabStrip tabStrip;
    private final ArrayList<ViewPageInfo> pageInfos = new ArrayList<ViewPageInfo>();

    public ViewPageFragmentAdapter(FragmentManager fm,
                                   PagerSlidingTabStrip tabStrip, ViewPager viewPager) {
        super(fm);
        this.context = viewPager.getContext();
        this.tabStrip = tabStrip;
        this.viewPager = viewPager;

        // The adapter is set on the pager before the strip is given the pager, so the strip is
        // attached to a pager that already has this adapter.
        this.viewPager.setAdapter(this);
        this.tabStrip.setViewPager(this.viewPager);
    }

    public void addPage(String title, String key, Class<?> fragmentClass,
                        Bundle args) {
        ViewPageInfo pageInfo = new ViewPageInfo(title, key, fragmentClass,
                args);
        addPageInfo(pageInfo);
    }

    public void addPages(ArrayList<ViewPageInfo> pageInfos) {
        for (ViewPageInfo pageInfo : pageInfos) {
            addPageInfo(pageInfo);
        }
    }

    private void addPageInfo(ViewPageInfo pageInfo) {
        // A null info is skipped, so no tab and no page are added for it.
        if (null != pageInfo) {
            View tabView = LayoutInflater.from(context).inflate(
                    R.layout.base_viewpage_fragment_tab_item, null, false);
            TextView tabTitle = (TextView) tabView.findViewById(R.id.tab_title);
            tabTitle.setText(pageInfo.title);
            tabStrip.addTab(tabView);
            pageInfos.add(pageInfo);
            notifyDataSetChanged();
        }
    }

    public void removeFirstPage() {
        removePage(0);
    }

    public void removePage(int position) {
        if (!pageInfos.isEmpty()) {
            // Out-of-range positions are clamped: with three pages, -1 removes page 0 and 7
            // removes page 2. An empty list removes nothing.
            if (position < 0) {
                position = 0;
            }
            if (position >= pageInfos.size()) {
                position = pageInfos.size() - 1;
            }
            pageInfos.remove(position);
            tabStrip.removeTabs(position, 1);
            notifyDataSetChanged();
        }
    }

    public void clearPages() {
        if (!pageInfos.isEmpty()) {
            tabStrip.removeAllTabs();
            pageInfos.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return pageInfos.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every existing fragment is gone, so after any change
        // it destroys them and recreates them through getItem instead of keeping fragments at
        // stale positions.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment instance is created by class name with the page's args;
        // Fragment.instantiate needs the class to have a public no-argument constructor.
        ViewPageInfo pageInfo = pageInfos.get(position);
        return Fragment.instantiate(context, pageInfo.fragmentClass.getName(),
                pageInfo.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ViewPageInfo pageInfo = pageInfos.get(position);
        return pageInfo.title;
    }
}
