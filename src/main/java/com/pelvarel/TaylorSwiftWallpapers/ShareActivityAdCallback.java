/*
 * Handles the interstitial ad's lifecycle for ShareActivity. Once the ad shows, SplashActivity's
 * shared ad is cleared so it is not shown again. On dismissal, SplashActivity's adCount is
 * incremented and its countdown timer is restarted.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

class ShareActivityAdCallback extends FullScreenContentCallback {

    final ShareActivity activity;

    ShareActivityAdCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShowedFullScreenContent() {

        SplashActivity.mInterstitialAd = null;
    }

    @Override
    public void onAdDismissedFullScreenContent() {

        SplashActivity.adCount = SplashActivity.adCount + 1;
        SplashActivity.mCountDownTimer.start();

        System.out.println("qqqqqqqqqqqqq    timer start...");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

}
