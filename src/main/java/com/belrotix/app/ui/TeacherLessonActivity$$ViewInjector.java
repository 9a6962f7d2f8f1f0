/*
 * Binds the four views that TeacherLessonActivity declares as injected fields, and clears them
 * again. inject looks each one up by resource id through the ButterKnife Finder, which fails with
 * the quoted field name when a required view is missing. reset nulls the same four fields.
 */
package com.belrotix.app.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class TeacherLessonActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TeacherLessonActivity target, Object source) {
    target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.title_tv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
  }

  public static void reset(TeacherLessonActivity target) {
    target.mListView = null;
    target.mErrorLayout = null;
    target.title_tv = null;
    target.back_layout = null;
  }
}
