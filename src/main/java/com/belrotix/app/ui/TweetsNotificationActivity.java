/*
 * Lists the tweet notifications passed in the intent's "arrayList" extra and lets the user open
 * one. initData flags ArtsCircleTweetsFragment for a refresh, wires the list and the close row,
 * and fills TweetsNotificationAdapter in one step through showNotifications. Tapping an item
 * remembers it, opens TweetsDetailActivity with its tweet id and calls YHXApi.markTweetsRead.
 * removeNotification later drops that remembered item. The DialogControl methods show nothing.
 */
package com.belrotix.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.utils.Log;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.adapter.TweetsNotificationAdapter;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.ListEntity;
import com.belrotix.app.bean.UserIsHasNewBean;
import com.belrotix.app.stickhead.view.ArtsCircleTweetsFragment;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.ui.empty.EmptyLayout;

import org.apache.http.Header;

import java.util.ArrayList;
import java.util.List;
import com.belrotix.app.base.ListBaseAdapter;

public class TweetsNotificationActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,DialogControl {

	protected TweetsNotificationAdapter adapter;

	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;

	@InjectView(R.id.tweets_list)
	ListView tweets_list;
	
	ListEntity<UserIsHasNewBean> notifications;

	private Context context;

	public static TweetsNotificationActivity instance;
	protected int currentState = -1;
	private UserIsHasNewBean selectedNotification;
	private static final String TRADE_DETAIL_PREFIX = "yhx_trade_detail_";
	
	protected int getLayoutId() {
		return R.layout.tweets_notification_activity;
	}

	protected TweetsNotificationAdapter createAdapter() {
		return new TweetsNotificationAdapter(null,null);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		this.setTitleName("动态通知");
		context = this;
		instance = this;
		ButterKnife.inject(this);
		initData();

		AppManager.getInstance().pushActivity(this);

	}

	private void initData(){
		// Sets the fragment's needRefresh flag each time this screen opens.
		ArtsCircleTweetsFragment.getInstance().needRefresh=true;
		// The extra must be an ArrayList or null, otherwise the cast throws ClassCastException;
		// showNotifications turns null into an empty list.
		ArrayList<UserIsHasNewBean> list=(ArrayList<UserIsHasNewBean>)getIntent().getSerializableExtra("arrayList");
		tuichu_xinxi_rl.setOnClickListener(this);
		
		tweets_list.setOnItemClickListener(this);

		adapter = new TweetsNotificationAdapter(this,list);
		adapter.setShowFooter(false);
		tweets_list.setAdapter(adapter);
		
			
		showNotifications(list);
		
	}


	private int lastPosition = 0;
	public void refreshList(){
		adapter.notifyDataSetChanged();
		lastPosition = adapter.getDataSize();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter's data directly, which holds because tweets_list gets no
		// header views here.
		UserIsHasNewBean tb = (UserIsHasNewBean) adapter.getData().get(position);
		selectedNotification = tb;
			String url=selectedNotification.getCommentIdList();
			String userId=selectedNotification.getPraiseIdList();
			// getTweetId is the tweet id, and getPraiseIdList is passed as the user id for
			// markTweetsRead.
			String tweetid=selectedNotification.getTweetId();
			Intent intent=new Intent();
			intent.setClass(TweetsNotificationActivity.this, TweetsDetailActivity.class);
			intent.putExtra("tweet_id", tweetid);
			startActivity(intent);
			// The request goes out after the detail screen is started, and responseHandler only
			// logs its reply.
			YHXApi.markTweetsRead(AppContext.getInstance().getLoginUser().getUserId(),url,userId, responseHandler);
	}
	
	/**
	 * Acts on the item last tapped in onItemClick; when the adapter is left empty, the screen
	 * closes instead of redrawing.
	 */
	public void removeNotification(){
		adapter.removeItem(selectedNotification);
		if(adapter.getCount()>0){
		adapter.notifyDataSetChanged();
		}
		else{
			finish();
		}
	}

	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tuichu_xinxi_rl:
			finish();
			break;


		default:
			break;
		}

	}

	protected void showNotifications(List<UserIsHasNewBean> notifications ){
		if (notifications == null) {
			notifications = new ArrayList<UserIsHasNewBean>();
		}
		
		// The whole list arrives at once from the intent, so the adapter gets its
		// less-than-one-page state and no further loading follows.
		adapter.setState(ListBaseAdapter.STATE_LESS_ONE_PAGE);
		adapter.addData(notifications);
		
		
		refreshList();

		if (lastPosition < adapter.getCount() - 1) {
				int lastViewId = adapter.getCount() - 1;
		}
	}

	@Override
	public  void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		AppManager.getInstance().finishActivity(this);
		instance = null;
		super.onDestroy();
	}

	

	/**
	 * DialogControl is met with no-ops: nothing is shown and each getter returns null, so callers
	 * have to cope with a null dialog.
	 */
	@Override
	public void dismissWaitDialog() {
		
	}

	@Override
	public WaitDialog getWaitDialog() {
		return null;
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return null;
	}

	@Override
	public WaitDialog showWaitDialog(String text) {
		return null;
	}
	
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Logs the markTweetsRead reply; a failure is ignored below.
			Log.a("readHandler", " ====+++ " + responseString);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

		}
	};

	
}
