/*
 * Binds the eight view fields of EvaluaListAdapter.ViewHolder from a row view, and clears them
 * again. inject looks up each id through the ButterKnife finder and casts it to the field's type:
 * six TextViews, one AvatarView and one plain View. reset nulls all eight fields.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.widget.AvatarView;

public class EvaluaListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final EvaluaListAdapter.ViewHolder target, Object source) {
        View view;
        // Each lookup passes its field name as the description. If the finder throws for a missing
        // id, the fields after that one stay unset.
        view = finder.findRequiredView(source, R.id.comment_discourses_tv, "field 'comment_discourses_tv'");
        target.comment_discourses_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.view8_bottom, "field 'view8_bottom'");
        // view8_bottom is stored without a cast, so any view type at this id is accepted.
        target.view8_bottom = view;
        view = finder.findRequiredView(source, R.id.face_score_tv, "field 'face_score_tv'");
        target.face_score_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.evaluation_time_tv, "field 'evaluation_time_tv'");
        target.evaluation_time_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.prepare_score_tv, "field 'prepare_score_tv'");
        target.prepare_score_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
        // The row layout must hold an AvatarView, or a subclass of it, at user_head_img, or this
        // cast throws ClassCastException.
        target.user_head_img = (AvatarView) view;
        view = finder.findRequiredView(source, R.id.ontime_score_tv, "field 'ontime_score_tv'");
        target.ontime_score_tv = (TextView) view;
        view = finder.findRequiredView(source, R.id.user_phonenum_tv, "field 'user_phonenum_tv'");
        target.user_phonenum_tv = (TextView) view;
    }

    /**
     * reset undoes inject by dropping every reference that inject set.
     */
    public static void reset(EvaluaListAdapter.ViewHolder target) {
        target.comment_discourses_tv = null;
        target.view8_bottom = null;
        target.face_score_tv = null;
        target.evaluation_time_tv = null;
        target.prepare_score_tv = null;
        target.user_head_img = null;
        target.ontime_score_tv = null;
        target.user_phonenum_tv = null;
    }
}
