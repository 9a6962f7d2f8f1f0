/*
 * A PagerAdapter that reuses page views through a RecycleBin. Subclasses supply views in getView
 * and may declare several view types. destroyItem stores removed views as scrap, and
 * instantiateItem offers a stored view of the same type back to getView as convertView.
 */
package com.belrotix.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * A type of -1 opts a position out of recycling in both directions.
     */
    static final int IGNORE_VIEW_TYPE = -1;

    private final RecycleBin recycleBin;

    public RecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    /**
     * getViewTypeCount runs during construction, before any subclass fields are set, so an
     * override must not depend on them.
     */
    RecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        // Active views are scrapped before the superclass notifies observers of the change.
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup parent, int position) {
        final int viewType = getItemViewType(position);

        View view = null;
        if (viewType != IGNORE_VIEW_TYPE) {
            view = recycleBin.getScrapView(position, viewType);
        }

        // convertView is null when nothing matching was stored; getView must then create a view.
        view = getView(position, view, parent);
        parent.addView(view);
        return view;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The type is computed for the position as it is at removal time.
        final int viewType = getItemViewType(position);
        if (viewType != IGNORE_VIEW_TYPE) {
            recycleBin.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

}
