/*
 * Contract for a source of indexed item views: the item count, a view for each index that may
 * reuse convertView, an empty item view, and observer registration for data changes.
 */
package com.belrotix.app.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract interface WheelViewAdapter
{
  public abstract View getItem(int index, View convertView, ViewGroup parent);

  public abstract View getEmptyItem(View convertView, ViewGroup parent);

  public abstract int getItemsCount();

  public abstract void registerDataSetObserver(DataSetObserver observer);

  public abstract void unregisterDataSetObserver(DataSetObserver observer);
}
