/*
 * Shows the detail of one message, fetched using the id from the "messId" Intent extra. onCreate
 * binds the views, reads the id, wires the close tap and the retry tap, and starts loadMessage.
 * loadHandler parses the reply into messageDetail, and bindMessage fills in the title, body and
 * time. The EmptyLayout first shows loading, then either hides on success or shows a network
 * error, and tapping it runs loadMessage again.
 */
package com.belrotix.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.MessageDetailBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;

import org.apache.http.Header;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.message_title_tv)
	TextView message_title_tv;
	@InjectView(R.id.neirong_tv2)
	TextView neirong_tv2;
	@InjectView(R.id.shijian_tv2)
	TextView shijian_tv2;
	@InjectView(R.id.title_tv)
	TextView title_tv;
	@InjectView(R.id.tuichu_xiaoxi_rl)
	RelativeLayout rlTuichu;
	
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	/**
	 * initIntentAndListeners replaces this with the extra, which is null when the extra is absent.
	 */
	private String messageId = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_details);
		setTitleName("消息详情");
		PushAgent.getInstance(this).onAppStart();
		ButterKnife.inject(this);
		initIntentAndListeners();
		applyFonts();
		AppManager.getInstance().pushActivity(this);
	}
	
	private void applyFonts() {
		TextView fonts[] = new TextView[4];
		fonts[0] = this.title_tv;
		fonts[1] = this.neirong_tv2;
		fonts[2] = this.shijian_tv2;
		fonts[3] = this.message_title_tv;
		for (int i = 0; i < fonts.length; i++) {
			FontsManager.getInstance(this).applyFont(fonts[i]);
		}
	}
	
	
	private void initIntentAndListeners() {
		messageId = getIntent().getStringExtra("messId");
		rlTuichu.setOnClickListener(this);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadMessage();
			}
			
		});
		loadMessage();
	}
	
	protected void loadMessage() {
		// The loading state is set before the network check, so when offline the layout switches
		// straight to the error state. The request sends the logged-in user's id, so AppContext
		// must hold a login user.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		if (TDevice.isNetworkAvailable()) {
			YHXApi.getMessageDetail(AppContext.getInstance()
					.getLoginUser().getUserId(), messageId, loadHandler);
			} else {
				this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}
	}
	
	MessageDetailBean messageDetail = new MessageDetailBean();
	TextHttpResponseHandler loadHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				// For a null response, onFailure runs and then the thrown exception reaches the
				// catch, which calls onFailure again; either way the error layout is shown.
				if (responseString == null) {
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}
				
				final Result result = JsonUtils.parseResult(responseString);
				System.out.println(responseString + "responseString============================");
				if (result.isSuccess()) {
					// messageDetail is replaced only after a successful Result; until then it
					// stays the initial empty bean.
					messageDetail = JsonUtils.parseMessageDetail(responseString);
					if (messageDetail != null) {
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						bindMessage();
					} else {
						onFailure(statusCode, headers, responseString, null);
					}
				} else {
					onFailure(statusCode, headers, responseString, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}
			
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
		
	} ;
	
	 /**
	  * The content goes to neirong_tv2 and the title to message_title_tv. The create time is read
	  * as epoch milliseconds for shijian_tv2.
	  */
	 final void bindMessage() {
		    this.neirong_tv2.setText(messageDetail.getContent());
		    this.message_title_tv.setText(messageDetail.getTitle());
		    String authString = messageDetail.getCreateTime();
		    // An empty create time falls back to the current time. Any other value must be decimal
		    // digits, or Long.parseLong throws. Because bindMessage runs inside loadHandler's try,
		    // that exception ends in onFailure and the error layout.
		    if (authString.equals("")) {
		    	authString = System.currentTimeMillis() + "";
		    }
		    long   dateLong = Long.parseLong(authString
					); 
			// The pattern puts year, month and day with Chinese unit characters, followed by
			// 24-hour hours and minutes.
			shijian_tv2.setText(StringUtils.formatDate(dateLong,
					"yyyy年MM月dd日 HH:mm"));
	 }	
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.tuichu_xiaoxi_rl:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from AppManager, matching the pushActivity call in onCreate.
		AppManager.getInstance().finishActivity(this);
		
	}

}
