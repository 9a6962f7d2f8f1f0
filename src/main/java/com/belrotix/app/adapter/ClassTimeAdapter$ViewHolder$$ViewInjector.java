/*
 * Binds the two TextViews of a ClassTimeAdapter.ViewHolder from a row view, and clears them again.
 * inject looks up each id through the ButterKnife finder and casts the result to TextView. reset
 * nulls both fields.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class ClassTimeAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ClassTimeAdapter.ViewHolder target, Object source) {
        View view;
        // The third argument names the field, for the finder's message when the id is absent.
        view = finder.findRequiredView(source, R.id.class_time_tv, "field 'class_time_tv'");
        target.class_time_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
        target.lesson_name_tv = (TextView) view;
    }

    public static void reset(ClassTimeAdapter.ViewHolder target) {
        target.class_time_tv = null;
        target.lesson_name_tv = null;
    }
}
