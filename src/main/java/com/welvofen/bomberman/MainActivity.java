/*
 * Hosts the Bomberman game in a full-screen activity and wraps it in several ad and analytics
 * SDKs. onCreate sets up the window and SDKs, then loads the layout, a banner and one reusable
 * interstitial. It then starts a ten-second background timer and embeds the game view in the
 * layout. On first launch it also asks the launcher for a home-screen shortcut. The shared
 * interstitial and its request are then reused by the timer, onPause, onStop and onBackPressed,
 * which all go through displayInterstitial.
 */
package com.welvofen.bomberman;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appflood.AppFlood;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.gatedev.bomberman.Bomberman;
import com.gatedev.bomberman.IActivityRequestHandler;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mobilcore.MobileCore;
import com.searchboxsdk.android.StartAppSearch;
import com.startapp.android.publish.StartAppAd;

public class MainActivity extends AndroidApplication implements
		IActivityRequestHandler {

	/**
	 * Created once in onCreate and reused for every show; each show attempt is followed by a new
	 * load through adRequest.
	 */
	private InterstitialAd interstitial = null;

	private ViewGroup.MarginLayoutParams params;
	/**
	 * Built once in onCreate and shared by the banner and every interstitial load, so the
	 * test-device setting applies to all of them.
	 */
	AdRequest adRequest;

	private StartAppAd startAppAd = new StartAppAd(this);

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG);
		// Window features must be requested before any content is set, so this has to come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


		StartAppAd.init(this,"YOUR_STARTAPP_DEV_ID","YOUR_STARTAPP_APP_ID");
		StartAppSearch.init(this,"YOUR_STARTAPP_DEV_ID","YOUR_STARTAPP_APP_ID",false);
		StartAppSearch.showSearchBox(this,false);

		// The findViewById lookups below need this layout to be inflated first.
		setContentView(R.layout.main);

		AdView adView = (AdView) this.findViewById(R.id.adView);

		
		adRequest = new AdRequest.Builder()
				.addTestDevice("YOUR_TEST_DEVICE_ID").build();
		
		
		adView.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

		interstitial.loadAd(adRequest);

		// onPreExecute of this task calls loadAd again, so two loads of the same interstitial are
		// requested right after creation.
		new BackgroundAdsLoad().execute();

		LinearLayout layout = (LinearLayout) findViewById(R.layout.main);

		// Passing this lets the game call back into the activity through IActivityRequestHandler,
		// which this class implements.
		View gameView = initializeForView(new Bomberman(this), false);

		RelativeLayout gameLyt = (RelativeLayout) findViewById(R.id.gameViewLyt);
		gameLyt.addView(gameView);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Mode 0 is a private preference file. The flag defaults to false, so only the first
		// launch, or one after app data is cleared, reaches createShortCut.
		boolean isShortCutPresent = getSharedPreferences("bombermanPref", 0)
				.getBoolean("isShortCutPresent", false);
		Log.e("isShortCutPresent", "isShortCutPresent : " + isShortCutPresent);

		if (isShortCutPresent == false) {
			createShortCut();
		}

	}

	public void createShortCut() {

		// The flag is committed before the broadcast, so it stays true even if no launcher acts on
		// the request.
		SharedPreferences sp = getSharedPreferences("bombermanPref", 0);
		Editor editor = sp.edit();
		editor.putBoolean("isShortCutPresent", true);
		editor.commit();

		Intent shortcutintent = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");
		// Asks the launcher not to add a second icon when one with the same name exists.
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME,
				getString(R.string.app_name));
		Parcelable icon = Intent.ShortcutIconResource.fromContext(
				getApplicationContext(), R.drawable.ic_launcher);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(
				getApplicationContext(), MainActivity.class));

		sendBroadcast(shortcutintent);

	}

	public void showAds(boolean show) {

	}

	public void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	public void onStop() {
		super.onStop();
		Log.e("ADMOB", "onStop");

		AppFlood.showFullScreen(this);

		displayInterstitial();

		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG);
		EasyTracker.getInstance().activityStop(this);
	}

	/**
	 * onPause runs before onStop, so leaving the app calls displayInterstitial twice. The second
	 * call shows an ad only if the load started by the first has already finished.
	 */
	public void onPause() {
		super.onPause();
		displayInterstitial();

		Log.e("ADMOB", "ON Pause");
		MobileCore.showOfferWall(this, null);

	}

	public void displayInterstitial() {

		Log.e("displayInterstitial", "First Line");

		// Shows the ad only if isLoaded already reports a ready one; each call then starts a fresh
		// load for the next call.
		if (interstitial.isLoaded()) {
			Log.e("displayInterstitial", "interstitial ad will come");

			interstitial.show();
		}

		interstitial.loadAd(adRequest);
	}

	// Waits ten seconds, then shows the interstitial and starts AppFlood.
	public class BackgroundAdsLoad extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			interstitial.loadAd(adRequest);

		}

		@Override
		protected Void doInBackground(Void... params) {

			Log.e("BackgroundAdsLoad", "Timer starts");

			try {
				// Sleeps 10 × 1000 ms = 10 s off the UI thread. An interrupt is only printed, so
				// onPostExecute still runs.
				Thread.sleep(10 * 1000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			return null;

		}

		/**
		 * AsyncTask runs this on the UI thread, which is where showing the interstitial has to
		 * happen.
		 */
		protected void onPostExecute(Void result) {

			super.onPostExecute(result);

			Log.e("BackgroundAdsLoad", "Timer stops");

			displayInterstitial();

			AppFlood.initialize(MainActivity.this,"YOUR_APPFLOOD_APP_KEY", "YOUR_APPFLOOD_SECRET_KEY", 255);

		}
	}

	/**
	 * The interstitial is requested before super.onBackPressed, which by default finishes the
	 * activity.
	 */
	@Override
	public void onBackPressed() {

		displayInterstitial();
		Log.d("ADMOB", "ON BACK PRESSED");

		MobileCore.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.DEBUG);
		super.onBackPressed();
	}
}
