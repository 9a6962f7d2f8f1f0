/*
 * Binds the fragment's error layout and list view fields from the source view by their resource
 * ids, failing with the field name if either view is absent; reset sets both fields back to null.
 */
package com.belrotix.app.fragment;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class TeacherEvaluateFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.fragment.TeacherEvaluateFragment target, Object source) {
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
  }

  public static void reset(com.belrotix.app.fragment.TeacherEvaluateFragment target) {
    target.mErrorLayout = null;
    target.mListView = null;
  }
}
