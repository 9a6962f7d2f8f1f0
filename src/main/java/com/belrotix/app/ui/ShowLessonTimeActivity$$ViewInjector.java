/*
 * Binds the views of ShowLessonTimeActivity's layout to its fields, and clears those fields again.
 * inject looks up each view by its resource id through the ButterKnife finder, casts it to the
 * field's widget type and stores it on the target. reset sets the same fields back to null. inject
 * has to run after the layout is in place, because every lookup is required, and reset is the
 * matching teardown once the views should no longer be held.
 */
package com.belrotix.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

/**
 * Static-only helper that keeps no state of its own, so the target's fields are the only thing
 * inject and reset touch.
 */
public class ShowLessonTimeActivity$$ViewInjector
{
    /**
     * source is what the finder searches; ButterKnife.inject(this) in the activity passes the
     * activity itself. findRequiredView fails instead of returning null when an id is absent, and
     * the quoted text names the field in that failure message. Each lookup is independent, so the
     * order of the assignments does not matter.
     */
    public static void inject(ButterKnife.Finder finder, final ShowLessonTimeActivity target, Object source)
    {
        // The timetable grid cells arrive as ImageViews even though their field names start with
        // text. The cast must match the widget type declared in the layout, or it throws
        // ClassCastException.
        target.text18 = (ImageView) finder.findRequiredView(source, R.id.text18, "field 'text18'");
        target.day_tv = (TextView) finder.findRequiredView(source, R.id.day_tv, "field 'day_tv'");
        target.monday_tv = (TextView) finder.findRequiredView(source, R.id.monday_tv, "field 'monday_tv'");
        target.text7 = (ImageView) finder.findRequiredView(source, R.id.text7, "field 'text7'");
        target.afternoon_tv = (TextView) finder.findRequiredView(source, R.id.afternoon_tv, "field 'afternoon_tv'");
        target.text15 = (ImageView) finder.findRequiredView(source, R.id.text15, "field 'text15'");
        target.friday_tv = (TextView) finder.findRequiredView(source, R.id.friday_tv, "field 'friday_tv'");
        target.text12 = (ImageView) finder.findRequiredView(source, R.id.text12, "field 'text12'");
        target.text9 = (ImageView) finder.findRequiredView(source, R.id.text9, "field 'text9'");
        target.text20 = (ImageView) finder.findRequiredView(source, R.id.text20, "field 'text20'");
        target.show_lesson_time_message = (TextView) finder.findRequiredView(source, R.id.show_lesson_time_message,
                "field 'show_lesson_time_message'");
        target.text16 = (ImageView) finder.findRequiredView(source, R.id.text16, "field 'text16'");
        target.text14 = (ImageView) finder.findRequiredView(source, R.id.text14, "field 'text14'");
        target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.text11 = (ImageView) finder.findRequiredView(source, R.id.text11, "field 'text11'");
        target.text5 = (ImageView) finder.findRequiredView(source, R.id.text5, "field 'text5'");
        // Field and id names differ here: the field mErrorLayout is filled from R.id.error_layout,
        // so renaming either one means updating this line.
        target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
        target.saturday_tv = (TextView) finder.findRequiredView(source, R.id.saturday_tv, "field 'saturday_tv'");
        target.text8 = (ImageView) finder.findRequiredView(source, R.id.text8, "field 'text8'");
        target.night_tv = (TextView) finder.findRequiredView(source, R.id.night_tv, "field 'night_tv'");
        target.text3 = (ImageView) finder.findRequiredView(source, R.id.text3, "field 'text3'");
        target.sunday_tv = (TextView) finder.findRequiredView(source, R.id.sunday_tv, "field 'sunday_tv'");
        target.text13 = (ImageView) finder.findRequiredView(source, R.id.text13, "field 'text13'");
        target.text17 = (ImageView) finder.findRequiredView(source, R.id.text17, "field 'text17'");
        target.text4 = (ImageView) finder.findRequiredView(source, R.id.text4, "field 'text4'");
        target.thursday_tv = (TextView) finder.findRequiredView(source, R.id.thursday_tv, "field 'thursday_tv'");
        target.morning_tv = (TextView) finder.findRequiredView(source, R.id.morning_tv, "field 'morning_tv'");
        target.text21 = (ImageView) finder.findRequiredView(source, R.id.text21, "field 'text21'");
        target.tuesday_tv = (TextView) finder.findRequiredView(source, R.id.tuesday_tv, "field 'tuesday_tv'");
        target.text2 = (ImageView) finder.findRequiredView(source, R.id.text2, "field 'text2'");
        target.time_con_tv = (TextView) finder.findRequiredView(source, R.id.time_con_tv, "field 'time_con_tv'");
        target.text19 = (ImageView) finder.findRequiredView(source, R.id.text19, "field 'text19'");
        target.text10 = (ImageView) finder.findRequiredView(source, R.id.text10, "field 'text10'");
        target.wendesday_tv = (TextView) finder.findRequiredView(source, R.id.wendesday_tv, "field 'wendesday_tv'");
        target.title_tv = (TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.text_1 = (ImageView) finder.findRequiredView(source, R.id.text_1, "field 'text_1'");
        target.text6 = (ImageView) finder.findRequiredView(source, R.id.text6, "field 'text6'");
    }

    /**
     * Nulls every field that inject set, so the activity holds no references to the old views. Any
     * code that touches these fields afterwards sees null until inject runs again.
     */
    public static void reset(ShowLessonTimeActivity target)
    {
        target.text18 = null;
        target.day_tv = null;
        target.monday_tv = null;
        target.text7 = null;
        target.afternoon_tv = null;
        target.text15 = null;
        target.friday_tv = null;
        target.text12 = null;
        target.text9 = null;
        target.text20 = null;
        target.show_lesson_time_message = null;
        target.text16 = null;
        target.text14 = null;
        target.back_layout = null;
        target.text11 = null;
        target.text5 = null;
        target.mErrorLayout = null;
        target.saturday_tv = null;
        target.text8 = null;
        target.night_tv = null;
        target.text3 = null;
        target.sunday_tv = null;
        target.text13 = null;
        target.text17 = null;
        target.text4 = null;
        target.thursday_tv = null;
        target.morning_tv = null;
        target.text21 = null;
        target.tuesday_tv = null;
        target.text2 = null;
        target.time_con_tv = null;
        target.text19 = null;
        target.text10 = null;
        target.wendesday_tv = null;
        target.title_tv = null;
        target.text_1 = null;
        target.text6 = null;
    }
}
