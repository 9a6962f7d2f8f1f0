/*
 * Binds the detail screen's eight view fields by looking up each resource id through the finder on
 * the given source, and clears them again in reset. The activity's ButterKnife.inject call relies
 * on inject to fill its fields. Both methods must list the same fields as the activity's
 * @InjectView annotations, or a field is left unbound or never cleared.
 */
package com.belrotix.app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class OnebyMoreLessonDetailActivity$$ViewInjector
{
  /**
   * Each findRequiredView call fails with an error naming the field if its id is absent from the
   * source, so the layout holding all eight ids must already be set as the content view.
   */
  public static void inject(ButterKnife.Finder finder, OnebyMoreLessonDetailActivity activity, Object source)
  {
    activity.lesson_cost_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_cost_tv, "field 'lesson_cost_tv'"));
    activity.lesson_time_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_time_tv, "field 'lesson_time_tv'"));
    activity.lesson_name_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'"));
    activity.tuichu_xinxi_rl = ((RelativeLayout)finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'"));
    activity.lesson_address_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_address_tv, "field 'lesson_address_tv'"));
    activity.personum_limit_tv = ((TextView)finder.findRequiredView(source, R.id.personum_limit_tv, "field 'personum_limit_tv'"));
    activity.lesson_state_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_state_tv, "field 'lesson_state_tv'"));
    activity.lesson_info_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_info_tv, "field 'lesson_info_tv'"));
  }

  /**
   * Sets the same eight fields back to null, mirroring inject field by field.
   */
  public static void reset(OnebyMoreLessonDetailActivity activity)
  {
    activity.lesson_cost_tv = null;
    activity.lesson_time_tv = null;
    activity.lesson_name_tv = null;
    activity.tuichu_xinxi_rl = null;
    activity.lesson_address_tv = null;
    activity.personum_limit_tv = null;
    activity.lesson_state_tv = null;
    activity.lesson_info_tv = null;
  }
}
