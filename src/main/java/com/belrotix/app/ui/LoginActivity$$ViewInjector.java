/*
 * Binds the ten login-screen views into LoginActivity's fields and clears them again. inject looks
 * up each view by id in source through the Butter Knife Finder, casts it to the field's widget
 * type and assigns it. reset sets the same ten fields back to null. inject must run before any
 * code reads these fields.
 */
package com.belrotix.app.ui;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source)
  {
    // This field's name differs from its layout id (huoqu_yanzheng_tv). The quoted text only
    // labels the field in the error that findRequiredView raises when the id is not found in
    // source.
    target.huoqu_yanzheng_btn = ((TextView)finder.findRequiredView(source, R.id.huoqu_yanzheng_tv, "field 'huoqu_yanzheng_btn'"));
    target.title_tv = ((TextView)finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'"));
    target.first_login_tv = ((TextView)finder.findRequiredView(source, R.id.first_login_tv, "field 'first_login_tv'"));
    target.invite_et = ((EditText)finder.findRequiredView(source, R.id.invite_et, "field 'invite_et'"));
    target.check_checkbox = ((CheckBox)finder.findRequiredView(source, R.id.check_checkbox, "field 'check_checkbox'"));
    target.yanzheng_et = ((EditText)finder.findRequiredView(source, R.id.yanzheng_et, "field 'yanzheng_et'"));
    target.yonghu_xieyi_tv = ((TextView)finder.findRequiredView(source, R.id.yonghu_xieyi_tv, "field 'yonghu_xieyi_tv'"));
    target.tuichu_xinxi_rl = ((RelativeLayout)finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'"));
    target.login_tv = ((Button)finder.findRequiredView(source, R.id.login_tv, "field 'login_tv'"));
    // phone_number_et is bound to the number_edit id, not to an id of the same name.
    target.phone_number_et = ((EditText)finder.findRequiredView(source, R.id.number_edit, "field 'phone_number_et'"));
  }

  /**
   * Clears exactly the fields that inject set, in the same order.
   */
  public static void reset(LoginActivity target)
  {
    target.huoqu_yanzheng_btn = null;
    target.title_tv = null;
    target.first_login_tv = null;
    target.invite_et = null;
    target.check_checkbox = null;
    target.yanzheng_et = null;
    target.yonghu_xieyi_tv = null;
    target.tuichu_xinxi_rl = null;
    target.login_tv = null;
    target.phone_number_et = null;
  }
}
