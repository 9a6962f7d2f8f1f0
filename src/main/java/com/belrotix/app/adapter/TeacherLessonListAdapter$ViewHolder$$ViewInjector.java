/*
 * Binds each view of the teacher lesson row layout into the fields of
 * TeacherLessonListAdapter.ViewHolder and clears them again. inject looks up every id in source
 * through the finder, casts the result to the field's declared type and assigns it, and reset sets
 * the same fourteen fields back to null. ButterKnife.inject(this, view) in the ViewHolder
 * constructor reaches inject through this class's name, so the class and method names must stay as
 * they are.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class TeacherLessonListAdapter$ViewHolder$$ViewInjector {
    /**
     * target is the holder being filled, and source is the inflated row view passed to
     * ButterKnife.inject.
     */
    public static void inject(final ButterKnife.Finder finder, final TeacherLessonListAdapter.ViewHolder target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the inflated layout, and the quoted
        // description names the field in that error. A view of another type would instead fail at
        // the cast on the next line.
        view = finder.findRequiredView(source, R.id.onebyone_btn, "field 'onebyone_btn'");
        target.onebyone_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.little_class_btn, "field 'little_class_btn'");
        target.little_class_btn = (Button) view;
        view = finder.findRequiredView(source, R.id.division_view21, "field 'division_view21'");
        target.division_view21 = (View) view;
        view = finder.findRequiredView(source, R.id.little_lesson_money_tv, "field 'little_lesson_money_tv'");
        target.little_lesson_money_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.onebymore_class_rlayout, "field 'onebymore_class_rlayout'");
        target.onebymore_class_rlayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.division_view10, "field 'division_view10'");
        target.division_view10 = (View) view;
        view = finder.findRequiredView(source, R.id.little_class_ibtn, "field 'little_class_ibtn'");
        target.little_class_ibtn = (Button) view;
        view = finder.findRequiredView(source, R.id.division_view11, "field 'division_view11'");
        target.division_view11 = (View) view;
        view = finder.findRequiredView(source, R.id.little_lesson_more_tv, "field 'little_lesson_more_tv'");
        target.little_lesson_more_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.division_view20, "field 'division_view20'");
        target.division_view20 = (View) view;
        view = finder.findRequiredView(source, R.id.little_class_tv, "field 'little_class_tv'");
        target.little_class_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.lesson_price_tv, "field 'lesson_price_tv'");
        target.lesson_price_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.onebyone_rlayout, "field 'onebyone_rlayout'");
        target.onebyone_rlayout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.onebyone_tv, "field 'onebyone_tv'");
        target.onebyone_tv = (TextView) view;
    }

    /**
     * Nulls exactly the fields that inject fills, so a field added to one method must also be
     * added to the other.
     */
    public static void reset(TeacherLessonListAdapter.ViewHolder target) {
        target.onebyone_btn = null;
        target.little_class_btn = null;
        target.division_view21 = null;
        target.little_lesson_money_tv = null;
        target.onebymore_class_rlayout = null;
        target.division_view10 = null;
        target.little_class_ibtn = null;
        target.division_view11 = null;
        target.little_lesson_more_tv = null;
        target.division_view20 = null;
        target.little_class_tv = null;
        target.lesson_price_tv = null;
        target.onebyone_rlayout = null;
        target.onebyone_tv = null;
    }
}
