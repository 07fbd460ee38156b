/*
 * Robolectric tests of the share screen, opened with a fixed media uri as its uripath extra. Each
 * button is clicked and the intent it starts is checked: four app targets send the image to one
 * installed package, the first through a chooser, mail and more open choosers, and a missing app
 * gives a toast instead.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

  private static final Uri SAVED = Uri.parse("content://media/external/images/media/1");

  /**
   * Built in a field initializer, so JUnit's new instance per test gives each test a fresh
   * activity.
   */
  private final ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
      new Intent().putExtra("uripath", SAVED.toString())).setup().get();

  /**
   * Returns the intent the click started, or null when none; reading it removes it, so each click
   * is checked once.
   */
  private Intent click(int id) {
    share.findViewById(id).performClick();
    return shadowOf(share).getNextStartedActivity();
  }

  private static void assertSendsImage(Intent send, String app) {
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("image/*", send.getType());
    assertEquals(app, send.getPackage());
    assertEquals(SAVED, send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void appTargetsSendTheImageToTheirInstalledApp() {
    String[] apps = {"com.twitter.android", "com.instagram.android", "com.whatsapp", "com.facebook.katana"};
    // Registering each package lets the screen find the app it targets.
    for (String app : apps) {
      PackageInfo info = new PackageInfo();
      info.packageName = app;
      shadowOf(share.getPackageManager()).installPackage(info);
    }
    // The first target wraps its send intent in a chooser; the other three start theirs directly.
    Intent chooser = click(R.id.twitter_layout);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertSendsImage(chooser.getParcelableExtra(Intent.EXTRA_INTENT), apps[0]);
    assertSendsImage(click(R.id.instagram_layout), apps[1]);
    assertSendsImage(click(R.id.whatsapp_layout), apps[2]);
    assertSendsImage(click(R.id.facebook_layout), apps[3]);
  }

  @Test
  public void appTargetsToastWhenTheirAppIsMissing() {
    int[] ids = {R.id.twitter_layout, R.id.instagram_layout, R.id.whatsapp_layout, R.id.facebook_layout};
    String[] names = {"Twitter", "Instagram", "WhatsApp", "Facebook"};
    for (int i = 0; i < ids.length; i++) {
      // With nothing installed no activity starts, and the toast names that app.
      assertEquals(null, click(ids[i]));
      assertEquals(names[i] + " is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
    }
  }

  @Test
  public void mailAndMoreOpenChoosersAndBackFinishes() {
    Intent mail = click(R.id.mail_layout);
    assertEquals("Sending email...", mail.getStringExtra(Intent.EXTRA_TITLE));
    assertEquals(SAVED, ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    Intent more = click(R.id.more_layout);
    assertEquals("Share to", more.getStringExtra(Intent.EXTRA_TITLE));
    assertEquals(SAVED, ((Intent) more.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    share.onBackPressed();
    assertTrue(share.isFinishing());
  }
}
