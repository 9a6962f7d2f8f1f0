/*
 * Shows the logged-in user's profile (avatar, name, sex, age, home and class address) and lets the
 * user edit it through dialogs and other screens. onCreate binds the views, applies fonts, wires
 * the click handlers and calls loadUserInfo, whose reply is stored in AppContext and drawn by
 * refreshViews. Each edit calls YHXApi.updateUser with the whole profile, one field changed. The
 * reply handler writes the new value into AppContext's user and broadcasts UPDATA, and this
 * activity's receiver then redraws from that user. A new avatar goes from the gallery or camera to
 * the system crop screen and then to uploadAvatar, linked by request codes in onActivityResult.
 */
package com.belrotix.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnShowListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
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
import com.belrotix.app.bean.LoginUserBean;
import com.belrotix.app.bean.Result;
import com.belrotix.app.bean.User;
import com.belrotix.app.ui.dialog.ChangeBirthDialog;
import com.belrotix.app.ui.dialog.CommonDialog;
import com.belrotix.app.ui.dialog.DialogControl;
import com.belrotix.app.ui.dialog.DialogHelper;
import com.belrotix.app.ui.dialog.WaitDialog;
import com.belrotix.app.ui.empty.EmptyLayout;
import com.belrotix.app.util.FileUtil;
import com.belrotix.app.util.ImageUtils;
import com.belrotix.app.util.JsonUtils;
import com.belrotix.app.util.StringUtils;
import com.belrotix.app.util.UIHelper;
import com.belrotix.app.widget.AvatarView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 个人信息页
 */
@SuppressLint({ "SimpleDateFormat", "NewApi" })
@TargetApi(8)
public class UserInfoActivity extends BaseActivity implements OnClickListener,
		DialogControl {
	// Request codes matched in onActivityResult; the gallery pick uses the literal 2 as a third
	// code.
	private static final int REQUEST_CROP = 0;
	private static final int REQUEST_CAMERA = 1;
	// Side length in pixels of the square crop output, and the size used to decode the cropped
	// file before upload.
	private static final int CROP_SIZE = 200;
	// Read from external storage once when the class loads; crop output files are written under
	// this folder.
	private static final String PORTRAIT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()+"/YHX/Portrait/";
	// Created on the first showWaitDialog and set back to null on dismiss, so the next show builds
	// a new one.
	private WaitDialog waitDialog;
	// The new* fields hold a value typed into a dialog until saveInfoHandler copies it into the
	// stored user; saveInfoHandler skips a field that is null or empty.
	String newNickname;
	String newSex;
	String newClassAddress;
	String newHomeAddress;
	String newAgeText;
	@InjectView(R.id.address_textview)
	TextView address_textview;
	@InjectView(R.id.age_layout)
	RelativeLayout age_layout;
	@InjectView(R.id.age_show_tv)
	TextView age_show_tv;
	@InjectView(R.id.avatar_iv)
	TextView avatar_iv;// 头像
	@InjectView(R.id.avatar_rlayout)
	RelativeLayout avatar_rlayout;
	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.class_address_layout)
	RelativeLayout class_address_layout;
	@InjectView(R.id.class_address_tv)
	TextView class_address_tv;
	// Set to this in initViews so the inner listeners can pass the activity as a Context.
	UserInfoActivity activity;
	// Null until the first loadUserInfo reply; afterwards replaced by the parsed reply or by the
	// broadcast receiver.
	User user;
	private String cameraImagePath;
	@InjectView(R.id.home_address_layout)
	RelativeLayout home_address_layout;
	@InjectView(R.id.home_address_show_tv)
	TextView home_address_show_tv;
	@InjectView(R.id.home_address_tv)
	TextView home_address_tv;
	@InjectView(R.id.iv_avatar2)
	AvatarView iv_avatar2;// 头像
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;// 加载页面的layout
	@InjectView(R.id.my_age_tv)
	TextView my_age_tv;
	@InjectView(R.id.myself_show_tv)
	TextView myself_show_tv;
	@InjectView(R.id.nickname_layout)
	RelativeLayout nickname_layout;
	@InjectView(R.id.nickname_show_tv)
	TextView nickname_show_tv;
	@InjectView(R.id.nickname_tv)
	TextView nickname_tv;
	// File URI the camera writes its photo to; onActivityResult reads it back to start the crop.
	private Uri cameraUri;
	// cropUri, cropFile and cropFilePath are set together by buildCropOutputUri and read by
	// uploadAvatar.
	private Uri cropUri;
	private File cropFile;
	// Kept as a field so the upload callback can put the same bitmap into iv_avatar2 after
	// success.
	Bitmap croppedBitmap;
	@InjectView(R.id.sex_layout)
	RelativeLayout sex_layout;
	@InjectView(R.id.sex_show_tv)
	TextView sex_show_tv;
	@InjectView(R.id.sex_tv)
	TextView sex_tv;
	private String cropFilePath;
	// Age computed from the birth dialog; updateHandler writes it into the stored user on success.
	String newAge;
	String currentYear;
	boolean avatarChanged = false;
	private TextView[] textViews = null;
	// Picks which label saveInfoHandler updates: 0 nickname, 1 home address, 2 class address.
	int pendingEditField = 0;
	// Row positions in the gender list shown by showSexDialog.
	private final int ITEM_FIRST = 0;
	private final int ITEM_SECOND = 1;
	private final int ITEM_THIRD = 2;
	private Intent resultData = null;

	// Reloads the user from AppContext on "com.belrotix.app.action.UPDATA". This activity sends that
	// action itself after each successful save, so its own views are redrawn from the stored user.
	private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.belrotix.app.action.UPDATA")) {
				refreshUser();
			}
		}

		// Takes the user already stored in AppContext; no network request is made here.
		private void refreshUser() {
			user = AppContext.getInstance().getLoginUser();
			refreshViews();
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(updateReceiver);
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gerenxinxi);
		setTitleName("个人信息");
		PushAgent.getInstance(this).onAppStart();
		// Must follow setContentView, because the views are looked up in the content just set.
		ButterKnife.inject(this);
		// Both applyFonts and initViews use the injected fields, so they must run after inject.
		applyFonts();
		initViews();
		AppManager.getInstance().pushActivity(this);
		//动态广播，用户变化时，刷新页面
		IntentFilter intentFilter = new IntentFilter(
				"com.belrotix.app.action.UPDATA");
		// Registered after initViews; from here on every UPDATA broadcast reloads user and redraws
		// the labels.
		registerReceiver(updateReceiver, intentFilter);
	}

	private void applyFonts() {
		// The array lists the labels that get the custom font; a view added to the layout needs
		// adding here to match.
		textViews = new TextView[] { nickname_show_tv, avatar_iv,
				 myself_show_tv,
				nickname_tv, class_address_tv, home_address_tv,
				my_age_tv, sex_tv, address_textview, home_address_show_tv,
				age_show_tv, sex_show_tv };
		for (int i = 0; i < textViews.length; i++) {
			FontsManager.getInstance(this).applyFont(textViews[i]);
		}
	}

	private void initViews() {
		FontsManager.getInstance(this).applyFont(class_address_tv);// 学校地址
		activity = this;
		// 加载错误点击事件
		mErrorLayout.setOnLayoutClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadUserInfo();// 重新获取我的信息
			}
		});
		back_layout.setOnClickListener(this);
		avatar_rlayout.setOnClickListener(this);
		iv_avatar2.setOnClickListener(this);
		nickname_layout.setOnClickListener(this);
		sex_layout.setOnClickListener(this);
		age_layout.setOnClickListener(this);
		home_address_layout.setOnClickListener(this);
		class_address_layout.setOnClickListener(this);
		// The user field stays null until this request succeeds. showSexDialog, showBirthDialog,
		// showInputDialog and showAvatarDialog check for that.
		loadUserInfo();
	}

	/**
	 * 刷新个人信息界面
	 */
	public void refreshViews() {
		// Needs user to be non-null; it is called only after user has been loaded or refreshed.
		iv_avatar2.setAvatarUrl(user.getUserAvatar());
		// A name that looks like a phone number is shown masked through hidePhoneNumber; other
		// names are shown as they are.
		if (StringUtils.isPhoneNumber(user.getUserName())) {
			nickname_tv.setText(StringUtils.hidePhoneNumber(user.getUserName().trim()));
		} else {
			nickname_tv.setText(user.getUserName());
		}
		// Sex code "0" shows the male label and "1" the female label; anything else shows "not
		// set" and leaves newSex as it was.
		if (user.getUserSex().equals("0")) {
			newSex = "0";
			sex_tv.setText(getString(R.string.man_con_text));
		} else if (user.getUserSex().equals("1")) {
			newSex = "1";
			sex_tv.setText(getString(R.string.woman_con_text));
		} else {
			sex_tv.setText(getString(R.string.no_set_con_text));
		}
		my_age_tv.setText(user.getUserAge());
		home_address_tv.setText(user.getUserArea());// 设置居住地址
		class_address_tv.setText(user.getClassAddress());// 设置学校地址
	}

	/**
	 * 获取我的信息
	 */
	public void loadUserInfo() {
		// Shows the loading state; loadUserHandler then hides the layout or switches it to the
		// error state.
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		YHXApi.getUserInfo(AppContext.getInstance().getLoginUser().getToken(),
				loadUserHandler);
	}

	/**
	 * 获取个人信息
	 */
	private final TextHttpResponseHandler loadUserHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// The loading layout is hidden before parsing, and each failure path below calls
			// onFailure to switch it to the error state.
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			Result result = JsonUtils.parseResult(responseString);
			if (result.isSuccess()) {
				LoginUserBean loginUserBean = JsonUtils
						.parseUserProfile(responseString);
				user = loginUserBean.getUser();
				if (user != null) {
					// The parsed user takes the token of the current login user before it replaces
					// that user in AppContext.
					user.setToken(AppContext.getInstance().getLoginUser().getToken());
					AppContext.getInstance().updateUserProfile(user);// 更新用户信息
					refreshViews();
					Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
					// USER_CHANGE is for other receivers; this activity listens only for UPDATA.
					sendBroadcast(new Intent("com.belrotix.app.action.USER_CHANGE"));
				} else {
					// A success reply without a user is handled as a failure, so the error layout
					// appears and a tap on it reloads.
					onFailure(statusCode, headers, responseString, null);
				}
			} else {
				AppContext.showToast(result.getMessage());
				onFailure(statusCode, headers, responseString, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable arg3) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		}
	};

	@Override
	public void onClick(View view) {
		// Each row's click leads to its own edit path; the nickname, home address and class
		// address paths first set pendingEditField so the later save reply knows which label to
		// update.
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.iv_avatar2:
		case R.id.avatar_rlayout:
			showAvatarDialog();
			break;
		case R.id.nickname_layout:
			// Set before the dialog opens, so that saveInfoHandler updates nickname_tv.
			pendingEditField = 0;
			showInputDialog("修改昵称", nickname_tv.getText().toString(), 0);
			break;
		case R.id.sex_layout:
			// Sex can be set only once: when it is already "0" or "1" the dialog is not offered. A
			// null user falls through to showSexDialog, which checks for it.
			if (user != null && (user.getUserSex().equals("0") || user.getUserSex().equals("1"))) {
				AppContext.showToast("性别无法修改");
			} else {
				showSexDialog();
			}
			break;
		case R.id.age_layout:
			showBirthDialog();
			break;
		case R.id.home_address_layout:
			// The address is chosen in ChooseAddressActivity; the value 1 makes a later
			// saveInfoHandler reply update home_address_tv.
			pendingEditField = 1;
			Intent mhomeIntent = new Intent();
			mhomeIntent.setClass(this, ChooseAddressActivity.class);
			startActivity(mhomeIntent);
			break;
		case R.id.class_address_layout:
			pendingEditField = 2;
			Intent schoolIntent = new Intent();
			schoolIntent.setClass(this, ClassAddressActivity.class);
			// Passes the address currently on screen as "addressMsg" to ClassAddressActivity.
			schoolIntent.putExtra("addressMsg", class_address_tv.getText()
					.toString());
			startActivity(schoolIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 显示出生日期设置弹窗
	 */
	private void showBirthDialog() {
		if (user == null) {
			AppContext.showToast("");
			return;
		}
		final ChangeBirthDialog birthDialog = new ChangeBirthDialog(this);
		// Four-digit year string of the device clock, kept for the age calculation in the
		// listener.
		currentYear = StringUtils
				.formatDate(System.currentTimeMillis(), "yyyy");
		// The picker opens on January 1 of the current year.
		birthDialog.setDate(Integer.parseInt(currentYear), 1, 1);
		birthDialog.show();
		birthDialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
			@Override
			public void onClick(String year, String month, String day) {
				if (!StringUtils.isEmpty(year)) {
					// Age is the current year minus the chosen year; a year 12 years back gives
					// "12", and an empty year gives "0".
					newAge = String.valueOf(Integer.parseInt(currentYear)- Integer.parseInt(year));
				} else {
					newAge = "0";
				}
				showWaitDialog("修改中...");
				// Integer.valueOf throws NumberFormatException unless the token, sex and newAge
				// are all decimal integers. The age is sent in the userAge slot.
				YHXApi.updateUser(Integer.valueOf(
						AppContext.getInstance().getLoginUser().getToken())
						.intValue(), user.getUserName(),
						Integer.valueOf(user.getUserSex()), user.getUserArea(),
						user.getClassAddress(), Integer.valueOf(newAge), updateHandler);
			}
		});
	}
	// Handles the age save. On success it copies newAge into the stored user's age and
	// broadcasts UPDATA, so refreshViews runs.
	TextHttpResponseHandler updateHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// dismissWaitDialog sets waitDialog to null, so the second call further down does
			// nothing.
			dismissWaitDialog();
			Result res = JsonUtils.parseResult(responseString);
			if (res != null) {
				if (res.isSuccess()) {
					JSONObject nicknameObj = null;
					try {
						nicknameObj = new JSONObject(responseString).getJSONObject("data");
					} catch (JSONException e) {
						// The change is already saved; only the reply's message is missing.
						e.printStackTrace();
					}
					// This local user is AppContext's copy, not the field; the field is reloaded
					// when the UPDATA broadcast reaches the receiver.
					User user = AppContext.getInstance().getLoginUser();
					user.setUserAge(newAge.toString());
					AppContext.getInstance().updateUser(user);
					dismissWaitDialog();
					Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
					// 发送通知广播
					sendBroadcast(new Intent("com.belrotix.app.action.UPDATA"));
					// The "result" string from the reply's data object is shown to the user as the
					// success message.
					if (nicknameObj != null && !StringUtils.isEmpty(nicknameObj.toString())) {
						String nickname = nicknameObj.optString("result").trim();
						AppContext.showToast(nickname);
					}
				} else {
					AppContext.showToast(res.getMessage());
				}
			} else {
				onFailure(statusCode, headers, responseString, null);
			}
		};

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2,
				Throwable arg3) {
			dismissWaitDialog();
			AppContext.showToast("修改失败，请稍后再试！");
		}
	};

	/**
	 * 显示性别设置弹窗
	 */
	public void showSexDialog() {
		if (user == null) {
			AppContext.showToast("");
			return;
		}

		final CommonDialog dialog = DialogHelper.getCommonDialog(this);
		dialog.setTitle("选择性别");
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItems(getResources().getStringArray(R.array.gender),
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Row 0 saves sex 0 and row 1 saves sex 1 with the rest of the profile
						// unchanged; any other row only resets the label and closes the dialog
						// without a request.
						if (position == ITEM_FIRST) {
							newSex = "0";
							sex_tv.setText(R.string.man_con_text);
							// Integer.valueOf throws NumberFormatException unless the token and
							// the stored age are decimal integers.
							YHXApi.updateUser(Integer.valueOf(
									AppContext.getInstance().getLoginUser().getToken())
									.intValue(), user.getUserName(),
									0, user.getUserArea(), user.getClassAddress(),
									Integer.valueOf(user.getUserAge()), saveInfoHandler);
						} else if (position == ITEM_SECOND) {
							newSex = "1";
							sex_tv.setText(R.string.woman_con_text);
							YHXApi.updateUser(Integer.valueOf(AppContext.getInstance().getLoginUser().getToken())
									.intValue(), user.getUserName(),
									1, user.getUserArea(), user.getClassAddress(),
									Integer.valueOf(user.getUserAge()), saveInfoHandler);
						} else {
							sex_tv.setText(R.string.no_set_con_text);
							dialog.dismiss();
							return;
						}
						// The wait dialog opens only after a request has started; saveInfoHandler
						// dismisses it.
						showWaitDialog("修改中...");
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 显示头像设置弹窗
	 */
	public void showAvatarDialog() {
		if (user == null) {
			AppContext.showToast("");
			return;
		}
		final CommonDialog dialog = DialogHelper.getCommonDialog(this);
		dialog.setTitle("选择操作");
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItems(getResources().getStringArray(R.array.avatar_option),
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Row 0 picks a new picture. Any other row previews the current avatar
						// taken from getUserAvatar().
						if (position == 0) {
							showPictureSourceDialog();
						} else {
							if (user == null) {
								dialog.dismiss();
								return;
							}
							UIHelper.showImagePreview(activity, user.getUserAvatar());
						}
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	// The chosen row position goes to chooseImageSource: 0 gallery, 1 camera.
	final void showPictureSourceDialog() {
		final CommonDialog dialog = DialogHelper.getCommonDialog(this);
		dialog.setTitle(R.string.choose_picture);
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.setItems(
				getResources().getStringArray(R.array.choose_picture),
				new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dialog.dismiss();
						chooseImageSource(position);
					}
				});
		dialog.show();
	}

	private void chooseImageSource(int source) {
		// Positions other than 0 and 1 do nothing.
		switch (source) {
		// 相册
		case 0:
			pickImageFromGallery();
			break;

		// 照相
		case 1:
			takePhoto();
			break;
		}
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int messageId) {
		return showWaitDialog(getString(messageId));
	}

	@Override
	public WaitDialog showWaitDialog(String message) {
		// When dialogEnabled is false, no dialog is shown and null is returned.
		if (dialogEnabled) {
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, message);
			}
			// Checked again because getWaitDialog's result is used without a guarantee that it is
			// non-null.
			if (waitDialog != null) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissWaitDialog() {
		// If dismiss throws, the exception is logged and waitDialog stays set.
		if (dialogEnabled && waitDialog != null) {
			try {
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	boolean dialogEnabled = true;

	/**
	 * 上传头像
	 */
	private void uploadAvatar() {
		// Requires a crop to have finished, so that buildCropOutputUri has set cropFilePath and
		// cropFile.
		dialogEnabled = true;
		showWaitDialog("正在上传头像...");
		// cropFilePath and cropFile are set together, so a non-empty path means cropFile is
		// non-null before exists() is called.
		if (!StringUtils.isEmpty(cropFilePath) && cropFile.exists()) {
			// Decoding confirms the file loads as an image and gives the bitmap shown after
			// success; the upload itself sends the file.
			croppedBitmap = ImageUtils.loadBitmap(cropFilePath, CROP_SIZE,CROP_SIZE);
		} else {
			croppedBitmap = null;
			AppContext.showToast("图像不存在，上传失败");
		}
		if (croppedBitmap != null) {
			try {
				YHXApi.uploadAvatar(AppContext.getInstance().getLoginUser().getToken(), cropFile,new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,String responseString) {
						Result result = JsonUtils.parseResult(responseString);
						if (result.isSuccess()) {
							AppContext.showToast("更换成功");
							iv_avatar2.setImageBitmap(croppedBitmap);
							avatarChanged = true;
							Intent data = new Intent();
							setResult(Activity.RESULT_OK, data);
							sendBroadcast(new Intent("com.belrotix.app.action.USER_CHANGE"));
							// Reloads the profile so the stored user picks up the avatar URL
							// returned by the server.
							loadUserInfo();
						} else {
							AppContext.showToast(result.getMessage());
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,String responseString, Throwable arg3) {
						AppContext.showToast("更换头像失败");
					}
					@Override
					public void onFinish() {
						dismissWaitDialog();
					}
				});
			} catch (FileNotFoundException e) {
				dismissWaitDialog();
				AppContext.showToast("图像不存在，上传失败");
			}
		} else {
			dismissWaitDialog();
		}
	}

	private void pickImageFromGallery() {
		// Below API 19 the picker uses ACTION_GET_CONTENT, otherwise ACTION_PICK on MediaStore
		// images; both return under request code 2.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void takePhoto() {
		// camPath stays empty when external storage is not mounted, which stops the method below.
		String camPath = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String storage = Environment
					.getExternalStorageDirectory().getAbsolutePath();
			camPath = storage + "/yhx/Camera/";
			File outfile = new File(camPath);
			if (!outfile.exists()) {
				outfile.mkdirs();
			}
		}
		if (StringUtils.isEmpty(camPath)) {
			AppContext.showLongToast("无法保存照片，请检查SD卡是否挂载");
			return;
		}
		// The name carries a timestamp to the second, so photos taken in different seconds get
		// different files.
		String fileName = "yhx_"
				+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
				+ ".jpg";
		cameraUri = Uri.fromFile(new File(camPath, fileName));
		cameraImagePath = camPath + fileName;
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes to cameraUri, and onActivityResult uses the saved
		// cameraUri rather than the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	// Returns null when storage is not mounted; otherwise it also sets the three crop fields that
	// uploadAvatar reads.
	private Uri buildCropOutputUri(Uri uri) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dirPortrait = new File(PORTRAIT_DIR);
			if (!dirPortrait.exists()) {
				dirPortrait.mkdirs();
			}
			String fileName = "yhx_crop_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			// Tries a direct path first, then a content query, to find the source file name for
			// its extension.
			String srcFile = ImageUtils.getPathFromUri(uri);
			if (StringUtils.isEmpty(srcFile)) {
				srcFile = ImageUtils.queryPathFromUri(activity, uri);
			}
			// The crop file keeps the source's extension, for example "yhx_crop_<timestamp>.png"
			// for a PNG source, or ".jpg" when none is found.
			String ext = FileUtil.getFileExtension(srcFile);
			if (StringUtils.isEmpty(ext)) {
				ext = "jpg";
			}
			fileName = fileName + "." + ext;
			cropFilePath = PORTRAIT_DIR + fileName;
			cropFile = new File(cropFilePath);
			cropUri = Uri.fromFile(cropFile);
			return cropUri;
		} else {
			AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
	}

	private void startCrop(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to CROP_SIZE square, written to the
		// URI from buildCropOutputUri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, buildCropOutputUri(uri));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", CROP_SIZE);
		intent.putExtra("outputY", CROP_SIZE);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so nothing is cropped or uploaded.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// 剪裁后的图像
		case REQUEST_CROP:
			// The crop activity has written to cropFile by now; uploadAvatar reads it from there.
			uploadAvatar();
			break;
		// 来自相机的图像
		case REQUEST_CAMERA:
			startCrop(cameraUri);
			break;
		// 来自相册的图像
		case 2:
			// The gallery returns the chosen image's URI in the result intent.
			Uri uri = data.getData();
			startCrop(uri);
			break;
		}
	}

	/**
	 * 修改个人信息的回调
	 */
	TextHttpResponseHandler saveInfoHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// Shared by the nickname, sex and address edits; pendingEditField and the new* fields
			// tell it what changed.
			dismissWaitDialog();
			Result res = JsonUtils.parseResult(responseString);
			if (res != null) {
				if (res.isSuccess()) {
					JSONObject nicknameObj = null;
					try {
						nicknameObj = new JSONObject(responseString).getJSONObject("data");
					} catch (JSONException e) {
						// The change is already saved; only the reply's message is missing.
						e.printStackTrace();
					}
					// Only one of the three labels changes, the one matching pendingEditField.
					if (pendingEditField == 0) {
						nickname_tv.setText(newNickname);
					} else if (pendingEditField == 1) {
						home_address_tv.setText(newHomeAddress);
					} else if (pendingEditField == 2) {
						class_address_tv.setText(newClassAddress);
					}
					// Each non-empty new value is copied into AppContext's user before updateUser
					// saves it.
					User user = AppContext.getInstance().getLoginUser();
					if (!StringUtils.isEmpty(newNickname)) {
						user.setUserName(newNickname);
					}
					if (!StringUtils.isEmpty(newAgeText)) {
						user.setUserAge(newAgeText);
					}
					if (!StringUtils.isEmpty(newClassAddress)) {
						user.setClassAddress(newClassAddress);
					}
					if (!StringUtils.isEmpty(newHomeAddress)) {
						user.setUserArea(newHomeAddress);
					}
					// The sex label is redrawn from newSex with the same code rule as
					// refreshViews.
					if (!StringUtils.isEmpty(newSex)) {
						user.setUserSex(newSex);
						if (newSex.equals("0")) {
							sex_tv.setText(R.string.man_con_text);
						} else if (newSex.equals("1")) {
							sex_tv.setText(R.string.woman_con_text);
						} else {
							sex_tv.setText(R.string.no_set_con_text);
						}
					}
					AppContext.getInstance().updateUser(user);
					Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
					// Triggers this activity's receiver, which redraws from the updated user, and
					// the Me tab's, which shows the new name.
					sendBroadcast(new Intent("com.belrotix.app.action.UPDATA"));
					sendBroadcast(new Intent("com.belrotix.app.action.USER_CHANGE"));
					if (nicknameObj != null && !StringUtils.isEmpty(nicknameObj.toString())) {
						String nickname = nicknameObj.optString("result").trim();
						if (!StringUtils.isEmpty(nickname)) {
							AppContext.showToast(nickname);
						}
					}
				} else {
					AppContext.showToast(res.getMessage());
				}
			} else {
				onFailure(statusCode, headers, responseString, null);
			}
		};

		@Override
		public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
			dismissWaitDialog();
			AppContext.showToast("修改失败，请稍后再试！");
		}
	};

	/**
	 * 显示输入弹窗
	 * 
	 * @param title
	 *            弹窗标题
	 * @param etname
	 *            EditText文字提示
	 * @param position
	 *            标识位
	 */
	@SuppressLint({ "InlinedApi", "NewApi" })
	private void showInputDialog(String title, String etname, final int position) {
		// Requires the profile to be loaded, since the request resends the user's other fields.
		if (user == null) {
			AppContext.showToast("");
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				R.layout.setting_input_dialog_layout, null);
		TextView tv_title = (TextView) layout.findViewById(R.id.dialog_title_text);
		final EditText et_input = (EditText) layout.findViewById(R.id.edit_content_tv);
		tv_title.setText(title);
		et_input.setHint(etname);
		final AlertDialog dialog;
		dialog = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		// The custom layout fills the dialog without padding.
		dialog.setView(layout, 0, 0, 0, 0);
		// The soft keyboard opens for the input box as soon as the dialog shows.
		dialog.setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_input, 1);
			}
		});
		dialog.show();
		// The buttons are found in the layout passed to setView, so they can be wired after show.
		Button btn_cancle = (Button) layout.findViewById(R.id.dialog_cancel);
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button btn_ok = (Button) layout.findViewById(R.id.dialog_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String provider_input = et_input.getText().toString();
				// Empty input keeps the dialog open and shows a tip that matches the position.
				if (!StringUtils.isEmpty(provider_input)) {
					// Position 0 saves the nickname, 1 the home address and 2 the class address;
					// onClick uses only 0.
					if (position == 0) {
						newNickname = provider_input;
						YHXApi.updateUser(Integer.valueOf(AppContext
								.getInstance().getLoginUser().getToken())
								.intValue(), newNickname,
								Integer.valueOf(user.getUserSex()), user.getUserArea(),
								user.getClassAddress(),
								Integer.valueOf(user.getUserAge()),
								saveInfoHandler);
					} else if (position == 1) {
						newHomeAddress = provider_input;
						YHXApi.updateUser(Integer.valueOf(AppContext
								.getInstance().getLoginUser().getToken())
								.intValue(), user.getUserName(),
								Integer.valueOf(user.getUserSex()), newHomeAddress,
								user.getClassAddress(),
								Integer.valueOf(user.getUserAge()),
								saveInfoHandler);
					} else if (position == 2) {
						newClassAddress = provider_input;
						YHXApi.updateUser(Integer.valueOf(AppContext
								.getInstance().getLoginUser().getToken())
								.intValue(), user.getUserName(),
								Integer.valueOf(user.getUserSex()), user.getUserArea(),
								newClassAddress,
								Integer.valueOf(user.getUserAge()),
								saveInfoHandler);
					}
					// Turns the wait dialog on before showing it; saveInfoHandler dismisses it.
					dialogEnabled = true;
					showWaitDialog("正在设置...");
					dialog.dismiss();
				} else {
					String tip = "";
					if (position == 0) {
						tip = "请输入昵称";
					} else if (position == 1) {
						tip = "请输入您的所在地址";
					} else if (position == 2) {
						tip = "请输入您的上课地址";
					}
					AppContext.showToast(tip);
				}
			}
		});
	}

	// onResume and onPause add nothing to the base class's behaviour.
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
