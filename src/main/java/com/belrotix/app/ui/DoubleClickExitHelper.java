/*
 * Turns the back key into a two-press exit. The first press shows a hint toast and opens a 2000 ms
 * window. A second press inside that window clears temporary images and exits the app through
 * AppManager. The pending flag and a delayed runnable on the main looper hold the window state,
 * and the runnable closes the window.
 */
package com.belrotix.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.R;

public class DoubleClickExitHelper {
    private final Activity mActivity;
    /**
     * True between a first back press and the runnable firing.
     */
    boolean mExitPending;
    Toast mToast;
    private Handler mHandler;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;
        mHandler = new Handler(Looper.getMainLooper());
    }

    private Runnable mExitRunnable = new Runnable() {
        @Override
        public void run() {
            mExitPending = false;
            if (mToast != null) {
                mToast.cancel();
            }
        }
    };

    /**
     * Returns true for every back key, consuming it, and false for other keys. Example: presses
     * 1.5 s apart exit; presses 2.5 s apart show the hint again.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = true;
            if (mExitPending) {
                // Removing the pending runnable keeps it from running after the exit has begun.
                mHandler.removeCallbacks(mExitRunnable);
                if (mToast != null) {
                    mToast.cancel();
                }
                AppContext.getInstance().clearTempImage();
                AppManager.getInstance().exitApp(mActivity);
            } else {
                mExitPending = true;
                if (mToast == null) {
                    mToast = Toast.makeText(mActivity, R.string.tip_double_click_exit, 2000);
                }
                mToast.show();
                mHandler.postDelayed(mExitRunnable, 2000);
            }
        }
        return handled;
    }

}
