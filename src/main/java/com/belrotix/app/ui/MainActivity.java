package com.belrotix.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.bean.TweetReadBean;
import com.belrotix.app.bean.UserIsNewBeanList;
import com.belrotix.app.interf.OnTabReselectListener;
import com.belrotix.app.stickhead.view.ArtsCircleTweetsFragment;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;

/**
 * 主界面：底部五个tab，由MainTab按顺序生成
 */
public class MainActivity extends FragmentActivity implements TabHost.OnTabChangeListener, View.OnTouchListener {

	/** Set in onCreate before the tab fragments build their views. */
	public static MainActivity instance;

	/** Chat account state; LoginActivity clears both after a login. */
	public boolean isConflict = false;
	public boolean isCurrentAccountRemoved = false;

	/** Arts-circle news of the login user, filled by getUserIsHasNewTweets. */
	public TweetReadBean userTradeBean;
	public UserIsNewBeanList LessonOrderListEntity = new UserIsNewBeanList();

	private FragmentTabHost mTabHost;
	private DoubleClickExitHelper mDoubleClickExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 首次启动先看引导页，引导页进入时再回到这里
		if (AppContext.isFirstStart()) {
			startActivity(new android.content.Intent(this, GuidancePageAcivity.class));
			finish();
			return;
		}
		instance = this;
		setContentView(R.layout.activity_main);
		PushAgent.getInstance(this).onAppStart();
		AppManager.getInstance().pushActivity(this);
		mDoubleClickExit = new DoubleClickExitHelper(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		initTabs();
		mTabHost.setCurrentTab(0);
		mTabHost.setOnTabChangedListener(this);
		handleIntent(getIntent());
	}

	private void initTabs() {
		MainTab[] tabs = MainTab.values();
		for (int i = 0; i < tabs.length; i++) {
			MainTab mainTab = tabs[i];
			String title = getString(mainTab.getTitleRes());
			TabHost.TabSpec tab = mTabHost.newTabSpec(title);
			View indicator = LayoutInflater.from(this).inflate(R.layout.main_tab_indicator, null);
			((ImageView) indicator.findViewById(R.id.tab_icon)).setImageResource(mainTab.getIconRes());
			((TextView) indicator.findViewById(R.id.tab_title)).setText(title);
			tab.setIndicator(indicator);
			mTabHost.addTab(tab, mainTab.getFragmentClass(), null);
			mTabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
		}
	}

	@Override
	protected void onNewIntent(android.content.Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/** A push click (isUmengPush with umengTabFlag) selects its tab. */
	private void handleIntent(android.content.Intent intent) {
		if (intent != null && intent.getBooleanExtra("isUmengPush", false)
				&& "artsCircle".equals(intent.getStringExtra("umengTabFlag"))) {
			mTabHost.setCurrentTab(MainTab.QUICK.getIndex());
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		int size = mTabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			mTabHost.getTabWidget().getChildAt(i).setSelected(i == mTabHost.getCurrentTab());
		}
	}

	@Override
	public boolean onTouch(View v, android.view.MotionEvent event) {
		// 点击当前tab时通知其fragment
		if (event.getAction() == android.view.MotionEvent.ACTION_DOWN
				&& v.equals(mTabHost.getCurrentTabView())) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
			if (fragment instanceof OnTabReselectListener) {
				((OnTabReselectListener) fragment).onTabReselected();
				return true;
			}
		}
		return false;
	}

	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/** Asks the server for new likes and comments on the login user's posts. */
	public void getUserIsHasNewTweets() {
		if (!AppContext.getInstance().isLogin()) {
			return;
		}
		YHXApi.hasNewTweet(AppContext.getInstance().getLoginUser().getUserId(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				userTradeBean = JsonUtils.parseTweetRead(responseString);
				LessonOrderListEntity = JsonUtils.parseUserNews(responseString);
				ArtsCircleTweetsFragment.getInstance().setNewMessageBar(userTradeBean);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return mDoubleClickExit.handleBackKey(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (instance == this) {
			instance = null;
		}
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}
}
