/*
 * Covers the profile screen reached from tab 4. It tests an avatar change through the gallery and
 * the cropper, that change refused without a mounted card, and the nickname, sex, age, home area
 * and lesson address. Each edit is checked both on screen and in the server's stored user.
 * openProfile logs in a given phone, opens UserInfoActivity and waits until the nickname is shown,
 * and serverField reads back what the server stores for that user. Each test logs in a different
 * phone. tapRow and find search the latest dialog's view tree, which is how the list and wheel
 * dialogs are driven.
 */
package com.belrotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrotix.app.AppContext;
import com.belrotix.app.AppTestBase;
import com.belrotix.app.R;
import com.belrotix.app.widget.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

public class UserInfoActivityTest extends AppTestBase {

	/** Logs a phone in from the Me tab and opens its profile once the server's user is shown. */
	private static UserInfoActivity openProfile(String phone) {
		MainActivity main = startMain(4);
		login(phone);
		// The profile opens from the Me tab's my_message_layout row, which starts
		// UserInfoActivity.
		main.findViewById(R.id.my_message_layout).performClick();
		final UserInfoActivity info = startNext(main, UserInfoActivity.class);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// The nickname is filled only after the profile answer arrives, so a non-empty
				// nickname marks the screen as loaded.
				return text(info, R.id.nickname_tv).length() > 0;
			}
		});
		return info;
	}

	private static String userId() {
		return AppContext.getInstance().getLoginUser().getUserId();
	}

	private static String serverField(String field) {
		// Reads the field from the server's record of the logged-in user, not from the app, so a
		// match means the change reached the server.
		return server.userOf(userId()).get(field).getAsString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void waitForText(final Activity activity, final int id, final String text) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(text(activity, id));
			}
		});
	}

	private static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Compares against the latest toast only, so an earlier toast with the same text
				// does not end the wait once a newer one has replaced it.
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/** Taps a row of the list in the dialog shown last. */
	private static void tapRow(int position) {
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		// The row view is built from the adapter rather than taken from the list's children, so a
		// row can be clicked before the list lays it out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Depth-first search that returns the first view of the type, the root included, or null when
	 * the tree has none.
	 */
	private static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void changeTheAvatarFromTheGalleryThroughTheCropper() throws Exception {
		UserInfoActivity info = openProfile("13955550001");
		String before = serverField("avatar");
		// With storage mounted the app can write the file the cropper is asked to fill.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		info.findViewById(R.id.avatar_rlayout).performClick();
		tapRow(0); // 更换头像
		tapRow(0); // 相册
		Intent chooser = nextStarted(info);
		// The app starts a chooser, and the pick intent sits inside it as EXTRA_INTENT.
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The gallery hands back a real image file; the cropper writes its square where asked.
		File picked = File.createTempFile("picked", ".png");
		// A real 8x8 PNG is written, so the app gets a file it can decode.
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
		shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = nextStarted(info);
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The crop result is written as a 4x4 PNG to the EXTRA_OUTPUT path the app chose, before
		// the OK result is delivered.
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", new File(out.getPath()));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

		waitForToast("更换成功");
		assertNotEquals(before, serverField("avatar"));
		final String uploaded = serverField("avatar");
		// The server names the upload after the user, so the stored path begins with /res/upload/,
		// then the user id and a dash.
		assertTrue(uploaded.startsWith("/res/upload/" + userId() + "-"));
		// The profile is then reloaded, so the app's user has the new avatar too.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// endsWith is used because the app's copy of the avatar may carry a prefix before
				// the server path; the profile reload arrives asynchronously.
				return AppContext.getInstance().getLoginUser().getUserAvatar().endsWith(uploaded);
			}
		});
	}

	@Test
	public void withoutAMountedCardThePhotoIsNeitherTakenNorUploaded() throws Exception {
		UserInfoActivity info = openProfile("13955550007");
		String before = serverField("avatar");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);

		info.findViewById(R.id.avatar_rlayout).performClick();
		tapRow(0); // 更换头像
		tapRow(1); // 拍照
		assertEquals("无法保存照片，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
		// No camera intent is started at all when the card is not mounted.
		assertEquals(null, nextStarted(info));

		// A picked image cannot be cropped to a file, so nothing goes up.
		info.findViewById(R.id.avatar_rlayout).performClick();
		tapRow(0);
		tapRow(0);
		Intent chooser = nextStarted(info);
		File picked = File.createTempFile("picked", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picked);
		shadowOf(info).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		assertEquals("无法保存上传的头像，请检查SD卡是否挂载", ShadowToast.getTextOfLatestToast());
		// The cropper's result is still delivered, and the upload then fails because no crop file
		// could be written.
		shadowOf(info).receiveResult(nextStarted(info), Activity.RESULT_OK, new Intent());
		assertEquals("图像不存在，上传失败", ShadowToast.getTextOfLatestToast());
		// and the upload's wait dialog does not stay over the profile
		assertFalse("the wait dialog is still showing", ShadowDialog.getLatestDialog().isShowing());
		settle(500);
		// The settle gives any late upload time to land before the check that the server avatar is
		// unchanged.
		assertEquals(before, serverField("avatar"));
	}

	@Test
	public void editTheNicknameButNotWithAnEmptyOne() {
		final UserInfoActivity info = openProfile("13955550002");
		assertEquals("用户0002", text(info, R.id.nickname_tv));

		info.findViewById(R.id.nickname_layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.edit_content_tv);
		// OK with an empty input toasts and keeps the dialog open.
		dialog.findViewById(R.id.dialog_ok).performClick();
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		input.setText("小提琴爱好者");
		dialog.findViewById(R.id.dialog_ok).performClick();
		waitForText(info, R.id.nickname_tv, "小提琴爱好者");
		assertEquals("小提琴爱好者", serverField("name"));
		assertEquals("小提琴爱好者", AppContext.getInstance().getLoginUser().getUserName());
		// Back on the Me tab the new name shows without opening the profile again.
		waitForText(MainActivity.instance, R.id.tv_name, "小提琴爱好者");
	}

	@Test
	public void theSexIsSetOnceOnly() {
		UserInfoActivity info = openProfile("13955550003");
		// A user with no sex yet shows the no_set_con_text string.
		assertEquals(info.getString(R.string.no_set_con_text), text(info, R.id.sex_tv));

		info.findViewById(R.id.sex_layout).performClick();
		tapRow(1); // 女
		waitForToast("修改成功");
		// Row 1 is stored on the server as 1 and shown with the woman_con_text label.
		assertEquals("1", serverField("sex"));
		assertEquals(info.getString(R.string.woman_con_text), text(info, R.id.sex_tv));

		info.findViewById(R.id.sex_layout).performClick();
		// Once the sex is set, tapping the row only toasts, and no dialog is needed for the check.
		assertEquals("性别无法修改", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theAgeIsTheYearsSinceTheChosenBirthYear() {
		UserInfoActivity info = openProfile("13955550004");
		info.findViewById(R.id.age_layout).performClick();
		View birth = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		WheelView years = find(birth, WheelView.class);
		// The year wheel opens on this year, its last row; turn it back 20 years.
		years.setCurrentItem(years.getCurrentItem() - 20);
		withText(birth, "确定").performClick();

		// The age is the current year minus the chosen year, so turning the wheel back 20 rows
		// gives 20, on screen and on the server.
		waitForText(info, R.id.my_age_tv, "20");
		assertEquals("20", serverField("age"));
	}

	@Test
	public void chooseTheHomeArea() {
		UserInfoActivity info = openProfile("13955550005");
		info.findViewById(R.id.home_address_layout).performClick();
		final ChooseAddressActivity areas = startNext(info, ChooseAddressActivity.class);
		final ListView list = (ListView) areas.findViewById(R.id.listview);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return visibleText(list).contains("上海");
			}
		});
		// Scans every adapter row, not only the visible ones. The last matching row wins, and row
		// stays -1 if none matches.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (visibleText(list.getAdapter().getView(i, null, list)).contains("上海")) {
				row = i;
			}
		}
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);

		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Choosing an area closes ChooseAddressActivity, and the server must hold the area
				// by then.
				return areas.isFinishing();
			}
		});
		assertEquals("上海", serverField("area"));
		waitForText(info, R.id.home_address_tv, "上海");
	}

	@Test
	public void setTheLessonAddressNotEmptyAndAtMost50Characters() {
		UserInfoActivity info = openProfile("13955550006");
		info.findViewById(R.id.class_address_layout).performClick();
		final ClassAddressActivity address = startNext(info, ClassAddressActivity.class);
		EditText input = (EditText) address.findViewById(R.id.input_address_edit);

		input.setText("");
		address.findViewById(R.id.complete_tv).performClick();
		assertEquals("上课地址不能为空", ShadowToast.getTextOfLatestToast());

		// Typing a 51st character at the end takes it away again.
		StringBuilder full = new StringBuilder();
		for (int i = 0; i < 50; i++) {
			full.append('路');
		}
		input.setText(full);
		// show_number_tv shows the characters left out of 50. Fifty typed leaves 0, and the
		// 10-character address below leaves 40.
		assertEquals("0", text(address, R.id.show_number_tv));
		input.setSelection(50);
		// The insert at the end would make 51 characters, and it is undone, so the text stays the
		// same 50.
		input.getText().insert(50, "街");
		assertEquals(full.toString(), input.getText().toString());

		input.setText("海淀区中关村大街1号");
		assertEquals("40", text(address, R.id.show_number_tv));
		address.findViewById(R.id.complete_tv).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return address.isFinishing();
			}
		});
		assertEquals("海淀区中关村大街1号", serverField("address"));
		waitForText(info, R.id.class_address_tv, "海淀区中关村大街1号");
	}
}
