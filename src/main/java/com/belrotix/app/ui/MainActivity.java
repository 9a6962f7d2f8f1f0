/*
 * Main screen with one bottom tab per MainTab value, each backed by a fragment that is created on
 * its first selection and afterwards only hidden and shown. On a first start onCreate hands over
 * to the guide page and stops there. Otherwise it sets the static instance, builds the indicators
 * and opens the tab given in the intent extra (NEWS by default). A push intent can then move to
 * the arts-circle tab. getUserIsHasNewTweets fetches the login user's post news into two public
 * fields and passes the read state to the arts-circle page.
 */
package com.belrotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
public class MainActivity extends FragmentActivity {

	/** Set in onCreate before the tab fragments build their views. */
	public static MainActivity instance;

	/** Chat account state; LoginActivity clears both after a login. */
	public boolean isConflict = false;
	public boolean isCurrentAccountRemoved = false;

	/** Arts-circle news of the login user, filled by getUserIsHasNewTweets. */
	public TweetReadBean userTradeBean;
	public UserIsNewBeanList LessonOrderListEntity = new UserIsNewBeanList();

	private View[] mIndicators;
	/**
	 * -1 means no tab is shown yet. The first setCurrentTab call is therefore never treated as a
	 * reselection and has nothing to hide.
	 */
	private int mCurrentTab = -1;
	private DoubleClickExitHelper mDoubleClickExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 首次启动先看引导页，引导页进入时再回到这里
		if (AppContext.isFirstStart()) {
			// The method returns before instance, the layout or the tabs are set, so none of this
			// activity's fields are set up on this path.
			startActivity(new Intent(this, GuidancePageAcivity.class));
			finish();
			return;
		}
		instance = this;
		setContentView(R.layout.activity_main);
		PushAgent.getInstance(this).onAppStart();
		AppManager.getInstance().pushActivity(this);
		mDoubleClickExit = new DoubleClickExitHelper(this);
		initTabs();
		// 引导页进入时带handStart：要显示的tab
		setCurrentTab(getIntent().getIntExtra("handStart", MainTab.NEWS.getIndex()));
		// This runs after the start tab is chosen, so a push click that opened the app overrides
		// the handStart tab.
		handleIntent(getIntent());
	}

	/** 底部tab按MainTab的顺序生成：标题、图标、对应的fragment */
	private void initTabs() {
		ViewGroup tabs = (ViewGroup) findViewById(R.id.main_tabs);
		MainTab[] mainTabs = MainTab.values();
		mIndicators = new View[mainTabs.length];
		for (int i = 0; i < mainTabs.length; i++) {
			// The indicator is inflated without attaching so that the parent's layout params
			// apply, and it is then added explicitly below.
			View indicator = getLayoutInflater().inflate(R.layout.main_tab_indicator, tabs, false);
			((ImageView) indicator.findViewById(R.id.tab_icon)).setImageResource(mainTabs[i].getIconRes());
			((TextView) indicator.findViewById(R.id.tab_title)).setText(mainTabs[i].getTitleRes());
			final int index = mainTabs[i].getIndex();
			indicator.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					setCurrentTab(index);
				}
			});
			tabs.addView(indicator);
			// Each indicator is stored by its tab's own index rather than the loop position. The
			// getIndex values must therefore run from 0 to length-1, or this store fails.
			mIndicators[index] = indicator;
		}
	}

	/** 切换到第index个tab；点击当前tab时通知其fragment */
	public void setCurrentTab(int index) {
		FragmentManager fm = getSupportFragmentManager();
		if (index == mCurrentTab) {
			// Fragments are tagged with their index as a string when added, and both lookups rely
			// on that tag. For example, tab 2 has the tag "2".
			Fragment fragment = fm.findFragmentByTag(String.valueOf(index));
			if (fragment instanceof OnTabReselectListener) {
				((OnTabReselectListener) fragment).onTabReselected();
			}
			return;
		}
		FragmentTransaction ft = fm.beginTransaction();
		if (mCurrentTab >= 0) {
			Fragment current = fm.findFragmentByTag(String.valueOf(mCurrentTab));
			if (current != null) {
				ft.hide(current);
			}
		}
		Fragment fragment = fm.findFragmentByTag(String.valueOf(index));
		if (fragment == null) {
			// A fragment is built by class name only on its first selection. Later switches keep
			// the same instance and its state.
			fragment = Fragment.instantiate(this, MainTab.values()[index].getFragmentClass().getName());
			ft.add(R.id.realtabcontent, fragment, String.valueOf(index));
		} else {
			ft.show(fragment);
		}
		// This allows a switch after the state has been saved, for example from onNewIntent,
		// without an exception. The cost is that this change may not be restored.
		ft.commitAllowingStateLoss();
		// The transaction runs now, so the fragment is attached and can be found by tag before
		// this method returns.
		fm.executePendingTransactions();
		mCurrentTab = index;
		for (int i = 0; i < mIndicators.length; i++) {
			mIndicators[i].setSelected(i == index);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 回到主界面（如从聊天返回）时，让消息tab按环信未读数刷新红点
		sendBroadcast(new Intent("com.belrotix.app.action.CHAT_UNREAD_COUNT"));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/** A push click (isUmengPush with umengTabFlag) selects its tab. */
	private void handleIntent(Intent intent) {
		// Only a push marked isUmengPush with umengTabFlag "artsCircle" switches tab. Any other
		// intent changes nothing.
		if (intent != null && intent.getBooleanExtra("isUmengPush", false)
				&& "artsCircle".equals(intent.getStringExtra("umengTabFlag"))) {
			setCurrentTab(MainTab.QUICK.getIndex());
		}
	}

	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}

	/** Asks the server for new likes and comments on the login user's posts. */
	public void getUserIsHasNewTweets() {
		// With no login user nothing is sent and both fields keep their previous values. The empty
		// onFailure leaves them the same way.
		if (!AppContext.getInstance().isLogin()) {
			return;
		}
		YHXApi.hasNewTweet(AppContext.getInstance().getLoginUser().getUserId(), new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				userTradeBean = JsonUtils.parseTweetRead(responseString);
				LessonOrderListEntity = JsonUtils.parseUserNews(responseString);
				// Both fields are parsed from the same response before the arts-circle page is
				// given the read state.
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
			// The helper's result decides whether this back press is consumed.
			return mDoubleClickExit.handleBackKey(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The field is cleared only while it still points here, so a newer MainActivity that has
		// already taken it keeps it.
		if (instance == this) {
			instance = null;
		}
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}
}
