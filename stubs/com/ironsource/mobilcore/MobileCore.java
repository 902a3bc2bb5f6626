// Plain stand-in for the ironSource MobileCore ad SDK: it logs what it is asked and shows nothing.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.util.Log;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG
	}

	public static void init(Activity activity, String devHash, LOG_TYPE logType) {
		Log.i("MobileCore", "init " + devHash + " " + logType);
	}

	public static void showOfferWall(Activity activity, Object listener) {
		Log.i("MobileCore", "showOfferWall");
	}
}
