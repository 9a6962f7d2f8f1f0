package com.belrotix.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotix.app.ui.LoginActivity;
import com.belrotix.app.ui.MainActivity;

import com.belrotix.stubserver.ApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the app under Robolectric against a fresh stand-in API server for each test class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {

	protected static ApiServer server;

	@BeforeClass
	public static void startServer() {
		server = ApiServer.start(0);
		System.setProperty("api.base.url", server.getBaseUrl());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static volatile Throwable uncaught;

	/**
	 * An exception on one of the app's own threads fails the test that caused it, instead of
	 * reaching the app's crash handler, which may end the test JVM.
	 */
	/**
	 * Each test starts as a new install would: no activity stacked, no main screen, no login, and
	 * the device at the location stand-in's default place.
	 */
	@Before
	public void freshProcess() throws Exception {
		Field stack = AppManager.class.getDeclaredField("activityStack");
		stack.setAccessible(true);
		stack.set(null, null);
		Field config = AppConfig.class.getDeclaredField("appConfig");
		config.setAccessible(true);
		config.set(null, null);
		AppContext.getInstance().clearUser();
		MainActivity.instance = null;
		for (String key : new String[] { "amap.latitude", "amap.longitude", "amap.city", "amap.citycode" }) {
			System.clearProperty(key);
		}
	}

	@Before
	public void catchUncaught() {
		uncaught = null;
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				e.printStackTrace();
				uncaught = e;
			}
		});
	}

	private Thread clock;

	/**
	 * Robolectric's clock stands still unless moved. The app's scrollers (the banner gallery's
	 * fling) repost themselves until their time is up, so the clock follows real time here, as a
	 * device's does.
	 */
	@Before
	public void startClock() {
		clock = new Thread("test-clock") {
			@Override
			public void run() {
				while (!isInterrupted()) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
					ShadowSystemClock.advanceBy(Duration.ofMillis(20));
				}
			}
		};
		clock.setDaemon(true);
		clock.start();
	}

	private static final List<ActivityController<?>> started = new ArrayList<ActivityController<?>>();

	/** Starts an activity as Android would, and ends it with the test. */
	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		started.add(controller);
		return controller.get();
	}

	/**
	 * Ends the activities the test started, as leaving the app does, so that their fragments'
	 * banner threads stop before the next test.
	 */
	@After
	public void destroyStarted() {
		for (int i = started.size() - 1; i >= 0; i--) {
			try {
				started.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished by the app
			}
		}
		started.clear();
	}

	@After
	public void failOnUncaught() {
		clock.interrupt();
		if (uncaught != null) {
			throw new AssertionError("uncaught on an app thread", uncaught);
		}
	}

	/** Runs the main looper (where loopj delivers its answers) until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) {
		long deadline = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > deadline) {
					throw new AssertionError("timed out waiting");
				}
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Idles the main looper for a while, for answers that change nothing a test can wait on. */
	protected static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Logs in through the app's own login screen with the code the server's SMS stand-in made.
	 * MainActivity must be running, as it is when the login is asked for from the app.
	 */
	protected static void login(final String phone) {
		login(phone, null);
	}

	/** As login(phone); afterSubmit runs once the login is sent, before its answer is handled. */
	protected static void login(final String phone, Runnable afterSubmit) {
		final String oldCode = server.lastCodeFor(phone);
		final String oldUser = AppContext.getInstance().isLogin()
				? AppContext.getInstance().getLoginUser().getUserId() : null;
		LoginActivity activity = start(LoginActivity.class, null);
		((EditText) activity.findViewById(R.id.number_edit)).setText(phone);
		activity.findViewById(R.id.huoqu_yanzheng_tv).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				String code = server.lastCodeFor(phone);
				return code != null && !code.equals(oldCode);
			}
		});
		((EditText) activity.findViewById(R.id.yanzheng_et)).setText(server.lastCodeFor(phone));
		((CheckBox) activity.findViewById(R.id.check_checkbox)).setChecked(true);
		activity.findViewById(R.id.login_tv).performClick();
		if (afterSubmit != null) {
			afterSubmit.run();
		}
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return AppContext.getInstance().isLogin()
						&& !AppContext.getInstance().getLoginUser().getUserId().equals(oldUser);
			}
		});
	}

	/** Starts the launcher activity as the app's start does, on the given tab. */
	protected static MainActivity startMain(int tab) {
		AppContext.setFirstStart(false);
		MainActivity main = start(MainActivity.class, null);
		main.setCurrentTab(tab);
		return main;
	}

	/**
	 * Starts the activity that the given one started last, as Android would: a singleTask one that
	 * runs already gets the start through onNewIntent instead.
	 */
	protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
		Intent intent = nextStarted(from);
		if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("expected a start of " + expected.getSimpleName() + " but got " + intent);
		}
		try {
			if (from.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
				for (ActivityController<?> running : started) {
					if (running.get().getClass() == expected && !running.get().isFinishing()) {
						running.newIntent(intent);
						return expected.cast(running.get());
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}
		return start(expected, intent);
	}

	/** The next activity the given one started, as an Intent. */
	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The first visible view under the given one that shows exactly this text, or null. */
	protected static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** All visible text under a view, one line each. */
	protected static String visibleText(View view) {
		StringBuilder sb = new StringBuilder();
		collectText(view, sb);
		return sb.toString();
	}

	private static void collectText(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.length() > 0) {
				sb.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectText(group.getChildAt(i), sb);
			}
		}
	}
}
