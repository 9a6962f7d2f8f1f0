/*
 * Shows the current user's profile page and the rows around it. onCreateView inflates the layout,
 * binds the views, wires clicks and applies the app font, and onViewCreated then fills the name
 * and avatar from the login user. A receiver registered in onCreate and removed in onDestroy
 * reloads the user on logout and user-change broadcasts. Row clicks go through one onClick; for
 * rows that need an account it checks login first and otherwise sends the user to the login
 * screen. The logout label opens a dialog to exit the app or log out.
 */
package com.belrotix.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.EMCallBack;
import com.umeng.analytics.MobclickAgent;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.base.BaseFragment;
import com.belrotix.app.bean.User;
import com.belrotix.app.ui.FeedBackActivity;
import com.belrotix.app.ui.LessonOrderActivity;
import com.belrotix.app.ui.MyCouponActivity;
import com.belrotix.app.ui.MyFavoritesActivity;
import com.belrotix.app.ui.MyInviteCodeActivity;
import com.belrotix.app.ui.SettingActivity;
import com.belrotix.app.ui.UserInfoActivity;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.widget.AvatarView;

/**
 * 我的信息
 */
public class MyInformationFragment extends BaseFragment implements View.OnClickListener {
    @InjectView(R.id.iv_avatar)
    AvatarView mIvAvatar;
    @InjectView(R.id.tv_name)
    TextView  tv_name;
    @InjectView(R.id.my_collect_layout)
    RelativeLayout  my_collect_layout;
    @InjectView(R.id.my_code_layout)
    RelativeLayout recommendCode;
    @InjectView(R.id.my_feedback_layout)
    RelativeLayout my_feedback_layout;
    @InjectView(R.id.tuichu_tv)
    TextView  tuichu_tv;

    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @InjectView(R.id.my_code_tv)
    TextView my_code_tv;

    @InjectView(R.id.my_mess_tv)
    TextView my_mess_tv;

    @InjectView(R.id.my_coupons_tv)
    TextView my_coupons_tv;

    @InjectView(R.id.my_collect_tv)
    TextView my_collect_tv;
    @InjectView(R.id.my_lessonoder_tv)
    TextView my_lessonoder_tv;
    @InjectView(R.id.my_feedback_tv)
    TextView my_feedback_tv;

    @InjectView(R.id.title_rightbtn_img_layout)
    RelativeLayout title_rightbtn_img_layout;

    @InjectView(R.id.title_middle_tv)
    TextView title_middle_tv;

    View rootView;
    /**
     * Filled by initFonts with nine text views that get the app font; not read anywhere else in
     * this class.
     */
    private TextView[] labelViews = null;

    /**
     * Snapshot of AppContext's login user, replaced on each loadUser call. refreshUserInfo treats
     * null as logged out, and onClick reads it for the avatar preview.
     */
    private User user;

    /**
     * Both registered actions lead to the same loadUser call, so the header is redrawn whenever
     * login state or user data changes. It is registered without a Handler, so it runs on the main
     * thread and may touch views directly.
     */
    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("com.belrotix.app.action.LOGOUT")) {
                loadUser();
            }else if (action.equals("com.belrotix.app.action.USER_CHANGE")){
                loadUser();
            }
        }
    };
    /**
     * 跳转的目标页面
     */
    private Intent intent = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on the host activity here and removed in onDestroy, so the receiver lives as
        // long as the fragment instance, not just its view. The filter matches exactly the two
        // actions that onReceive tests.
        final IntentFilter filter = new IntentFilter(
                "com.belrotix.app.action.LOGOUT");
        filter.addAction("com.belrotix.app.action.USER_CHANGE");
        getActivity().registerReceiver(userReceiver, filter);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng pairs onPageStart with onPageEnd by page name, so this string must stay identical
        // to the one in onPause for the visit duration to be counted.
        MobclickAgent.onPageStart("我的_com.belrotix.app.fragment.MyInformationFragment");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的_com.belrotix.app.fragment.MyInformationFragment");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(userReceiver);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_information,container,false);
        // Inject before initView and initFonts, because both dereference injected fields and
        // would throw NullPointerException otherwise.
        ButterKnife.inject(this,rootView);
        initView(rootView);
        initFonts(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading here rather than in onCreate is needed because refreshUserInfo writes to tv_name
        // and mIvAvatar, which only exist once onCreateView has injected them.
        loadUser();
    }

    /**
     * Also called from userReceiver. It re-reads the login user on every call instead of keeping a
     * cached copy, so a logout or profile edit shows up on the next call.
     */
    final void loadUser() {
        user = AppContext.getInstance().getLoginUser();
        refreshUserInfo();
    }
    /**
     * 初始化字体
     *
     * @param rootView
     */
    private void initFonts(View rootView) {
        // Nine views, including the title and the logout label; a view left out of this array
        // keeps the layout's default font.
        labelViews = new TextView[] { tv_name,tuichu_tv, my_feedback_tv,my_code_tv,my_coupons_tv,
                my_collect_tv,my_lessonoder_tv,
                my_mess_tv,title_middle_tv};
        for (int i = 0; i < labelViews.length; i++) {
            FontsManager.getInstance(getActivity()).applyFont(labelViews[i]);
        }
    }

    @Override
    public void initView(View view) {
        tuichu_tv.setOnClickListener(this);
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        mIvAvatar.setOnClickListener(this);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppContext.getInstance().isLogin();
            }
        });
        // Several rows have no injected field and are looked up here. Every listener is this
        // fragment and onClick tells the rows apart by id, so a new row needs both a registration
        // here and a case there. Registering the same view again, as happens for the avatar, just
        // sets the same listener.
        view.findViewById(R.id.rl_user_center).setOnClickListener(this);
        view.findViewById(R.id.iv_avatar).setOnClickListener(this);
        view.findViewById(R.id.my_message_layout).setOnClickListener(this);
        view.findViewById(R.id.my_lessonorder_layout).setOnClickListener(this);
        view.findViewById(R.id.my_collect_layout).setOnClickListener(this);
        view.findViewById(R.id.my_coupons_layout).setOnClickListener(this);
        view.findViewById(R.id.my_code_layout).setOnClickListener(this);
        view.findViewById(R.id.my_feedback_layout).setOnClickListener(this);
        view.findViewById(R.id.tv_name).setOnClickListener(this);
        my_collect_layout.setOnClickListener(this);
        title_rightbtn_img_layout.setOnClickListener(this);
        mIvAvatar.setOnClickListener(this);
        recommendCode.setOnClickListener(this);
    }

    private void onPrepare() {
    }

    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        // There are three outcomes. With no user, it shows the not-logged-in text and leaves the
        // avatar as it is. With a user while isLogin() is true, it shows the avatar URL and the
        // name. With a user while isLogin() is false, it falls back to the default head image and
        // the not-logged-in text.
        if (user == null) {
            tv_name.setText(getActivity().getString(
                    R.string.tip_unlogin_con_text));
        } else {
            if (AppContext.getInstance().isLogin()) {
                mIvAvatar.setAvatarUrl(user.getUserAvatar());
                if(StringUtils.isPhoneNumber(user.getUserName())){
                    // The name is trimmed only on the formatting branch. The plain branch shows
                    // getUserName() exactly as stored.
                    tv_name.setText(StringUtils.hidePhoneNumber(user.getUserName().trim()));
                }else{
                    tv_name.setText(user.getUserName());
                }
            } else {
                mIvAvatar.setImageResource(R.drawable.user_default_head);
                tv_name.setText(getActivity().getString(
                        R.string.tip_unlogin_con_text));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.title_rightbtn_img_layout:
                intent = new Intent();
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;

            // When logged in, only the avatar reacts, opening a preview of the user's avatar; the
            // name and the user-center row do nothing. When logged out, all three show the unlogin
            // toast and open the login screen.
            case R.id.iv_avatar:
            case R.id.rl_user_center:
            case R.id.tv_name:
                if (AppContext.getInstance().isLogin()) {
                    if (v.getId() == R.id.iv_avatar) {
                        UIHelper.showImagePreview(getActivity(), user.getUserAvatar());
                    }
                } else {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(getActivity());
                }
                break;

            // This case and the four after it share one pattern. When logged in, they start the
            // target activity, and those four also record an analytics event after starting it.
            // When logged out, they show the toast and open the login screen.
            case R.id.my_message_layout:
                if (AppContext.getInstance().isLogin()) {
                    intent = new Intent();
                    intent.setClass(getActivity(), UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(getActivity());
                }
                break;

            case R.id.my_lessonorder_layout:
                if (AppContext.getInstance().isLogin()) {
                    intent = new Intent();
                    intent.setClass(getActivity(), LessonOrderActivity.class);
                    startActivity(intent);
                    AppAnalyticsConfig.onEvent(getActivity(), "mine_orderlist");
                } else {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(getActivity());
                }
                break;

            case R.id.my_collect_layout:
                if (AppContext.getInstance().isLogin()) {
                    intent = new Intent();
                    intent.setClass(getActivity(), MyFavoritesActivity.class);
                    startActivity(intent);
                    AppAnalyticsConfig.onEvent(getActivity(), "mine_mycollect");
                } else {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(getActivity());
                }
                break;

            case R.id.my_coupons_layout:
                if (AppContext.getInstance().isLogin()) {
                    intent = new Intent();
                    intent.setClass(getActivity(), MyCouponActivity.class);
                    startActivity(intent);
                    AppAnalyticsConfig.onEvent(getActivity(), "mine_mycoupon");
                } else {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.my_code_layout:
                if (AppContext.getInstance().isLogin()) {
                    // Declares a local intent, so the intent field keeps whatever an earlier click
                    // stored in it.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(),
                            MyInviteCodeActivity.class);
                    startActivity(intent);
                    AppAnalyticsConfig.onEvent(getActivity(), "mine_invite");
                } else {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.my_feedback_layout:
                intent = new Intent();
                intent.setClass(getActivity(), FeedBackActivity.class);
                startActivity(intent);
                break;
            // The logout label opens the dialog even when nobody is logged in; the dialog then
            // hides its logout row.
            case R.id.tuichu_tv:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        // One listener serves both dialog rows and dispatches on id. It captures dialog as final
        // so that it can dismiss it.
        final CommonDialog dialog = DialogHelper.getCommonDialog(getActivity());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // Dismissing first keeps the dialog from outliving the activity that finish()
                // closes on the exit path.
                dialog.dismiss();
                switch (id) {
                    case R.id.rl_app_exit:
                        // Exit path: stores false under that preference key, clears temporary
                        // images, asks AppManager to exit, then finishes the host activity.
                        AppContext.putBoolean(
                                "YHX_KEY_NOTIFICATION_DISABLE_WHEN_EXIT",
                                false);
                        AppContext.getInstance().clearTempImage();
                        AppManager.getInstance().exitApp(getActivity());
                        getActivity().finish();
                        break;
                    case R.id.rl_loginout:
                        // Logout path: calls logout and clearCache, shows the success toast, then
                        // logs out of the Easemob chat service. This method does not call
                        // loadUser, so the header changes only if a LOGOUT or USER_CHANGE
                        // broadcast reaches userReceiver.
                        AppContext.getInstance().logout();
                        AppContext.getInstance().clearCache();
                        AppContext.showToast(R.string.tip_logout_success);
                        // All three callbacks are empty, so neither success nor an error of this
                        // chat logout has any effect here.
                        AppContext.getInstance().logoutHx(true, new EMCallBack() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onProgress(int i, String s) {

                            }

                            @Override
                            public void onError(int i, String s) {

                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };

        // Inflated with a null parent, so layout_* attributes on the dialog layout's root are not
        // applied; CommonDialog receives the view through setContent.
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_setting_exit, null);
        view.findViewById(R.id.rl_app_exit).setOnClickListener(listener);
        view.findViewById(R.id.rl_loginout).setOnClickListener(listener);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_title1 = (TextView) view.findViewById(R.id.tv_title1);

        FontsManager.getInstance(getActivity()).applyFont(tv_title);
        FontsManager.getInstance(getActivity()).applyFont(tv_title1);
        // When nobody is logged in, the logout row and the divider line are both hidden, leaving
        // only the exit row.
        if (!AppContext.getInstance().isLogin()) {
            view.findViewById(R.id.rl_loginout).setVisibility(View.GONE);
            view.findViewById(R.id.v_line).setVisibility(View.GONE);
        }
        dialog.setContent(view);
        dialog.show();
    }


    @Override
    public void onLazyLoad() {
    }
}
