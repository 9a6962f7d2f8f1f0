/*
 * Binds the fifteen view fields of CommentAdapter.ViewHolder from a row view, and clears them
 * again. inject looks up each id through the ButterKnife finder and casts it to the field's type:
 * twelve TextViews, two ImageViews and one RelativeLayout. reset nulls all fifteen fields.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class CommentAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolder target, Object source) {
        View view;
        // Each lookup passes its field name as the description. If the finder throws for a missing
        // id, the fields after that one stay unset.
        view = finder.findRequiredView(source, R.id.short_introduce_tv, "field 'short_introduce_tv'");
        target.short_introduce_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.lesson_price_tv, "field 'lesson_price_tv'");
        target.lesson_price_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.teacher_tv_info, "field 'teacher_tv_info'");
        target.teacher_tv_info = (TextView) view;
        view = finder.findRequiredView(source, R.id.lesson_tv, "field 'lesson_tv'");
        target.lesson_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.teacher_sex_img, "field 'teacher_sex_img'");
        target.teacher_sex_img = (ImageView) view;
        // The field, the id and the description string use the same name, so renaming a ViewHolder
        // field means changing all three here.
        view = finder.findRequiredView(source, R.id.tearcher_img, "field 'tearcher_img'");
        target.tearcher_img = (ImageView) view;
        view = finder.findRequiredView(source, R.id.lesson_number_show_tv, "field 'lesson_number_show_tv'");
        target.lesson_number_show_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.teacher_tv_distance, "field 'teacher_tv_distance'");
        target.teacher_tv_distance = (TextView) view;
        view = finder.findRequiredView(source, R.id.evaluate_number_tv, "field 'evaluate_number_tv'");
        target.evaluate_number_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.teaching_number_tv, "field 'teaching_number_tv'");
        target.teaching_number_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.teacher_tv_like, "field 'teacher_tv_like'");
        target.teacher_tv_like = (TextView) view;
        view = finder.findRequiredView(source, R.id.lesson_number_tv, "field 'lesson_number_tv'");
        target.lesson_number_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.tearcher_img_layout, "field 'tearcher_img_layout'");
        // This lookup is cast to RelativeLayout. The row layout must hold a RelativeLayout, or a
        // subclass of it, at this id, or the cast throws ClassCastException.
        target.tearcher_img_layout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.teacher_tv_name, "field 'teacher_tv_name'");
        target.teacher_tv_name = (TextView) view;
        view = finder.findRequiredView(source, R.id.teaching_show_number_tv, "field 'teaching_show_number_tv'");
        target.teaching_show_number_tv = (TextView) view;
    }

    /**
     * reset undoes inject by dropping every reference that inject set, so the holder no longer
     * points at the row's views.
     */
    public static void reset(CommentAdapter.ViewHolder target) {
        target.short_introduce_tv = null;
        target.lesson_price_tv = null;
        target.teacher_tv_info = null;
        target.lesson_tv = null;
        target.teacher_sex_img = null;
        target.tearcher_img = null;
        target.lesson_number_show_tv = null;
        target.teacher_tv_distance = null;
        target.evaluate_number_tv = null;
        target.teaching_number_tv = null;
        target.teacher_tv_like = null;
        target.lesson_number_tv = null;
        target.tearcher_img_layout = null;
        target.teacher_tv_name = null;
        target.teaching_show_number_tv = null;
    }
}
