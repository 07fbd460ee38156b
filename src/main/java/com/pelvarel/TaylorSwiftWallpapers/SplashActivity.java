/*
 * Launch screen that starts loading an interstitial ad, fills a grid with the names of the icons
 * in the promoteicons asset folder, and opens MainActivity from the start button. The static
 * fields are shared with other screens: mInterstitialAd holds the latest loaded ad, and
 * mCountDownTimer, built here but not started, reloads one when it runs out.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.util.Arrays;

public class SplashActivity extends AppCompatActivity {

  public static InterstitialAd mInterstitialAd;
  public static int adCount;
  public static CountDownTimer mCountDownTimer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);

    // The application context is captured because the static timer can fire after this activity is
    // gone.
    final Context context = getApplicationContext();
    loadInterstitial(context);
    // after an interstitial is dismissed, the next one loads when this runs out
    mCountDownTimer = new CountDownTimer(30000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
      }

      @Override
      public void onFinish() {
        loadInterstitial(context);
      }
    };

    // Empty by default, so a failed listing gives an empty grid instead of passing null to
    // Arrays.asList.
    String[] icons = new String[0];
    try {
      icons = getAssets().list("promoteicons");
    } catch (IOException e) {
      e.printStackTrace();
    }
    GridView grid = findViewById(R.id.grid);
    grid.setAdapter(new MoreAppsAdapter(this, Arrays.asList(icons)));

    findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        overridePendingTransition(R.anim.go2, R.anim.go1);
      }
    });
  }

  static void loadInterstitial(Context context) {
    // Only success is handled: a new ad replaces mInterstitialAd, and a failed load leaves the
    // field as it was.
    InterstitialAd.load(context, context.getString(R.string.interstitial_id), new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
      @Override
      public void onAdLoaded(InterstitialAd interstitialAd) {
        mInterstitialAd = interstitialAd;
      }
    });
  }
}
