// Stand-in for Google Mobile Ads, which no registry here serves; an ad service is not rebuilt:
// what an interstitial tells its app as it is shown and dismissed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {

  public void onAdShowedFullScreenContent() {
  }

  public void onAdDismissedFullScreenContent() {
  }

  public void onAdFailedToShowFullScreenContent(AdError adError) {
  }
}
