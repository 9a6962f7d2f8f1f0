package com.belrotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.belrotix.app.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The README's start command: runs the app as Android would, under Robolectric, against the
 * stand-in API server. Properties: -Dtab=N (0-4) chooses the tab, -DfirstStart=true shows the
 * first-run guide, -Dscreenshot=FILE where the PNG goes (target/screen.png), -Dsettle=MS how long
 * the screen loads before it is shown (3000).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher extends AppTestBase {

	@Test
	public void start() throws Exception {
		// The native graphics runtime sets up its JNI constants on first use; doing that here, on
		// the main thread, lets the app's image loader threads decode files afterwards.
		File probe = File.createTempFile("probe", ".png");
		FileOutputStream probeOut = new FileOutputStream(probe);
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, probeOut);
		probeOut.close();
		android.graphics.BitmapFactory.decodeFile(probe.getPath());

		boolean firstStart = Boolean.getBoolean("firstStart");
		AppContext.setFirstStart(firstStart);

		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(main, 0);
		String name = found.get(0).activityInfo.name;
		System.out.println("launcher: " + name);
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), main)
				.setup().get();
		Intent next = nextStarted(activity);
		if (next != null && activity.isFinishing()) {
			System.out.println("started: " + next.getComponent().getClassName());
			activity = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
		}
		if (activity instanceof MainActivity) {
			((MainActivity) activity).setCurrentTab(Integer.getInteger("tab", 0));
		}
		settle(Long.getLong("settle", 3000));

		View root = activity.getWindow().getDecorView();
		System.out.println("---- screen of " + activity.getClass().getSimpleName() + " ----");
		System.out.print(visibleText(root));
		System.out.println("----");

		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File(System.getProperty("screenshot", "target/screen.png"));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + file.getAbsolutePath());
	}
}
