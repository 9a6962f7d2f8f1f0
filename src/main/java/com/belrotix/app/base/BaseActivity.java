package com.belrotix.app.base;

import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.belrotix.app.R;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;

/**
 * Base of the app's screens. Each screen sets its own content view, injects its views and
 * registers with AppManager; this class reports the screen to the statistics under the name given
 * to setTitleName and holds one wait dialog.
 */
public class BaseActivity extends FragmentActivity implements DialogControl {

	private String titleName;
	private WaitDialog waitDialog;

	/**
	 * Name of the screen for the statistics; it is not shown on screen.
	 */
	protected void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	/**
	 * Page name in the form the screens use themselves: name_class.
	 */
	private String getPageName() {
		return titleName + "_" + getClass().getName();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (titleName != null) {
			MobclickAgent.onPageStart(getPageName());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (titleName != null) {
			MobclickAgent.onPageEnd(getPageName());
		}
	}

	public WaitDialog getWaitDialog() {
		return waitDialog;
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	/**
	 * One dialog is reused; each call only changes its text. Returns null once the screen is
	 * finishing.
	 */
	@Override
	public WaitDialog showWaitDialog(String text) {
		if (isFinishing()) {
			return null;
		}
		if (waitDialog == null) {
			waitDialog = DialogHelper.getWaitDialog(this, text);
		}
		waitDialog.setMessage(text);
		waitDialog.show();
		return waitDialog;
	}

	@Override
	public void dismissWaitDialog() {
		if (waitDialog != null) {
			try {
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
