/*
 * Settings screen with three rows: back, clear cache and check for updates. The update check shows
 * a wait dialog and sends the installed versionCode. updateHandler closes the dialog and shows a
 * toast for a newer version, no newer version, or a failure.
 */
package com.belrotix.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.UpdateBean;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;

/**
 * 设置：清除缓存、检查更新
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitleName("设置");
		PushAgent.getInstance(this).onAppStart();
		findViewById(R.id.tuichu_xinxi_rl).setOnClickListener(this);
		findViewById(R.id.clear_cache_layout).setOnClickListener(this);
		findViewById(R.id.check_update_layout).setOnClickListener(this);
		int[] tvIds = { R.id.title_tv, R.id.clear_cache_tv, R.id.check_update_tv };
		for (int i = 0; i < tvIds.length; i++) {
			// All three labels get the app font from FontsManager.
			FontsManager.getInstance(this).applyFont((TextView) findViewById(tvIds[i]));
		}
		// This pairs with finishActivity in onDestroy.
		AppManager.getInstance().pushActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_xinxi_rl: // 退回
			finish();
			break;
		case R.id.clear_cache_layout:
			AppContext.getInstance().clearCache();
			// The success toast follows clearCache directly; no result is checked.
			AppContext.showToast(R.string.setting_clear_cache_success);
			break;
		case R.id.check_update_layout:
			// Both callbacks of updateHandler dismiss this dialog, so every response closes it.
			showWaitDialog(R.string.setting_checking_update);
			// Sends the installed versionCode; type "0" as in getStartPage.
			YHXApi.getNewVersion(updateHandler,
					AppContext.getInstance().getPackageInfo().versionCode, "0");
			break;
		}
	}

	/**
	 * A newer version is one whose version_no is above the installed versionCode.
	 */
	private final TextHttpResponseHandler updateHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			dismissWaitDialog();
			UpdateBean update = JsonUtils.parseUpdate(responseString);
			// Null means the response could not be parsed, and it is shown as a failure just like
			// a network error. For example, with installed versionCode 12 a version_no of 13 shows
			// the new-version toast, while 12 or lower shows no new version.
			if (update == null) {
				AppContext.showToast(R.string.setting_check_update_fail);
			} else if (update.getVersionNo() > AppContext.getInstance()
					.getPackageInfo().versionCode) {
				AppContext.showToast(R.string.setting_has_new_version);
			} else {
				AppContext.showToast(R.string.setting_no_new_version);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			dismissWaitDialog();
			AppContext.showToast(R.string.setting_check_update_fail);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
	}
}
