/*
 * Application subclass that holds app-wide state and wiring. onCreate runs once per process: it
 * publishes the instance for getInstance and restores login state from stored properties. It then
 * sets up the HTTP client, the image loaders, the chat helper and the push-click handler, and
 * preloads default bitmaps. Login data lives in properties reached through AppConfig, while the
 * device id, user agent and location and city choices live in SharedPreferences; AppLocation
 * writes location fields here. Push notifications fill the jump fields, and jumpToTarget turns
 * them into an activity start on whatever AppManager reports as the current activity.
 */
package com.belrotix.app;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.belrotix.app.api.ApiHttpClient;
import com.belrotix.app.base.BaseApplication;
import com.belrotix.app.bean.CouponListBean;
import com.belrotix.app.bean.User;
import com.belrotix.app.cache.CacheImageFile;
import com.belrotix.app.cache.DataCleanManager;
import com.belrotix.app.ui.MainActivity;
import com.belrotix.app.ui.TeacherDetailNewActivity;
import com.belrotix.app.ui.WebActivity;
import com.belrotix.app.ui.WebViewBrowserActivity;
import com.belrotix.app.util.ImageLoader;
import com.belrotix.app.util.MethodsCompat;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.TLog;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Properties;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.utils.KJLoger;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
public class AppContext extends BaseApplication {
	/**
	 * Default returned by getStoredUuid and getStoredUa when nothing was saved; getDeviceUuid
	 * compares against it to decide whether to compute a new id.
	 */
	public static final String FAIL_VALUE="fail";
	/**
	 * Set at the start of onCreate; getInstance returns null before that.
	 */
	private static AppContext instance;
	/**
	 * Used both as the SharedPreferences file name and as the key inside it; UA_KEY below works
	 * the same way.
	 */
	private static final String UUID_KEY = "uuid";
	private static final String UA_KEY = "ua";
	public static final int CACHE_SIZE_LIMIT = 12;
	public static String BITMAP_CACHE_DIR = "KJBitmap/cache";
	public ArrayList<CouponListBean> coupons = new ArrayList<CouponListBean>();

	/**
	 * In-memory copy of the last fix as text, "0" until AppLocation reports one; the static
	 * getLatitude and setLatitude keep a separate persisted copy.
	 */
	public String latitude = "0";

	public String longitude = "0";

	public String city = "";

	public String locationTag = "";

	/**
	 * Both codes start at "010", the same default the persisted getters return; AppLocation
	 * overwrites cityCode, but nothing in this class writes showCityCode.
	 */
	public String cityCode = "010";

	public String showCityCode = "010";

	/**
	 * Kept as text rather than a boolean, matching what isShowMsg stores and returns.
	 */
	public String showMsgFlag = "true";

	public boolean imageLoadFlag = false;


	public static String defaultText="";
	
	/**
	 * Created when the class loads but only initialized by initHxSdk during onCreate; the chat id
	 * and password methods below delegate to it.
	 */
	public static DemoHXSDKHelper hxHelper = new DemoHXSDKHelper();

	public final String usernameKey;

	public AppContext() {
		usernameKey = "username";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any init step so code reached from those steps can call getInstance;
		// initImageLoaders and initHxSdk also receive this reference.
		instance = this;
		// Runs first, so isLogin already gives the right answer while the later steps run.
		initLoginState();
		//初始化网络请求
		initNetwork();
		initImageLoaders(instance);
		initHxSdk();
		initPushClick();
		// Default bitmaps are decoded once from drawables and shared through the public fields
		// declared below.
		adIconBitmap = CacheImageFile.loadBitmapFromRaw(getApplicationContext(), R.drawable.ad_default_icon);
		adImageBitmap = CacheImageFile.loadBitmapFromRaw(getApplicationContext(), R.drawable.ad_default_img);
		teacherImageBitmap = CacheImageFile.loadBitmapFromRaw(getApplicationContext(), R.drawable.recom_teacher_default_img);
	}
	
	
	/**
	 * 图片加载
	 */
	public ImageLoader recomImageLoader;
	public ImageLoader tempImageLoader ;
	/**
	 * The two loaders write to separate folders under AppConfig.IMAGE_DIR, so clearing one cache
	 * leaves the other's files in place.
	 */
	public final String recomCacheDir = AppConfig.IMAGE_DIR+"recomCash"+File.separator;
	private final String tempCacheDir = AppConfig.IMAGE_DIR+"tempCash"+File.separator;
	
	private void initImageLoaders(Context context){
		recomImageLoader = new ImageLoader(context, R.drawable.recom_teacher_default_img, recomCacheDir);
		recomImageLoader.setPersistent(true);
		tempImageLoader = new ImageLoader(context, R.drawable.recom_teacher_default_img, tempCacheDir);
		tempImageLoader.setPersistent(false);
	}
	
	/**
	 * Does nothing if called before onCreate has created the loader.
	 */
	public void clearTempImage(){
		if(tempImageLoader!=null){
			tempImageLoader.clearCache();
		}
	}
	
	/**
	 * Jump target filled by the setters below, normally from a push message; the values stay after
	 * jumpToTarget, so a later call without new values repeats the last jump.
	 */
	public String jumpType;
	public String jumpTitle;
	public String jumpContent;
	public String jumpUri;
	public String jumpImgUrl;
	public String teacherId;

	
	public void setJumpType(String jumpType){
		this.jumpType = jumpType;
	}

	public void setJumpTitle(String jumpTitle){
		this.jumpTitle = jumpTitle;
	}
	
	public void setJumpUri(String jumpUri){
		this.jumpUri = jumpUri;
	}
	public void setTeacherId(String teacherId){
		this.teacherId = teacherId;
	}
	public void setJumpContent(String jumpContent){
		this.jumpContent = jumpContent;
	}
	
	public void setJumpImgUrl(String jumpImgUrl){
		this.jumpImgUrl = jumpImgUrl;
	}
	
	public void jumpToTarget(){
		// Nothing happens when jumpType is empty or no activity is on the AppManager stack; an
		// unknown type also falls through every branch.
		if(!StringUtils.isEmpty(jumpType)){
			Activity activity = AppManager.getInstance().currentActivity();
			if(activity!=null){
				if(jumpType.equals("H5")){
					Intent intent = new Intent();
					intent.setClass(activity, WebViewBrowserActivity.class);
					intent.putExtra("h5", -1);
					intent.putExtra("title", jumpTitle);
					intent.putExtra("uri", jumpUri);
					activity.startActivity(intent);
				}
				else if(jumpType.equals("artsCircle")){
					Intent intent = new Intent();//美术圈tabhost
					intent.putExtra("isUmengPush", true);
					intent.putExtra("umengTabFlag", "artsCircle");
					intent.setClass(activity,MainActivity.class);
					activity.startActivity(intent);
				}
				else if(jumpType.equals("artsCircleDetail")){
					Intent intent = new Intent();
					intent.setClass(activity,WebActivity.class);
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("title", jumpTitle);
					bundle.putString("content", jumpContent);
					bundle.putString("shareUrl", jumpUri);
					bundle.putString("imgUrl", jumpImgUrl);
			    	bundle.putBoolean("isSupportJS", false);
			    	bundle.putBoolean("isSupportShare", true);
					msg.setData(bundle);
					intent.putExtra("data", bundle);
					activity.startActivity(intent);
				}
				else if(jumpType.equals("teacherDetail")){
					// Any open teacher detail screen is finished and removed from the stack first,
					// so the pushed teacher opens in a fresh screen rather than a second copy
					// stacking up.
					if(TeacherDetailNewActivity.instance!=null){
						TeacherDetailNewActivity.instance.finish();
						AppManager.getInstance().finishActivity(TeacherDetailNewActivity.instance);
					}
					Intent intent = new Intent();
					intent.setClass(activity,TeacherDetailNewActivity.class);
					intent.putExtra("isUmengPush", true);
					intent.putExtra("teacher_id",teacherId);
					activity.startActivity(intent);
				}
			}
		}
	}


	/**
	 * 推送通知点击：消息附带的jumpType等值存入上面的字段，再跳转
	 */
	private void initPushClick(){
		// Each click copies the six extras into the jump fields, overwriting values from any
		// earlier push, and then jumps right away.
		PushAgent.getInstance(this).setNotificationClickHandler(new UmengNotificationClickHandler(){
			@Override
			public void dealWithCustomAction(Context context, UMessage msg){
				setJumpType(msg.extra.get("jumpType"));
				setJumpTitle(msg.extra.get("title"));
				setJumpContent(msg.extra.get("content"));
				setJumpUri(msg.extra.get("uri"));
				setJumpImgUrl(msg.extra.get("imgUrl"));
				setTeacherId(msg.extra.get("teacher_id"));
				jumpToTarget();
			}
		});
	}

	public Bitmap adIconBitmap;
	public Bitmap adImageBitmap;
	public Bitmap defaultAdImageBitmap;
	public Bitmap teacherImageBitmap;

	/**
	 * The client gets a persistent cookie store so cookies outlast the process; logout clears them
	 * through ApiHttpClient.clearCookies.
	 */
	private void initNetwork() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setCookieStore(new PersistentCookieStore(this));
		ApiHttpClient.setHttpClient(client);
		ApiHttpClient.setUserAgent(ApiHttpClient.getUserAgent(this));
		// Turns off debug logging for both the library and the app's own TLog.
		KJLoger.a(false);
		TLog.DEBUG = false;// 关闭TLog

		defaultAdImageBitmap = CacheImageFile.loadBitmapFromRaw(getApplicationContext(), R.drawable.ad_default_img);
	}

	/**
	 * getLoginUser always returns an object built from properties, so login depends only on a
	 * stored non-empty user_uid token; otherwise every user key is removed and loggedIn stays
	 * false.
	 */
	private void initLoginState() {
		User user = getLoginUser();
		if (user != null && !StringUtils.isEmpty(user.getToken())) {
			loggedIn = true;
		} else {
			clearUser();
		}
	}

	public static AppContext getInstance() {
		return instance;
	}

	/**
	 * Loads the full property set through AppConfig on every call.
	 */
	public boolean hasProperty(String key) {
		Properties props = getProperties();
		return props.containsKey(key);
	}

	/**
	 * This method and the property methods below all delegate to the AppConfig singleton; this one
	 * merges the given set into the stored properties.
	 */
	public void setProperties(Properties ps) {
		AppConfig.getInstance(this).mergeProperties(ps);
	}

	public Properties getProperties() {
		return AppConfig.getInstance(this).loadProperties();
	}

	public void setProperty(String key, String value) {
		AppConfig.getInstance(this).setProperty(key, value);
	}

	public String getProperty(String key) {
		return AppConfig.getInstance(this).getProperty(key);
	}

	public void removeProperties(String... keys) {
		AppConfig.getInstance(this).removeProperties(keys);
	}
	/**
	 *获取deviceid号
	 */
	public String getDeviceUuid(Context c) {
		// The id is computed only once: when a stored value exists it is returned unchanged, and
		// the hardware reads below run only while the store still holds FAIL_VALUE.
		String uuid = AppContext.getStoredUuid(c);
		if (uuid.equals(AppContext.FAIL_VALUE)) {
			TelephonyManager tm = (TelephonyManager) c
		            .getSystemService(Context.TELEPHONY_SERVICE);
		    String deviceId=tm.getDeviceId();

			// Each Build field contributes one digit, its length mod 10; for example, a
			// 12-character MODEL adds 2. The two leading characters plus 13 fields give the 15
			// characters noted below.
			String androidId = "35" +
		              Build.BOARD.length()%10 +
		              Build.BRAND.length()%10 +
		              Build.CPU_ABI.length()%10 +
		              Build.DEVICE.length()%10 +
		              Build.DISPLAY.length()%10 +
		              Build.HOST.length()%10 +
		              Build.ID.length()%10 +
		              Build.MANUFACTURER.length()%10 +
		              Build.MODEL.length()%10 +
		              Build.PRODUCT.length()%10 +
		              Build.TAGS.length()%10 +
		              Build.TYPE.length()%10 +
		              Build.USER.length()%10 ; //15 位

			WifiManager wm = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
			String wlanMac = wm.getConnectionInfo().getMacAddress();
			BluetoothAdapter m_BluetoothAdapter = null; // Local Bluetooth adapter
			m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// A device without Bluetooth has no default adapter, and its part stays null.
			String bluetoothMac = m_BluetoothAdapter == null ? null : m_BluetoothAdapter.getAddress();
			// String concatenation writes any null part as the text null, so a device missing an
			// id or an address still produces an input to hash.
			String uniqueId = deviceId+androidId  +wlanMac+bluetoothMac;
			MessageDigest messageDigest = null;
				try
				{
					messageDigest = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e)
				{
					e.printStackTrace();
				}
				messageDigest.update(uniqueId.getBytes(), 0, uniqueId.length()); //输入的字符串进行MD5加密
				// get md5 bytes
				byte p_md5Data[] = messageDigest.digest();
				String m_szUniqueID = new String();

			// Hex-encodes the 16 digest bytes as 32 characters; for example, byte 0x0A gives b =
			// 10, which is padded to 0a and later upper-cased to 0A.
			for (int i=0;i<p_md5Data.length;i++) {
				int b = (0xFF & p_md5Data[i]);
				if (b <= 0xF) // single hex digit: pad with a leading 0
					m_szUniqueID+="0"; //add another 0
				m_szUniqueID+=Integer.toHexString(b); //add on hex value of md5
			}
			m_szUniqueID = m_szUniqueID.toUpperCase();
			uuid = m_szUniqueID;
			// Saved so later calls, and later launches, return the same id.
			AppContext.saveUuid(c, uuid);
		}
		return uuid;
	}
	/**
	 * 保存 UUID 到 shared preferences
	 */
	public static boolean saveUuid(Context c, String uuid) {
		boolean mReturn = false;
		// Null or empty values are not written and the method returns false; a saved value
		// replaces any earlier one.
		if (uuid != null && !uuid.equals("")) {
			SharedPreferences settings = c.getSharedPreferences(UUID_KEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(UUID_KEY, uuid);
			editor.commit();
			mReturn = true;
		}
		return mReturn;
	}
	/**
	 * 获取保存在 shared preferences 中的 UUID
	 */
	public static String getStoredUuid(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(UUID_KEY, Activity.MODE_PRIVATE);
		return mySharedPreferences.getString(UUID_KEY, FAIL_VALUE);
	}
	
	/**
	 * Same store pattern as saveUuid, but under the UA_KEY file and key.
	 */
	public static boolean saveUa(Context c, String uuid) {
		boolean mReturn = false;
		if (uuid != null && !uuid.equals("")) {
			SharedPreferences settings = c.getSharedPreferences(UA_KEY, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString(UA_KEY, uuid);
			editor.commit();
			mReturn = true;
		}
		return mReturn;
	}
	
	public static String getStoredUa(Context c) {
		SharedPreferences mySharedPreferences = c.getSharedPreferences(UA_KEY, Activity.MODE_PRIVATE);
		return mySharedPreferences.getString(UA_KEY, FAIL_VALUE);
	}
	
	/**
	 * 获取App安装包信息
	 */
	public PackageInfo getPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Never returns null: when the lookup fails, callers get an empty PackageInfo and can read
		// its fields without a check.
		if (info == null)
			info = new PackageInfo();
		return info;
	}
	/**
	 * Held only in memory; initLoginState sets it from stored properties on each launch, and
	 * loginUser, clearUser and logout change it.
	 */
	private boolean loggedIn = false;
	/**
	 * Property keys do not all match the User getters they hold; for example, user_uid stores
	 * getToken and access_token getEmail. getLoginUser reads them back with the same mapping, so both
	 * must change together.
	 */
	public void loginUser(final User user) {
		loggedIn=true;
    	setProperties(new Properties() {
    		{
    			setProperty("user_uid",user.getToken());
    			setProperty("user_name",user.getUserName());
        		setProperty("user_face",user.getUserAvatar());
        		setProperty("user_account", user.getUserId());
        		setProperty("user_sex", user.getUserSex());
        		setProperty("user_age", user.getUserAge());
        		setProperty("user_homeaddress", user.getUserArea());
        		setProperty("user_classaddress", user.getClassAddress());
        		setProperty("access_token", user.getEmail());
        		setProperty("refresh_token", user.getRefreshToken());
        		setProperty("share_code", user.getRealName());
    		}
    		});
    }
    
    /**
     * Writes the same keys as loginUser but leaves loggedIn as it is.
     */
    public void updateUser(final User user){
    	setProperties(new Properties() {
    		{
    			setProperty("user_uid",user.getToken());
    			setProperty("user_name",user.getUserName());
        		setProperty("user_face",user.getUserAvatar());
        		setProperty("user_account", user.getUserId());
        		setProperty("user_sex", user.getUserSex());
        		setProperty("user_age", user.getUserAge());
        		setProperty("user_homeaddress", user.getUserArea());
        		setProperty("user_classaddress", user.getClassAddress());
        		setProperty("access_token", user.getEmail());
        		setProperty("refresh_token", user.getRefreshToken());
        		setProperty("share_code", user.getRealName());
    		}
    		});
    }

	/**
	 * Writes only the profile keys; user_account, access_token, refresh_token and share_code are
	 * not in the set passed on.
	 */
	public void updateUserProfile(final User user){
		setProperties(new Properties() {
			{
				setProperty("user_uid",user.getToken());
				setProperty("user_name",user.getUserName());
				setProperty("user_face",user.getUserAvatar());
				setProperty("user_sex", user.getUserSex());
				setProperty("user_age", user.getUserAge());
				setProperty("user_homeaddress", user.getUserArea());
				setProperty("user_classaddress", user.getClassAddress());
			}
		});
	}

    /**
     * Always returns a User, even when nothing is stored; callers such as initLoginState must
     * check the token rather than null.
     */
    public User getLoginUser() {
    	User user = new User();
    	user.setToken(getProperty("user_uid"));
    	user.setUserName(getProperty("user_name"));
    	user.setUserAvatar(getProperty("user_face"));
    	user.setUserId(getProperty("user_account"));
    	user.setUserSex(getProperty("user_sex"));
    	user.setUserAge(getProperty("user_age"));
    	user.setUserArea(getProperty("user_homeaddress"));
    	user.setClassAddress(getProperty("user_classaddress"));
    	user.setEmail(getProperty("access_token"));
    	user.setRefreshToken(getProperty("refresh_token"));
    	user.setRealName(getProperty("share_code"));
        return user;
    }
    /**
     * The key list must match the keys loginUser writes, or a stale value would survive logout.
     */
    public void clearUser() {
    	loggedIn=false;
    	removeProperties("user_uid","user_name","user_face",
    			"user_account","user_sex", "user_age","user_homeaddress",
    			"user_classaddress","access_token","refresh_token","share_code");
    }
    /**
     * 判断当前登陆状态
     */
    public boolean isLogin(){
    	return loggedIn;
    }
    
    /**
     * Besides the stored user, this clears HTTP cookies and the yhx_cookie property, then
     * broadcasts the LOGOUT action to receivers registered for it.
     */
    public void logout() {
    	clearUser();
    	ApiHttpClient.clearCookies();
        clearCookie();
        loggedIn = false;
		sendBroadcast(new Intent("com.belrotix.app.action.LOGOUT"));
    }
    
    public void clearCookie(){
    	removeProperties("yhx_cookie");
    }

    /**
     * 清除保存的缓存
     */
    public void clearCache() {
        DataCleanManager.cleanDatabases(this);
        DataCleanManager.cleanInternalCache(this);
        // External cache is cleaned only on API level 8 or above.
        if(isSdkAtLeast(8)){
        	DataCleanManager.cleanCustomCache(MethodsCompat.getExternalCacheDir(this));
        }
        Properties props = getProperties();
        // Only property keys starting with temp are removed; the login keys are kept.
        for (Object key : props.keySet()) {
            String _key = key.toString();
            if (_key.startsWith("temp"))
                removeProperties(_key);
        }
    	KJBitmap kjb = new KJBitmap();
    	kjb.b();//清除图片缓存
    }

    /**
     * 保存是否加载图片
     */
    public static void setLoadImage(boolean bln) {
        putBoolean("YHX_KEY_LOAD_IMAGE", bln);
    }

    public static boolean isSdkAtLeast(int level) {
        return Build.VERSION.SDK_INT >= level;
    }


    /**
     * 判断是否为首次启动应用
     */
    public static boolean isFirstStart() {
        // Defaults to true until setFirstStart stores a value.
        return getPreferences().getBoolean("YHX_KEY_FRIST_START", true);
    }


    public static void setFirstStart(boolean bln) {
        putBoolean("YHX_KEY_FRIST_START", bln);
    }


    /**
     * Persisted coordinates default to "0" and the city to a placeholder text; AppLocation writes
     * these on each good fix.
     */
    public static String getLatitude(){return getPreferences().getString("YHX_KEY_LOCATION_LATITUDE", "0");	}

    public static void setLatitude(String latitude){putString("YHX_KEY_LOCATION_LATITUDE", latitude);    }

    public static String getLongitude(){
    	return getPreferences().getString("YHX_KEY_LOCATION_LONGITUDE", "0");
    }

    public static void setLongitude(String longitude){
    	putString("YHX_KEY_LOCATION_LONGITUDE", longitude);
    }

    public static String getCity(){
    	return getPreferences().getString("YHX_KEY_LOCATION_CITY", "获取定位");
    }

    public static void setCity(String city){
    	putString("YHX_KEY_LOCATION_CITY", city);
    }
    
    /**
     * The shown city and its code are kept apart from the located ones and change only through
     * their own setters.
     */
    public static String getShowCity(){
    	return getPreferences().getString("YHX_KEY_LOCATION_SHOW_CITY", "北京");
    }

    public static void setShowCity(String city){
    	putString("YHX_KEY_LOCATION_SHOW_CITY", city);
    }

    public static String getCityCode(){
    	return getPreferences().getString("YHX_KEY_LOCATION_CITY_CODE", "010");
    }

    public static void setCityCode(String cityCode){
    	putString("YHX_KEY_LOCATION_CITY_CODE", cityCode);
    }
    
    public static String getShowCityCode(){
    	return getPreferences().getString("YHX_KEY_LOCATION_SHOW_CITY_CODE", "010");
    }

    public static void setShowCityCode(String showCityCode){
    	putString("YHX_KEY_LOCATION_SHOW_CITY_CODE", showCityCode);
    }
    /**
     * Stored and returned as text with default "true", not as a boolean.
     */
    public static String isShowMsg(){
    	return getPreferences().getString("YHX_KEY_LOCATION_ISSHOW_MSG", "true");
    }
    public static void setShowMsg(String showMsg){
    	putString("YHX_KEY_LOCATION_ISSHOW_MSG",showMsg);
    }

    /**
     * Called from onCreate after instance is set, since that reference is handed to the helper.
     */
    private void initHxSdk(){
    	hxHelper.onInit(instance);
    }

    public String getHXId(){
    	return hxHelper.getHXId();
    }
    
    public String getPassword(){
    	return hxHelper.getPassword();
    }
    
    public void setHXId(String hxId){
    	hxHelper.setHXId(hxId);
    }
    
    public void setPassword(String password){
    	hxHelper.setPassword(password);
    }
    
    /**
     * The callback reaches only the helper's logout; the direct EMChatManager logout that follows
     * ignores its success, progress and error results.
     */
    public void logoutHx(boolean unbindDeviceToken,EMCallBack callback){
    	hxHelper.logout(unbindDeviceToken, callback);
    	EMChatManager.getInstance().logout(new EMCallBack() {
			
			@Override
			public void onSuccess() {
			}
			
			@Override
			public void onProgress(int progress, String status) {
			}
			
			@Override
			public void onError(int code, String message) {
			}
		});
    	
    	
    	
    }
}
