// Plain stand-in for the StartApp ad SDK: it logs what it is asked and shows nothing.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	public StartAppAd(Context context) {
	}

	public static void init(Context context, String devId, String appId) {
		Log.i("StartAppAd", "init " + devId + " " + appId);
	}
}
