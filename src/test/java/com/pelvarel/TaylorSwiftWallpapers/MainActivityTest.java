/*
 * Robolectric tests that open MainActivity at a given page and check browsing, setting the
 * wallpaper, saving to the media store, and when interstitials show. Native graphics mode makes
 * bitmaps decode with real pixels, so results can be compared with the asset images.
 * SplashActivity's ad fields are static and outlive each test, so the ad tests build the splash
 * screen first and measure adCount relative to its value at that point.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

  private final Context app = RuntimeEnvironment.getApplication();

  /**
   * setup() runs the activity through create, start and resume, so the pager and buttons exist on
   * return.
   */
  private MainActivity open(int position) {
    return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("position", position)).setup().get();
  }

  /**
   * Asset files are numbered from one, so page 0 is 1.jpg and page 2 is 3.jpg.
   */
  private Bitmap asset(int page) throws Exception {
    return BitmapFactory.decodeStream(app.getAssets().open("Designs/TaylorSwift/images/" + (page + 1) + ".jpg"));
  }

  /**
   * The executor must be swapped in before the click so the save task queues on it; runAll then
   * runs the background work, and idling the main looper delivers its results, such as the toast
   * and the next activity.
   */
  private void save(MainActivity main) {
    PausedExecutorService executor = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(executor);
    main.findViewById(R.id.save).performClick();
    executor.runAll();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void browseOpensAtThePositionExtraOverEveryImage() {
    ViewPager pager = open(1).findViewById(R.id.pager);
    assertEquals(3, pager.getAdapter().getCount());
    assertEquals(1, pager.getCurrentItem());
    pager.setCurrentItem(2, false);
    pager.setCurrentItem(0, false);
    // The ViewPager keeps the current page and one neighbour on each side, so after moving back to
    // page 0 only pages 0 and 1 remain as children.
    assertEquals(2, pager.getChildCount());
  }

  @Test
  public void setWallpaperSetsTheCurrentPage() throws Exception {
    MainActivity main = open(0);
    ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
    main.findViewById(R.id.wallpaper).performClick();
    Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
    assertTrue(wallpaper.sameAs(asset(2)));
    assertEquals("set wallpaper successfully", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void saveStoresTheCurrentPageAndOpensShare() throws Exception {
    MainActivity main = open(1);
    save(main);

    // The first insert into the media store is the saved image row.
    ContentValues saved = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
    assertTrue(saved.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).matches("\\d+\\.jpg"));
    assertEquals("image/jpeg", saved.getAsString(MediaStore.MediaColumns.MIME_TYPE));
    assertEquals("Pictures/images", saved.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    assertEquals("Image Save Successfully to Share", ShadowToast.getTextOfLatestToast());
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());

    Uri uri = Uri.parse(next.getStringExtra("uripath"));
    Bitmap jpeg = BitmapFactory.decodeStream(app.getContentResolver().openInputStream(uri));
    assertEquals(asset(1).getPixel(5, 5), jpeg.getPixel(5, 5));
    ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
    assertNotNull(((ImageView) share.findViewById(R.id.pager)).getDrawable());
  }

  @Test
  public void saveThatCannotWriteShowsNoSuccessAndOpensNoShare() {
    MainActivity main = open(1);
    // Row id 1 is the uri the first insert is expected to return, so the save's writes go to this
    // stream and fail.
    shadowOf(app.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new OutputStream() {
      @Override
      public void write(int b) throws IOException {
        throw new IOException("No space left on device");
      }
    });
    save(main);

    assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(main).getNextStartedActivity());
  }

  @Test
  public void interstitialShowsOnlineAndTheTimerLoadsTheNext() {
    // Setting up the splash screen loads an interstitial at once, so one is ready before
    // MainActivity opens.
    Robolectric.buildActivity(SplashActivity.class).setup();
    int count = SplashActivity.adCount;
    open(0);
    // Opening MainActivity while online shows the ad, clears the shared slot and raises adCount by
    // one.
    assertNull(SplashActivity.mInterstitialAd);
    assertEquals(count + 1, SplashActivity.adCount);
    // Thirty seconds of idle time lets the reload timer finish, which loads the next ad into the
    // slot.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    assertNotNull(SplashActivity.mInterstitialAd);
    Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("uripath", "content://none")).setup();
    assertEquals(count + 2, SplashActivity.adCount);
  }

  @Test
  public void offlineHidesTheBannerAndShowsNoInterstitial() {
    Robolectric.buildActivity(SplashActivity.class).setup();
    int count = SplashActivity.adCount;
    // A null active network makes Constants.isNetworkAvailable return false.
    shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    assertEquals(View.GONE, open(0).findViewById(R.id.adView).getVisibility());
    assertNotNull(SplashActivity.mInterstitialAd);
    assertEquals(count, SplashActivity.adCount);
  }
}
