// Plain stand-in for the AppFlood ad SDK: it logs what it is asked and shows nothing.
package com.appflood;

import android.content.Context;
import android.util.Log;

public class AppFlood {

	public static void initialize(Context context, String appKey, String secretKey, int adType) {
		Log.i("AppFlood", "initialize " + appKey + " " + adType);
	}

	public static void showFullScreen(Context context) {
		Log.i("AppFlood", "showFullScreen");
	}
}
