/*
 * Binds the five widget fields of MyFavoritesAdapter.ViewHolder to the views with matching
 * resource ids inside a source object, and can clear them again. The inject method is the only
 * place these fields get their values, and reset is the only place they are set back to null.
 */
package com.belrotix.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.view.RoundImageView;

public class MyFavoritesAdapter$ViewHolder$$ViewInjector
{
  public MyFavoritesAdapter$ViewHolder$$ViewInjector()
  {
  }

  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids fails here
   * instead of leaving a null field. The quoted field name is passed along for that failure's
   * message.
   */
  public static void inject(ButterKnife.Finder finder, MyFavoritesAdapter.ViewHolder holder, Object source)
  {
    holder.lesson_type_tv = ((TextView)finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'"));
    holder.teacher_sex_img = ((ImageView)finder.findRequiredView(source, R.id.teacher_sex_img, "field 'teacher_sex_img'"));
    // The layout must hold a RoundImageView at this id, or the cast throws.
    holder.tearcher_icon_img = ((RoundImageView)finder.findRequiredView(source, R.id.tearcher_icon_img, "field 'tearcher_icon_img'"));
    holder.teacher_intro_tv = ((TextView)finder.findRequiredView(source, R.id.teacher_intro_tv, "field 'teacher_intro_tv'"));
    holder.teacher_name_tv = ((TextView)finder.findRequiredView(source, R.id.teacher_name_tv, "field 'teacher_name_tv'"));
  }

  /**
   * Setting every field to null drops the holder's references to the inflated views.
   */
  public static void reset(MyFavoritesAdapter.ViewHolder holder)
  {
    holder.lesson_type_tv = null;
    holder.teacher_sex_img = null;
    holder.tearcher_icon_img = null;
    holder.teacher_intro_tv = null;
    holder.teacher_name_tv = null;
  }
}
