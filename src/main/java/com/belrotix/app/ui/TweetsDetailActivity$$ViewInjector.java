/*
 * Copies views from an inflated layout into the fields of TweetsDetailActivity and clears them
 * again. inject looks up each view id through the given ButterKnife finder in the supplied source
 * object, casts it to the field's declared type and stores it on the target activity. reset sets
 * the same twenty-one fields back to null. The two methods cover the same field set, so a field
 * added to one belongs in the other. inject has to run after the layout holding these ids has been
 * set, because every lookup here is required.
 */
package com.belrotix.app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiayen.friend.MyListView;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.view.MyGridView;
import com.belrotix.app.widget.AvatarView;

public class TweetsDetailActivity$$ViewInjector
{
  /**
   * paramObject is the object the finder searches for each id, while paramTweetsDetailActivity
   * only receives the results.
   */
  public static void inject(ButterKnife.Finder paramFinder, final TweetsDetailActivity paramTweetsDetailActivity, Object paramObject)
  {
    // findRequiredView fails with an exception naming the field, taken from the third argument,
    // when the id is not in the layout. A view whose class differs from the cast makes the line
    // throw ClassCastException instead.
    paramTweetsDetailActivity.replyIcon = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.reply_icon, "field 'replyIcon'"));
    paramTweetsDetailActivity.share_layout = ((RelativeLayout)paramFinder.findRequiredView(paramObject, R.id.share_layout, "field 'share_layout'"));
    paramTweetsDetailActivity.tweetsGridviewImage = ((MyGridView)paramFinder.findRequiredView(paramObject, R.id.image_content, "field 'tweetsGridviewImage'"));
    paramTweetsDetailActivity.mErrorLayout = ((EmptyLayout)paramFinder.findRequiredView(paramObject, R.id.error_layout, "field 'mErrorLayout'"));
    // No cast is needed here because praiseLine is declared as a plain View, so any widget type
    // may carry this id.
    paramTweetsDetailActivity.praiseLine = paramFinder.findRequiredView(paramObject, R.id.praise_line, "field 'praiseLine'");
    paramTweetsDetailActivity.contentText = ((TextView)paramFinder.findRequiredView(paramObject, R.id.content_text, "field 'contentText'"));
    paramTweetsDetailActivity.favourTemp = ((LinearLayout)paramFinder.findRequiredView(paramObject, R.id.favour_temp, "field 'favourTemp'"));
    paramTweetsDetailActivity.linkContent = ((LinearLayout)paramFinder.findRequiredView(paramObject, R.id.link_content, "field 'linkContent'"));
    paramTweetsDetailActivity.replyContent = ((LinearLayout)paramFinder.findRequiredView(paramObject, R.id.reply_content, "field 'replyContent'"));
    paramTweetsDetailActivity.class_name = ((TextView)paramFinder.findRequiredView(paramObject, R.id.class_name, "field 'class_name'"));
    paramTweetsDetailActivity.replyList = ((MyListView)paramFinder.findRequiredView(paramObject, R.id.reply_list, "field 'replyList'"));
    paramTweetsDetailActivity.name = ((TextView)paramFinder.findRequiredView(paramObject, R.id.name, "field 'name'"));
    paramTweetsDetailActivity.tweetsLocation = ((TextView)paramFinder.findRequiredView(paramObject, R.id.publish_tweets_location, "field 'tweetsLocation'"));
    paramTweetsDetailActivity.head_avatar = ((AvatarView)paramFinder.findRequiredView(paramObject, R.id.iv_avatar, "field 'head_avatar'"));
    paramTweetsDetailActivity.linkIcon = ((ImageView)paramFinder.findRequiredView(paramObject, R.id.link_icon, "field 'linkIcon'"));
    paramTweetsDetailActivity.sendDate = ((TextView)paramFinder.findRequiredView(paramObject, R.id.date, "field 'sendDate'"));
    paramTweetsDetailActivity.tuichu_install_rl = ((RelativeLayout)paramFinder.findRequiredView(paramObject, R.id.tuichu_install_rl, "field 'tuichu_install_rl'"));
    // The field name and the id differ: topLayout is bound to the friend_circle view, which the
    // activity uses as the anchor for its reply input popup.
    paramTweetsDetailActivity.topLayout = ((RelativeLayout)paramFinder.findRequiredView(paramObject, R.id.friend_circle, "field 'topLayout'"));
    paramTweetsDetailActivity.favourName = ((TextView)paramFinder.findRequiredView(paramObject, R.id.favour_name, "field 'favourName'"));
    paramTweetsDetailActivity.linkDescription = ((TextView)paramFinder.findRequiredView(paramObject, R.id.link_description, "field 'linkDescription'"));
    paramTweetsDetailActivity.delText = ((TextView)paramFinder.findRequiredView(paramObject, R.id.delete, "field 'delText'"));
  }

  /**
   * Clearing every reference lets the views be garbage-collected while the activity object itself
   * lives on. Reading any of these fields after reset yields null.
   */
  public static void reset(TweetsDetailActivity paramTweetsDetailActivity)
  {
    paramTweetsDetailActivity.replyIcon = null;
    paramTweetsDetailActivity.share_layout = null;
    paramTweetsDetailActivity.tweetsGridviewImage = null;
    paramTweetsDetailActivity.mErrorLayout = null;
    paramTweetsDetailActivity.praiseLine = null;
    paramTweetsDetailActivity.contentText = null;
    paramTweetsDetailActivity.favourTemp = null;
    paramTweetsDetailActivity.linkContent = null;
    paramTweetsDetailActivity.replyContent = null;
    paramTweetsDetailActivity.class_name = null;
    paramTweetsDetailActivity.replyList = null;
    paramTweetsDetailActivity.name = null;
    paramTweetsDetailActivity.tweetsLocation = null;
    paramTweetsDetailActivity.head_avatar = null;
    paramTweetsDetailActivity.linkIcon = null;
    paramTweetsDetailActivity.sendDate = null;
    paramTweetsDetailActivity.tuichu_install_rl = null;
    paramTweetsDetailActivity.topLayout = null;
    paramTweetsDetailActivity.favourName = null;
    paramTweetsDetailActivity.linkDescription = null;
    paramTweetsDetailActivity.delText = null;
  }
}
