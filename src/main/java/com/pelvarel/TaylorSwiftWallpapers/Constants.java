/*
 * Shared helpers: the display height, read once at class load, and a check that a network is
 * active and connected.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constants {

  // the display's height in pixels
  public static int height = Resources.getSystem().getDisplayMetrics().heightPixels;

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager.getActiveNetworkInfo();
    // No active network gives null, so null is tested before isConnected.
    return info != null && info.isConnected();
  }
}
