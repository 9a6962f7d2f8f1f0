/*
 * Binds the views of MyInformationFragment's layout to its fields through ButterKnife. inject
 * looks up each of fifteen views in source by resource id, casts it to the field's type and
 * assigns it. reset sets the same fifteen fields back to null. The fragment calls inject right
 * after inflating, before anything reads these fields.
 */
package com.belrotix.app.fragment;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.widget.AvatarView;

public class MyInformationFragment$$ViewInjector
  {
    /**
     * source is the inflated root view. findRequiredView fails with an error quoting the given
     * field description when an id is absent from the layout, so a layout that drops any of these
     * ids breaks the fragment at inflation time rather than later.
     */
    public static void inject(ButterKnife.Finder finder, MyInformationFragment target, Object source)
    {
      target.my_code_tv = ((TextView)finder.findRequiredView(source, R.id.my_code_tv, "field 'my_code_tv'"));
      target.my_mess_tv = ((TextView)finder.findRequiredView(source, R.id.my_mess_tv, "field 'my_mess_tv'"));
      target.tuichu_tv = ((TextView)finder.findRequiredView(source, R.id.tuichu_tv, "field 'tuichu_tv'"));
      target.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
      target.my_collect_tv = ((TextView)finder.findRequiredView(source, R.id.my_collect_tv, "field 'my_collect_tv'"));
      target.my_collect_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.my_collect_layout, "field 'my_collect_layout'"));
      target.my_lessonoder_tv = ((TextView)finder.findRequiredView(source, R.id.my_lessonoder_tv, "field 'my_lessonoder_tv'"));
      target.tv_name = ((TextView)finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'"));
      // The field name differs from the id: recommendCode holds the my_code_layout row.
      target.recommendCode = ((RelativeLayout)finder.findRequiredView(source, R.id.my_code_layout, "field 'recommendCode'"));
      target.my_coupons_tv = ((TextView)finder.findRequiredView(source, R.id.my_coupons_tv, "field 'my_coupons_tv'"));
      target.title_rightbtn_img_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.title_rightbtn_img_layout, "field 'title_rightbtn_img_layout'"));
      target.my_feedback_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.my_feedback_layout, "field 'my_feedback_layout'"));
      target.title_middle_tv = ((TextView)finder.findRequiredView(source, R.id.title_middle_tv, "field 'title_middle_tv'"));
      target.my_feedback_tv = ((TextView)finder.findRequiredView(source, R.id.my_feedback_tv, "field 'my_feedback_tv'"));
      target.mIvAvatar = ((AvatarView)finder.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar'"));
    }

    /**
     * After reset every one of these fields is null, so the fragment must not touch its views
     * until inject runs again.
     */
    public static void reset(MyInformationFragment target)
    {
      target.my_code_tv = null;
      target.my_mess_tv = null;
      target.tuichu_tv = null;
      target.mErrorLayout = null;
      target.my_collect_tv = null;
      target.my_collect_layout = null;
      target.my_lessonoder_tv = null;
      target.tv_name = null;
      target.recommendCode = null;
      target.my_coupons_tv = null;
      target.title_rightbtn_img_layout = null;
      target.my_feedback_layout = null;
      target.title_middle_tv = null;
      target.my_feedback_tv = null;
      target.mIvAvatar = null;
    }
  }
