/*
 * Looks up the five views of a message list row and stores them in MessageAdapter.ViewHolder,
 * whose constructor calls this through ButterKnife.inject. reset sets all five fields back to
 * null.
 */
package com.belrotix.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

public class MessageAdapter$ViewHolder$$ViewInjector {
  /**
   * A missing id makes findRequiredView throw with the quoted field name, and a view of another
   * class fails its cast, so the row layout must match these five fields.
   */
  public static void inject(ButterKnife.Finder finder, final com.belrotix.app.adapter.MessageAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_icon_img, "field 'message_icon_img'");
    target.message_icon_img = (ImageView) view;
    view = finder.findRequiredView(source, R.id.message_content_tv, "field 'message_content_tv'");
    target.message_content_tv = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_item_layout, "field 'message_item_layout'");
    target.message_item_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.message_date, "field 'message_date'");
    target.message_date = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_title, "field 'message_title'");
    target.message_title = (TextView) view;
  }

  public static void reset(com.belrotix.app.adapter.MessageAdapter.ViewHolder target) {
    target.message_icon_img = null;
    target.message_content_tv = null;
    target.message_item_layout = null;
    target.message_date = null;
    target.message_title = null;
  }
}
