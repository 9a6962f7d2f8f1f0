/*
 * Keeps detached pager views for reuse, in one SparseArray per view type keyed by page position.
 * setViewTypeCount must be called first because it creates those arrays. getScrapView hands back a
 * stored view and removes it, addScrapView stores one, and scrapActiveViews moves active views
 * into scrap and then calls trimHeap to cut each scrap array down to the number of active views.
 */
package com.belrotix.app.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

    private SparseArray<View>[] sparseArrays;

    private View[] activeViews = new View[0];
    private int[] activeViewPositions = new int[0];
    private int viewTypeCount;
    private SparseArray<View> defaultViews;

    /**
     * A count below 1 is rejected. Calling this again discards every stored view, because fresh
     * arrays replace the old ones.
     */
    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypes) {
        if (viewTypes < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        SparseArray<View>[] sparseViewArrays = new SparseArray[viewTypes];

        for (int index = 0; index < viewTypes; index++) {
            sparseViewArrays[index] = new SparseArray<View>();
        }

        this.viewTypeCount = viewTypes;
        // With one type, defaultViews is the same array as sparseArrays[0].
        this.defaultViews = sparseViewArrays[0];
        this.sparseArrays = sparseViewArrays;
    }

    protected boolean isValidType(int viewType) {
        return viewType >= 0;
    }

    /**
     * With a single type, viewType is ignored. Otherwise an out-of-range type returns null instead
     * of indexing past the array.
     */
    View getScrapView(int position, int viewType) {
        return (viewTypeCount == 1) ? retrieveFromScrap(defaultViews, position) : ((viewType < 0 || viewType >= this.sparseArrays.length) ? null
                : retrieveFromScrap(sparseArrays[viewType], position));
    }

    @SuppressLint("NewApi")
    void addScrapView(View view, int position, int viewType) {
        // Keyed by position, so a second view stored for the same position replaces the first.
        if (viewTypeCount == 1) {
            defaultViews.put(position, view);
        } else {
            sparseArrays[viewType].put(position, view);
        }

        // The accessibility delegate is cleared only on API 14 and above, where
        // setAccessibilityDelegate exists.
        if (Build.VERSION.SDK_INT >= 14) {
            view.setAccessibilityDelegate(null);
        }
    }

    @SuppressLint("NewApi")
    void scrapActiveViews() {
        final View[] activeViews = this.activeViews;
        final int[] activeViewPositions = this.activeViewPositions;
        final boolean hasListener = viewTypeCount > 1;
        final SparseArray<View> defaultViews = this.defaultViews;

        // Each non-null entry is cleared to null with position -1 before being moved to scrap, so
        // it is not scrapped twice.
        for (int index = activeViews.length - 1; index >= 0; index--) {
            final View child = activeViews[index];
            if (child != null) {
                final int position = activeViewPositions[index];
                activeViews[index] = null;
                activeViewPositions[index] = -1;

                final int viewType = position;
                if (isValidType(viewType)) {
                    final SparseArray<View> scrap = hasListener ? sparseArrays[viewType] : defaultViews;
                    scrap.put(index, child);

                    if (Build.VERSION.SDK_INT >= 14) {
                        child.setAccessibilityDelegate(null);
                    }
                }
            }
        }

        trimHeap();
    }

    // Drops the newest scrap views until no type holds more than there are active views.
    private void trimHeap() {
        final View[] activeViews = this.activeViews;
        final int arraySize = activeViews.length;
        final int viewTypeCount = this.viewTypeCount;
        final SparseArray<View>[] arrayCompats = this.sparseArrays;
        for (int index = 0; index < viewTypeCount; index++) {
            final SparseArray<View> scrap = arrayCompats[index];
            final int scrapCount = scrap.size();
            // Example: 5 scrap views and 2 active views give scrapHeight 3, so the entries at
            // indexes 4, 3 and 2 (the largest keys) are removed. With no active views every scrap
            // entry goes, and a negative height removes none.
            final int scrapHeight = scrapCount - arraySize;
            int scrapIndex = scrapCount - 1;
            for (int turn = 0; turn < scrapHeight; turn++) {
                final int key = scrap.keyAt(scrapIndex);
                scrap.remove(key);
                scrapIndex--;
            }
        }
    }

    // Returns the view kept for this position, or else the last scrap view.
    static View retrieveFromScrap(SparseArray<View> scrapViews,
                                  int position) {
        // SparseArray keeps keys in ascending order, so "last" means the largest key. With keys
        // {2, 5, 9}, position 5 returns that view, position 7 returns the view at key 9, and an
        // empty array returns null. Either way the returned view is removed so it is never handed
        // out twice.
        final int count = scrapViews.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                final int key = scrapViews.keyAt(i);
                final View scrap = scrapViews.get(key);

                if (key == position) {
                    scrapViews.remove(key);
                    return scrap;
                }
            }

            int key = count - 1;
            View scrap = scrapViews.valueAt(key);
            scrapViews.remove(scrapViews.keyAt(key));
            return scrap;
        } else {
            return null;
        }
    }

}
