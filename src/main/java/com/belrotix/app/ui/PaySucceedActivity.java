/*
 * Shows the screen after a payment succeeds and offers sharing, an order-detail link and a
 * recommended article. onCreate binds views, reads order and lesson extras from the launching
 * Intent and calls loadData, which starts two requests for the same order. RecommendHandler and
 * ShareHandler each store their parsed bean on the activity and call refreshRecommendView, which
 * passes the share message to ShareManager and shows or hides the recommendation block.
 * mErrorLayout shows the loading and error states, and a tap on it reruns loadData. Clicks share
 * to one of four platforms, open order details or a web page, or finish earlier purchase-flow
 * activities before finishing this one.
 */
package com.belrotix.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.ShareManager;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.ArticleRecommendBean;
import com.belrotix.app.bean.ShareMessageBean;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.AppContext;
import com.belrotix.app.bean.Result;
import com.belrotix.app.util.JsonUtils;
import org.apache.http.Header;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class PaySucceedActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.lesson_more_tv)
    TextView lesson_more_tv;
    /**
     * Set in onCreate and cleared in onDestroy when it still points at the instance being
     * destroyed.
     */
    public static PaySucceedActivity instance;
    @InjectView(R.id.firend_layout)
    RelativeLayout firend_layout;
    @InjectView(R.id.weixin_tv)
    TextView weixin_tv;
    @InjectView(R.id.whatchar_layout)
    RelativeLayout whatchar_layout;
    @InjectView(R.id.title_tv)
    TextView title_tv;
    @InjectView(R.id.qq_layout)
    RelativeLayout qq_layout;
    @InjectView(R.id.qq_tv)
    TextView qq_tv;
    @InjectView(R.id.rrlayout)
    RelativeLayout rrlayout;
    @InjectView(R.id.lesson_content_tv)
    TextView lesson_content_tv;
    @InjectView(R.id.back_home_layout)
    RelativeLayout back_home_layout;
    @InjectView(R.id.since_layout)
    RelativeLayout since_layout;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @InjectView(R.id.show_text_tv)
    TextView show_text_tv;
    @InjectView(R.id.lesson_title_tv)
    TextView lesson_title_tv;
    @InjectView(R.id.weibo_tv)
    TextView weibo_tv;
    @InjectView(R.id.inout_detail_tv)
    TextView inout_detail_tv;
    @InjectView(R.id.weixin_circle_tv)
    TextView weixin_circle_tv;
    @InjectView(R.id.share_text_tv)
    TextView share_text_tv;
    @InjectView(R.id.show_lesson_name_tv)
    TextView show_lesson_name_tv;
    @InjectView(R.id.view04)
    View view04;

    /**
     * Replaced in initViews by getStringExtra, which returns null when the extra is absent, so
     * loadData and the order-detail Intent may receive null.
     */
    private String orderNo = "";
    /**
     * Stays null until a recommendation with a non-empty title arrives; it is sent as the "uri"
     * extra to WebViewBrowserActivity.
     */
    private String browseUri;
    private String teacherName;

    private UMSocialService shareService;

    /**
     * Both beans start as empty objects so refreshRecommendView can run when only one response has
     * arrived, using the default for the other.
     */
    ArticleRecommendBean recommendBean = new ArticleRecommendBean();
    ShareMessageBean shareMessage = new ShareMessageBean();

    private String classType;
    private String teacherAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succeed);
        instance = this;
        setTitleName("支付成功");
        // Must follow setContentView because injection looks the views up in the inflated layout,
        // and must precede initViews, which uses the injected fields.
        ButterKnife.inject(this);
        // Registers the activity with AppManager; onDestroy asks AppManager to finish it again.
        AppManager.getInstance().pushActivity(this);
        initViews();
        applyFonts();
    }

    private void applyFonts() {
        // Only these nine text views get the custom font; lesson_title_tv and lesson_content_tv
        // keep their default font.
        TextView[] textViews = {show_lesson_name_tv, inout_detail_tv, title_tv, show_text_tv, share_text_tv, weibo_tv, weixin_tv, weixin_circle_tv,qq_tv};
        for (TextView textView : textViews) {
            FontsManager.getInstance(this).applyFont(textView);
        }
    }

    private void initViews() {
        // Read before loadData so both requests carry the order number.
        orderNo = getIntent().getStringExtra("orderNo");
        mErrorLayout.setOnLayoutClickListener(new RetryClickListener(this));
        loadData();
        show_lesson_name_tv.setText(this.getIntent().getStringExtra("lessonName"));
        classType = this.getIntent().getStringExtra("classType");
        teacherName = this.getIntent().getStringExtra("TeacherName");
        teacherAvatar= this.getIntent().getStringExtra("teacherAvatar");
        inout_detail_tv.setOnClickListener(this);
        qq_layout.setOnClickListener(this);
        firend_layout.setOnClickListener(this);
        since_layout.setOnClickListener(this);
        whatchar_layout.setOnClickListener(this);
        back_home_layout.setOnClickListener(this);
        lesson_more_tv.setOnClickListener(this);
        // finish_tv has no injected field, so it is looked up directly in the layout.
        findViewById(R.id.finish_tv).setOnClickListener(this);
        initShareService();
    }

    /**
     * Sets the loading state first. With a network it fires both requests asynchronously, and each
     * handler later hides or replaces the loading state. Without one it shows the network error at
     * once, and a tap on mErrorLayout retries.
     */
    final void loadData() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        if (TDevice.isNetworkAvailable()) {
            YHXApi.getArticleRecommend(orderNo, recommendHandler);
            YHXApi.getShareInfo("0", orderNo, "", "", shareHandler);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    private void initShareService() {
        // Must run before any share click, because shareTo uses shareService without a null check.
        shareService = UMServiceFactory.getUMSocialService("yihaoxue");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Field initializers run at construction, before onCreate, so both handlers exist when
     * loadData first uses them.
     */
    TextHttpResponseHandler recommendHandler = new RecommendHandler(this);

    TextHttpResponseHandler shareHandler = new ShareHandler(this);

    protected void refreshRecommendView() {
        //分享微信朋友圈消息

        String wxImage = shareMessage.getContent();
        String wxDescription = shareMessage.getImgUrl();
        String wxTargetUrl = shareMessage.getShareUrl();
        String wxTitle = shareMessage.getTitle();
        // Runs on every call, so it runs again when the second response arrives, possibly with one
        // bean still at its empty default.
        ShareManager.getInstance(this).shareToAll(wxTitle, wxImage, wxTargetUrl, wxDescription);

        // A null or empty title hides the recommended title, its content, the more link, view04
        // and rrlayout. A title such as "Tips" shows all five, fills in the title and content, and
        // stores the article url for the more link.
        if (StringUtils.isEmpty(recommendBean.getTitle())) {
            //如果顶部推荐信息的标题为空则阅读更多和推荐内容、横线都Yi消失
            lesson_more_tv.setVisibility(View.GONE);
            lesson_content_tv.setVisibility(View.GONE);
            view04.setVisibility(View.GONE);
            lesson_title_tv.setVisibility(View.GONE);
            rrlayout.setVisibility(View.GONE);
        } else {
            lesson_more_tv.setVisibility(View.VISIBLE);
            lesson_content_tv.setVisibility(View.VISIBLE);
            view04.setVisibility(View.VISIBLE);
            lesson_title_tv.setVisibility(View.VISIBLE);
            rrlayout.setVisibility(View.VISIBLE);
            lesson_title_tv.setText(recommendBean.getTitle());
            lesson_content_tv.setText(recommendBean.getContent());
            browseUri = recommendBean.getUrl();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        // Clears the static reference only if it still points here, so a newer instance created in
        // the meantime keeps its own reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_tv:
                // Finishes the lesson screen as well, when one is alive, before closing this
                // screen.
                if (LessonActivity.instance != null) {
                    LessonActivity.instance.finish();
                }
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
            // Finishes the purchase-flow activities through their static references before
            // finishing itself; the back key runs the same sequence.
            case R.id.back_home_layout:
                AppManager.getInstance().finishActivity(ChargePayActivity.currentInstance);
                AppManager.getInstance().finishActivity(OnebyonefirstPayActivity.instance);
                AppManager.getInstance().finishActivity(OnebyMoreFirstPayActivity.activeInstance);
                AppManager.getInstance().finishActivity(OnebymorePayActivity.instance);
                AppManager.getInstance().finishActivity(TeacherLessonActivity.instance);
                AppManager.getInstance().finishActivity(TeacherDetailNewActivity.instance);
                AppManager.getInstance().finishActivity(LessonActivity.instance);
                finish();
                break;
            case R.id.inout_detail_tv:
                Intent intent = new Intent();
                intent.setClass(PaySucceedActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderNo", orderNo);
                // pay_enter_order marks for OrderDetailActivity that it was opened from this
                // screen.
                intent.putExtra("pay_enter_order",true);
                startActivity(intent);
                break;
            case R.id.lesson_more_tv:
                Intent enterBrowse = new Intent();
                // Uses the title currently displayed, which refreshRecommendView set from the
                // recommendation.
                enterBrowse.putExtra("title", lesson_title_tv.getText());
                enterBrowse.putExtra("uri", browseUri);
                enterBrowse.setClass(PaySucceedActivity.this, WebViewBrowserActivity.class);
                startActivity(enterBrowse);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance().finishActivity(ChargePayActivity.currentInstance);
            AppManager.getInstance().finishActivity(OnebyonefirstPayActivity.instance);
            AppManager.getInstance().finishActivity(OnebyMoreFirstPayActivity.activeInstance);
            AppManager.getInstance().finishActivity(OnebymorePayActivity.instance);
            AppManager.getInstance().finishActivity(TeacherLessonActivity.instance);
            AppManager.getInstance().finishActivity(TeacherDetailNewActivity.instance);
            AppManager.getInstance().finishActivity(LessonActivity.instance);
            finish();
        }
        // The back key event is still passed to the superclass after the cleanup above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hands this activity, the chosen platform and a new SharePostListener to the service from
     * initShareService.
     */
    private void shareTo(SHARE_MEDIA media) {
        shareService.c().p();
        shareService.a(PaySucceedActivity.this, media, new SharePostListener(this));
    }

    /**
     * TextHttpResponseHandler
     * 推荐回调，获取文章推荐
     */
    static class RecommendHandler extends TextHttpResponseHandler {
        final PaySucceedActivity activity;

        RecommendHandler(PaySucceedActivity paysucceedactivity) {
            super();
            activity = paysucceedactivity;
        }

        @Override
        public void onSuccess(int code, Header[] headers, String responseBody) {
            activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            try {
                if (responseBody == null) {
                    onFailure(code, headers, responseBody, null);
                    throw new RuntimeException("load ad error");
                }
                Result res = JsonUtils.parseResult(responseBody);
                if (res.isSuccess()) {
                    activity.recommendBean = JsonUtils.parseArticleRecommend(responseBody);
                    if (activity.recommendBean != null) {
                        activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        activity.refreshRecommendView();
                    } else {
                        onFailure(code, headers, responseBody, null);
                    }
                } else {
                    AppContext.showToast(res.getMessage());
                    onFailure(code, headers, responseBody, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(code, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            // Ignores its arguments and always shows the network error, whatever the code or
            // cause.
            activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * TextHttpResponseHandler
     * 文章分享
     */
    static class ShareHandler extends TextHttpResponseHandler {
        final PaySucceedActivity activity;

        ShareHandler(PaySucceedActivity paysucceedactivity) {
            super();
            activity = paysucceedactivity;
        }

        @Override
        public void onSuccess(int code, Header[] headers, String responseBody) {
            activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            try {
                if (responseBody == null) {
                    onFailure(code, headers, responseBody, null);
                    throw new RuntimeException("load ad error");
                }
                Result res = JsonUtils.parseResult(responseBody);
                if (res.isSuccess()) {
                    activity.shareMessage = JsonUtils.parseShareMessage(responseBody);
                    if (activity.shareMessage != null) {
                        activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                        activity.refreshRecommendView();
                    } else {
                        onFailure(code, headers, responseBody, null);
                    }
                } else
                    onFailure(code, headers, responseBody, null);
            } catch (Exception e) {
                e.printStackTrace();
                onFailure(code, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * view点击
     */
    static class RetryClickListener implements View.OnClickListener {
        final PaySucceedActivity activity;

        RetryClickListener(PaySucceedActivity paysucceedactivity) {
            super();
            activity = paysucceedactivity;
        }

        @Override
        public void onClick(View v) {
            // Reruns both requests, resetting mErrorLayout to its loading state.
            activity.loadData();
        }
    }

    /**
     * 分享
     */
    static class SharePostListener implements SocializeListeners.SnsPostListener{
        final PaySucceedActivity activity;

        SharePostListener(PaySucceedActivity paysucceedactivity) {
            super();
            activity = paysucceedactivity;
        }

        /**
         * Both callbacks are empty, so the outcome of a share has no effect on this screen.
         */
        @Override
        public void onStart() {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {

        }
    }
}
