/*
 * Fills and clears the nine view fields of ArtsCircleTweetsFragment. inject looks each id up in
 * the inflated source through ButterKnife's Finder and casts the view to the field's type. reset
 * sets the same fields back to null. inject has to run before the fragment reads any of these
 * fields.
 */
package com.belrotix.app.stickhead.view;

import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class ArtsCircleTweetsFragment$$ViewInjector {
  /**
   * The third argument of each findRequiredView call names the field for the error raised when the
   * layout lacks that id. Two fields differ from their ids: topLayout is bound to
   * R.id.friend_circle and mListView to R.id.friend_list.
   */
  public static void inject(ButterKnife.Finder finder, final ArtsCircleTweetsFragment target, Object source) {
    target.new_message_btn = (TextView) finder.findRequiredView(source, R.id.new_message_btn, "field 'new_message_btn'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.listview_top_btn = (Button) finder.findRequiredView(source, R.id.listview_top_btn, "field 'listview_top_btn'");
    target.mListView = (ListView) finder.findRequiredView(source, R.id.friend_list, "field 'mListView'");
    target.topLayout = (RelativeLayout) finder.findRequiredView(source, R.id.friend_circle, "field 'topLayout'");
    target.close_layout = (RelativeLayout) finder.findRequiredView(source, R.id.close_layout, "field 'close_layout'");
    target.new_msg_rlayout = (RelativeLayout) finder.findRequiredView(source, R.id.new_msg_rlayout, "field 'new_msg_rlayout'");
    target.show_msg_tv = (TextView) finder.findRequiredView(source, R.id.show_msg_tv, "field 'show_msg_tv'");
    target.show_name_and_context = (TextView) finder.findRequiredView(source, R.id.show_name_and_context, "field 'show_name_and_context'");
  }

  public static void reset(ArtsCircleTweetsFragment target) {
    target.new_message_btn = null;
    target.mErrorLayout = null;
    target.listview_top_btn = null;
    target.mListView = null;
    target.topLayout = null;
    target.close_layout = null;
    target.new_msg_rlayout = null;
    target.show_msg_tv = null;
    target.show_name_and_context = null;
  }
}
