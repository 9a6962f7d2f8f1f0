/*
 * Binds the ten views of OnebyMoreFragment's layout to its fields through ButterKnife. inject
 * finds each view in source by resource id, casts it and assigns it. reset clears the same ten
 * fields to null.
 */
package com.belrotix.app.fragment;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class OnebyMoreFragment$$ViewInjector
  {
    /**
     * Any id missing from the inflated layout makes findRequiredView fail with an error quoting
     * the field description, so onCreateView fails before bindListeners runs.
     */
    public static void inject(ButterKnife.Finder finder, OnebyMoreFragment target, Object source)
    {
      target.apply_stop_tv = ((TextView)finder.findRequiredView(source, R.id.apply_stop_tv, "field 'apply_stop_tv'"));
      // Although the id and field name say edit, the cast is to TextView, matching the field's
      // declared type; an EditText in the layout also passes because EditText extends TextView.
      target.lesson_address_edit = ((TextView)finder.findRequiredView(source, R.id.lesson_address_edit, "field 'lesson_address_edit'"));
      target.lesson_long_edt = ((EditText)finder.findRequiredView(source, R.id.lesson_long_edt, "field 'lesson_long_edt'"));
      target.publish_tv = ((TextView)finder.findRequiredView(source, R.id.publish_tv, "field 'publish_tv'"));
      target.lesson_time_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.lesson_time_layout, "field 'lesson_time_layout'"));
      target.class_price_edt = ((EditText)finder.findRequiredView(source, R.id.class_price_edt, "field 'class_price_edt'"));
      target.open_lesson_edit = ((EditText)finder.findRequiredView(source, R.id.open_lesson_edit, "field 'open_lesson_edit'"));
      target.lesson_time_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_time_tv, "field 'lesson_time_tv'"));
      target.apply_stop_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.apply_stop_layout, "field 'apply_stop_layout'"));
      target.full_people_edt = ((EditText)finder.findRequiredView(source, R.id.full_people_edt, "field 'full_people_edt'"));
    }

    /**
     * Leaves all ten fields null; any later reads or click wiring need another inject first.
     */
    public static void reset(OnebyMoreFragment target)
    {
      target.apply_stop_tv = null;
      target.lesson_address_edit = null;
      target.lesson_long_edt = null;
      target.publish_tv = null;
      target.lesson_time_layout = null;
      target.class_price_edt = null;
      target.open_lesson_edit = null;
      target.lesson_time_tv = null;
      target.apply_stop_layout = null;
      target.full_people_edt = null;
    }
  }
