/*
 * Shows the saved image received from MainActivity as the "uripath" extra and offers share buttons
 * for it. Each button stores a code in `click` and calls ShareBitmap, which switches on that code.
 * Depending on the code, the URI is sent to one specific app if installed, to an email chooser, or
 * to a general chooser. Banner and interstitial ads are handled as in MainActivity. Back finishes
 * the activity with a custom transition.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.List;

public class ShareActivity extends Activity {
  LinearLayout bottom;
  ImageView imageView;
  /**
   * Share target code set just before ShareBitmap runs. The codes 1, 2, 3, 5 and 7 pick specific
   * targets and 4 the general chooser; any other value does nothing.
   */
  int click;
  /**
   * Content or file URI of the saved image, parsed from the "uripath" extra and attached to every
   * outgoing share intent.
   */
  Uri mainimageuri;
  private Bitmap photoshare;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.activity_share);
    AdView adsView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    adsView.loadAd(adRequest);
    if (!Constants.isNetworkAvailable(this)) {
      adsView.setVisibility(View.GONE);
    } else {
      adsView.setVisibility(View.VISIBLE);
      loadAds();
    }
    // One Animation instance drives all six share buttons together.
    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce1);

    bottom = findViewById(R.id.booooooootom);
    mainimageuri = Uri.parse(getIntent().getStringExtra("uripath"));
    imageView = findViewById(R.id.pager);
    try {
      // Decodes the full image through the content resolver. On IOException photoshare stays null,
      // and setImageBitmap(null) leaves the view without an image.
      photoshare = MediaStore.Images.Media.getBitmap(this.getContentResolver(), mainimageuri);
    } catch (IOException e) {
      e.printStackTrace();
    }
    imageView.setImageBitmap(photoshare);

    LinearLayout twitter = findViewById(R.id.twitter_layout);
    LinearLayout instagram = findViewById(R.id.instagram_layout);
    LinearLayout whatsapp = findViewById(R.id.whatsapp_layout);
    LinearLayout mail = findViewById(R.id.mail_layout);
    LinearLayout facebook = findViewById(R.id.facebook_layout);
    LinearLayout more = findViewById(R.id.more_layout);

    twitter.startAnimation(animation);
    instagram.startAnimation(animation);
    whatsapp.startAnimation(animation);
    mail.startAnimation(animation);
    facebook.startAnimation(animation);
    more.startAnimation(animation);

    twitter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        click = 1;
        ShareBitmap();
      }
    });

    instagram.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        click = 2;
        ShareBitmap();
      }
    });

    whatsapp.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        click = 3;
        ShareBitmap();
      }
    });

    mail.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        click = 5;
        ShareBitmap();
      }
    });

    facebook.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        click = 7;
        ShareBitmap();
      }
    });

    more.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        click = 4;
        ShareBitmap();
      }
    });

  }

  @Override
  public void onBackPressed() {
    // Replaces the default back handling so the exit uses the go3/go4 transition.
    passActivity();
  }

  /**
   * Sends the image with the given MIME type and text through a system chooser, so the user picks
   * any app that accepts ACTION_SEND.
   */
  public void share(String type, String text) {
    Intent share = new Intent(Intent.ACTION_SEND);
    share.setType(type);
    share.putExtra(Intent.EXTRA_STREAM, mainimageuri);
    share.putExtra(Intent.EXTRA_TEXT, text);
    startActivity(Intent.createChooser(share, "Share to"));
  }

  /**
   * The argument is a package name. Returns true only when PackageManager can find it;
   * NameNotFoundException means not installed.
   */
  private boolean appInstalledOrNot(String uri) {
    PackageManager pm = getPackageManager();
    boolean app_installed;
    try {
      pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
      app_installed = true;
    } catch (PackageManager.NameNotFoundException e) {
      app_installed = false;
    }
    return app_installed;
  }


  private void loadAds() {
    if (SplashActivity.mInterstitialAd != null) {
      SplashActivity.mInterstitialAd.setFullScreenContentCallback(new ShareActivityAdCallback(this));
      SplashActivity.mInterstitialAd.show(this);
    }
  }

  /**
   * Routes the image to the target chosen by `click`. Each app-specific case first checks that the
   * package is installed, and a toast explains a missing app or a failed start.
   */
  public void ShareBitmap() {
    switch (click) {
      case 1:
        if (appInstalledOrNot("com.twitter.android")) {
          try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_STREAM, mainimageuri);
            share.setType("image/*");
            share.setPackage("com.twitter.android");
            // setPackage limits the chooser to that one package's ACTION_SEND activities.
            startActivity(Intent.createChooser(share, "Share Image"));
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(getApplicationContext(), "Twitter is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
        break;

      case 2:
        if (appInstalledOrNot("com.instagram.android")) {
          try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, mainimageuri);
            share.setPackage("com.instagram.android");
            startActivity(share);
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(getApplicationContext(), "Instagram is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
        break;
      case 3:
        if (appInstalledOrNot("com.whatsapp")) {
          try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
            intent.setType("image/*");
            // Gives the receiving app temporary read access to a content URI that it could not
            // otherwise open.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Internal Error", Toast.LENGTH_SHORT).show();
          }
        } else {
          Toast.makeText(getApplicationContext(), "WhatsApp is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
        break;
      case 5:
        try {
          final Intent intent = new Intent(Intent.ACTION_SEND);
          intent.setType("plain/text");
          // Every activity that accepts this type is granted read and write access to the image
          // URI before the chooser opens, so whichever one is picked can read it.
          List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

          for (ResolveInfo resolveInfo : resInfoList) {
            String pack = resolveInfo.activityInfo.packageName;
            grantUriPermission(
                    pack,
                    mainimageuri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
          }

          // The stream is attached only when a URI exists; otherwise the chooser opens with no
          // attachment.
          if (mainimageuri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
          }
          startActivity(Intent.createChooser(intent, "Sending email..."));
        } catch (Throwable t) {
          Toast.makeText(getApplicationContext(), "Request failed try again: " + t.toString(), Toast.LENGTH_LONG).show();
        }

        break;
      case 7:
        if (appInstalledOrNot("com.facebook.katana")) {

          try {

            // Any exception from this lookup or from startActivity ends in the "not updated"
            // toast.
            this.getPackageManager().getPackageInfo("com.facebook.katana", 0);

            Intent facebookIntent = new Intent(Intent.ACTION_SEND);
            facebookIntent.putExtra(Intent.EXTRA_STREAM, mainimageuri);
            facebookIntent.setType("image/*");
            facebookIntent.setPackage("com.facebook.katana");
            startActivity(facebookIntent);
          } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Facebook Not Updated", Toast.LENGTH_SHORT).show();
          }

        } else {
          Toast.makeText(getApplicationContext(), "Facebook is not currently installed on your phone", Toast.LENGTH_LONG).show();
        }
        break;

      case 4:
        // Empty text, so only the image is offered to the chooser.
        share("image/*", "");
        break;
    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Finishes and overrides the exit animation; the transition must be set right after finish to
   * apply.
   */
  private void passActivity() {
    ShareActivity.this.finish();
    overridePendingTransition(R.anim.go3, R.anim.go4);
  }

}
