/*
 * Binds the views of UserInfoActivity's layout to its fields and later clears them. inject looks
 * up each view by resource id through ButterKnife's Finder on the given source and casts it to the
 * type of the target field. reset sets the same fields back to null. The lookups only succeed once
 * the layout is in place, which is why UserInfoActivity calls ButterKnife.inject after
 * setContentView.
 */
package com.belrotix.app.ui;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.widget.AvatarView;

/**
 * Static helper with no state of its own; all its work is writing into the target activity's
 * package-visible fields.
 */
public class UserInfoActivity$$ViewInjector {
	/**
	 * Each findRequiredView call takes the source to search, the view id, and a label naming the
	 * field, which ButterKnife uses in its message when a required view is absent. The cast after
	 * each lookup must match both the field's type and the view's class in the layout.
	 */
	public static void inject(ButterKnife.Finder finder, com.belrotix.app.ui.UserInfoActivity target, Object source) {
		target.nickname_tv = (TextView) finder.findRequiredView(source, R.id.nickname_tv, "field 'nickname_tv'");
		target.home_address_tv = (TextView) finder.findRequiredView(source, R.id.home_address_tv, "field 'home_address_tv'");
		target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
		target.age_show_tv = (TextView) finder.findRequiredView(source, R.id.age_show_tv, "field 'age_show_tv'");
		target.avatar_rlayout = (RelativeLayout) finder.findRequiredView(source, R.id.avatar_rlayout, "field 'avatar_rlayout'");
		target.my_age_tv = (TextView) finder.findRequiredView(source, R.id.my_age_tv, "field 'my_age_tv'");
		target.sex_show_tv = (TextView) finder.findRequiredView(source, R.id.sex_show_tv, "field 'sex_show_tv'");
		target.class_address_layout = (RelativeLayout) finder.findRequiredView(source, R.id.class_address_layout, "field 'class_address_layout'");
		target.sex_layout = (RelativeLayout) finder.findRequiredView(source, R.id.sex_layout, "field 'sex_layout'");
		target.class_address_tv = (TextView) finder.findRequiredView(source, R.id.class_address_tv, "field 'class_address_tv'");
		target.myself_show_tv = (TextView) finder.findRequiredView(source, R.id.myself_show_tv, "field 'myself_show_tv'");
		target.sex_tv = (TextView) finder.findRequiredView(source, R.id.sex_tv, "field 'sex_tv'");
		target.home_address_layout = (RelativeLayout) finder.findRequiredView(source, R.id.home_address_layout, "field 'home_address_layout'");
		target.home_address_show_tv = (TextView) finder.findRequiredView(source, R.id.home_address_show_tv, "field 'home_address_show_tv'");
		target.nickname_show_tv = (TextView) finder.findRequiredView(source, R.id.nickname_show_tv, "field 'nickname_show_tv'");
		target.age_layout = (RelativeLayout) finder.findRequiredView(source, R.id.age_layout, "field 'age_layout'");
		target.nickname_layout = (RelativeLayout) finder.findRequiredView(source, R.id.nickname_layout, "field 'nickname_layout'");
		target.avatar_iv = (TextView) finder.findRequiredView(source, R.id.avatar_iv, "field 'avatar_iv'");
		target.address_textview = (TextView) finder.findRequiredView(source, R.id.address_textview, "field 'address_textview'");
		// The id and the field name differ here: the view with id error_layout fills mErrorLayout.
		target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
		target.iv_avatar2 = (AvatarView) finder.findRequiredView(source, R.id.iv_avatar2, "field 'iv_avatar2'");
	}

	/**
	 * Nulls the same 21 fields that inject fills, so the activity holds no view references after
	 * the reset.
	 */
	public static void reset(com.belrotix.app.ui.UserInfoActivity target) {
		target.nickname_tv = null;
		target.home_address_tv = null;
		target.back_layout = null;
		target.age_show_tv = null;
		target.avatar_rlayout = null;
		target.my_age_tv = null;
		target.sex_show_tv = null;
		target.class_address_layout = null;
		target.sex_layout = null;
		target.class_address_tv = null;
		target.myself_show_tv = null;
		target.sex_tv = null;
		target.home_address_layout = null;
		target.home_address_show_tv = null;
		target.nickname_show_tv = null;
		target.age_layout = null;
		target.nickname_layout = null;
		target.avatar_iv = null;
		target.address_textview = null;
		target.mErrorLayout = null;
		target.iv_avatar2 = null;
	}
}
