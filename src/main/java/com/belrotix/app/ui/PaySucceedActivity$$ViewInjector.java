/*
 * Binds the views of PaySucceedActivity by id and clears those bindings again. inject runs when
 * ButterKnife.inject(this) is called from PaySucceedActivity.onCreate, after its layout is set,
 * and reset nulls the same twenty fields so they no longer refer to views.
 */
package com.belrotix.app.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class PaySucceedActivity$$ViewInjector {
  /**
   * Each step looks up one required view by id in source, casts it to the field's declared type
   * and assigns it to target. A missing id makes findRequiredView fail, and the quoted description
   * names the field in that error. A view whose class differs from the field type fails at the
   * cast with a ClassCastException, so layout and field types must agree. The order of the steps
   * does not matter because each lookup is independent.
   */
  public static void inject(ButterKnife.Finder finder, final PaySucceedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lesson_more_tv, "field 'lesson_more_tv'");
    target.lesson_more_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.firend_layout, "field 'firend_layout'");
    target.firend_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.weixin_tv, "field 'weixin_tv'");
    target.weixin_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.whatchar_layout, "field 'whatchar_layout'");
    target.whatchar_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    target.title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.qq_layout, "field 'qq_layout'");
    target.qq_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.qq_tv, "field 'qq_tv'");
    target.qq_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.rrlayout, "field 'rrlayout'");
    target.rrlayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.lesson_content_tv, "field 'lesson_content_tv'");
    target.lesson_content_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_home_layout, "field 'back_home_layout'");
    target.back_home_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.since_layout, "field 'since_layout'");
    target.since_layout = (RelativeLayout) view;
    // The id and the field name differ here: R.id.error_layout fills mErrorLayout.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.show_text_tv, "field 'show_text_tv'");
    target.show_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.lesson_title_tv, "field 'lesson_title_tv'");
    target.lesson_title_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.weibo_tv, "field 'weibo_tv'");
    target.weibo_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.inout_detail_tv, "field 'inout_detail_tv'");
    target.inout_detail_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.weixin_circle_tv, "field 'weixin_circle_tv'");
    target.weixin_circle_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_text_tv, "field 'share_text_tv'");
    target.share_text_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.show_lesson_name_tv, "field 'show_lesson_name_tv'");
    target.show_lesson_name_tv = (TextView) view;
    // view04 is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.view04, "field 'view04'");
    target.view04 = view;
  }

  /**
   * Nulls exactly the fields that inject sets; any field added to inject must also be cleared
   * here.
   */
  public static void reset(PaySucceedActivity target) {
    target.lesson_more_tv = null;
    target.firend_layout = null;
    target.weixin_tv = null;
    target.whatchar_layout = null;
    target.title_tv = null;
    target.qq_layout = null;
    target.qq_tv = null;
    target.rrlayout = null;
    target.lesson_content_tv = null;
    target.back_home_layout = null;
    target.since_layout = null;
    target.mErrorLayout = null;
    target.show_text_tv = null;
    target.lesson_title_tv = null;
    target.weibo_tv = null;
    target.inout_detail_tv = null;
    target.weixin_circle_tv = null;
    target.share_text_tv = null;
    target.show_lesson_name_tv = null;
    target.view04 = null;
  }
}
