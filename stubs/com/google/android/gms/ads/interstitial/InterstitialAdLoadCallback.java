// Stand-in for Google Mobile Ads, which no registry here serves; an ad service is not rebuilt:
// hears that an interstitial has loaded.
package com.google.android.gms.ads.interstitial;

/**
 * The SDK's also has onAdFailedToLoad; here loading never fails.
 */
public abstract class InterstitialAdLoadCallback {

  public void onAdLoaded(InterstitialAd interstitialAd) {
  }
}
