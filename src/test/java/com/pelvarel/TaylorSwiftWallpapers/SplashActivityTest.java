/*
 * Robolectric tests of the launch screen: it is reached from the launcher intent, draws, lists
 * three promoted apps, has an ad ready and opens MainActivity; a grid item opens its store page,
 * or the web page when that cannot start.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashActivityTest {

  // also the README's start command: it writes the launcher's screen to target/start.png
  @Test
  public void start() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    View screen = splash.getWindow().getDecorView();
    // The decor view is already laid out by setup(), so its size gives the bitmap's size, and
    // native graphics mode draws real pixels.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // The path is relative to the working directory, and FileOutputStream throws if the target
    // folder does not exist.
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }

    assertEquals(3, ((GridView) splash.findViewById(R.id.grid)).getAdapter().getCount());
    assertNotNull(SplashActivity.mInterstitialAd);
    splash.findViewById(R.id.start).performClick();
    assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void moreAppsItemOpensItsMarketPageElseTheWebPage() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    GridView grid = splash.findViewById(R.id.grid);
    // Passing null asks the adapter for a new item view rather than a recycled one.
    View item = grid.getAdapter().getView(0, null, grid);
    assertEquals("quotes", ((TextView) item.findViewById(R.id.textview)).getText().toString());
    View icon = item.findViewById(R.id.moreAppsView);
    icon.performClick();
    // By default Robolectric records a started intent without checking that any activity can
    // handle it.
    assertEquals(Uri.parse("market://details?id=com.pelvarel.quotes"), shadowOf(splash).getNextStartedActivity().getData());

    Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.pelvarel.quotes");
    shadowOf(splash.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
    // With checking on, the market intent has no handler and fails to start, while the web intent
    // is registered to resolve, so the item falls back to it.
    shadowOf(splash.getApplication()).checkActivities(true);
    icon.performClick();
    assertEquals(web, shadowOf(splash).getNextStartedActivity().getData());
  }
}
