/*
 * Binds each view field of a MessageFragment to the view with the matching id inside a given
 * source, and clears those fields again. inject looks up all fourteen ids through the ButterKnife
 * finder, casts each view to its field's type and stores it on the target. reset sets the same
 * fourteen fields to null, so the fragment drops its references to the views.
 */
package com.belrotix.app.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.app.R;
import com.belrotix.app.ui.empty.EmptyLayout;

public class MessageFragment$$ViewInjector
{

	/**
	 * The casts are not checked at compile time, so a layout whose view for one of these ids has
	 * another class throws ClassCastException here. The quoted label passed with each lookup names
	 * the field in the finder's message when a required view is not found.
	 */
	public static void inject(ButterKnife.Finder finder, final MessageFragment target, Object source)
	{
		target.mListView = ((ListView)finder.findRequiredView(source, R.id.listview, "field 'mListView'"));
		target.banner_leftbtn_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_leftbtn_layout, "field 'banner_leftbtn_layout'"));
		target.unlogin_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.unlogin_layout, "field 'unlogin_layout'"));
		target.tv_unlogin_layout = ((TextView)finder.findRequiredView(source, R.id.tv_unlogin_layout, "field 'tv_unlogin_layout'"));
		target.mErrorLayout = ((EmptyLayout)finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'"));
		target.banner_rightbtn_tv_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_rightbtn_tv_layout, "field 'banner_rightbtn_tv_layout'"));
		target.banner_middler_img = ((ImageView)finder.findRequiredView(source, R.id.banner_middler_img, "field 'banner_middler_img'"));
		target.unread_mess_icon = ((ImageView)finder.findRequiredView(source, R.id.unread_mess_icon, "field 'unread_mess_icon'"));
		target.banner_left_tv = ((TextView)finder.findRequiredView(source, R.id.banner_left_tv, "field 'banner_left_tv'"));
		target.banner_rightbtn_tv = ((TextView)finder.findRequiredView(source, R.id.banner_rightbtn_tv, "field 'banner_rightbtn_tv'"));
		target.banner_rightbtn_img = ((ImageView)finder.findRequiredView(source, R.id.banner_rightbtn_img, "field 'banner_rightbtn_img'"));
		target.banner_middle_tv = ((TextView)finder.findRequiredView(source, R.id.banner_middle_tv, "field 'banner_middle_tv'"));
		target.mSwipeRefreshLayout = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'"));
		target.banner_rightbtn_img_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'"));
	}

	/**
	 * Must cover the same fields as inject; a field left out here would keep pointing at its view
	 * after reset.
	 */
	public static void reset(MessageFragment target)
	{
		target.mListView = null;
		target.banner_leftbtn_layout = null;
		target.unlogin_layout = null;
		target.tv_unlogin_layout = null;
		target.mErrorLayout = null;
		target.banner_rightbtn_tv_layout = null;
		target.banner_middler_img = null;
		target.unread_mess_icon = null;
		target.banner_left_tv = null;
		target.banner_rightbtn_tv = null;
		target.banner_rightbtn_img = null;
		target.banner_middle_tv = null;
		target.mSwipeRefreshLayout = null;
		target.banner_rightbtn_img_layout = null;
	}
}
