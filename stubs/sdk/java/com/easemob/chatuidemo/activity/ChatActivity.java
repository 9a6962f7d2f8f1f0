package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/*
 * Stand-in for the chat screen of the easemob chat UI, which no package registry serves: a plain
 * screen, built in code, that names whom the chat is with (extra "userId"). No message is sent.
 */
public class ChatActivity extends Activity {
	public static final String EXTRA_USER_ID = "userId";

	/** Shows "与 <userId> 聊天". */
	public TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String userId = getIntent().getStringExtra(EXTRA_USER_ID);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView = new TextView(this);
		titleView.setTextSize(18);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, 32, 0, 32);
		titleView.setText("与 " + userId + " 聊天");
		root.addView(titleView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}
}
