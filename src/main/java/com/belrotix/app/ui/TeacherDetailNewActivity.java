/*
 * Shows one teacher's (or one class's) detail page as a ListView whose only rows are three header
 * views: the banner and course header, a movable tab bar, and a tab body, plus two more copies of
 * the tab bar pinned in the activity layout. onCreate reads the ids from the intent, builds the
 * views and calls loadTeacherDetail. Its handler fills the header and then chains requests for the
 * rating summary, the class list and, on one-to-many pages, the class detail; each response fills
 * its part, then recomputes scrollOffset and the tab body height. selectTab swaps the visible body
 * section, resizes the shared abstractView and scrolls the list so the tab bar lands under the
 * title. State shared across these steps includes scrollOffset, the per-tab saved scroll positions
 * and heights, lastResult (written by every handler), the static instance and loadStep, and
 * AppContext.screenContentHeight, which the height broadcasts overwrite.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.belrotix.app.AppAnalyticsConfig;
import com.belrotix.app.AppConfig;
import com.belrotix.app.AppContext;
import com.belrotix.app.AppManager;
import com.belrotix.app.CustomChatManager;
import com.belrotix.app.FontsManager;
import com.belrotix.app.R;
import com.belrotix.app.ShareManager;
import com.belrotix.app.api.remote.YHXApi;
import com.belrotix.app.base.BaseActivity;
import com.belrotix.app.bean.ClassInfDetailBean;
import com.belrotix.app.bean.ClassInfShortBean;
import com.belrotix.app.bean.EvaluationHeadBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.ShareMessageBean;
import com.belrotix.app.bean.TeachPriceJsonBean;
import com.belrotix.app.bean.TeacherDetailBannerBean;
import com.belrotix.app.bean.TeacherDetailBean;
import com.belrotix.app.cache.CacheImageFile;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TDevice;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.util.ViewUtils;
import com.belrotix.app.view.MyGridView;
import com.belrotix.app.view.SetListViewData;
import com.belrotix.app.view.SetMyGridView;
import com.belrotix.app.view.SetTweetListViewData;
import com.belrotix.app.widget.AvatarView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 老师详情页
 *
 */
public class TeacherDetailNewActivity extends BaseActivity implements View.OnClickListener{


	private final static String FLAG_TAG = "FLAG_TAG";
	/**
	 * 关于页签
	 */
	public static final int TAB_INFOR = 0;
	/**
	 * 服务页签
	 */
	public static final int TAB_SHOW = 1;
	/**
	 * 用户评论页签
	 */
	public static final int TAB_EVA = 2;
	/**
	 * 约课动态
	 */
	public static final int TAB_TWEET = 3;
	/**
	 * 额外
	 */
	public static final int TAB_EXTRA = 4;
	/**
	 * Set to 1 when loadClassDetail or loadLessonPrices sends its request, and put back to 0 by
	 * classDetailHandler or lessonPriceHandler on success and on failure. Being static, it holds
	 * one value for every instance of this activity at once.
	 */
	public static int loadStep = 0;

	/**
	 * Assigned in onCreate to the newest instance. The click listeners, dialogs and broadcast
	 * receiver in this class pass it as their Context, and onCreate relies on it being set before
	 * collapsedHeight is converted.
	 */
	public static TeacherDetailNewActivity instance;

	/**
	 * Each of the three class rows exists twice in the header, as a one-to-one layout and a
	 * one-to-many layout. fillClassEntries makes both of each used row visible, and
	 * fillFirstClass, fillSecondClass or fillThirdClass then hides the one that does not match the
	 * class mode.
	 */
	RelativeLayout onebymoreClassLayout1,onebyoneLessonLayout,onebymoreLessonLayout,onebymoreClassLayout2,onebymoreClassLayout3
		,onebyone2Layout,onebyone3Layout;
	/**
	 * 顶部轮播图片
	 */
	ImageView bannerImg;
	/**
	 * 课程按钮
	 */
	Button onebyoneBtn2,onebymoreEnrollBtn,onebyoneBtn3,onebymorBtn1,littleClassBtn1,littleClassBtn2,onebymorBtn2,onebymorBtn3,littleClassBtn3;
	/**
	 * 一对一报名按钮
	 */
	Button onebyoneBtn1;
	/**
	 * 一对多一对一课程显示的价格和几课时
	 */
	TextView lessonPrice1,onebyoneTv1,lessonPrice2,onebyoneTv2,lessonPrice3,onebyoneTv3,
	/**
	 * 小班课课程名字和价格
	 */
	littleClassTv1,littleLessonMoney1,littleLessonMore1,littleClassTv2,littleLessonMoney2,littleLessonMore2,
	littleClassTv3,littleLessonMoney3,littleLessonMore3,
	/**
	 * 一对多班课基本信息：班级名字，适龄人群，已报名人数，价格，退款提示，开班时间，班课人数，上课地址
	 */
	className,personAgeText,openTimeText,lessonMoneyNumText,unitMoneyText,refundTipsText,
	classTimeText,personNumText,addressText;
	/**
	 * 分割线
	 */
	View dividerTop,dividerMiddle,dividerBottom;
	/**
	 * 老师Id
	 */
	public String teacherId;
	/**
	 * Taken from the "classId" extra. On one-to-many pages it selects the class for getClassInfo,
	 * getClassShortList and both favourite calls, in the places where one-to-one pages use
	 * teacherId.
	 */
	public String classId;

	/**
	 * 播放视频按钮
	 */
	ImageView playVideoButton;
	/**
	 * 屏幕宽
	 */
	int screenWidth;
	/** 保存老师课堂理念标题布局 */
	private RelativeLayout teachingIdeasTitleLayout;
	/** 保存老师课堂理念标题 */
	private TextView teachingIdeasTitle;
	/** 保存老师课堂理念 */
	private TextView teachingIdeas;
	/** 保存老师所获得的教学成就标题布局 */
	private RelativeLayout teachingAchievTitleLayout;
	/** 保存老师所获得的教学成就标题 */
	private TextView teachingAchievTitle;
	/** 保存老师所获得的教学成就 */
	private TextView teachingAchiev;
	/** 分隔线 */
	private View divider0, divider1, divider2, divider3;
	/** 最后一段简介使用的分隔线 */
	private View dividerMatch0, dividerMatch1, dividerMatch2, dividerMatch3;
	
	/** 服务内容布局 */
	private LinearLayout showLayout;
	/** 服务内容图片网格 */
	private MyGridView showGrid;
	/** 约课动态布局 */
	private RelativeLayout tweetLayout;
	/** 约课动态列表 */
	private ListView tweetList;
	/** 约课动态列表加载过程布局 */
	private EmptyLayout tweetErrorLayout;
	/** 用户评价布局 */
	private RelativeLayout evaLayout;
	/** 用户评价列表 */
	private ListView evaList;
	/** 用户评论列表加载过程布局 */
	private EmptyLayout evaErrorLayout;
	
	@InjectView(R.id.back_btn)
	ImageView back_btn;
	/**
	 * The click handler listens on this layout, not on the back icon above it, and finishes the
	 * activity.
	 */
	@InjectView(R.id.back_btn_layout)
	RelativeLayout back_btn_layout;

	/** 头部信息布局 */
	private View headerView;
	/** 滚动标题布局 */
	private LinearLayout stickyOuterLayout;
	/** 滚动标题关于布局 */
	private RelativeLayout inforMoveLayout;
	/** 滚动标题关于四个字 */
	private TextView inforMoveText;
	/** 关于下划线 */
	private View inforMoveView;
	/** 滚动标题服务布局 */
	private RelativeLayout showMoveLayout;
	/** 滚动标题服务四个字 */
	private TextView showMoveText;
	/** 服务下划线 */
	private View showMoveView;
	/** 滚动标题约课动态布局 */
	private RelativeLayout tweetMoveLayout;
	/** 滚动标题约课动态四个字 */
	private TextView tweetMoveText;
	/** 约课动态下划线 */
	private View tweetMoveView;
	/** 滚动标题用户评论布局 */
	private RelativeLayout evaMoveLayout;
	/** 滚动标题用户评论四个字 */
	private TextView evaMoveText;
	/** 用户评论下划线 */
	private View evaMoveView;
	
	/** 摘要内容布局 */
	private View abstractView;
	/** 关于布局 */
	private LinearLayout inforLayout;
	/** 老师信息标题布局 */
	private RelativeLayout teacherInfoTitleLayout;
	/** 老师信息标题 */
	private TextView teacherInfoTitle;
	/** 老师信息简介 */
	private TextView teacherInfo;
	/** 个人成就标题布局 */
	private RelativeLayout personalAchievTitleLayout;
	/** 个人成就标题 */
	private TextView personalAchievTitle;
	/** 个人成就简介 */
	private TextView personalAchiev;
	/** 底部菜单栏 */
	@InjectView(R.id.bottom_llayout)
	LinearLayout bottom_llayout;
	/** 购买课程 */
	@InjectView(R.id.buy_lesson_layout)
	RelativeLayout buy_lesson_layout;
	@InjectView(R.id.buy_lesson_show_tv)
	TextView buy_lesson_show_tv;
	/** 顶部标题布局 */
	@InjectView(R.id.teacher_detail_title_layout)
	RelativeLayout title_layout;
	/** 顶部悬停的标签栏 */
	@InjectView(R.id.header_sticky_layout)
	LinearLayout header_sticky_layout;
	/**
	 * The header_group_* views are the tab bar copy inside header_sticky_layout. selectTab
	 * recolours this copy, the sticky_layout copy and the in-list *Move copy together, so all
	 * three always show the same selected tab.
	 */
	@InjectView(R.id.header_group_infor_layout)
	RelativeLayout header_group_infor_layout;
	@InjectView(R.id.header_group_infor)
	TextView header_group_infor;
	@InjectView(R.id.infor_view_header)
	View infor_view_header;
	@InjectView(R.id.header_group_show_layout)
	RelativeLayout header_group_show_layout;
	@InjectView(R.id.header_group_show)
	TextView header_group_show;
	@InjectView(R.id.show_view_header)
	View show_view_header;
	@InjectView(R.id.header_group_eva_layout)
	RelativeLayout header_group_eva_layout;
	@InjectView(R.id.header_group_eva)
	TextView header_group_eva;
	@InjectView(R.id.eva_view_header)
	View eva_view_header;
	@InjectView(R.id.header_group_tweet_layout)
	RelativeLayout header_group_tweet_layout;
	@InjectView(R.id.header_group_tweet)
	TextView header_group_tweet;
	@InjectView(R.id.tweet_view_header)
	View tweet_view_header;
	/** 老师头像 */
	AvatarView teacherAvatar;
	/** 老师性别图标 */
	ImageView teacherSexImg;
	/** 老师名字 */
	TextView teacherNameTv;
	TextView teacherClassTv;
	/** 教龄 */
	TextView schoolAgeTv;
	/**教龄显示几年*/
	TextView schoolAgeShowTv;
	/**总课时显示个数*/
	TextView totalLessHourShowTv;
	/**好评显示几条*/
	TextView goodEvaShowTv;
	/**认证信息布局*/
	RelativeLayout teacherSomethingLayout;
	/**老师认证消息*/
	TextView attestationMessageTv;
	/**课程时间*/
	TextView lessonTimeTv;
	/** 总课时 */
	TextView totalLessHourTv;
	/** 好评 */
	TextView goodEvaTv;
	/**所有课程*/
	RelativeLayout allLessonLayout;
	TextView allLessonTv;
	/**上课时间*/
	RelativeLayout lessonTimeLayout;
	View divideTimeLesson;
	/**一对一课程*/
	RelativeLayout onebyone1Layout;
	/** 身份认证 */
	ImageView identityAttestationIcon;
	/** 学历认证 */
	ImageView educationAttestationIcon;
	/** 才艺认证 */
	ImageView aptitudeAttestationIcon;
	/** 头布局 */
	@InjectView(R.id.sticky_layout)
	LinearLayout sticky_layout;
	/**
	 * The views under sticky_layout form the other pinned tab bar. Its visibility, together with
	 * header_sticky_layout's, decides in selectTab whether a tab's saved scroll position is kept,
	 * restored or reset.
	 */
	@InjectView(R.id.group_infor_layout)
	RelativeLayout group_infor_layout;
	@InjectView(R.id.group_infor)
	TextView group_infor;
	@InjectView(R.id.infor_view)
	View infor_view;
	@InjectView(R.id.group_show_layout)
	RelativeLayout group_show_layout;
	@InjectView(R.id.group_show)
	TextView group_show;
	@InjectView(R.id.show_view)
	View show_view;
	@InjectView(R.id.group_eva_layout)
	RelativeLayout group_eva_layout;
	@InjectView(R.id.group_eva)
	TextView group_eva;
	@InjectView(R.id.eva_view)
	View eva_view;
	@InjectView(R.id.group_tweet_layout)
	RelativeLayout group_tweet_layout;
	@InjectView(R.id.group_tweet)
	TextView group_tweet;
	@InjectView(R.id.tweet_view)
	View tweet_view;

	/**
	 * Shows the loading state while loadTeacherDetail runs; clicking it retries that request.
	 * teacherDetailHandler hides it on success and switches it to NETWORK_ERROR on a bad or failed
	 * response.
	 */
	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;

	/**
	 * Has an empty adapter, so its only rows are the three headers added in initListView. That is
	 * why setSelectionFromTop uses position 0 for the banner header and position 1 for the movable
	 * tab bar.
	 */
	@InjectView(R.id.listview)
	ListView mListView;
	/** 收藏 */
	@InjectView(R.id.collection_img)
	ImageView collection_img;
	/**
	 * Opens the chat screen only for a logged-in user whose chat account is usable; otherwise it
	 * shows the not-logged-in toast and the login screen.
	 */
	@InjectView(R.id.online_contact_btn)
	RelativeLayout online_contact_btn;
	/** 联系老师 */
	@InjectView(R.id.contact_teacher_btn)
	RelativeLayout contact_teacher_btn;
	
	@InjectView(R.id.call_tv)
	TextView call_tv;
	@InjectView(R.id.share_show_tv)
	TextView share_show_tv;
	/**
	 * Filled from getTelephone() when the call dialog opens, and read again by Mylistener at the
	 * moment the dial button is pressed.
	 */
	String phoneNumber;

	@InjectView(R.id.share_img)
	ImageView share_img;
	@InjectView(R.id.collection_share_img)
	RelativeLayout collection_share_img;
	@InjectView(R.id.collection_share_rlayout)
	RelativeLayout collection_share_rlayout;
	/** 分享图片地址 */
	private String shareImage;
	/** 分享标题 */
	private String shareTitle;
	/** 分享内容 */
	private String shareContent;
	/** 分享地址 */
	private String shareUrl;

	/**
	 * Copied from the intent and passed on to getTeacherDetail and to TeacherLessonActivity. When
	 * the page comes from a push, the branch in onCreate that sets them is skipped, so they stay
	 * null.
	 */
	private String latitude, longitude;

	/** 标题栏老师名称 */
	@InjectView(R.id.title_teacher_name_tv)
	TextView title_teacher_name_tv;

	@InjectView(R.id.my_linear_layout)
	LinearLayout my_linear_layout;
	/** 关闭视频播放 */
	@InjectView(R.id.close_video)
	TextView close_video;

	/** 视频播放小窗口 */
	@InjectView(R.id.play_video_small_window)
	RelativeLayout play_video_small_window;
	/** 进度条 */
	@InjectView(R.id.video_play_progressBar)
	ProgressBar progressBar;
	/**
	 * 海报视频播放
	 */
	@InjectView(R.id.video_view)
	VideoView mVideoView;

	/** 从友盟推送跳转过来的吗 */
	private boolean fromUmengPush;

	/**
	 * Read from the "isOnebyOneLesson" extra, default true. It picks the one-to-one or one-to-many
	 * header layout, the request chain after the detail loads, the favourite call (type "2" with
	 * teacherId, or "1" with classId) and what the buy button does.
	 */
	boolean isOneByOne = true;

	/**
	 * Replaced by the share bean parsed from the detail response when that parse returns non-null;
	 * fillShareMessage then copies its values into the four share fields.
	 */
	ShareMessageBean shareMessage = new ShareMessageBean();

	/**
	 * Starts as an empty bean and is replaced only when classDetailHandler parses a successful
	 * response. The buy button, the enroll button and enrollClass read it, so a click before that
	 * response sees the empty bean.
	 */
	ClassInfDetailBean classDetail = new ClassInfDetailBean();

	/**
	 * Share service configured with four platforms in initViews. onActivityResult hands its
	 * authorization results back to the matching SSO handler.
	 */
	public final UMSocialService umSocialService = UMServiceFactory
			.getUMSocialService("yihaoxue");

	/** 用来保存当前选中的Tab */
	int selectedTab = 0;

	/** 用来保存当前老师的详情信息 */
	public TeacherDetailBean teacherDetail = new TeacherDetailBean();
	
	/**
	 * 用来保存当前老师的课程列表
	 */
	public ArrayList<ClassInfShortBean> classList = new ArrayList<ClassInfShortBean>();
	
	/**
	 * 用来保存当前班课的价格列表
	 */
	public ArrayList<TeachPriceJsonBean> priceList = null;

	/** 用来保存当前班课的价格 */
	private TeachPriceJsonBean currentPrice = null;

	/** 最后一次请求的结果 */
	protected Result lastResult;
	/** 最后加载的上次的标签页 */
	protected int lastTab = -1;
	/** 默认的标签页 */
	protected int defaultTab = 0;
	protected WeakReference<Fragment> fragmentRef;

	/** 需要设置字体的TextView */
	private TextView[] fontTextViews = null;

	/**
	 * Loads the banner, the avatar and, through SetMyGridView's urls, the service grid images.
	 * onDestroy cancels each grid url on it before the cached files are deleted.
	 */
	public final KJBitmap bitmapLoader = new KJBitmap();

	protected int pendingTab = -1;

	public Activity activity;

	/** 顶部背景图片列表 */
	ArrayList<TeacherDetailBannerBean> bannerList = new ArrayList<TeacherDetailBannerBean>();
	/** 针对老师详情页顶部背景的图片地址为-2的位置 */
	private int bannerIndex = 0;
	/** 介绍页的长度 */
	private int contentHeight = 0;
	/** 服务内容页面的长度 */
	private int showGridHeight = 0;
	/** 约课动态页面的长度 */
	int tweetHeight = 0;
	/** 用户评论页面的长度 */
	int evaHeight = 0;
	/** 海报（关于）记录位置 */
	boolean inforScrollSaved = false;
	/**
	 * Per-tab scroll memory. Each *Saved flag says whether the matching *Pos (list position 0 or
	 * 1) and *Offset hold a position. selectTab fills them on the first switch made while a pinned
	 * tab bar is visible, restores them on later switches, and clears the flag when neither pinned
	 * bar is visible. The eva and tweet height broadcasts restore their position once and then
	 * clear the flag.
	 */
	int inforScrollPos = 0;
	int inforScrollOffset = 0;
	/** 服务内容记录位置 */
	boolean showScrollSaved = false;
	int showScrollPos = 0;
	int showScrollOffset = 0;
	/** 用户评论记录位置 */
	boolean evaScrollSaved = false;
	int evaScrollPos = 0;
	int evaScrollOffset = 0;
	/** 约课动态记录位置 */
	boolean tweetScrollSaved = false;
	int tweetScrollPos = 0;
	int tweetScrollOffset = 0;
	/** 当前tab */
	int currentTab = 0;
	/** 用户评论列表是否还未初始化 */
	private boolean evaLoaded = true;
	/** 约课动态列表是否还未初始化 */
	private boolean tweetLoaded = true;
	/** 为真时切换到用户评论页重新计算滚动位置 */
	boolean evaPending = false;
	/** 为真时切换到约课动态页重新计算滚动位置 */
	boolean tweetPending = false;
	/** 老师视频的时候小窗口播放 */
	boolean isSmallWindowPlaying = false;

	/** 跳转到位置滚动偏移 */
	int scrollOffset = 0;
	/** 为了处理数据加载过程中涉及的滚动高度问题 */
	int collapsedHeight = 0;
	/**
	 * Pixel values converted once in onCreate from fixed dp figures and summed into scrollOffset:
	 * title bar 45, headerShift −200, stickyShift −110, sectionMargin −45, lessonTimeOffset −45,
	 * lessonShift −50, rowHeight −48 per class row, gapDp 10 and bottomAdjust −6. fillTeacherInfo
	 * may set sectionMargin and lessonTimeOffset to 0, which removes those terms from later sums.
	 */
	int titleBarHeight = 0;
	int headerShift = 0;
	private int sectionGap = 0;
	/** sticky_layout的粘贴高度 */
	private int stickyShift = 0;
	private int sectionMargin = 0;
	/** 课程时间的padding高度 */
	private int lessonTimeOffset = 0;
	/** 全部课程一栏的高度 */
	private int lessonShift = 0;
	/** 一节课的高度 */
	private int rowHeight = 0;
	private int gapDp = 0;
	private int bottomAdjust = 0;

	/** 统计来源 */
	String analyPath = "";

	boolean firstLoad = true;
	int pageIndex;

	protected int getLayoutId() {
		return R.layout.teacher_detail_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		this.fromUmengPush = this.getIntent().getBooleanExtra("isUmengPush",
				false);
		// teacher_id is read first. Unless the page came from a push, the else branch below
		// replaces it with the "userId" extra, so both extras matter depending on the caller.
		this.teacherId = this.getIntent().getStringExtra("teacher_id");
		this.classId = this.getIntent().getStringExtra("classId");
		setTitleName("老师详情页");
		instance = this;
		activity = this;

		// 统计应用启动数据
		PushAgent.getInstance(this).onAppStart();

		/** 视图织入 */
		ButterKnife.inject(this);

		if (this.fromUmengPush) {
			this.analyPath = "UmengPush";
		} else {
			this.analyPath = this.getIntent().getStringExtra("analyPath");
			this.teacherId = this.getIntent().getStringExtra("userId");
			this.latitude = this.getIntent().getStringExtra("latitude");
			this.longitude = this.getIntent().getStringExtra("longitude");
		}

		// Must be read before initViews, because initHeaderViews chooses between the one-to-one
		// and one-to-many layouts from this flag.
		this.isOneByOne = this.getIntent().getBooleanExtra("isOnebyOneLesson",
				true);

		this.titleBarHeight = StringUtils.dipToPx(this, 45);
		this.headerShift = StringUtils.dipToPx(this, -200);
		this.sectionGap = StringUtils.dipToPx(this, 51);
		this.stickyShift = StringUtils.dipToPx(this, -110);
		this.sectionMargin = StringUtils.dipToPx(this, -45);
		this.lessonTimeOffset = StringUtils.dipToPx(this, -45);
		this.lessonShift = StringUtils.dipToPx(this, -50);
		this.rowHeight = StringUtils.dipToPx(this, -48);
		this.gapDp = StringUtils.dipToPx(this, 10);
		this.bottomAdjust = StringUtils.dipToPx(this, -6);

		// Uses instance, which was assigned a few steps earlier; moving that assignment below this
		// line would pass a null Context.
		this.collapsedHeight = StringUtils.dipToPx(TeacherDetailNewActivity.instance,
				120);
		// This is the starting offset for a page that has the certification row but no class-time
		// row. The dp figures add to 45 − 200 − 110 − 2×45 + 10 − 265 = −610. fillClassInfo or
		// fillClassEntries replaces it once data arrives.
		this.scrollOffset = this.titleBarHeight + this.headerShift
				+ this.stickyShift + this.sectionMargin * 2 + this.gapDp
				+ StringUtils.dipToPx(this, -265);

		// initViews needs the views injected by ButterKnife and the isOneByOne flag read above. It
		// creates headerView, which initListView adds first. initAbstractView must run before
		// initListView, which adds abstractView as the third header.
		initViews();

		initAbstractView();
		initListView();
		AppManager.getInstance().pushActivity(this);

		// DETAIL_EVA_HEIGHT and DETAIL_TWEET_HEIGHT carry a measured list height in "listViewH"
		// that resizes the tab body; USER_CHANGE reloads the favourite star. onDestroy unregisters
		// this receiver.
		IntentFilter filter = new IntentFilter("com.belrotix.app.action.DETAIL_EVA_HEIGHT");
		filter.addAction("com.belrotix.app.action.USER_CHANGE");
		filter.addAction("com.belrotix.app.action.DETAIL_TWEET_HEIGHT");
		registerReceiver(updateReceiver, filter);

		// Runs last, because the array it builds includes the *MoveText views that are found only
		// in initListView.
		applyFonts();

	}

	private void applyFonts() {
		
		fontTextViews = new TextView[] {
				className,
				personAgeText,
				openTimeText,
				lessonMoneyNumText,
				unitMoneyText,
				refundTipsText,
				classTimeText,
				personNumText,
				addressText,
				header_group_tweet,
				tweetMoveText,
				group_tweet,
				share_show_tv,
				title_teacher_name_tv,
				call_tv,
				buy_lesson_show_tv,
				teacherNameTv,
				teacherClassTv,
				goodEvaShowTv,
				totalLessHourShowTv,
				schoolAgeShowTv,
				schoolAgeTv,
				totalLessHourTv,
				goodEvaTv,
				lessonPrice1, onebyoneTv1, lessonPrice2,
				onebyoneTv2, lessonPrice3,
				onebyoneTv3,group_infor,group_show,group_eva,header_group_infor,header_group_show,header_group_eva,inforMoveText,showMoveText,evaMoveText};
		// Gives every listed TextView the font from FontsManager; the four enroll buttons are
		// handled one by one after the loop.
		for (int i = 0; i < fontTextViews.length; i++) {
			FontsManager.getInstance(this).applyFont(fontTextViews[i]);
		}
		FontsManager.getInstance(this).applyFont(onebyoneBtn1);
		FontsManager.getInstance(this).applyFont(onebyoneBtn2);
		FontsManager.getInstance(this).applyFont(onebyoneBtn3);
		FontsManager.getInstance(this).applyFont(onebymoreEnrollBtn);
	}

	/**
	 * 解析Intent中传入的参数
	 */
	private void parseExtras() {
		// Walks every extra, reads its value with getString (a non-String value comes back null)
		// and compares the trimmed key. A "teacher_id" key also sets fromUmengPush; empty keys are
		// skipped.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			Set<String> keys = extras.keySet();
			Iterator<String> it = keys.iterator();
			while (it.hasNext()) {
				String key = it.next();
				String value = extras.getString(key);
				if (StringUtils.isEmpty(key)) {
					continue;
				}
				else if (key.trim().equals("teacher_id")) {
					this.teacherId = value;
					this.fromUmengPush = true;
				} else if (key.trim().equals("latitude")) {
					this.latitude = value;
				} else if (key.trim().equals("longitude")) {
					this.longitude = value;
				}
			}
		}
	}

	@SuppressLint("NewApi")
	private void initListView() {

		// An empty array keeps the adapter with no items, so only the header views take up the
		// list.
		String[] adapterData = new String[] {};
		// 设置顶部标题得透明度为全透明0度
		title_layout.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		// 设置头部老师名字信息栏的字体颜色
		title_teacher_name_tv.setTextColor(Color.argb(0, 48, 48, 48));
		// 滚动时出现老师名字，头部不设置可见
		title_teacher_name_tv.setVisibility(View.GONE);
		
		// The order of these three addHeaderView calls fixes the list positions: 0 is the banner
		// header, 1 the movable tab bar, 2 the tab body. selectTab and the height broadcasts jump
		// to positions 0 and 1.
		this.mListView.addHeaderView(this.headerView);
		
		View definitionView = View.inflate(this, R.layout.stick_action, null);
		
		this.mListView.addHeaderView(definitionView);
		this.mListView.addHeaderView(abstractView);
		
		// The in-list copy of the tab bar. Its *_move_layout ids share onClick cases with the two
		// pinned copies, and stickyOuterLayout is made visible only after a successful detail
		// load.
		this.inforMoveLayout=(RelativeLayout) definitionView.findViewById(R.id.group_infor_move_layout);
		this.inforMoveText=(TextView) definitionView.findViewById(R.id.group_infor_move);
		this.stickyOuterLayout=(LinearLayout) definitionView.findViewById(R.id.outher_liner_layout);
		this.inforMoveView=definitionView.findViewById(R.id.infor_view_move);
		this.showMoveLayout=(RelativeLayout) definitionView.findViewById(R.id.group_show_move_layout);
		this.showMoveText=(TextView) definitionView.findViewById(R.id.group_show_move);
		this.showMoveView=definitionView.findViewById(R.id.show_view_move);
		this.tweetMoveLayout=(RelativeLayout) definitionView.findViewById(R.id.group_tweet_move_layout);
		this.tweetMoveText=(TextView) definitionView.findViewById(R.id.group_tweet_move);
		this.tweetMoveView=definitionView.findViewById(R.id.tweet_view_move);
		this.evaMoveLayout=(RelativeLayout) definitionView.findViewById(R.id.group_eva_move_layout);
		this.evaMoveText=(TextView) definitionView.findViewById(R.id.group_eva_move);
		this.evaMoveView=definitionView.findViewById(R.id.eva_view_move);
		this.inforMoveLayout.setOnClickListener(this);
		this.showMoveLayout.setOnClickListener(this);
		this.tweetMoveLayout.setOnClickListener(this);
		this.evaMoveLayout.setOnClickListener(this);

		ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
				android.R.layout.simple_list_item_1, adapterData);
		this.mListView.setAdapter(adapter);
		// Returns false, so the list still handles every touch itself; the scroll listener below
		// ignores all events.
		this.mListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});

		this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

	private void initAbstractView() {
		// One inflated view holds all four tab bodies (about, service grid, tweets, comments).
		// selectTab shows one of them and sets this view's height through
		// AbsListView.LayoutParams, since it is a list header.
		abstractView = View.inflate(this, R.layout.teacher_abstract_list_item,
				null);
		inforLayout = (LinearLayout) abstractView
				.findViewById(R.id.infor_layout);
		teacherInfoTitleLayout = (RelativeLayout) abstractView
				.findViewById(R.id.teacher_infomation_title_layout);
		teacherInfoTitle = (TextView) abstractView
				.findViewById(R.id.teacher_infomation_title);
		teacherInfo = (TextView) abstractView
				.findViewById(R.id.teacher_infomation);
		personalAchievTitleLayout = (RelativeLayout) abstractView
				.findViewById(R.id.personal_achiev_title_layout);
		personalAchievTitle = (TextView) abstractView
				.findViewById(R.id.personal_achiev_title);
		personalAchiev = (TextView) abstractView
				.findViewById(R.id.personal_achiev);
		teachingIdeasTitleLayout = (RelativeLayout) abstractView
				.findViewById(R.id.teaching_ideas_title_layout);
		teachingIdeasTitle = (TextView) abstractView
				.findViewById(R.id.teaching_ideas_title);
		teachingIdeas = (TextView) abstractView
				.findViewById(R.id.teaching_ideas);
		teachingAchievTitleLayout = (RelativeLayout) abstractView
				.findViewById(R.id.teaching_achiev_title_layout);
		teachingAchievTitle = (TextView) abstractView
				.findViewById(R.id.teaching_achiev_title);
		teachingAchiev = (TextView) abstractView
				.findViewById(R.id.teaching_achiev);
		// Each about section has a short divider and a full-width divider; updateAbstractHeight
		// shows the full-width one only for the last non-empty section.
		divider0 = abstractView.findViewById(R.id.view000);
		divider1 = abstractView.findViewById(R.id.view111);
		divider2 = abstractView.findViewById(R.id.view222);
		divider3 = abstractView.findViewById(R.id.view333);
		dividerMatch0 = abstractView.findViewById(R.id.view000_match);
		dividerMatch1 = abstractView.findViewById(R.id.view111_match);
		dividerMatch2 = abstractView.findViewById(R.id.view222_match);
		dividerMatch3 = abstractView.findViewById(R.id.view333_match);
		showLayout = (LinearLayout) abstractView.findViewById(R.id.show_layout);
		showGrid = (MyGridView) abstractView.findViewById(R.id.gridview);
		evaLayout = (RelativeLayout) abstractView.findViewById(R.id.eva_layout);
		evaList = (ListView) abstractView.findViewById(R.id.listview);
		evaErrorLayout = (EmptyLayout) abstractView
				.findViewById(R.id.error_layout);
		tweetLayout = (RelativeLayout) abstractView
				.findViewById(R.id.tweet_layout);
		tweetList = (ListView) abstractView.findViewById(R.id.tweet_listview);
		tweetErrorLayout = (EmptyLayout) abstractView
				.findViewById(R.id.tweet_error_layout);
	}

	private void initViews() {

		// Builds the header first, because the listeners and loads below touch its views through
		// the class list and detail handlers.
		initHeaderViews();
		this.close_video.setOnClickListener(this);
		
		this.header_group_infor_layout.setOnClickListener(this);
		this.header_group_show_layout.setOnClickListener(this);
		this.header_group_eva_layout.setOnClickListener(this);
		this.header_group_tweet_layout.setOnClickListener(this);
		
		this.group_infor_layout.setOnClickListener(this);
		this.group_show_layout.setOnClickListener(this);
		this.group_eva_layout.setOnClickListener(this);
		this.group_tweet_layout.setOnClickListener(this);

		this.contact_teacher_btn.setOnClickListener(this);

		this.online_contact_btn.setOnClickListener(this);
		
		// 得到屏幕宽
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		this.share_img.setOnClickListener(this);
		this.collection_share_img.setOnClickListener(this);
		this.back_btn_layout.setOnClickListener(this);

		this.collection_share_rlayout.setOnClickListener(this);
		
		this.buy_lesson_layout.setOnClickListener(this);

		// These four platforms are the choices openShare offers when the share icon is tapped.
		this.umSocialService.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);

		// Starts the favourite-star request right away; it does not wait for the teacher detail.
		this.loadCollectionStatus();

		// A tap on the error layout sends the whole detail request chain again.
		this.mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadTeacherDetail();
			}
		});

		if (this.pendingTab == -1)
			this.pendingTab = this.TAB_INFOR;

		// Starts the chain: detail first, then the requests fired from teacherDetailHandler.
		this.loadTeacherDetail();

	}

	private void initHeaderViews() {

		// Inflated outside the list and added as list header 0 in initListView; every header view
		// field is looked up from it here.
		headerView = View.inflate(this, R.layout.teacher_detail_header_layout,null);
		this.bannerImg = (ImageView) headerView.findViewById(R.id.banner_img);
		this.playVideoButton = (ImageView) headerView.findViewById(R.id.play_video_btn);
		this.onebymoreEnrollBtn=(Button)headerView.findViewById(R.id.onebymore_enroll_btn);
		this.teacherAvatar=(AvatarView)headerView.findViewById(R.id.teacher_avatar);
		this.teacherSexImg=(ImageView)headerView.findViewById(R.id.teacher_sex_img);
		this.teacherNameTv=(TextView)headerView.findViewById(R.id.teacher_name_tv);
		this.teacherClassTv=(TextView)headerView.findViewById(R.id.teacher_class_tv);
		this.schoolAgeTv=(TextView)headerView.findViewById(R.id.school_age_tv);
		this.schoolAgeShowTv=(TextView)headerView.findViewById(R.id.school_age_show_tv);
		this.totalLessHourShowTv=(TextView)headerView.findViewById(R.id.total_lesshour_show_tv);
		this.goodEvaShowTv=(TextView)headerView.findViewById(R.id.good_eva_show_tv);
		this.teacherSomethingLayout=(RelativeLayout)headerView.findViewById(R.id.teacher_somthing_rlayout);
		this.attestationMessageTv=(TextView)headerView.findViewById(R.id.attestation_message_tv);
		this.lessonTimeTv=(TextView)headerView.findViewById(R.id.lessontime_tv);
		this.identityAttestationIcon=(ImageView)headerView.findViewById(R.id.identity_attestation_icon);
		this.educationAttestationIcon=(ImageView)headerView.findViewById(R.id.education_attestation_icon);
		this.aptitudeAttestationIcon=(ImageView)headerView.findViewById(R.id.aptitude_attestation_icon);
		this.totalLessHourTv=(TextView)headerView.findViewById(R.id.total_lesshour_tv);
		this.goodEvaTv=(TextView)headerView.findViewById(R.id.good_eva_tv);
		this.allLessonLayout=(RelativeLayout)headerView.findViewById(R.id.all_lesson_rl);
		this.allLessonTv=(TextView)headerView.findViewById(R.id.all_lesson_tv);
		this.lessonTimeLayout=(RelativeLayout)headerView.findViewById(R.id.lessontime_rlayout);
		this.divideTimeLesson=headerView.findViewById(R.id.divide_time_lesson);
		this.onebyone1Layout=(RelativeLayout)headerView.findViewById(R.id.onebyone_rlayout_1);
		this.onebyoneBtn1=(Button)headerView.findViewById(R.id.onebyone_btn_1);
		this.lessonPrice1=(TextView)headerView.findViewById(R.id.lesson_price_tv_1);
		this.onebyoneTv1=(TextView)headerView.findViewById(R.id.onebyone_tv_1);
		this.onebymoreClassLayout1=(RelativeLayout)headerView.findViewById(R.id.onebymore_class_rlayout_1);
		this.onebymorBtn1=(Button)headerView.findViewById(R.id.onebymor_btn_1);
		this.littleClassTv1=(TextView)headerView.findViewById(R.id.little_class_tv_1);
		this.littleLessonMoney1=(TextView)headerView.findViewById(R.id.little_lesson_money_tv_1);
		this.littleLessonMore1=(TextView)headerView.findViewById(R.id.little_lesson_more_tv_1);
		this.littleClassBtn1=(Button)headerView.findViewById(R.id.little_class_btn_1);
		this.onebyone2Layout=(RelativeLayout)headerView.findViewById(R.id.onebyone_rlayout_2);
		this.onebyoneBtn2=(Button)headerView.findViewById(R.id.onebyone_btn_2);
		this.lessonPrice2=(TextView)headerView.findViewById(R.id.lesson_price_tv_2);
		this.onebyoneTv2=(TextView)headerView.findViewById(R.id.onebyone_tv_2);
		this.onebymoreClassLayout2=(RelativeLayout)headerView.findViewById(R.id.onebymore_class_rlayout_2);
		this.onebymorBtn2=(Button)headerView.findViewById(R.id.onebymor_btn_2);
		this.littleClassTv2=(TextView)headerView.findViewById(R.id.little_class_tv_2);
		this.littleLessonMoney2=(TextView)headerView.findViewById(R.id.little_lesson_money_tv_2);
		this.littleLessonMore2=(TextView)headerView.findViewById(R.id.little_lesson_more_tv_2);
		this.littleClassBtn2=(Button)headerView.findViewById(R.id.little_class_btn_2);
		this.onebyone3Layout=(RelativeLayout)headerView.findViewById(R.id.onebyone_rlayout_3);
		this.onebyoneBtn3=(Button)headerView.findViewById(R.id.onebyone_btn_3);
		this.lessonPrice3=(TextView)headerView.findViewById(R.id.lesson_price_tv_3);
		this.onebyoneTv3=(TextView)headerView.findViewById(R.id.onebyone_tv_3);
		this.onebymoreClassLayout3=(RelativeLayout)headerView.findViewById(R.id.onebymore_class_rlayout_3);
		this.onebymorBtn3=(Button)headerView.findViewById(R.id.onebymor_btn_3);
		this.littleClassTv3=(TextView)headerView.findViewById(R.id.little_class_tv_3);
		this.littleLessonMoney3=(TextView)headerView.findViewById(R.id.little_lesson_money_tv_3);
		this.littleLessonMore3=(TextView)headerView.findViewById(R.id.little_lesson_more_tv_3);
		this.littleClassBtn3=(Button)headerView.findViewById(R.id.little_class_btn_3);
		this.dividerTop=headerView.findViewById(R.id.no_all_lesson_divide_top);
		this.dividerMiddle=headerView.findViewById(R.id.no_all_lesson_divide);
		this.dividerBottom=headerView.findViewById(R.id.no_all_lesson_divide_bottom);
		
		this.onebyoneLessonLayout=(RelativeLayout)headerView.findViewById(R.id.onebyone_lesson_layout);
		this.onebymoreLessonLayout=(RelativeLayout)headerView.findViewById(R.id.onebymore_lesson_layout);
		this.className=(TextView)headerView.findViewById(R.id.class_lesson_name_tv);
		this.personAgeText=(TextView)headerView.findViewById(R.id.plan_class_person_age_tv);
		this.openTimeText=(TextView)headerView.findViewById(R.id.plan_open_time_tv);
		this.lessonMoneyNumText=(TextView)headerView.findViewById(R.id.class_lesson_money_num_tv);
		this.unitMoneyText=(TextView)headerView.findViewById(R.id.class_unit_money_tv);
		this.refundTipsText=(TextView)headerView.findViewById(R.id.refund_tips_tv);
		this.classTimeText=(TextView)headerView.findViewById(R.id.plan_class_time_tv);
		this.personNumText=(TextView)headerView.findViewById(R.id.plan_class_person_num_tv);
		this.addressText=(TextView)headerView.findViewById(R.id.onebymore_class_adress_tv);
		// Only the one-to-many branch gives littleClassBtn1 the activity listener. fillFirstClass
		// later sets its own listener on that button when the first class is open for enrolment.
		if (isOneByOne == true) {
			this.onebyoneLessonLayout.setVisibility(View.VISIBLE);
			this.onebymoreLessonLayout.setVisibility(View.GONE);
		}else {
			this.onebyoneLessonLayout.setVisibility(View.GONE);
			this.onebymoreLessonLayout.setVisibility(View.VISIBLE);
			this.littleClassBtn1.setOnClickListener(this);
		}
		// The banner and the play button share one onClick case, so both follow the type of the
		// banner at bannerIndex.
		this.bannerImg.setOnClickListener(this);
		this.playVideoButton.setOnClickListener(this);
		this.allLessonLayout.setOnClickListener(this);
		this.teacherAvatar.setOnClickListener(this);
		this.lessonTimeLayout.setOnClickListener(this);
	}

	class Mylistener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// Builds the tel: URI from phoneNumber when the button is pressed, opens it with
			// ACTION_VIEW and then closes the dialog.
			Intent intent = new Intent("android.intent.action.VIEW", Uri
					.parse("tel:" + phoneNumber));
			startActivity(intent);
			arg0.dismiss();
		}
	}

	class MyDismisslistener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			// Closes the dialog without dialing.
			arg0.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The three copies of each tab share one case. selectTab is passed
		// 2 for tweets and 3 for comments, while TAB_TWEET is 3 and TAB_EVA is 2.
		switch (v.getId()) {
		// 返回
		case R.id.back_btn_layout:
			this.finish();
			break;
		// 分享
		case R.id.share_img:
			// Hands the four share fields to ShareManager first; openShare then shows the platform
			// chooser.
			ShareManager.getInstance(this).shareToAll(shareUrl, shareTitle,
					shareImage, shareContent);

			umSocialService.openShare(this, false);
			// The share event is sent only for the analyPath values "orderDetail" and
			// "myFavorite"; an empty or other path sends none.
			if (!StringUtils.isEmpty(this.analyPath)) {
				if (this.analyPath.equals("orderDetail")) {
					AppAnalyticsConfig.onTeacherEvent(instance, teacherId,
							teacherDetail.getRealName(),
							"mine_orderlist_orderinfo_teacherinfo_share");
				} else if (this.analyPath.equals("myFavorite")) {
					AppAnalyticsConfig
							.onTeacherEvent(instance, teacherId, teacherDetail
									.getRealName(),
									"mine_mycollect_teacherinfo_share");
				}
			}
			break;
		// 老师详情页：关于
		case R.id.group_infor_layout:
		case R.id.group_infor_move_layout:
		case R.id.header_group_infor_layout:
			selectTab(0);
			break;
		// 老师详情页：服务
		case R.id.group_show_layout:
		case R.id.group_show_move_layout:
		case R.id.header_group_show_layout:
			selectTab(1);
			// Falls back to a fixed label so the event still carries a name when teacherDetail is
			// null.
			String teacherName;
			if (teacherDetail != null) {
				teacherName = teacherDetail.getRealName();
			} else {
				teacherName = "老师名字未知";
			}
			AppAnalyticsConfig
					.onTeacherEvent(this, teacherId, teacherName, "teacherinfo_show");
			break;
		// 老师详情页：约课动态
		case R.id.group_tweet_layout:
		case R.id.group_tweet_move_layout:
		case R.id.header_group_tweet_layout:
			selectTab(2);
			AppAnalyticsConfig.onEvent(this, "teacherinfo_tweet");
			break;
		// 老师详情页：用户评论
		case R.id.group_eva_layout:
		case R.id.group_eva_move_layout:
		case R.id.header_group_eva_layout:
			selectTab(3);
			AppAnalyticsConfig.onEvent(this, "teacherinfo_comment");
			break;
		// 老师详情页：播放视频按钮
		case R.id.play_video_btn:
			// 老师详情页顶部背景图片
		case R.id.banner_img:
			// Uses bannerIndex, chosen in fillTeacherInfo. Type "0" previews getUserBanner(), "-1"
			// opens the web page, and "-2" plays the banner url in the small window. The size
			// check skips all three when bannerList is still empty.
			if (this.bannerList != null && this.bannerIndex < this.bannerList.size()) {
				// 0是查看图片;-1是打开网页;-2是小窗口播放视频
				String type = this.bannerList.get(this.bannerIndex).getType();
				if (type.equals("0")) {
					String videoLink = teacherDetail.getUserBanner();
					if (!StringUtils.isEmpty(videoLink)) {
						UIHelper.showImagePreview(this, videoLink);
					}
				} else if (type.equals("-1")) {
					Intent intent = new Intent();
					intent.setClass(this, WebViewBrowserActivity.class);
					// The page address comes from the banner's getUrl() and its title from
					// getImage().
					intent.putExtra("uri", this.bannerList.get(this.bannerIndex).getUrl());
					intent.putExtra("title", this.bannerList.get(this.bannerIndex).getImage());
					startActivity(intent);
				} else if (type.equals("-2")) {
					String videoUrl = this.bannerList.get(this.bannerIndex).getUrl();
					if (!StringUtils.isEmpty(videoUrl)) {
						// isSmallWindowPlaying and the hidden banner are undone by
						// closeSmallWindow. onPause and onResume pause and resume the same player.
						this.isSmallWindowPlaying = true;
						this.play_video_small_window.setVisibility(View.VISIBLE);
						this.bannerImg.setVisibility(View.GONE);
						this.playVideoButton.setVisibility(View.GONE);
						VideoPlayerSmallWindow.getInstance().setPlayer(videoUrl,
								this.mVideoView, this.progressBar);
						VideoPlayerSmallWindow.getInstance().play(this);
					}

				}
			}

			break;
			// 一对多课程报名
		case R.id.onebymore_enroll_btn:
			enrollClass();
			break;
			// 查看老师头像
		case R.id.teacher_avatar:
			String photoUrl = teacherDetail.getUserAvatar();
			if (!StringUtils.isEmpty(photoUrl)) {
				UIHelper.showImagePreview(this, photoUrl);
			}
			break;
			// 上课时间的RelativeLayout
		case R.id.lessontime_rlayout:
			// The lesson-time screen receives the id under "TeacherId", with a capital T, unlike
			// the "userId" key used for TeacherLessonActivity.
			Intent intent = new Intent();
			intent.putExtra("TeacherId", this.teacherId);
			intent.setClass(this, ShowLessonTimeActivity.class);
			startActivity(intent);
			break;
			// 全部课程的点击
		case R.id.all_lesson_rl:
			// Forwards the teacher id and the stored coordinates, the same extras the buy button
			// sends on one-to-one pages.
			Intent allLessonIntent = new Intent();
			allLessonIntent.setClass(this, TeacherLessonActivity.class);
			allLessonIntent.putExtra("userId", this.teacherId);
			allLessonIntent.putExtra("latitude", this.latitude);
			allLessonIntent.putExtra("longitude", this.longitude);
			startActivity(allLessonIntent);
			break;
		// 在线咨询
		case R.id.online_contact_btn:
			// 已登录且聊天账号可用时才能聊天
			if (AppContext.getInstance().isLogin()
					&& !MainActivity.instance.isConflict
					&& !MainActivity.instance.isCurrentAccountRemoved) {
				// Requires login and both MainActivity chat flags to be false. The chat screen is
				// started with a fixed "userId", not the teacher's id.
				Intent teacherIdIntent = new Intent();
				teacherIdIntent.setClass(instance, ChatActivity.class);
				CustomChatManager.getInstance(instance);
				// 固定的咨询账号
				teacherIdIntent.putExtra("userId", "136864");
				startActivity(teacherIdIntent);
				// 友盟统计
				AppAnalyticsConfig
						.onTeacherEvent(instance, teacherId, teacherDetail
								.getRealName(),
								"teacherinfo_onlineconsult");
				// This break sits inside the if, so only a user who fails the check reaches the
				// toast and login screen below.
				break;
			}
			AppContext.showToast(R.string.unlogin);
			UIHelper.showLoginActivity(this);
			break;
		// 添加电话联系老师
		case R.id.contact_teacher_btn:
			if (teacherDetail != null) {
				// The dialog appears only when getTelephone() yields a number. phoneNumber is
				// kept in a field because Mylistener reads it when the button is pressed.
				phoneNumber = teacherDetail.getTelephone();
				if (!StringUtils.isEmpty(phoneNumber)) {
					final CommonDialog dialog = DialogHelper
							.getCommonDialog(TeacherDetailNewActivity.this);
					dialog.setTitle("拨打电话，解决您的疑惑哦 !");
					// Tapping the number row only dismisses the dialog; dialing happens only
					// through the positive button.
					dialog.setItems(new String[] { "联系电话:" + phoneNumber },
							new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									dialog.dismiss();
								}
							});
					Mylistener mylistener = new Mylistener();
					dialog.setNegativeButton("取消", new MyDismisslistener());
					dialog.setPositiveButton("拨打电话", mylistener);
					dialog.show();
					// 友盟统计
					AppAnalyticsConfig
							.onTeacherEvent(instance, teacherId, teacherDetail
									.getRealName(), "teacherinfo_phone");
				}
			}
			break;
		// 购买课程
		case R.id.buy_lesson_layout:
			// 判断是否登录，登录后进入选择课时数目界面，否则提示登陆
			if (!AppContext.getInstance().isLogin()) {
				// 提示用户进行登录
				AppContext.showToast(R.string.unlogin);
				UIHelper.showLoginActivity(this);
			}else {
				// One-to-one pages open TeacherLessonActivity. With analyPath "orderDetail" or
				// "myFavorite" the matching purchase event is sent, an empty path sends
				// "teacherinfo_purchase", and any other path sends nothing.
				if (isOneByOne) {
					Intent oneByOneIntent = new Intent();
					oneByOneIntent.setClass(this, TeacherLessonActivity.class);
					oneByOneIntent.putExtra("userId", this.teacherId);
					oneByOneIntent.putExtra("latitude", this.latitude);
					oneByOneIntent.putExtra("longitude", this.longitude);
					startActivity(oneByOneIntent);
					if(!StringUtils.isEmpty(analyPath)){
						if (analyPath.equals("orderDetail")) {
							AppAnalyticsConfig.onTeacherEvent(instance, teacherId, teacherDetail.getRealName(), "mine_orderlist_orderinfo_teacherinfo_purchase");
						}else if(analyPath.equals("myFavorite")){
							AppAnalyticsConfig.onTeacherEvent(instance, teacherId, teacherDetail.getRealName(), "mine_mycollect_teacherinfo_purchase");
						}
					}else {
						AppAnalyticsConfig.onTeacherEvent(instance, teacherId, teacherDetail.getRealName(), "teacherinfo_purchase");
					}
				} else {
					// Uses the same getCoverImage() "1" test as fillClassInfo to decide whether
					// the class can be enrolled; otherwise a toast reports it as taken down.
					if (this.classDetail.getCoverImage().equals("1")) {
						enrollClass();
					} else {
						AppContext.showToast("该课程已下架");
					}
				}
			}

			break;
		case R.id.collection_share_rlayout:
			// 判断当前用户是否已经登陆,登陆后才能进行收藏
			if (!AppContext.getInstance().isLogin()) {
				// 提示用户进行登录
				AppContext.showToast(R.string.unlogin);
				UIHelper.showLoginActivity(this);
			} else {
				// Every tap calls addFavorite; collectHandler then sets the star from the result.
				if (this.isOneByOne)
					YHXApi.addFavorite(this.collectHandler, AppContext.getInstance()
							.getLoginUser().getUserId(), this.teacherId, "2");
				else
					YHXApi.addFavorite(this.collectHandler, AppContext.getInstance()
							.getLoginUser().getUserId(), this.classId, "1");

				//普通收藏事件统计
				if(!StringUtils.isEmpty(analyPath)){
					// "orderDetail" gets its own event; every other non-empty path, "myFavorite"
					// included, logs the plain collect event, as an empty path does.
					if (analyPath.equals("orderDetail")) {
						AppAnalyticsConfig.onTeacherEvent(this, teacherId, teacherDetail.getRealName(), "mine_orderlist_orderinfo_teacherinfo_collect");
					}else {
						AppAnalyticsConfig.onTeacherEvent(this, teacherId, teacherDetail.getRealName(), "teacherinfo_collect");
					}
				}else {
					AppAnalyticsConfig.onTeacherEvent(this, teacherId, teacherDetail.getRealName(), "teacherinfo_collect");
				}
			}
			break;
			// 小窗口关闭按钮
		case R.id.close_video:
			this.closeSmallWindow();
			break;
		}

	}

	//报名一对多课程，未登录时提示登录
	private void enrollClass(){
		// Logged-in users go to OnebyMoreFirstPayActivity for classDetail, with the event picked
		// by analyPath as in the buy case. Others get the toast and the login screen.
		if (AppContext.getInstance().isLogin()) {
			Intent weekOnebyMoreIntent = new Intent();
			weekOnebyMoreIntent.setClass(this,OnebyMoreFirstPayActivity.class);
			weekOnebyMoreIntent.putExtra("classId", this.classDetail.getStartDate());
			startActivity(weekOnebyMoreIntent);

			if(!StringUtils.isEmpty(analyPath)){
				if (analyPath.equals("orderDetail")) {
					AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), classDetail.getStartDate(), classDetail.getClassTitle(), "一对多", "mine_orderlist_orderinfo_teacherinfo_enroll");
				}else if(analyPath.equals("myFavorite")){
					AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), classDetail.getStartDate(), classDetail.getClassTitle(), "一对多", "mine_mycollect_teacherinfo_enroll");
				}
			}else {
				AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), classDetail.getStartDate(), classDetail.getClassTitle(), "一对多", "teacherinfo_enroll");
			}
		}else {
			//提示用户进行登录
			AppContext.showToast(R.string.unlogin);
			UIHelper.showLoginActivity(instance);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	public void closeSmallWindow(){
		// Reverses the "-2" banner branch: it stops the video, attaches a hidden MediaController,
		// and shows the banner and play button again.
		this.isSmallWindowPlaying = false;
		this.mVideoView.stopPlayback();
		MediaController mController = new MediaController(this);
		mController.setVisibility(View.INVISIBLE);
		mVideoView.setMediaController(mController);
		this.play_video_small_window.setVisibility(View.GONE);
		this.bannerImg.setVisibility(View.VISIBLE);
		this.playVideoButton.setVisibility(View.VISIBLE);
	}

	
	/** 该活动重新会到前台时重新开始运行 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the small-window video paused in onPause; the timer scheduled below only cancels
		// itself.
		VideoPlayerSmallWindow.getInstance().resumePlayback();
		final Timer resumeTimer = new Timer();
		resumeTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				resumeTimer.cancel();
			}
		}, 250L);
	}

	/** 该活动暂停，转入后台运行时调用 */
	@Override
	protected void onPause() {
		super.onPause();
		VideoPlayerSmallWindow.getInstance().pausePlayback();
	}



	/**
	 * 刷新当前老师是否已经被收藏了
	 */
	final void loadCollectionStatus() {
		// 获取当前老师的收藏状态
		if (!AppContext.getInstance().isLogin()) {
			// 展示未收藏状态
			this.collection_img
					.setImageResource(R.drawable.star_unshare_img);
		} else {
			// Logged-out users get the empty star with no request. Otherwise getFavorites answers
			// into collectionStatusHandler, using type "2" with teacherId on one-to-one pages and
			// "1" with classId otherwise.
			if (this.isOneByOne)
				YHXApi.getFavorites(this.collectionStatusHandler, AppContext
						.getInstance().getLoginUser().getUserId(), this.teacherId,
						"2");
			else
				YHXApi.getFavorites(this.collectionStatusHandler, AppContext
						.getInstance().getLoginUser().getUserId(), this.classId,
						"1");

		}

	}

	/**
	 * 读取老师详情信息
	 */
	protected void loadTeacherDetail() {
		// 设置下载动画效果
		this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		// 当前网络处于链接状态的时候
		if (TDevice.isNetworkAvailable()) {
				// 读取后端老师的数据信息
				YHXApi.getTeacherDetail(this.teacherDetailHandler,
					this.teacherId, AppContext.getInstance().getLoginUser().getUserId(), this.latitude,
					this.longitude);
		} else {
			// With no network no request is sent; a tap on the error layout retries.
			this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	}

	/**
	 * 填充分享信息
	 */
	protected void fillShareMessage() {
		// As written, shareTitle comes from getContent(), shareContent from getImgUrl(),
		// shareImage from getShareUrl() and shareUrl from getTitle(). The getter names do not match
		// the fields they fill.
		this.shareTitle = this.shareMessage.getContent();
		this.shareContent = this.shareMessage.getImgUrl();
		this.shareImage = this.shareMessage.getShareUrl();
		this.shareUrl = this.shareMessage.getTitle();
	}

	protected void loadClassesByType(final String type) {

		// Type "2" sends classId as the class filter; any other type, such as the "1" sent on
		// one-to-one pages, sends an empty string.
		if (type.equals("2"))
			YHXApi.getClassShortList(this.classListHandler, this.teacherId, this.classId, -1, -1);
		else
			YHXApi.getClassShortList(this.classListHandler, this.teacherId, "", -1, -1);
	}

	protected void fillClassInfo() {
		// Fills the one-to-many header from classDetail, then recomputes scrollOffset and the tab
		// body height. fillClassEntries also sets scrollOffset and these dividers, so on
		// one-to-many pages whichever of classListHandler and classDetailHandler answers last
		// decides the final values.
		this.allLessonLayout.setVisibility(View.GONE);
		this.dividerBottom.setVisibility(View.VISIBLE);
		this.dividerMiddle.setVisibility(View.VISIBLE);
		this.dividerTop.setVisibility(View.VISIBLE);
		this.priceList = this.classDetail.getPriceList();
		// The first price entry is read from priceList; an empty list leaves the price rows as
		// they were.
		if (this.priceList != null && !this.priceList.isEmpty()) {
			// 取出价格列表的第一个元素
			this.currentPrice = this.priceList.get(0);
			// The pattern always keeps two decimals. Example: unit "120" and getClassNumber() "10"
			// show "120.00元x10节" and "1200.00元/人".
			DecimalFormat df = new DecimalFormat("######0.00");
			// Double.parseDouble throws NumberFormatException when getUnit() or getClassNumber()
			// is not numeric, so both must be plain numbers.
			String value = df.format(Double.parseDouble(this.currentPrice
					.getUnit()));
			this.lessonMoneyNumText.setText(value + "元x" + this.classDetail.getClassNumber()+"节");
			this.unitMoneyText.setText(df.format(Double.parseDouble(this.currentPrice.getUnit())
					* Double.parseDouble(this.classDetail.getClassNumber()))+"元/人");
		}
		this.className.setText(this.classDetail.getClassTitle());
		this.openTimeText.setText("已报名: "+this.classDetail.getUserNumberEnroll()+"人");
		//适龄人群
		if (!StringUtils.isEmpty(this.classDetail.getClassCrowd())) {
			this.personAgeText.setText("适龄人群: "+this.classDetail.getClassCrowd());
		}else {
			this.personAgeText.setText("适龄人群: 未设定");
		}
		//判断课程是否下架
		if (this.classDetail.getCoverImage().equals("1")) {
			// When getCoverImage() is "1", the button gets the activity listener, whose
			// onebymore_enroll_btn case calls enrollClass. Any other value removes the listener
			// and greys the button.
			this.onebymoreEnrollBtn.setOnClickListener(this);
			this.onebymoreEnrollBtn.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
			this.onebymoreEnrollBtn.setText("报名");
		}else {
			this.onebymoreEnrollBtn.setOnClickListener(null);
			this.onebymoreEnrollBtn.setBackgroundResource(R.drawable.shape_gray_btn);
			this.onebymoreEnrollBtn.setText("已下架");
		}
		if (!StringUtils.isEmpty(this.classDetail.getEstimatedBeginTime())) {
			this.classTimeText.setText("开班时间: "+this.classDetail.getEstimatedBeginTime());
		}else {
			this.classTimeText.setText("开班时间: 未设定");
		}
		// Equal bounds show one number, e.g. "8人". Otherwise a range from getMinUserNumber() to
		// getUserNumber() is shown, e.g. "5~8人".
		if (this.classDetail.getMinUserNumber().equals(this.classDetail.getUserNumber())) {
			this.personNumText.setText("班课人数: "+this.classDetail.getMinUserNumber()+"人");
		}else {
			this.personNumText.setText("班课人数: "+this.classDetail.getMinUserNumber()+"~"+this.classDetail.getUserNumber()+"人");
		}
		this.addressText.setText("上课地点: "+this.classDetail.getClassAddress());
		// When the class-time row is visible, its −45 dp is added. Example with default margins:
		// −610 dp without it and −655 dp with it.
		if (lessonTimeLayout.getVisibility()==View.VISIBLE) {
			this.scrollOffset = this.titleBarHeight + this.headerShift
					+ this.stickyShift + this.sectionMargin * 2 + this.gapDp + this.lessonTimeOffset
					+ StringUtils.dipToPx(this, -265);
		}else {
			//滚动条高度
			this.scrollOffset = this.titleBarHeight + this.headerShift
					+ this.stickyShift + this.sectionMargin * 2 + this.gapDp
					+ StringUtils.dipToPx(this, -265);
		}
		updateAbstractHeight();		
	}

	/**
	 * 加载班级的详细的信息
	 */
	protected void loadClassDetail() {
		// 为了进行加载时分步进行
		TeacherDetailNewActivity.loadStep = 1;

		// classDetailHandler replaces classDetail only on a successful, parsable response, and
		// resets loadStep either way.
		YHXApi.getClassInfo(this.classDetailHandler, AppContext.getInstance()
				.getLoginUser().getUserId(),this.classId);

	}

	/**
	 * 加载老师评论信息
	 */
	protected void loadTeacherSummary(){
		// teacherSummaryHandler overwrites both rating texts when the response parses; on failure
		// the text from fillTeacherInfo stays.
		YHXApi.getTeacherEvaluate(this.teacherSummaryHandler,this.teacherId);
	}
	/**
	 * 根据老师的ID进行课程价格的访问
	 */
	protected void loadLessonPrices() {
		// 为了进行加载时分步进行
		TeacherDetailNewActivity.loadStep = 1;

		// Sends the logged-in user's id as the third argument. lessonPriceHandler only records
		// lastResult and resets loadStep, so this response changes nothing on screen.
		YHXApi.getClassShortList(this.lessonPriceHandler, this.teacherId,
				AppContext.getInstance().getLoginUser().getUserId(), -1, -1);
	}

	final void fillTeacherInfo() {
		// Fills the banner header from teacherDetail and does nothing if it is null. It runs
		// before any class data arrives, so the lessonTimeOffset and sectionMargin it may zero are
		// already in place for the scrollOffset sums in fillClassInfo and fillClassEntries.
		if (this.teacherDetail != null) {
			
			// getRealName() is what this page shows as the teacher name, here and in
			// teacherNameTv.
			if(!StringUtils.isEmpty(this.teacherDetail.getRealName()) && StringUtils.isPhoneNumber(this.teacherDetail.getRealName())){
				String realName = this.teacherDetail.getRealName();
				// A name that StringUtils.isPhoneNumber accepts is shown through hidePhoneNumber
				// rather than in full; the same rule is applied to teacherNameTv below.
				this.title_teacher_name_tv.setText(StringUtils.hidePhoneNumber(realName));
			}else {
				this.title_teacher_name_tv.setText(this.teacherDetail.getRealName());
			}
			
			// Only a non-empty list replaces bannerList and feeds the service grid through
			// SetMyGridView. A null or empty list leaves bannerList, bannerIndex and bannerImg as
			// they were.
			ArrayList<TeacherDetailBannerBean> bList = this.teacherDetail.getBanners();
			if (bList != null && bList.size()>0) {
				//老师主界面一开始有值，直接保存，等进入服务页面再进行切换
				this.bannerList.clear();
				this.bannerList.addAll(bList);
				SetMyGridView.getInstance(this).setParentView(abstractView);
				SetMyGridView.getInstance(this).setViews(showGrid, showLayout);
				SetMyGridView.getInstance(this).setData(bannerList);
				for (int i = 0; i < bList.size(); i++) {
					// The first banner with type "-2" becomes the top image, with a play
					// button, and setting i to the size ends the loop. With no "-2", the check at
					// the last index falls back to banner 0 and the getUserBanner() image.
					// Example: types "0","-2","-1" give bannerIndex 1, and "0","-1" give 0.
					if (bList.get(i).getType().equals("-2")) {
						//顶部轮播图
						this.bannerIndex = i;
						this.playVideoButton.setVisibility(View.VISIBLE);
						this.bitmapLoader.display(bannerImg,bList.get(i).getTitle(), new BitmapCallBack() {
						});
						i = bList.size();
					}else if (i >= bList.size()-1) {
						//没有-2的情况，取老师图片作为顶部轮播图
						this.bannerIndex = 0;
						this.playVideoButton.setVisibility(View.GONE);
						this.bitmapLoader.display(bannerImg,this.teacherDetail.getUserBanner(), new BitmapCallBack() {
						});
					}
				}
			}
			
			// An empty class-time setting or "0" hides the lesson-time row and sets
			// lessonTimeOffset to 0, which removes its −45 dp from the scrollOffset sums.
			if (StringUtils.isEmpty(this.teacherDetail.getClassTimeSet()) || this.teacherDetail.getClassTimeSet().equals("0")) {
				this.lessonTimeLayout.setVisibility(View.GONE);
				this.lessonTimeOffset=0;
			}else {
				this.lessonTimeLayout.setVisibility(View.VISIBLE);
				FontsManager.getInstance(this).applyFont(this.lessonTimeTv);
			}
			
			if(!StringUtils.isEmpty(this.teacherDetail.getRealName()) && StringUtils.isPhoneNumber(this.teacherDetail.getRealName())){
				String realName = this.teacherDetail.getRealName();
				this.teacherNameTv.setText(StringUtils.hidePhoneNumber(realName));
			}else {
				this.teacherNameTv.setText(this.teacherDetail.getRealName());
			}
			// "0" shows the male icon and "1" the female icon; any other value hides the icon. A
			// null getUserSex() would throw here.
			if (this.teacherDetail.getUserSex().equals("0")) {
				//男
				this.teacherSexImg.setImageResource(R.drawable.userinfo_icon_male);
			}else if (this.teacherDetail.getUserSex().equals("1")) {
				//女
				this.teacherSexImg.setImageResource(R.drawable.userinfo_icon_female);
			}else {
				//无性别
				this.teacherSexImg.setVisibility(View.GONE);
			}
			this.teacherClassTv.setText(this.teacherDetail.getClassType());
			// The identify status holds comma-separated flags. Positions 0, 1 and 2 control the identity,
			// education and aptitude icons, and "1" shows an icon. Empty or all "0" hides the row
			// and sets sectionMargin to 0, removing its −45 dp from later sums.
			String flags = this.teacherDetail.getIdentifyStatus();
			if (StringUtils.isEmpty(flags)) {
				this.teacherSomethingLayout.setVisibility(View.GONE);
				this.sectionMargin = 0;
			}else {
				this.teacherSomethingLayout.setVisibility(View.VISIBLE);
				FontsManager.getInstance(this).applyFont(attestationMessageTv);
				String[] flagsList = flags.split(",");
				// Reads parts 0 to 2, so a non-empty status needs at least three comma-separated
				// entries.
				if (flagsList[0].equals("0") && flagsList[1].equals("0") && flagsList[2].equals("0")) {
					//都没认证
					this.teacherSomethingLayout.setVisibility(View.GONE);
					this.sectionMargin = 0;
				}else {
					if (flagsList[0].equals("1")) {
						//身份认证
						this.identityAttestationIcon.setVisibility(View.VISIBLE);
					}else {
						this.identityAttestationIcon.setVisibility(View.GONE);
					}
					if (flagsList[1].equals("1")) {
						//学历或者职称认证
						this.educationAttestationIcon.setVisibility(View.VISIBLE);
					}else {
						this.educationAttestationIcon.setVisibility(View.GONE);
					}
					if (flagsList[2].equals("1")) {
						//才艺认证
						this.aptitudeAttestationIcon.setVisibility(View.VISIBLE);
					}else {
						this.aptitudeAttestationIcon.setVisibility(View.GONE);
					}
				}
			}
			
			// The local currentPrice shadows the field and holds getClassHourSum() cut at the
			// first dot: "12.5" becomes "12", and empty becomes "0".
			String currentPrice = this.teacherDetail.getClassHourSum();
			if (!StringUtils.isEmpty(currentPrice)) {
				if (currentPrice.contains(".")) {
					currentPrice=currentPrice.substring(0, currentPrice.indexOf("."));
				}
			}else {
				currentPrice = "0";
			}
			// Sets a first value that teacherSummaryHandler replaces when the summary request
			// succeeds.
			String couponPrice = this.teacherDetail.getCommentRatioText();
			if (!StringUtils.isEmpty(couponPrice)) {
				this.goodEvaTv.setText(couponPrice);

			}else {
				this.goodEvaTv.setText("0");
			}
			this.schoolAgeTv.setText(this.teacherDetail.getTeachAge());
			this.totalLessHourTv.setText(currentPrice);
			// A null or blank avatar shows the default head image.
			if ((this.teacherDetail.getUserAvatar() == null)
					|| (this.teacherDetail.getUserAvatar().trim().equals(""))) {
				this.teacherAvatar.setImageResource(R.drawable.user_default_head);
			} else {
					this.bitmapLoader.display(teacherAvatar,this.teacherDetail.getUserAvatar(), new BitmapCallBack() {
					});
			}
		}
	}

	/**
	 * 更新摘要内容的高度
	 */
	private void updateAbstractHeight() {

		// Resets the body to the about tab. It sizes the four text blocks, hides the empty ones
		// with their titles and dividers, and sets abstractView's height from the result.
		this.inforLayout.setVisibility(View.VISIBLE);
		this.showLayout.setVisibility(View.GONE);

		// 定义一个分割计数
		int splitCount = 0;
		// 需要改用整行分隔线的简介位置
		int disFirst = 0;

		// Each non-empty block adds 1 to splitCount, which adds 72 dp per block to the height
		// below.
		String text = "";
		if (StringUtils.isEmpty(this.teacherDetail.getIntroduce())) {
			text = "";
		} else {
			splitCount++;
			text = this.teacherDetail.getIntroduce();
		}
		this.teacherInfo.setText(text);
		this.abstractView.getMeasuredHeight();
		// 老师信息简介的高度
		int one = ViewUtils.getTextHeight(this, text, (int) this.teacherInfo.getTextSize(),
				(int) (TDevice.getScreenWidth() - 100));

		text = "";
		if (StringUtils.isEmpty(this.teacherDetail.getIntroducePersonalAchiev())) {
			// disFirst ends as the index of the last non-empty block among the achievement, ideas
			// and teaching blocks. It is 0 when all three are empty, because the first of them
			// resets it.
			disFirst = 0;
			text = "";
		} else {
			splitCount++;
			disFirst = 1;
			text = this.teacherDetail.getIntroducePersonalAchiev();
		}
		this.personalAchiev.setText(text);
		// 个人成就简介的高度
		int two = ViewUtils.getTextHeight(this, text, (int) this.personalAchiev.getTextSize(),
				(int) (TDevice.getScreenWidth() - 100));
		text = "";
		if (StringUtils.isEmpty(this.teacherDetail.getIntroduceTeachingIdeas())) {
			text = "";
		} else {
			splitCount++;
			disFirst = 2;
			text = this.teacherDetail.getIntroduceTeachingIdeas();
		}
		this.teachingIdeas.setText(text);
		// 课堂理念的高度
		int three = ViewUtils.getTextHeight(this, text, (int) this.teachingIdeas.getTextSize(),
				(int) (TDevice.getScreenWidth() - 100));
		text = "";
		if (StringUtils.isEmpty(this.teacherDetail.getIntroduceTeachingAchiev())) {
			text = "";
		} else {
			splitCount++;
			disFirst = 3;
			text = this.teacherDetail.getIntroduceTeachingAchiev();
		}
		this.teachingAchiev.setText(text);
		// 教学成就的高度
		int four = ViewUtils.getTextHeight(this, text, (int) this.teachingAchiev.getTextSize(),
				(int) (TDevice.getScreenWidth() - 100));

		// Example: intro and teaching ideas filled, the other two empty gives disFirst 2, so
		// divider2 is hidden and the full-width dividerMatch2 shown.
		if (disFirst == 0) {
			this.divider0.setVisibility(View.GONE);
			this.dividerMatch0.setVisibility(View.VISIBLE);
		} else if (disFirst == 1) {
			this.divider1.setVisibility(View.GONE);
			this.dividerMatch1.setVisibility(View.VISIBLE);
		} else if (disFirst == 2) {
			this.divider2.setVisibility(View.GONE);
			this.dividerMatch2.setVisibility(View.VISIBLE);
		} else if (disFirst == 3) {
			this.divider3.setVisibility(View.GONE);
			this.dividerMatch3.setVisibility(View.VISIBLE);
		}

		// Blocks left empty above are hidden together with their title and divider, and their
		// measured height counts as 0.
		if (StringUtils.isEmpty(this.teacherInfo.getText().toString())) {
			this.teacherInfoTitleLayout.setVisibility(View.GONE);
			this.teacherInfo.setVisibility(View.GONE);
			this.divider0.setVisibility(View.GONE);
			one = 0;
		} else {
			FontsManager.getInstance(this).applyFont(teacherInfoTitle);
			FontsManager.getInstance(this).applyFont(teacherInfo);
		}

		if (StringUtils.isEmpty(this.personalAchiev.getText().toString())) {
			this.personalAchievTitleLayout.setVisibility(View.GONE);
			this.personalAchiev.setVisibility(View.GONE);
			this.divider1.setVisibility(View.GONE);
			two = 0;
		} else {
			FontsManager.getInstance(this).applyFont(personalAchievTitle);
			FontsManager.getInstance(this).applyFont(personalAchiev);
		}

		if (StringUtils.isEmpty(this.teachingIdeas.getText().toString())) {
			this.teachingIdeasTitleLayout.setVisibility(View.GONE);
			this.teachingIdeas.setVisibility(View.GONE);
			this.divider2.setVisibility(View.GONE);
			three = 0;
		} else {
			FontsManager.getInstance(this).applyFont(teachingIdeasTitle);
			FontsManager.getInstance(this).applyFont(teachingIdeas);
		}

		if (StringUtils.isEmpty(this.teachingAchiev.getText().toString())) {
			this.teachingAchievTitleLayout.setVisibility(View.GONE);
			this.teachingAchiev.setVisibility(View.GONE);
			this.divider3.setVisibility(View.GONE);
			four = 0;
		} else {
			FontsManager.getInstance(this).applyFont(teachingAchievTitle);
			FontsManager.getInstance(this).applyFont(teachingAchiev);
		}

		// Example: blocks measuring 300 and 200 px, each taking 72 dp (144 px at that conversion),
		// give 300 + 200 + 2×144 = 788.
		this.contentHeight = one + two + three + four + StringUtils.dipToPx(this, 72) * splitCount;
		// Stretches short content to fill the screen. With screenContentHeight 1500, scrollOffset
		// −600 and content 788, the sum 1388 < 1500, so the height becomes 1500 − 600 − 144 = 756.
		if (Math.abs(this.scrollOffset)+ this.contentHeight < AppContext.screenContentHeight) {
			this.contentHeight = AppContext.screenContentHeight - Math.abs(this.scrollOffset)- StringUtils.dipToPx(this, 72);
		}
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,this.contentHeight);

		this.abstractView.setLayoutParams(lp);

	}

	@Override
	protected void onDestroy() {
		// Tears down the shared helpers this page filled. The receiver registered in onCreate is
		// unregistered here.
		super.onDestroy();
		
		SetListViewData.getInstance(this).destroy();
		AppManager.getInstance().finishActivity(this);
		this.fromUmengPush = false;
		this.unregisterReceiver(this.updateReceiver);
		// For each grid image url, the load is cancelled and the cached file under
		// AppConfig.IMAGE_DIR is deleted; the url array is then cleared so a later page starts
		// empty.
		if (SetMyGridView.getInstance(this).imageUrls != null) {
			for (int j = 0; j < SetMyGridView.getInstance(this).imageUrls.length; j++) {
				this.bitmapLoader.cancel(SetMyGridView.getInstance(this).imageUrls[j]);
				this.bitmapLoader.a(SetMyGridView.getInstance(this).imageUrls[j]);
				CacheImageFile.deleteFile(AppConfig.IMAGE_DIR
						+ SetMyGridView.getInstance(this).imageUrls[j]);
			}
			SetMyGridView.getInstance(this).imageUrls = null;
		}
		SetTweetListViewData.getInstance(this).release();
		SetMyGridView.release();

		// 释放视频小窗口的静态变量
		VideoPlayerSmallWindow.getInstance().release();
		System.gc();
	}

	/**
	 * 一对多一对一课程
	 * 
	 * @param list
	 */
	protected void setClassList(List<ClassInfShortBean> list) {
		this.fillClassEntries(list);
	}

	private void fillClassEntries(final List<ClassInfShortBean> list) {
		// Shows up to three class rows and, on one-to-one pages, the all-lessons row when there
		// are more than three. It then recomputes scrollOffset from the number of rows shown and
		// resizes the tab body.
		int i = 0, maxClassSize = 0, allLessonSize=0;
		if (list != null && list.size() > 0) {
			allLessonSize = list.size();
			// Caps the rows at 3; for example, 5 classes give maxClassSize 3 with allLessonSize 5.
			if (list.size() > 3) {
				maxClassSize = 3;
			} else {
				maxClassSize = list.size();
			}
			if (maxClassSize == 1) {
				this.onebyone1Layout.setVisibility(View.VISIBLE);
				this.onebymoreClassLayout1.setVisibility(View.VISIBLE);
				this.onebyone2Layout.setVisibility(View.GONE);
				this.onebymoreClassLayout2.setVisibility(View.GONE);
				this.onebyone3Layout.setVisibility(View.GONE);
				this.onebymoreClassLayout3.setVisibility(View.GONE);
			}else if (maxClassSize == 2) {
				this.onebyone1Layout.setVisibility(View.VISIBLE);
				this.onebymoreClassLayout1.setVisibility(View.VISIBLE);
				this.onebyone2Layout.setVisibility(View.VISIBLE);
				this.onebymoreClassLayout2.setVisibility(View.VISIBLE);
				this.onebyone3Layout.setVisibility(View.GONE);
				this.onebymoreClassLayout3.setVisibility(View.GONE);
			}
			else if (maxClassSize >= 3) {
				this.onebyone1Layout.setVisibility(View.VISIBLE);
				this.onebymoreClassLayout1.setVisibility(View.VISIBLE);
				this.onebyone2Layout.setVisibility(View.VISIBLE);
				this.onebymoreClassLayout2.setVisibility(View.VISIBLE);
				this.onebyone3Layout.setVisibility(View.VISIBLE);
				this.onebymoreClassLayout3.setVisibility(View.VISIBLE);
			}else if (maxClassSize <= 0) {
				this.onebyone1Layout.setVisibility(View.GONE);
				this.onebymoreClassLayout1.setVisibility(View.GONE);
				this.onebyone2Layout.setVisibility(View.GONE);
				this.onebymoreClassLayout2.setVisibility(View.GONE);
				this.onebyone3Layout.setVisibility(View.GONE);
				this.onebymoreClassLayout3.setVisibility(View.GONE);
			}
			// 最多三个课程显示
			for (; i < (maxClassSize < 3 ? maxClassSize : 3); i++) {
				ClassInfShortBean aClass = list.get(i);
				if (i==0) {
					this.fillFirstClass(aClass);
				}else if (i==1) {
					this.fillSecondClass(aClass);
				}else if (i==2) {
					this.fillThirdClass(aClass);
				}
			}
		}else {
			//都没课程的时候布局
			this.dividerTop.setVisibility(View.VISIBLE);
			this.dividerMiddle.setVisibility(View.VISIBLE);
			this.dividerBottom.setVisibility(View.VISIBLE);
			this.divideTimeLesson.setVisibility(View.GONE);
			this.onebyone1Layout.setVisibility(View.GONE);
			this.onebymoreClassLayout1.setVisibility(View.GONE);
			this.onebyone2Layout.setVisibility(View.GONE);
			this.onebymoreClassLayout2.setVisibility(View.GONE);
			this.onebyone3Layout.setVisibility(View.GONE);
			this.onebymoreClassLayout3.setVisibility(View.GONE);
			//表明只有老师基本信息，包括顶部轮播，老师名字信息布局，认证信息布局，总课时,好评布局,课程时间布局
			allLessonSize=0;
			maxClassSize=0;
			// With default margins this sums 45 − 200 − 110 − 45 − 45 − 6 − 2 − 10 = −373 dp; the
			// one-to-one branch below computes the same value for zero rows.
			this.scrollOffset=this.titleBarHeight + this.headerShift + this.stickyShift + this.sectionMargin + this.lessonTimeOffset
					+ this.bottomAdjust + StringUtils.dipToPx(this, -2) - this.gapDp*1;
		}
		if (isOneByOne) {
			Log.i("allSize", " == "+allLessonSize);
			// More than three classes: the all-lessons row replaces the plain dividers. For 3 rows
			// the dp sum is 45 − 200 − 110 − 45 − 45 − 50 − 144 − 6 − 2 − 20 = −577.
			if (allLessonSize > 3) {
				this.allLessonLayout.setVisibility(View.VISIBLE);
				FontsManager.getInstance(this).applyFont(this.allLessonTv);
				this.divideTimeLesson.setVisibility(View.VISIBLE);
				this.dividerTop.setVisibility(View.GONE);
				this.dividerMiddle.setVisibility(View.GONE);
				this.dividerBottom.setVisibility(View.GONE);
				this.scrollOffset = this.titleBarHeight + this.headerShift
						+ this.stickyShift + this.sectionMargin + this.lessonTimeOffset + this.lessonShift + maxClassSize * this.rowHeight +
						this.bottomAdjust + StringUtils.dipToPx(this, -2) - this.gapDp*2;
			}else {
				this.allLessonLayout.setVisibility(View.GONE);
				this.dividerTop.setVisibility(View.VISIBLE);
				this.dividerMiddle.setVisibility(View.VISIBLE);
				this.dividerBottom.setVisibility(View.VISIBLE);
				if (maxClassSize==0) {
					this.divideTimeLesson.setVisibility(View.GONE);
					this.scrollOffset = this.titleBarHeight + this.headerShift
							+ this.stickyShift + this.sectionMargin + this.lessonTimeOffset + maxClassSize * this.rowHeight +
							this.bottomAdjust + StringUtils.dipToPx(this, -2) - this.gapDp*1;
				}else {
					// With one to three classes and no all-lessons row, for example 2 rows, the
					// sum is 45 − 200 − 110 − 45 − 45 − 96 − 6 − 2 − 20 = −479 dp.
					this.divideTimeLesson.setVisibility(View.VISIBLE);
					this.scrollOffset = this.titleBarHeight + this.headerShift
							+ this.stickyShift + this.sectionMargin + this.lessonTimeOffset + maxClassSize * this.rowHeight +
							this.bottomAdjust + StringUtils.dipToPx(this, -2) - this.gapDp*2;
				}
			}
		}else {
			this.allLessonLayout.setVisibility(View.GONE);
			this.divideTimeLesson.setVisibility(View.VISIBLE);
			// One-to-many pages use a fixed −212 dp block instead of per-row heights. With default
			// margins the sum comes to about −583 dp.
			this.scrollOffset = this.titleBarHeight + this.headerShift + this.stickyShift + this.sectionMargin +this.lessonTimeOffset+ StringUtils.dipToPx(this, -212)+
					this.bottomAdjust + StringUtils.dipToPx(this, -0.2f) - this.gapDp*1;
		}
		// The new scrollOffset feeds the minimum-height rule in updateAbstractHeight.
		updateAbstractHeight();
	}
	private void fillFirstClass(final ClassInfShortBean aClass){
		// Grade "0" is the only open state: it sets reg and the "报名" text. "1" shows enrolled, "2"
		// coming soon, and "3", any other value or an empty grade show full. Both buttons of the
		// row get the same text because only one of them stays visible.
		int reg = 0;
		if (!StringUtils.isEmpty(aClass.getGrade())) {
			if (aClass.getGrade().equals("0")) {
				reg = 1;
				this.onebyoneBtn1.setText("报名");
				this.littleClassBtn1.setText("报名");
			} else if (aClass.getGrade().equals("1")) {
				this.onebyoneBtn1.setText("已报名");
				this.littleClassBtn1.setText("已报名");
			} else if (aClass.getGrade().equals("2")) {
				this.onebyoneBtn1.setText("即将开放");
				this.littleClassBtn1.setText("即将开放");
			} else if (aClass.getGrade().equals("3")) {
				this.onebyoneBtn1.setText("名额已满");
				this.littleClassBtn1.setText("名额已满");
			} else {
				this.onebyoneBtn1.setText("名额已满");
				this.littleClassBtn1.setText("名额已满");
			}
		} else {
			//属于新添加一些状态，也用名额已满来表示
			this.onebyoneBtn1.setText("名额已满");
			this.littleClassBtn1.setText("名额已满");
		}
		
		// getMode() "1" marks a one-to-one class shown in the one-to-one row; any other value
		// uses the one-to-many row.
		if (aClass.getMode().equals("1")) {
			this.onebyone1Layout.setVisibility(View.VISIBLE);
			this.onebymoreClassLayout1.setVisibility(View.GONE);
			this.onebyoneTv1.setText(aClass.getClassName());
			this.lessonPrice1.setText(aClass.getPriceText());
			// 判断是否名额已满，名额已满不能进行报名
			if (reg != 0) {
				this.onebyoneBtn1.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
				this.onebyoneBtn1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The login check runs on click, so a user who logs in after the page
						// loaded can enrol without a reload.
						if (AppContext.getInstance().isLogin()) {
							Intent weekOnebyOneIntent = new Intent();
							weekOnebyOneIntent.setClass(instance,OnebyonefirstPayActivity.class);
							// The pay screen reads only the class id, which getClassId() holds.
							weekOnebyOneIntent.putExtra("classId",aClass.getClassId());
							startActivity(weekOnebyOneIntent);
							if(!StringUtils.isEmpty(analyPath)){
								if (analyPath.equals("orderDetail")) {
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "mine_orderlist_orderinfo_teacherinfo_once");
								}else if(analyPath.equals("myFavorite")){
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "mine_mycollect_teacherinfo_once");
								}
							}else {
								AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "teacherinfo_once");
							}							
						} else {
							AppContext.showToast(R.string.unlogin);
							UIHelper.showLoginActivity(instance);
						}

					}
				});
			} else {
				// 报名按钮改为灰色
				this.onebyoneBtn1.setBackgroundResource(R.drawable.shape_gray_btn);
			}

		} else {
			this.onebyone1Layout.setVisibility(View.GONE);
			this.onebymoreClassLayout1.setVisibility(View.VISIBLE);
			this.littleClassTv1.setText(aClass.getClassName());
			this.littleLessonMoney1.setText(aClass.getPriceText());
			this.littleLessonMore1.setText(aClass.getClassHourNum() + "课时");
			// Modes "2" and "3" label the type button as a small or a large class; any other mode
			// leaves its text as it was.
			if (aClass.getMode().equals("2")) {
				this.onebymorBtn1.setText(this.getString(R.string.little_class_text));
			}else if (aClass.getMode().equals("3")) {
				this.onebymorBtn1.setText(this.getString(R.string.big_class_text));
			}
			// 判断是否名额已满，名额已满不能进行报名
			if (reg != 0) {
				this.littleClassBtn1.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
				this.littleClassBtn1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Same flow as the one-to-one button, but it opens
						// OnebyMoreFirstPayActivity and logs the enroll events.
						if (AppContext.getInstance().isLogin()) {
							Intent oneByMoreIntent = new Intent();
							oneByMoreIntent.setClass(instance,OnebyMoreFirstPayActivity.class);
							oneByMoreIntent.putExtra("classId",aClass.getClassId());
							startActivity(oneByMoreIntent);
							if(!StringUtils.isEmpty(analyPath)){
								if (analyPath.equals("orderDetail")) {
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "mine_orderlist_orderinfo_teacherinfo_enroll");
								}else if(analyPath.equals("myFavorite")){
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "mine_mycollect_teacherinfo_enroll");
								}
							}else {
								AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "teacherinfo_enroll");
							}
						} else {
							AppContext.showToast(R.string.unlogin);
							UIHelper.showLoginActivity(instance);
						}

					}
				});
			} else {
				// 报名按钮改为灰色
				this.littleClassBtn1.setBackgroundResource(R.drawable.shape_gray_btn);
			}
		}
	}

	private void fillSecondClass(final ClassInfShortBean aClass){
		// Same rules as fillFirstClass, applied to the second row's views.
		int reg = 0;
		if (!StringUtils.isEmpty(aClass.getGrade())) {
			if (aClass.getGrade().equals("0")) {
				reg = 1;
				this.onebyoneBtn2.setText("报名");
				this.littleClassBtn2.setText("报名");
			} else if (aClass.getGrade().equals("1")) {
				this.onebyoneBtn2.setText("已报名");
				this.littleClassBtn2.setText("已报名");
			} else if (aClass.getGrade().equals("2")) {
				this.onebyoneBtn2.setText("即将开放");
				this.littleClassBtn2.setText("即将开放");
			} else if (aClass.getGrade().equals("3")) {
				this.onebyoneBtn2.setText("名额已满");
				this.littleClassBtn2.setText("名额已满");
			} else {
				this.onebyoneBtn2.setText("名额已满");
				this.littleClassBtn2.setText("名额已满");
			}
		} else {
			//属于新添加一些状态，也用名额已满来表示
			this.onebyoneBtn2.setText("名额已满");
			this.littleClassBtn2.setText("名额已满");
		}
		
		if (aClass.getMode().equals("1")) {
			this.onebyone2Layout.setVisibility(View.VISIBLE);
			this.onebymoreClassLayout2.setVisibility(View.GONE);
			this.onebyoneTv2.setText(aClass.getClassName());
			this.lessonPrice2.setText(aClass.getPriceText());
			// 判断是否名额已满，名额已满不能进行报名
			if (reg != 0) {
				this.onebyoneBtn2.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
				this.onebyoneBtn2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (AppContext.getInstance().isLogin()) {
							Intent weekOnebyOneIntent = new Intent();
							weekOnebyOneIntent.setClass(instance,OnebyonefirstPayActivity.class);
							weekOnebyOneIntent.putExtra("classId",aClass.getClassId());
							startActivity(weekOnebyOneIntent);
							if(!StringUtils.isEmpty(analyPath)){
								if (analyPath.equals("orderDetail")) {
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "mine_orderlist_orderinfo_teacherinfo_once");
								}else if(analyPath.equals("myFavorite")){
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "mine_mycollect_teacherinfo_once");
								}
							}else {
								AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "teacherinfo_once");
							}
						} else {
							AppContext.showToast(R.string.unlogin);
							UIHelper.showLoginActivity(instance);
						}
					}
				});
			} else {
				// 报名按钮改为灰色
				this.onebyoneBtn2.setBackgroundResource(R.drawable.shape_gray_btn);
			}

		} else {
			this.onebyone2Layout.setVisibility(View.GONE);
			this.onebymoreClassLayout2.setVisibility(View.VISIBLE);
			this.littleClassTv2.setText(aClass.getClassName());
			this.littleLessonMoney2.setText(aClass.getPriceText());
			this.littleLessonMore2.setText(aClass.getClassHourNum() + "课时");
			if (aClass.getMode().equals("2")) {
				this.onebymorBtn2.setText(this.getString(R.string.little_class_text));
			}else if (aClass.getMode().equals("3")) {
				this.onebymorBtn2.setText(this.getString(R.string.big_class_text));
			}
			// 判断是否名额已满，名额已满不能进行报名
			if (reg != 0) {
				this.littleClassBtn2.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
				this.littleClassBtn2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (AppContext.getInstance().isLogin()) {
							Intent oneByMoreIntent = new Intent();
							oneByMoreIntent.setClass(instance,OnebyMoreFirstPayActivity.class);
							oneByMoreIntent.putExtra("classId",aClass.getClassId());
							startActivity(oneByMoreIntent);
							if(!StringUtils.isEmpty(analyPath)){
								if (analyPath.equals("orderDetail")) {
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "mine_orderlist_orderinfo_teacherinfo_enroll");
								}else if(analyPath.equals("myFavorite")){
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "mine_mycollect_teacherinfo_enroll");
								}
							}else {
								AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "teacherinfo_enroll");
							}
						} else {
							AppContext.showToast(R.string.unlogin);
							UIHelper.showLoginActivity(instance);
						}
					}
				});
			} else {
				// 报名按钮改为灰色
				this.littleClassBtn2.setBackgroundResource(R.drawable.shape_gray_btn);
			}
		}
	}
	
	private void fillThirdClass(final ClassInfShortBean aClass){
		// Same rules as fillFirstClass, applied to the third row's views.
		int reg = 0;
		if (!StringUtils.isEmpty(aClass.getGrade())) {
			if (aClass.getGrade().equals("0")) {
				reg = 1;
				this.onebyoneBtn3.setText("报名");
				this.littleClassBtn3.setText("报名");
			} else if (aClass.getGrade().equals("1")) {
				this.onebyoneBtn3.setText("已报名");
				this.littleClassBtn3.setText("已报名");
			} else if (aClass.getGrade().equals("2")) {
				this.onebyoneBtn3.setText("即将开放");
				this.littleClassBtn3.setText("即将开放");
			} else if (aClass.getGrade().equals("3")) {
				this.onebyoneBtn3.setText("名额已满");
				this.littleClassBtn3.setText("名额已满");
			} else {
				this.onebyoneBtn3.setText("名额已满");
				this.littleClassBtn3.setText("名额已满");
			}
		} else {
			//属于新添加一些状态，也用名额已满来表示
			this.onebyoneBtn3.setText("名额已满");
			this.littleClassBtn3.setText("名额已满");
		}
		if (aClass.getMode().equals("1")) {
			this.onebyone3Layout.setVisibility(View.VISIBLE);
			this.onebymoreClassLayout3.setVisibility(View.GONE);
			this.onebyoneTv3.setText(aClass.getClassName());
			this.lessonPrice3.setText(aClass.getPriceText());
			// 判断是否名额已满，名额已满不能进行报名
			if (reg != 0) {
				this.onebyoneBtn3.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
				this.onebyoneBtn3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (AppContext.getInstance().isLogin()) {
							Intent weekOnebyOneIntent = new Intent();
							weekOnebyOneIntent.setClass(instance,OnebyonefirstPayActivity.class);
							weekOnebyOneIntent.putExtra("classId",aClass.getClassId());
							startActivity(weekOnebyOneIntent);
							if(!StringUtils.isEmpty(analyPath)){
								if (analyPath.equals("orderDetail")) {
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "mine_orderlist_orderinfo_teacherinfo_once");
								}else if(analyPath.equals("myFavorite")){
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "mine_mycollect_teacherinfo_once");
								}
							}else {
								AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对一", "teacherinfo_once");
							}
						} else {
							AppContext.showToast(R.string.unlogin);
							UIHelper.showLoginActivity(instance);
						}
					}
				});
			} else {
				// 报名按钮改为灰色
				this.onebyoneBtn3.setBackgroundResource(R.drawable.shape_gray_btn);
			}

		} else {
			this.onebyone3Layout.setVisibility(View.GONE);
			this.onebymoreClassLayout3.setVisibility(View.VISIBLE);
			this.littleClassTv3.setText(aClass.getClassName());
			this.littleLessonMoney3.setText(aClass.getPriceText());
			this.littleLessonMore3.setText(aClass.getClassHourNum() + "课时");
			if (aClass.getMode().equals("2")) {
				this.onebymorBtn3.setText(this.getString(R.string.little_class_text));
			}else if (aClass.getMode().equals("3")) {
				this.onebymorBtn3.setText(this.getString(R.string.big_class_text));
			}
			// 判断是否名额已满，名额已满不能进行报名
			if (reg != 0) {
				this.littleClassBtn3.setBackgroundResource(R.drawable.shape_yanzhengma_btn);
				this.littleClassBtn3.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (AppContext.getInstance().isLogin()) {
							Intent oneByMoreIntent = new Intent();
							oneByMoreIntent.setClass(instance,OnebyMoreFirstPayActivity.class);
							oneByMoreIntent.putExtra("classId",aClass.getClassId());
							startActivity(oneByMoreIntent);
							if(!StringUtils.isEmpty(analyPath)){
								if (analyPath.equals("orderDetail")) {
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "mine_orderlist_orderinfo_teacherinfo_enroll");
								}else if(analyPath.equals("myFavorite")){
									AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "mine_mycollect_teacherinfo_enroll");
								}
							}else {
								AppAnalyticsConfig.onClassEvent(instance, teacherId, teacherDetail.getRealName(), aClass.getMode(), aClass.getGrade(), "一对多", "teacherinfo_enroll");
							}
						} else {
							AppContext.showToast(R.string.unlogin);
							UIHelper.showLoginActivity(instance);
						}
					}
				});
			} else {
				// 报名按钮改为灰色
				this.littleClassBtn3.setBackgroundResource(R.drawable.shape_gray_btn);
			}
		}
	}
	
	/**
	 * 处理分享授权的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result to the SSO handler registered for this request code, if there is one,
		// so share authorization can finish; the soft keyboard is hidden in every case.
		UMSsoHandler ssoHandler = this.umSocialService.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		TDevice.hideSoftKeyboard(TeacherDetailNewActivity.instance);
}

	/**
	 * 各标签页内容高度中的最大值
	 */
	private int getMaxTabHeight() {
		// Largest of the four tab heights. All start at 0: contentHeight comes from
		// updateAbstractHeight, showGridHeight from selectTab(1), and evaHeight and tweetHeight
		// from the height broadcasts.
		int maxHeight = this.contentHeight;
		if (maxHeight < this.showGridHeight) {
			maxHeight = this.showGridHeight;
		}
		if (maxHeight < this.evaHeight) {
			maxHeight = this.evaHeight;
		}
		return maxHeight < this.tweetHeight ? this.tweetHeight : maxHeight;
	}

	/**
	 * 切换标签页：0关于，1服务，2约课动态，3用户评论
	 */
	@SuppressLint("NewApi")
	private void selectTab(int index) {
		// Index 0 is about, 1 service, 2 tweets and 3 comments. Each case shows its body section,
		// handles the scroll position, sizes abstractView and recolours the same tab in all three
		// bar copies.
		switch (index) {
		case 0:
			this.currentTab = TAB_INFOR;
			this.inforLayout.setVisibility(View.VISIBLE);
			this.showLayout.setVisibility(View.GONE);
			this.evaLayout.setVisibility(View.GONE);
			this.tweetLayout.setVisibility(View.GONE);
			// If neither pinned bar is visible, the list has not scrolled past the tab bar, so the
			// saved position is dropped. Otherwise a saved position is restored; failing that, the
			// list jumps to the tab bar and the position is saved.
			if (this.sticky_layout.getVisibility() != View.VISIBLE && this.header_sticky_layout.getVisibility() != View.VISIBLE) {
				this.inforScrollSaved = false;
			} else if (this.inforScrollSaved) {
				this.mListView.setSelectionFromTop(this.inforScrollPos, this.inforScrollOffset);
			} else {
				this.inforScrollSaved = true;
				if (this.header_sticky_layout.getVisibility() == View.VISIBLE) {
					this.inforScrollPos = 0;
					// Example with scrollOffset −610 dp: −610 + 200 − 45 = −455, so the banner
					// header (position 0) is placed 455 dp above the list top.
					this.inforScrollOffset = this.scrollOffset - this.headerShift - this.titleBarHeight;
					this.mListView.setSelectionFromTop(0, this.scrollOffset - this.headerShift - this.titleBarHeight);
				} else {
					this.inforScrollPos = 1;
					this.inforScrollOffset = StringUtils.dipToPx(this, 45);
					this.mListView.setSelectionFromTop(1, StringUtils.dipToPx(this, 45));
				}
			}
			// If this tab is the tallest measured, the body takes its height. A shorter tab is
			// padded up to the visible area or to the tallest tab, whichever is smaller; a tab
			// taller than the visible area keeps its own height.
			if (this.contentHeight >= getMaxTabHeight()) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.contentHeight);
				this.abstractView.setLayoutParams(lp);
			} else {
				int currentOffset = this.scrollOffset;
				// 顶部固定部分的高度
				int fixedHeight = this.header_sticky_layout.getVisibility() == View.VISIBLE
						? Math.abs(this.headerShift) + Math.abs(this.collapsedHeight) - StringUtils.dipToPx(this, 4)
						: this.collapsedHeight + Math.abs(this.titleBarHeight) - StringUtils.dipToPx(this, 4);
				int visibleHeight = (int) (TDevice.getScreenHeight() - fixedHeight);
				// Example: visibleHeight 1300, content 800 and tallest tab 2000 give 1300; with
				// tallest 1000 the body gets 1000; content 1500 keeps 1500.
				if (this.contentHeight <= visibleHeight) {
					if (getMaxTabHeight() > visibleHeight) {
						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, visibleHeight);
						this.abstractView.setLayoutParams(lp);
					} else {
						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getMaxTabHeight());
						this.abstractView.setLayoutParams(lp);
					}
				} else {
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.contentHeight);
					this.abstractView.setLayoutParams(lp);
				}
			}
			// The selected tab gets the dark colour and its underline in every copy; the other
			// three get the light colour, a transparent background and no underline.
			this.group_infor.setTextColor(getResources().getColor(R.color.color_303030));
			this.infor_view.setVisibility(View.VISIBLE);
			this.inforMoveText.setTextColor(getResources().getColor(R.color.color_303030));
			this.inforMoveView.setVisibility(View.VISIBLE);
			this.header_group_infor.setTextColor(getResources().getColor(R.color.color_303030));
			this.infor_view_header.setVisibility(View.VISIBLE);
			this.group_show.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.group_show.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.show_view.setVisibility(View.GONE);
			this.showMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.showMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.showMoveView.setVisibility(View.GONE);
			this.header_group_show.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_show.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.show_view_header.setVisibility(View.GONE);
			this.group_eva.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.group_eva.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.eva_view.setVisibility(View.GONE);
			this.evaMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.evaMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.evaMoveView.setVisibility(View.GONE);
			this.header_group_eva.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_eva.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.eva_view_header.setVisibility(View.GONE);
			this.group_tweet.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.tweet_view.setVisibility(View.GONE);
			this.group_tweet.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweetMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.tweetMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweetMoveView.setVisibility(View.GONE);
			this.header_group_tweet.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_tweet.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweet_view_header.setVisibility(View.GONE);
			break;
		case 1:
			this.currentTab = TAB_SHOW;
			this.inforLayout.setVisibility(View.GONE);
			this.showLayout.setVisibility(View.VISIBLE);
			this.evaLayout.setVisibility(View.GONE);
			this.tweetLayout.setVisibility(View.GONE);
			if (this.sticky_layout.getVisibility() != View.VISIBLE && this.header_sticky_layout.getVisibility() != View.VISIBLE) {
				this.showScrollSaved = false;
			} else if (this.showScrollSaved) {
				this.mListView.setSelectionFromTop(this.showScrollPos, this.showScrollOffset);
			} else {
				this.showScrollSaved = true;
				if (this.header_sticky_layout.getVisibility() == View.VISIBLE) {
					this.showScrollPos = 0;
					this.showScrollOffset = this.scrollOffset - this.headerShift - this.titleBarHeight;
					this.mListView.setSelectionFromTop(0, this.scrollOffset - this.headerShift - this.titleBarHeight);
				} else {
					this.showScrollPos = 1;
					this.showScrollOffset = StringUtils.dipToPx(this, 45);
					this.mListView.setSelectionFromTop(1, StringUtils.dipToPx(this, 45));
				}
			}
			// The grid height is read from SetMyGridView on every switch to this tab, because the
			// grid can change after fillTeacherInfo fills it.
			this.showGridHeight = SetMyGridView.getInstance(this).getListHeight();
			if (this.showGridHeight >= getMaxTabHeight()) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.showGridHeight);
				this.abstractView.setLayoutParams(lp);
			} else {
				int currentOffset = this.scrollOffset;
				// 顶部固定部分的高度
				int fixedHeight = this.header_sticky_layout.getVisibility() == View.VISIBLE
						? Math.abs(this.headerShift) + Math.abs(this.collapsedHeight) - StringUtils.dipToPx(this, 4)
						: this.collapsedHeight + Math.abs(this.titleBarHeight) - StringUtils.dipToPx(this, 4);
				int visibleHeight = (int) (TDevice.getScreenHeight() - fixedHeight);
				if (this.showGridHeight <= visibleHeight) {
					if (getMaxTabHeight() > visibleHeight) {
						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, visibleHeight);
						this.abstractView.setLayoutParams(lp);
					} else {
						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getMaxTabHeight());
						this.abstractView.setLayoutParams(lp);
					}
				} else {
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.showGridHeight);
					this.abstractView.setLayoutParams(lp);
				}
			}
			this.group_infor.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.infor_view.setVisibility(View.GONE);
			this.group_infor.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.inforMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.inforMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.inforMoveView.setVisibility(View.GONE);
			this.header_group_infor.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_infor.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.infor_view_header.setVisibility(View.GONE);
			this.group_show.setTextColor(getResources().getColor(R.color.color_303030));
			this.show_view.setVisibility(View.VISIBLE);
			this.showMoveText.setTextColor(getResources().getColor(R.color.color_303030));
			this.showMoveView.setVisibility(View.VISIBLE);
			this.header_group_show.setTextColor(getResources().getColor(R.color.color_303030));
			this.show_view_header.setVisibility(View.VISIBLE);
			this.group_eva.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.eva_view.setVisibility(View.GONE);
			this.group_eva.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.evaMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.evaMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.evaMoveView.setVisibility(View.GONE);
			this.header_group_eva.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_eva.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.eva_view_header.setVisibility(View.GONE);
			this.group_tweet.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.tweet_view.setVisibility(View.GONE);
			this.group_tweet.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweetMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.tweetMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweetMoveView.setVisibility(View.GONE);
			this.header_group_tweet.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_tweet.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweet_view_header.setVisibility(View.GONE);
			break;
		case 2:
			this.currentTab = TAB_TWEET;
			this.tweetLayout.setVisibility(View.VISIBLE);
			this.inforLayout.setVisibility(View.GONE);
			this.showLayout.setVisibility(View.GONE);
			this.evaLayout.setVisibility(View.GONE);
			if (this.sticky_layout.getVisibility() != View.VISIBLE && this.header_sticky_layout.getVisibility() != View.VISIBLE) {
				this.tweetScrollSaved = false;
			} else if (this.tweetScrollSaved && !this.tweetPending) {
				this.mListView.setSelectionFromTop(this.tweetScrollPos, this.tweetScrollOffset);
			} else {
				this.tweetScrollSaved = true;
				this.tweetPending = false;
				if (this.header_sticky_layout.getVisibility() == View.VISIBLE) {
					this.tweetScrollPos = 0;
					this.tweetScrollOffset = this.scrollOffset - this.headerShift - this.titleBarHeight;
					this.mListView.setSelectionFromTop(0, this.scrollOffset - this.headerShift - this.titleBarHeight);
				} else {
					this.tweetScrollPos = 1;
					this.tweetScrollOffset = StringUtils.dipToPx(this, 45);
					this.mListView.setSelectionFromTop(1, StringUtils.dipToPx(this, 45));
				}
			}
			// tweetLoaded starts true, meaning not yet initialised. The first visit starts the
			// list helper and sets it false; later visits only resize the body from tweetHeight.
			if (!this.tweetLoaded) {
				if (this.tweetHeight >= getMaxTabHeight()) {
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.tweetHeight);
					this.abstractView.setLayoutParams(lp);
				} else {
					int currentOffset = this.scrollOffset;
					// 顶部固定部分的高度
					int fixedHeight = this.header_sticky_layout.getVisibility() == View.VISIBLE
							? Math.abs(this.headerShift) + Math.abs(this.collapsedHeight) - StringUtils.dipToPx(this, 4)
							: this.collapsedHeight + Math.abs(this.titleBarHeight) - StringUtils.dipToPx(this, 4);
					int visibleHeight = (int) (TDevice.getScreenHeight() - fixedHeight);
					if (this.tweetHeight <= visibleHeight) {
						if (getMaxTabHeight() > visibleHeight) {
							AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, visibleHeight);
							this.abstractView.setLayoutParams(lp);
						} else {
							AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getMaxTabHeight());
							this.abstractView.setLayoutParams(lp);
						}
					} else {
						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.tweetHeight);
						this.abstractView.setLayoutParams(lp);
					}
				}
			} else {
				this.tweetLoaded = false;
				// The body height for this tab is applied later by the DETAIL_TWEET_HEIGHT branch
				// of updateReceiver.
				SetTweetListViewData.getInstance(this).init(this.abstractView, this.tweetList, this.tweetErrorLayout, false);
			}
			this.group_infor.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.group_infor.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.infor_view.setVisibility(View.GONE);
			this.inforMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.inforMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.inforMoveView.setVisibility(View.GONE);
			this.header_group_infor.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_infor.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.infor_view_header.setVisibility(View.GONE);
			this.group_show.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.group_show.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.show_view.setVisibility(View.GONE);
			this.showMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.showMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.showMoveView.setVisibility(View.GONE);
			this.header_group_show.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_show.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.show_view_header.setVisibility(View.GONE);
			this.group_eva.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.eva_view.setVisibility(View.GONE);
			this.group_eva.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.evaMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.evaMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.evaMoveView.setVisibility(View.GONE);
			this.header_group_eva.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_eva.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.eva_view_header.setVisibility(View.GONE);
			this.group_tweet.setTextColor(getResources().getColor(R.color.color_303030));
			this.tweet_view.setVisibility(View.VISIBLE);
			this.tweetMoveText.setTextColor(getResources().getColor(R.color.color_303030));
			this.tweetMoveView.setVisibility(View.VISIBLE);
			this.header_group_tweet.setTextColor(getResources().getColor(R.color.color_303030));
			this.tweet_view_header.setVisibility(View.VISIBLE);
			break;
		case 3:
			this.currentTab = TAB_EVA;
			this.inforLayout.setVisibility(View.GONE);
			this.showLayout.setVisibility(View.GONE);
			this.tweetLayout.setVisibility(View.GONE);
			this.evaLayout.setVisibility(View.VISIBLE);
			if (this.sticky_layout.getVisibility() != View.VISIBLE && this.header_sticky_layout.getVisibility() != View.VISIBLE) {
				this.evaScrollSaved = false;
			} else if (this.evaScrollSaved && !this.evaPending) {
				this.mListView.setSelectionFromTop(this.evaScrollPos, this.evaScrollOffset);
			} else {
				this.evaScrollSaved = true;
				this.evaPending = false;
				if (this.header_sticky_layout.getVisibility() == View.VISIBLE) {
					this.evaScrollPos = 0;
					this.evaScrollOffset = this.scrollOffset - this.headerShift - this.titleBarHeight;
					this.mListView.setSelectionFromTop(0, this.scrollOffset - this.headerShift - this.titleBarHeight);
				} else {
					this.evaScrollPos = 1;
					this.evaScrollOffset = StringUtils.dipToPx(this, 45);
					this.mListView.setSelectionFromTop(1, StringUtils.dipToPx(this, 45));
				}
			}
			// Same first-visit rule as the tweet tab: the first visit starts SetListViewData, and
			// later visits size the body from evaHeight.
			if (!this.evaLoaded) {
				if (this.evaHeight >= getMaxTabHeight()) {
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.evaHeight);
					this.abstractView.setLayoutParams(lp);
				} else {
					int currentOffset = this.scrollOffset;
					// 顶部固定部分的高度
					int fixedHeight = this.header_sticky_layout.getVisibility() == View.VISIBLE
							? Math.abs(this.headerShift) + Math.abs(this.collapsedHeight) - StringUtils.dipToPx(this, 4)
							: this.collapsedHeight + Math.abs(this.titleBarHeight) - StringUtils.dipToPx(this, 4);
					int visibleHeight = (int) (TDevice.getScreenHeight() - fixedHeight);
					if (this.evaHeight <= visibleHeight) {
						if (getMaxTabHeight() > visibleHeight) {
							AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, visibleHeight);
							this.abstractView.setLayoutParams(lp);
						} else {
							AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getMaxTabHeight());
							this.abstractView.setLayoutParams(lp);
						}
					} else {
						AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.evaHeight);
						this.abstractView.setLayoutParams(lp);
					}
				}
			} else {
				this.evaLoaded = false;
				SetListViewData.getInstance(this).init(this.abstractView, this.evaList, this.evaErrorLayout);
			}
			this.group_infor.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.group_infor.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.infor_view.setVisibility(View.GONE);
			this.inforMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.inforMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.inforMoveView.setVisibility(View.GONE);
			this.header_group_infor.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_infor.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.infor_view_header.setVisibility(View.GONE);
			this.group_show.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.group_show.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.show_view.setVisibility(View.GONE);
			this.showMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.showMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.showMoveView.setVisibility(View.GONE);
			this.header_group_show.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_show.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.show_view_header.setVisibility(View.GONE);
			this.group_eva.setTextColor(getResources().getColor(R.color.color_303030));
			this.eva_view.setVisibility(View.VISIBLE);
			this.evaMoveText.setTextColor(getResources().getColor(R.color.color_303030));
			this.evaMoveView.setVisibility(View.VISIBLE);
			this.header_group_eva.setTextColor(getResources().getColor(R.color.color_303030));
			this.eva_view_header.setVisibility(View.VISIBLE);
			this.group_tweet.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.tweet_view.setVisibility(View.GONE);
			this.group_tweet.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweetMoveText.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.tweetMoveText.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweetMoveView.setVisibility(View.GONE);
			this.header_group_tweet.setTextColor(getResources().getColor(R.color.color_aeaeae));
			this.header_group_tweet.setBackgroundResource(R.drawable.shap_circle_transparent);
			this.tweet_view_header.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 自定义更新UI */
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.belrotix.app.action.DETAIL_EVA_HEIGHT".equals(intent.getAction())) {
				// Overwrites the shared AppContext.screenContentHeight even when the comment tab
				// is not showing; updateAbstractHeight reads the same value. A missing extra gives
				// 0.
				AppContext.screenContentHeight = intent.getIntExtra("listViewH", 0);
				if (currentTab == TeacherDetailNewActivity.TAB_EVA) {

					// Adds 50 dp to the reported list height; for example, 900 px plus 50 dp (100
					// px at that conversion) gives evaHeight 1000.
					evaHeight = AppContext.screenContentHeight + StringUtils.dipToPx(instance, 50);
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, evaHeight);
					abstractView.setLayoutParams(lp);

					// A saved position is restored once and then forgotten, so the next broadcast
					// jumps back to the tab bar instead.
					if (evaScrollSaved) {
						evaScrollSaved = false;
						mListView.setSelectionFromTop(evaScrollPos,
								evaScrollOffset);
						return;
					}
					// Uses the same jump targets as selectTab: position 0 with the computed offset
					// when header_sticky_layout shows, otherwise position 1 at 45 dp.
					if (header_sticky_layout.getVisibility() == View.VISIBLE) {
						mListView.setSelectionFromTop(0, scrollOffset
								- headerShift - titleBarHeight);
					} else
						mListView.setSelectionFromTop(1,
								StringUtils.dipToPx(instance, 45));
					mListView.invalidate();
				}
			} else if ("com.belrotix.app.action.USER_CHANGE".equals(intent.getAction())) {
				// Reloads the favourite star after a user change, logging in or out, without
				// touching the rest of the page.
				loadCollectionStatus();
			} else if ("com.belrotix.app.action.DETAIL_TWEET_HEIGHT".equals(intent.getAction())) {
				// Same handling as for comments, for the tweet tab.
				AppContext.screenContentHeight = intent.getIntExtra("listViewH", 0);
				if (currentTab == TAB_TWEET) {
					tweetHeight = AppContext.screenContentHeight + StringUtils.dipToPx(instance, 50);
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT, tweetHeight);
					abstractView.setLayoutParams(lp);

					if (tweetScrollSaved) {
						tweetScrollSaved = false;
						mListView.setSelectionFromTop(tweetScrollPos,
								tweetScrollOffset);
						return;
					}
					if (header_sticky_layout.getVisibility() == View.VISIBLE) {
						mListView.setSelectionFromTop(0, scrollOffset
								- headerShift - titleBarHeight);
					} else
						mListView.setSelectionFromTop(1,
								StringUtils.dipToPx(instance, 45));
					mListView.invalidate();
				}
			}
		}
	};

	/** 读取老师详情 */
	private final TextHttpResponseHandler teacherDetailHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Both parses read the same response. Any null or unsuccessful result shows
			// NETWORK_ERROR and stops the chain, leaving the previous teacherDetail in place.
			TeacherDetailNewActivity.this.lastResult = JsonUtils.parseResult(responseString);
			TeacherDetailBean detail = JsonUtils.fillTeacherDetail(new TeacherDetailBean(), responseString);
			
			if (TeacherDetailNewActivity.this.lastResult != null && TeacherDetailNewActivity.this.lastResult.isSuccess()
					&& detail != null) {
				mErrorLayout.setVisibility(View.GONE);
				stickyOuterLayout.setVisibility(View.VISIBLE);
				TeacherDetailNewActivity.this.teacherDetail = detail;
				TeacherDetailNewActivity.this.fillTeacherInfo();
				ShareMessageBean share = JsonUtils.parseShareMessage(responseString);
				if (share != null) {
					shareMessage = share;
					TeacherDetailNewActivity.this.fillShareMessage();
				}
				// The summary request goes out first. One-to-one pages then load the class list
				// alone; one-to-many pages load the list filtered by classId and the class detail,
				// whose answers may arrive in either order.
				TeacherDetailNewActivity.this.loadTeacherSummary();
				if (TeacherDetailNewActivity.this.isOneByOne) {
					TeacherDetailNewActivity.this.loadClassesByType("1");
				} else {
					TeacherDetailNewActivity.this.loadClassesByType("2");
					TeacherDetailNewActivity.this.loadClassDetail();
				}
			} else {
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	};

	/** 读取老师对应课程列表 */
	TextHttpResponseHandler classListHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// On success the parsed list replaces classList and fills the class rows; only
			// one-to-one pages then ask for lesson prices. A bad result shows the error layout
			// over the page.
			TeacherDetailNewActivity.this.lastResult = JsonUtils.parseResult(responseString);
			if (lastResult != null && lastResult.isSuccess()) {
				TeacherDetailNewActivity.this.classList = JsonUtils.parseClassShortList(responseString);
				TeacherDetailNewActivity.this.setClassList(TeacherDetailNewActivity.this.classList);
				if (TeacherDetailNewActivity.this.isOneByOne) {
					TeacherDetailNewActivity.this.loadLessonPrices();
				}
			} else {
				TeacherDetailNewActivity.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			TeacherDetailNewActivity.this.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	};

	/** 读取老师评论信息 */
	TextHttpResponseHandler teacherSummaryHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {	
			// Failure changes nothing, so the rating text from fillTeacherInfo stays.
			lastResult = JsonUtils.parseResult(responseString);
			EvaluationHeadBean evaluationHead = JsonUtils.parseEvaluationHead(responseString);
			if (lastResult != null && lastResult.isSuccess() && evaluationHead != null) {
				// Replaces the value fillTeacherInfo put into goodEvaTv from getCommentRatioText().
				// A failed request leaves that earlier value.
				goodEvaShowTv.setText(evaluationHead.getEvaAssessIndex());
				goodEvaTv.setText(evaluationHead.getEvaAssessIndex());
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {

		}
	};

	/** 读取班级详情 */
	private final TextHttpResponseHandler classDetailHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			lastResult = JsonUtils.parseResult(responseString);
			ClassInfDetailBean detail = JsonUtils.parseClassDetail(responseString);
			if (lastResult != null && lastResult.isSuccess() && detail != null) {
				classDetail = detail;
				fillClassInfo();
			}
			// Reset even when the response cannot be parsed, so loadStep never stays at 1 after an
			// answer.
			TeacherDetailNewActivity.loadStep = 0;
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			TeacherDetailNewActivity.loadStep = 0;
		}
	};

	/** 读取老师对应课时的上课价格 */
	TextHttpResponseHandler lessonPriceHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Only records the result and ends the load step; the price data itself is not shown.
			lastResult = JsonUtils.parseResult(responseString);
			TeacherDetailNewActivity.loadStep = 0;
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
			TeacherDetailNewActivity.loadStep = 0;
		}
	};

	/** 读取收藏状态 */
	TextHttpResponseHandler collectionStatusHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// Any answer that is not successful shows the empty star; a transport failure leaves
			// the star as it was.
			TeacherDetailNewActivity.this.lastResult = JsonUtils.parseResult(responseString);
			if (TeacherDetailNewActivity.this.lastResult != null && TeacherDetailNewActivity.this.lastResult.isSuccess()) {
				TeacherDetailNewActivity.this.collection_img.setImageResource(R.drawable.star_share_img);
			} else {
				TeacherDetailNewActivity.this.collection_img.setImageResource(R.drawable.star_unshare_img);
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {
		}
	};

	/** 收藏 */
	private final TextHttpResponseHandler collectHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// A successful add shows the filled star and an unsuccessful one the empty star. A
			// null parse or a transport failure leaves the star unchanged.
			TeacherDetailNewActivity.this.lastResult = JsonUtils.parseResult(responseString);
			if (TeacherDetailNewActivity.this.lastResult != null) {

				if (TeacherDetailNewActivity.this.lastResult.isSuccess()) {
					TeacherDetailNewActivity.this.collection_img.setImageResource(R.drawable.star_share_img);
				} else if (!TeacherDetailNewActivity.this.lastResult.isSuccess()) {
					TeacherDetailNewActivity.this.collection_img.setImageResource(R.drawable.star_unshare_img);
				}
			}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString,
				Throwable throwable) {

		}
	};

}
