package com.belrotix.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框: a spinner above one line of text. The user cannot close it by touching outside;
 * the screen dismisses it when its request ends.
 */
public class WaitDialog extends Dialog {

	private final TextView messageText;

	public WaitDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);

		int padding = dp(context, 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(padding, padding, padding, padding);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xcc000000);
		background.setCornerRadius(dp(context, 8));
		layout.setBackgroundDrawable(background);

		layout.addView(new ProgressBar(context));
		messageText = new TextView(context);
		messageText.setTextColor(Color.WHITE);
		messageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		messageText.setPadding(0, dp(context, 10), 0, 0);
		layout.addView(messageText);

		setContentView(layout);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * An empty message hides the text line and leaves only the spinner.
	 */
	public void setMessage(String message) {
		messageText.setText(message);
		messageText.setVisibility(message == null || message.length() == 0 ? TextView.GONE : TextView.VISIBLE);
	}

	static int dp(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
