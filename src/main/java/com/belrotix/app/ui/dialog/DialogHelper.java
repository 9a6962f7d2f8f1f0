package com.belrotix.app.ui.dialog;

import android.content.Context;

/**
 * Builds the app's dialogs. Each call returns a new dialog; the caller fills it in and shows it.
 */
public class DialogHelper {

	public static CommonDialog getCommonDialog(Context context) {
		return new CommonDialog(context);
	}

	public static WaitDialog getWaitDialog(Context context, String message) {
		WaitDialog dialog = new WaitDialog(context);
		dialog.setMessage(message);
		return dialog;
	}
}
