/*
 * Launches MainActivity under Robolectric and checks it through Android state (window flags,
 * views, broadcasts, shared preferences) and through the log lines that the ad and tracking
 * classes write, which ShadowLog collects. Clearing the log between phases lets each assertion see
 * only the lines written by that lifecycle step. Idling the main looper runs the work that was
 * posted to it, such as an interstitial finishing its load.
 */
package com.welvofen.bomberman;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.gatedev.bomberman.Bomberman;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		// libGDX 0.9.9 has no Arm natives, and under Robolectric the game view is never drawn.
		GdxNativesLoader.disableNativesLoading = true;
		// Echoes the captured log lines to standard output while still recording them for logged.
		ShadowLog.stream = System.out;
	}

	private static boolean logged(String tag, String message) {
		// Matches on prefix, because the log lines carry extra arguments after the action name.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(message)) {
				return true;
			}
		}
		return false;
	}

	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	@Test
	public void launchShowsTheGameFullscreenBesideTheBanner() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Window window = activity.getWindow();
		int flags = window.getAttributes().flags;
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertNotNull(activity.findViewById(R.id.adView));
		ViewGroup gameLyt = (ViewGroup) activity.findViewById(R.id.gameViewLyt);
		assertEquals(1, gameLyt.getChildCount());
		assertTrue(activity.getApplicationListener() instanceof Bomberman);
	}

	@Test
	public void firstLaunchAloneAsksForTheShortcut() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Exactly one broadcast: the install-shortcut request with the app's name, icon and launch
		// intent.
		assertEquals(1, broadcasts().size());
		Intent shortcut = broadcasts().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("Bomberman", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.welvofen.bomberman:drawable/ic_launcher", icon.resourceName);
		Intent target = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
		assertTrue(activity.getSharedPreferences("bombermanPref", 0).getBoolean("isShortCutPresent", false));

		// The flag saved by the first launch stops this second launch from broadcasting again, so
		// the count stays at 1.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, broadcasts().size());
	}

	@Test
	public void lifecycleShowsAdsAndTracks() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		// Drops the log lines written during create, so only what start writes is checked.
		ShadowLog.clear();
		controller.start();
		assertTrue(logged("EasyTracker", "activityStart"));
		controller.resume();
		// Lets the requested interstitial arrive, as it does while the game is played.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowLog.clear();
		// Pausing shows the interstitial that loaded during the idle above, and the offer wall.
		controller.pause();
		assertTrue(logged("InterstitialAd", "show"));
		assertTrue(logged("MobileCore", "showOfferWall"));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowLog.clear();
		// Stopping shows the full-screen ad and the interstitial and tells the tracker that the
		// activity stopped.
		controller.stop();
		assertTrue(logged("AppFlood", "showFullScreen"));
		assertTrue(logged("InterstitialAd", "show"));
		assertTrue(logged("EasyTracker", "activityStop"));
		ShadowLog.clear();
		controller.restart().resume();
		shadowOf(Looper.getMainLooper()).idle();
		// The back press shows the interstitial and finishes the activity.
		controller.get().onBackPressed();
		assertTrue(logged("InterstitialAd", "show"));
		assertTrue(controller.get().isFinishing());
	}

	@Test
	public void backgroundAdsLoadShowsTheInterstitialWhenItsWaitEnds() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		ShadowLog.clear();
		// Polls for up to 150 tries of 100 ms each, idling the looper every time so the timer's
		// posted work runs, until the timer logs that it has stopped.
		for (int i = 0; i < 150 && !logged("BackgroundAdsLoad", "Timer stops"); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(logged("InterstitialAd", "show"));
		assertTrue(logged("AppFlood", "initialize"));
	}
}
