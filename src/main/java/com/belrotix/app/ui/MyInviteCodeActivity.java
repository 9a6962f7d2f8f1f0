/*
 * Shows the logged-in user's invite code and offers buttons for sharing it. onCreate inflates the
 * layout, injects the views, registers with AppManager and calls initViews. initViews starts the
 * request, wires the click listeners and creates the share service. The shared responseHandler
 * moves mErrorLayout from loading to hidden or error. On success it fills text_tv with the code
 * and hands the title, message and URL to ShareManager. Tapping the error layout repeats the same
 * request, and each platform button calls shareTo with its SHARE_MEDIA value.
 */
package com.belrotix.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.ShareManager;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.Result;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的邀请码.
 */
public class MyInviteCodeActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Refers to the activity from inside the anonymous handler, where this is the handler, so that
     * ShareManager receives a Context.
     */
    MyInviteCodeActivity self = MyInviteCodeActivity.this;
    
    @InjectView(R.id.back_layout)
    RelativeLayout back_layout;
    
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    
    @InjectView(R.id.qq_layout)
    RelativeLayout qq_layout;
    
    @InjectView(R.id.text_tv)
    TextView text_tv;
    
    @InjectView(R.id.share_text_tv)
    TextView share_text_tv;
    
    @InjectView(R.id.qq_tv)
    TextView qq_tv;
    
    @InjectView(R.id.since_layout)
    RelativeLayout since_layout;
    
    @InjectView(R.id.weixin_tv)
    TextView weixin_tv;
    
    @InjectView(R.id.weixin_circle_tv)
    TextView weixin_circle_tv;
    
    @InjectView(R.id.whatchar_layout)
    RelativeLayout whatchar_layout;
    
    @InjectView(R.id.firend_layout)
    RelativeLayout firend_layout;
    
    @InjectView(R.id.show_text_tv)
    TextView show_text_tv;
    
    @InjectView(R.id.weibo_tv)
    TextView weibo_tv;
    
    @InjectView(R.id.title_tv)
    TextView title_tv;
    
    /**
     * One handler instance serves every request, including retries. loadInviteCode sets the
     * loading state before each request, and these callbacks replace it.
     */
    private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
        
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            System.out.println("arg2==================" + responseString);
            // The layout is hidden before the body is parsed. Each failure path below therefore
            // has to call onFailure to bring the error state back.
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            
            // The generic envelope decides success, and the raw string is then parsed again to
            // reach the data object.
            Result res = JsonUtils.parseResult(responseString);
            if (res.isSuccess()) {
                try {
                    JSONObject o = new JSONObject(responseString);
                    // A successful reply without data leaves the layout hidden and text_tv
                    // unchanged.
                    if (o.has("data")) {
                        JSONObject d = o.getJSONObject("data");
                        // optString does not throw on a missing key, unlike getJSONObject, so trim
                        // runs even when a field is absent.
                        text_tv.setText(d.optString("inviteKey").trim());
                        // ===================share======
                        String shareUrl = d.optString("shareUrl").trim();
                        String content = d.optString("msg").trim();
                        String title = d.optString("title").trim();
                        ShareManager.getInstance(self).shareToAll(title, content, shareUrl, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reuses onFailure with a null Throwable, so a malformed body shows the
                    // network-error layout and tapping it retries.
                    onFailure(statusCode, headers, responseString, null);
                }
            } else {
                // A server-side failure shows the server's message first, then the same error
                // layout as a network failure.
                AppContext.showToast(res.getMessage());
                onFailure(statusCode, headers, responseString, null);
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        setTitleName("邀请好友");
        // Must come after setContentView, because the injector looks the ids up in the inflated
        // layout.
        ButterKnife.inject(this);
        // Registration here is paired with finishActivity in onDestroy.
        AppManager.getInstance().pushActivity(this);
        
        initViews();
        applyFonts();
    }
    
    private void applyFonts() {
        // Applies the managed font to all eight text views of the screen, including the titles.
        TextView views[] = {
                title_tv, show_text_tv, share_text_tv, text_tv, weibo_tv, weixin_tv, weixin_circle_tv, qq_tv
        };
        for (int i = 0; i < views.length; i++) {
            FontsManager.getInstance(this).applyFont(views[i]);
        }
    }
    
    private void initViews() {
        // Builds styled text from HTML, with the amount in a different color from the surrounding
        // sentence.
        share_text_tv.setText(Html.fromHtml("<font color=\"#303030\">您可以将邀请码分享给身边的同学，邀请他们注册示例课堂平台。新用户注册成功后将获得示例课堂送出的</font><font color=\"#f04b2d\">160</font><font color=\"#303030\">元优惠券。</font>"));
        
        // Tapping the error layout starts a fresh request, so a failed load can be retried without
        // leaving the screen.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                loadInviteCode();
            }
        });
        
        loadInviteCode();
        
        back_layout.setOnClickListener(this);
        qq_layout.setOnClickListener(this);
        firend_layout.setOnClickListener(this);
        since_layout.setOnClickListener(this);
        whatchar_layout.setOnClickListener(this);
        
        // Runs at the end of onCreate, so shareService is set before any click can reach shareTo.
        initShareService();
    }
    
    /**
     * Requires a logged-in user, since the request is keyed by that user's id.
     */
    final void loadInviteCode() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        YHXApi.getShareUrl(AppContext.getInstance().getLoginUser().getUserId(), responseHandler);
    }
    
    private UMSocialService shareService;
    
    private void initShareService() {
        this.shareService = UMServiceFactory.getUMSocialService("yihaoxue");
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
        AppManager.getInstance().finishActivity(this);
    }
    
    @Override
    public void onClick(View v) {
        // Each share button maps to one platform: since_layout to SINA, whatchar_layout to WEIXIN,
        // firend_layout to WEIXIN_CIRCLE and qq_layout to QQ. Any other id is ignored.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.since_layout:
                shareTo(SHARE_MEDIA.SINA);
                break;
            case R.id.whatchar_layout:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.firend_layout:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq_layout:
                shareTo(SHARE_MEDIA.QQ);
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back also finishes LessonActivity's instance when one is set, so the user does
            // not return to it.
            if (LessonActivity.instance != null) {
                LessonActivity.instance.finish();
            }
            this.finish();
            // The key event is reported as not consumed, after both finish calls have already been
            // made.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    // ===============================btn share to
    
    private void shareTo(SHARE_MEDIA platform) {
        shareService.c().p();
        // Both listener callbacks are empty, so neither the start nor the result of a post changes
        // this screen.
        shareService.a(this, platform, new SocializeListeners.SnsPostListener() {
            
            @Override
            public void onStart() {
            }
            
            @Override
            public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
            }
        });
    }
}
