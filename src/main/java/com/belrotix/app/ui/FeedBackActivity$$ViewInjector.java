/*
 * Binds the feedback screen's view fields and clears them again. inject looks up each required
 * view by id in the given source and casts it into the matching field of the target. reset nulls
 * those same five fields so the target no longer holds the views.
 */
package com.belrotix.app.ui;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.FeedBackActivity target, Object source) {
    target.editComment = (android.widget.EditText) finder.findRequiredView(source, R.id.comment_edit, "field 'editComment'");
    target.tijiao_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.tijiao_tv, "field 'tijiao_tv'");
    target.commit_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.commit_layout, "field 'commit_layout'");
    target.rlFanhui = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'rlFanhui'");
    target.title_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
  }

  public static void reset(com.belrotix.app.ui.FeedBackActivity target) {
    target.editComment = null;
    target.tijiao_tv = null;
    target.commit_layout = null;
    target.rlFanhui = null;
    target.title_tv = null;
  }
}
