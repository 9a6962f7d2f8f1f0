/*
 * Copies views out of an inflated layout into the fields of a CalendarActivity. inject looks each
 * view up by resource id through the ButterKnife Finder and casts it to the field's type, and
 * reset clears the same fields again. Both methods cover the same set of fields, so a field added
 * to one has to be added to the other.
 */
package com.belrotix.app.ui;

import com.belrotix.app.R;

public class CalendarActivity$$ViewInjector
{
    /**
     * findRequiredView fails instead of returning null when an id is absent from source, and the
     * field text passed to it names the missing binding in that error.
     */
    public static void inject(butterknife.ButterKnife.Finder finder, final com.belrotix.app.ui.CalendarActivity target, Object source)
    {
        target.rlayoutNextmouth = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.next_mouth, "field 'rlayoutNextmouth'");
        target.rlayoutLastmouth = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.last_mouth, "field 'rlayoutLastmouth'");
        target.tuichu_xinxi_rl = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
        target.mListView = (android.widget.ListView) finder.findRequiredView(source, R.id.calendar_lesson_listview, "field 'mListView'");
        target.title_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
        target.next_mouth_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.next_mouth_tv, "field 'next_mouth_tv'");
        target.calendarCenter = (android.widget.TextView) finder.findRequiredView(source, R.id.calendarCenter, "field 'calendarCenter'");
        target.last_mouth_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.last_mouth_tv, "field 'last_mouth_tv'");
        target.calendar = (com.belrotix.app.ui.CalendarView) finder.findRequiredView(source, R.id.calendar, "field 'calendar'");
    }

    /**
     * Nulls each field that inject set, so after reset none of them still points at a view.
     */
    public static void reset(com.belrotix.app.ui.CalendarActivity target)
    {
        target.rlayoutNextmouth = null;
        target.rlayoutLastmouth = null;
        target.tuichu_xinxi_rl = null;
        target.mListView = null;
        target.title_tv = null;
        target.next_mouth_tv = null;
        target.calendarCenter = null;
        target.last_mouth_tv = null;
        target.calendar = null;
    }
}
