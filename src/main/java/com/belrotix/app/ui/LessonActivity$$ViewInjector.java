/*
 * Binds each of LessonActivity's view fields to the view with its resource id, and clears those
 * fields again. inject looks every view up through finder in source, so the activity's layout must
 * already be set. reset sets the same sixteen fields back to null, dropping the activity's
 * references to those views.
 */
package com.belrotix.app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class LessonActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails, naming the quoted field, when source has no view with that
   * id. The cast then fixes each field's type, so a layout view of another class fails here rather
   * than later.
   */
  public static void inject(ButterKnife.Finder finder, LessonActivity activity, Object source)
  {
    activity.tvDizhi = ((TextView)finder.findRequiredView(source, R.id.kecheng_dizhi_xianshi_tv, "field 'tvDizhi'"));
    activity.shijian_tv = ((TextView)finder.findRequiredView(source, R.id.shijian_tv, "field 'shijian_tv'"));
    activity.neirong_tv = ((TextView)finder.findRequiredView(source, R.id.neirong_tv, "field 'neirong_tv'"));
    activity.rlHuitui = ((RelativeLayout)finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'rlHuitui'"));
    activity.tvFangshi = ((TextView)finder.findRequiredView(source, R.id.kecheng_fangshi_xianshi_tv, "field 'tvFangshi'"));
    activity.laoshi_tv = ((TextView)finder.findRequiredView(source, R.id.laoshi_tv, "field 'laoshi_tv'"));
    activity.fangshi_tv = ((TextView)finder.findRequiredView(source, R.id.fangshi_tv, "field 'fangshi_tv'"));
    activity.title_tv = ((TextView)finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"));
    activity.zhuangtai_tv = ((TextView)finder.findRequiredView(source, R.id.zhuangtai_tv, "field 'zhuangtai_tv'"));
    activity.tvZhuangtai = ((TextView)finder.findRequiredView(source, R.id.kecheng_zhuangtai_xianshi_tv, "field 'tvZhuangtai'"));
    activity.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
    // The cast here requires the view under pingjia_rukou_iv to be a TextView, since the activity
    // styles it as a text button.
    activity.tvPingjia = ((TextView)finder.findRequiredView(source, R.id.pingjia_rukou_iv, "field 'tvPingjia'"));
    activity.tvNeirong = ((TextView)finder.findRequiredView(source, R.id.kecheng_neirong_xianshi_tv, "field 'tvNeirong'"));
    activity.dizhi_tv = ((TextView)finder.findRequiredView(source, R.id.dizhi_tv, "field 'dizhi_tv'"));
    activity.tvShijian = ((TextView)finder.findRequiredView(source, R.id.kecheng_shijian_xianshi_tv, "field 'tvShijian'"));
    activity.tvLaoshi = ((TextView)finder.findRequiredView(source, R.id.kecheng_laoshi_xianshi_tv, "field 'tvLaoshi'"));
  }

  /**
   * Nulls exactly the fields inject set. It changes no views, only the activity's references to
   * them, so the activity must not touch these fields afterwards.
   */
  public static void reset(LessonActivity activity)
  {
    activity.tvDizhi = null;
    activity.shijian_tv = null;
    activity.neirong_tv = null;
    activity.rlHuitui = null;
    activity.tvFangshi = null;
    activity.laoshi_tv = null;
    activity.fangshi_tv = null;
    activity.title_tv = null;
    activity.zhuangtai_tv = null;
    activity.tvZhuangtai = null;
    activity.mErrorLayout = null;
    activity.tvPingjia = null;
    activity.tvNeirong = null;
    activity.dizhi_tv = null;
    activity.tvShijian = null;
    activity.tvLaoshi = null;
  }
}
