/*
 * Fills each view field of FriendAdapter.ViewHolder from an inflated row by resource id, and later
 * clears those fields again. inject runs through the ButterKnife Finder when a holder is built,
 * with source being the row view. reset undoes it by nulling the same fields.
 */
package com.belrotix.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.view.MyGridView;
import cn.jiayen.friend.MyListView;

import com.belrotix.app.R;
import com.belrotix.app.widget.AvatarView;

/**
 * @类路径 com.belrotix.app.adapter.FriendAdapter$ViewHolder$$ViewInjector
 */

public class FriendAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, which fails with an error naming the field in the
   * quoted text when the id is absent from source. The row layout must therefore contain all
   * eighteen ids. Each result is cast to the field's declared type, so a widget of another class
   * under that id throws a ClassCastException.
   */
  public static void inject(final ButterKnife.Finder finder, final FriendAdapter.ViewHolder target, Object source) {
    target.replyContent = ((LinearLayout) finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'"));
    target.contentText = ((TextView) finder.findRequiredView(source, R.id.content_text, "field 'contentText'"));
    target.class_name = ((TextView) finder.findRequiredView(source, R.id.class_name, "field 'class_name'"));
    target.replyIcon = ((ImageView) finder.findRequiredView(source, R.id.reply_icon, "field 'replyIcon'"));
    target.favourTemp = ((LinearLayout) finder.findRequiredView(source, R.id.favour_temp, "field 'favourTemp'"));
    target.favourName = ((TextView) finder.findRequiredView(source, R.id.favour_name, "field 'favourName'"));
    target.share_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'"));
    target.replyList = ((MyListView) finder.findRequiredView(source, R.id.reply_list, "field 'replyList'"));
    target.tweetsGridviewImage = ((MyGridView) finder.findRequiredView(source, R.id.image_content, "field 'tweetsGridviewImage'"));
    target.head_avatar = ((AvatarView) finder.findRequiredView(source, R.id.iv_avatar, "field 'head_avatar'"));
    target.name = ((TextView) finder.findRequiredView(source, R.id.name, "field 'name'"));
    target.replyMore = ((TextView) finder.findRequiredView(source, R.id.reply_more, "field 'replyMore'"));
    target.share_tv = ((TextView) finder.findRequiredView(source, R.id.share_tv, "field 'share_tv'"));
    target.ta_more_tweets_tv = ((TextView) finder.findRequiredView(source, R.id.ta_more_tweets_tv, "field 'ta_more_tweets_tv'"));
    target.delText = ((TextView) finder.findRequiredView(source, R.id.delete, "field 'delText'"));
    target.tweetsLocation = ((TextView) finder.findRequiredView(source, R.id.publish_tweets_location, "field 'tweetsLocation'"));
    target.sendDate = ((TextView) finder.findRequiredView(source, R.id.date, "field 'sendDate'"));
    // praiseLine is declared as a plain View, so this lookup needs no cast.
    target.praiseLine = finder.findRequiredView(source, R.id.praise_line, "field 'praiseLine'");
  }

  /**
   * Nulls exactly the fields inject set, one for one, so the holder keeps no reference to the
   * row's views.
   */
  public static void reset(FriendAdapter.ViewHolder target) {
    target.replyContent = null;
    target.contentText = null;
    target.class_name = null;
    target.replyIcon = null;
    target.favourTemp = null;
    target.favourName = null;
    target.share_layout = null;
    target.replyList = null;
    target.tweetsGridviewImage = null;
    target.head_avatar = null;
    target.name = null;
    target.replyMore = null;
    target.share_tv = null;
    target.ta_more_tweets_tv = null;
    target.delText = null;
    target.tweetsLocation = null;
    target.sendDate = null;
    target.praiseLine = null;
  }
}
