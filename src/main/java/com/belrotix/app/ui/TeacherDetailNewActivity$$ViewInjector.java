/*
 * Binds every view field of TeacherDetailNewActivity to its view in a source, and later clears
 * those fields again. inject looks up each layout id through the ButterKnife Finder and casts the
 * result to the field's declared type. reset sets the same 48 fields back to null. inject can only
 * succeed once the layout holding these ids exists. reset drops the references so the activity
 * stops holding onto views.
 */
package com.belrotix.app.ui;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class TeacherDetailNewActivity$$ViewInjector {
  /**
   * Each lookup is required: if source has no view with the id, the Finder throws, and its message
   * includes the quoted field text passed as the third argument. A view whose class does not match
   * the cast raises ClassCastException on that line. source is whatever the Finder searches,
   * either the activity itself or a root view. Fields are filled in the order listed, so a failure
   * partway leaves the earlier fields set and the later ones untouched.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.ui.TeacherDetailNewActivity target, Object source) {
    target.group_show_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.group_show_layout, "field 'group_show_layout'");
    target.share_img = (android.widget.ImageView) finder.findRequiredView(source, R.id.share_img, "field 'share_img'");
    target.online_contact_btn = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.online_contact_btn, "field 'online_contact_btn'");
    // show_view, eva_view, infor_view and tweet_view, along with their _header counterparts, are
    // stored as plain View with no cast, so any view type in the layout is accepted for them.
    target.show_view = finder.findRequiredView(source, R.id.show_view, "field 'show_view'");
    target.share_show_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.share_show_tv, "field 'share_show_tv'");
    target.title_teacher_name_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.title_teacher_name_tv, "field 'title_teacher_name_tv'");
    target.eva_view = finder.findRequiredView(source, R.id.eva_view, "field 'eva_view'");
    target.play_video_small_window = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.play_video_small_window, "field 'play_video_small_window'");
    target.buy_lesson_show_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.buy_lesson_show_tv, "field 'buy_lesson_show_tv'");
    target.header_group_infor_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.header_group_infor_layout, "field 'header_group_infor_layout'");
    target.group_infor_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.group_infor_layout, "field 'group_infor_layout'");
    target.sticky_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.sticky_layout, "field 'sticky_layout'");
    target.group_eva_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.group_eva_layout, "field 'group_eva_layout'");
    target.header_group_tweet_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.header_group_tweet_layout, "field 'header_group_tweet_layout'");
    // Field names and id names differ in several places: mListView comes from listview,
    // progressBar from video_play_progressBar, mVideoView from video_view, title_layout from
    // teacher_detail_title_layout and mErrorLayout from error_layout. Renaming either a field or
    // an id means changing the matching line here.
    target.mListView = (android.widget.ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.header_group_eva = (android.widget.TextView) finder.findRequiredView(source, R.id.header_group_eva, "field 'header_group_eva'");
    target.buy_lesson_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.buy_lesson_layout, "field 'buy_lesson_layout'");
    target.header_group_show = (android.widget.TextView) finder.findRequiredView(source, R.id.header_group_show, "field 'header_group_show'");
    target.header_group_show_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.header_group_show_layout, "field 'header_group_show_layout'");
    target.bottom_llayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.bottom_llayout, "field 'bottom_llayout'");
    target.infor_view_header = finder.findRequiredView(source, R.id.infor_view_header, "field 'infor_view_header'");
    target.back_btn = (android.widget.ImageView) finder.findRequiredView(source, R.id.back_btn, "field 'back_btn'");
    target.progressBar = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.video_play_progressBar, "field 'progressBar'");
    target.header_group_infor = (android.widget.TextView) finder.findRequiredView(source, R.id.header_group_infor, "field 'header_group_infor'");
    target.group_tweet_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.group_tweet_layout, "field 'group_tweet_layout'");
    target.call_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.call_tv, "field 'call_tv'");
    // mVideoView needs a VideoView, or a subclass of it, under video_view; it is the only field of
    // that type here.
    target.mVideoView = (android.widget.VideoView) finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.collection_share_rlayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.collection_share_rlayout, "field 'collection_share_rlayout'");
    target.group_show = (android.widget.TextView) finder.findRequiredView(source, R.id.group_show, "field 'group_show'");
    target.title_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.teacher_detail_title_layout, "field 'title_layout'");
    target.header_group_eva_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.header_group_eva_layout, "field 'header_group_eva_layout'");
    // mErrorLayout is the app's own EmptyLayout, so the layout must declare that class or a
    // subclass for the cast to hold.
    target.mErrorLayout = (com.belrotix.app.ui.empty.EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.group_tweet = (android.widget.TextView) finder.findRequiredView(source, R.id.group_tweet, "field 'group_tweet'");
    target.tweet_view_header = finder.findRequiredView(source, R.id.tweet_view_header, "field 'tweet_view_header'");
    target.contact_teacher_btn = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.contact_teacher_btn, "field 'contact_teacher_btn'");
    target.infor_view = finder.findRequiredView(source, R.id.infor_view, "field 'infor_view'");
    target.tweet_view = finder.findRequiredView(source, R.id.tweet_view, "field 'tweet_view'");
    target.collection_img = (android.widget.ImageView) finder.findRequiredView(source, R.id.collection_img, "field 'collection_img'");
    target.close_video = (android.widget.TextView) finder.findRequiredView(source, R.id.close_video, "field 'close_video'");
    target.group_eva = (android.widget.TextView) finder.findRequiredView(source, R.id.group_eva, "field 'group_eva'");
    // header_sticky_layout and sticky_layout are separate LinearLayouts whose visibility the
    // list's scroll listener switches independently, so both ids must exist.
    target.header_sticky_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.header_sticky_layout, "field 'header_sticky_layout'");
    target.my_linear_layout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.my_linear_layout, "field 'my_linear_layout'");
    target.group_infor = (android.widget.TextView) finder.findRequiredView(source, R.id.group_infor, "field 'group_infor'");
    target.eva_view_header = finder.findRequiredView(source, R.id.eva_view_header, "field 'eva_view_header'");
    target.show_view_header = finder.findRequiredView(source, R.id.show_view_header, "field 'show_view_header'");
    target.back_btn_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.back_btn_layout, "field 'back_btn_layout'");
    // collection_share_img is cast to RelativeLayout despite its name, so the view with this id
    // has to be a RelativeLayout or a subclass.
    target.collection_share_img = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.collection_share_img, "field 'collection_share_img'");
    target.header_group_tweet = (android.widget.TextView) finder.findRequiredView(source, R.id.header_group_tweet, "field 'header_group_tweet'");
  }

  /**
   * Nulls every field that inject set, in the same order, with no lookup and no source. Any code
   * that touches these fields afterwards, before another inject, gets a NullPointerException.
   */
  public static void reset(com.belrotix.app.ui.TeacherDetailNewActivity target) {
    target.group_show_layout = null;
    target.share_img = null;
    target.online_contact_btn = null;
    target.show_view = null;
    target.share_show_tv = null;
    target.title_teacher_name_tv = null;
    target.eva_view = null;
    target.play_video_small_window = null;
    target.buy_lesson_show_tv = null;
    target.header_group_infor_layout = null;
    target.group_infor_layout = null;
    target.sticky_layout = null;
    target.group_eva_layout = null;
    target.header_group_tweet_layout = null;
    target.mListView = null;
    target.header_group_eva = null;
    target.buy_lesson_layout = null;
    target.header_group_show = null;
    target.header_group_show_layout = null;
    target.bottom_llayout = null;
    target.infor_view_header = null;
    target.back_btn = null;
    target.progressBar = null;
    target.header_group_infor = null;
    target.group_tweet_layout = null;
    target.call_tv = null;
    target.mVideoView = null;
    target.collection_share_rlayout = null;
    target.group_show = null;
    target.title_layout = null;
    target.header_group_eva_layout = null;
    target.mErrorLayout = null;
    target.group_tweet = null;
    target.tweet_view_header = null;
    target.contact_teacher_btn = null;
    target.infor_view = null;
    target.tweet_view = null;
    target.collection_img = null;
    target.close_video = null;
    target.group_eva = null;
    target.header_sticky_layout = null;
    target.my_linear_layout = null;
    target.group_infor = null;
    target.eva_view_header = null;
    target.show_view_header = null;
    target.back_btn_layout = null;
    target.collection_share_img = null;
    target.header_group_tweet = null;
  }
}
