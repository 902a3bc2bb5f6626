// Plain stand-in for StartApp's search box SDK: it logs what it is asked and shows no search box.
package com.searchboxsdk.android;

import android.content.Context;
import android.util.Log;

public class StartAppSearch {

	public static void init(Context context, String devId, String appId, boolean showIcon) {
		Log.i("StartAppSearch", "init " + devId + " " + appId + " " + showIcon);
	}

	public static void showSearchBox(Context context, boolean show) {
		Log.i("StartAppSearch", "showSearchBox " + show);
	}
}
