/*
 * Binds thirteen views from the evaluation layout to the matching fields of EvaluateActivity and
 * clears them again. `inject` looks up each view by resource id through the finder and casts it to
 * the field's declared widget type. `reset` sets the same thirteen fields back to null.
 */
package com.belrotix.app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class EvaluateActivity$$ViewInjector {
  /**
   * Every lookup goes through the finder, so the same code serves whatever kind of source object
   * the finder accepts. `findRequiredView` fails when an id is absent, and the quoted description
   * names the field in that error. A view whose class does not match the cast throws
   * `ClassCastException` here.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.EvaluateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.beike_number, "field 'beike_number'");
    target.beike_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.beike_ratingbar, "field 'beike_ratingbar'");
    target.beike_ratingbar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.shirong_ratingbar, "field 'shirong_ratingbar'");
    target.shirong_ratingbar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.shirongpingjia, "field 'shirongpingjia'");
    target.shirongpingjia = (TextView) view;
    view = finder.findRequiredView(source, R.id.shirong_number, "field 'shirong_number'");
    target.shirong_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.zhushi_ratingbar, "field 'zhushi_ratingbar'");
    target.zhushi_ratingbar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.zhunshipingjia, "field 'zhunshipingjia'");
    target.zhunshipingjia = (TextView) view;
    view = finder.findRequiredView(source, R.id.zhunshi_number, "field 'zhunshi_number'");
    target.zhunshi_number = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_edit, "field 'content_edit'");
    target.content_edit = (EditText) view;
    // The field name differs from the id name. The description string carries the field name,
    // which is what an error would show.
    view = finder.findRequiredView(source, R.id.tijiao_tv, "field 'tvTijiao'");
    target.tvTijiao = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.beikepingjia, "field 'beikepingjia'");
    target.beikepingjia = (TextView) view;
    // The RelativeLayout cast means the `tuichu_pinglun_rl` id must point to a RelativeLayout or a
    // subclass of it in the layout.
    view = finder.findRequiredView(source, R.id.tuichu_pinglun_rl, "field 'rlTuichu'");
    target.rlTuichu = (RelativeLayout) view;
  }

  /**
   * Nulls exactly the thirteen fields that `inject` assigns. Any field added to `inject` must also
   * be added here.
   */
  public static void reset(com.belrotix.app.ui.EvaluateActivity target) {
    target.beike_number = null;
    target.beike_ratingbar = null;
    target.shirong_ratingbar = null;
    target.shirongpingjia = null;
    target.shirong_number = null;
    target.zhushi_ratingbar = null;
    target.zhunshipingjia = null;
    target.zhunshi_number = null;
    target.content_edit = null;
    target.tvTijiao = null;
    target.title_tv = null;
    target.beikepingjia = null;
    target.rlTuichu = null;
  }
}
