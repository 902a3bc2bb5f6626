// Plain stand-in for Google Mobile Ads' (AdMob) AdRequest: it holds the test device it is built with.
package com.google.android.gms.ads;

import android.util.Log;

public class AdRequest {

	public static class Builder {

		private String testDevice;

		public Builder addTestDevice(String device) {
			Log.i("AdRequest", "addTestDevice " + device);
			testDevice = device;
			return this;
		}

		public AdRequest build() {
			Log.i("AdRequest", "build for test device " + testDevice);
			return new AdRequest();
		}
	}
}
