// Stand-in for the ad SDK's internal logger (the ad SDK can't be had here): logs an error.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class pf0 {
	public static void e(String message, Throwable throwable) {
		Log.e("Ads", message, throwable);
	}
}
