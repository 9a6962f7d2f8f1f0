/*
 * Binds MessageActivity's six detail-screen views by id through the Butter Knife Finder, casting
 * each view to its field's type. reset nulls the same six fields. findRequiredView fails with the
 * quoted field label when an id is not found in source.
 */
package com.belrotix.app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

// Generated code from Butter Knife. Do not modify!
public class MessageActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, MessageActivity target, Object source)
  {
    target.message_title_tv = ((TextView)finder.findRequiredView(source, R.id.message_title_tv, "field 'message_title_tv'"));
    target.neirong_tv2 = ((TextView)finder.findRequiredView(source, R.id.neirong_tv2, "field 'neirong_tv2'"));
    target.shijian_tv2 = ((TextView)finder.findRequiredView(source, R.id.shijian_tv2, "field 'shijian_tv2'"));
    target.title_tv = ((TextView)finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"));
    // rlTuichu takes the tuichu_xiaoxi_rl id and mErrorLayout takes the error_layout id.
    target.rlTuichu = ((RelativeLayout)finder.findRequiredView(source, R.id.tuichu_xiaoxi_rl, "field 'rlTuichu'"));
    target.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
  }

  public static void reset(MessageActivity target)
  {
    target.message_title_tv = null;
    target.neirong_tv2 = null;
    target.shijian_tv2 = null;
    target.title_tv = null;
    target.rlTuichu = null;
    target.mErrorLayout = null;
  }
}
