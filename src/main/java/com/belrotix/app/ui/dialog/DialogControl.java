package com.belrotix.app.ui.dialog;

/**
 * A screen that shows one wait dialog while a request runs.
 */
public interface DialogControl {

	/** Shows the dialog with the loading text. */
	WaitDialog showWaitDialog();

	WaitDialog showWaitDialog(int resid);

	WaitDialog showWaitDialog(String text);

	void dismissWaitDialog();
}
