/*
 * Shows the wallpaper images bundled under the "Designs" assets in a swipeable pager, and lets the
 * user either apply the visible one as the device wallpaper or save it as a JPEG and open
 * ShareActivity with it. onCreate lists the assets and fills images_assets, which LaunchAdapter
 * displays. The page listener keeps `position` in step with the visible page. setwallpaper and
 * SaveAndShare both read images_assets at that position. SaveAndShare decodes and writes the image
 * off the main thread, then builds a URI for it and passes it to ShareActivity as the "uripath"
 * string extra.
 */
package com.pelvarel.TaylorSwiftWallpapers;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class MainActivity extends AppCompatActivity {

  private ViewPager viewPager;
  private CirclePageIndicator mIndicator;
  private LaunchAdapter adapter;
  /**
   * Index of the visible page: seeded from the "position" extra (0 when absent), updated on every
   * page change, and used as the index into images_assets by the save and set-wallpaper actions.
   */
  private int position;
  private ArrayList<String> images_assets;
  /**
   * Reassigned by SaveAndShare to the Pictures/images directory on API 29 and above, or to the
   * legacy app directory below that.
   */
  private File imageDir;
  private CardView cardview;
  private String folderName;
  /**
   * Written by SaveAndShare's background step on API 29 and above and read in its onPostExecute as
   * the URI handed to ShareActivity.
   */
  Uri newImageUri;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // The caller's chosen page, so the pager opens on the image that was tapped.
    position = getIntent().getIntExtra("position", 0);

    try {

      // Starts as an empty array so that a failed listing still yields a list. items.get(0) then
      // throws, and the outer catch absorbs it.
      String[] fileList = new String[0];
      try {
        fileList = getAssets().list("Designs");
        Log.i("file List", Arrays.toString(fileList));
      } catch (IOException e) {
        e.printStackTrace();
      }
      List<String> items = Arrays.asList(fileList);

      // the first folder under "Designs" holds the wallpapers
      folderName = items.get(0);

      Log.i("folderList", folderName);
      images_assets = addAssetsImages(this, "Designs/" + folderName + "/images");

    } catch (Exception e) {

    }

    // Builds <external storage>/<app name>/default; mkdirs also creates any missing parent
    // directories.
    String p = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator + "default";
    imageDir = new File(p);
    if (!imageDir.exists()) {
      imageDir.mkdirs();
    }

    cardview = findViewById(R.id.cardview);
    AdView adsView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    // The banner request is sent before the network check; when offline the banner is only hidden,
    // and the interstitial is attempted only when online.
    adsView.loadAd(adRequest);
    if (!Constants.isNetworkAvailable(this)) {
      adsView.setVisibility(View.GONE);
    } else {
      adsView.setVisibility(View.VISIBLE);
      loadAds();
    }
    // Sizes the card from Constants.height before the pager inside it is set up.
    resizeCardView();
    viewPager = findViewById(R.id.pager);
    mIndicator = findViewById(R.id.indicator);

    System.out.println("cjhvjhd    " + images_assets.size());

    adapter = new LaunchAdapter(images_assets);

    viewPager.setAdapter(adapter);
    // Must follow setAdapter, because with no adapter there are no pages to select.
    viewPager.setCurrentItem(position);
    mIndicator.setViewPager(viewPager);
    // The listener goes on the indicator because setViewPager makes the indicator the pager's own
    // listener, and it forwards page events to this one.
    mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {

        position = i;
        mIndicator.setViewPager(viewPager);
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });

    findViewById(R.id.wallpaper).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        setwallpaper();

      }
    });

    findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // A new task per click, since an AsyncTask instance can be executed only once.
        new SaveAndShare().execute();
      }
    });

  }

  /**
   * Opens an asset by its root-relative path and decodes it. If open throws, the stream stays null
   * and decodeStream returns null, so callers can receive a null bitmap.
   */
  public Bitmap getBitmapFromAsset(Context context, String strName) {
    AssetManager assetManager = context.getAssets();
    InputStream istr = null;
    try {
      istr = assetManager.open(strName);
    } catch (IOException e) {
    }
    return BitmapFactory.decodeStream(istr);
  }


  /**
   * Saves the current image on a background thread, then opens the share screen on the main
   * thread. The public fields carry state from doInBackground to onPostExecute.
   */
  class SaveAndShare extends AsyncTask<Void, Void, Void> {
    public Bitmap bitmap;
    public File file;
    public String child;
    public boolean saved;

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... unused) {
      // Reads position when the task runs, not when the button was clicked.
      bitmap = getBitmapFromAsset(MainActivity.this, images_assets.get(position));
      String p = Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name) + File.separator + "default";
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        imageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "images");
        if (!imageDir.exists()) {
          imageDir.mkdirs();
        }
      } else {
        imageDir = new File(p);
        if (!imageDir.exists()) {
          imageDir.mkdirs();
        }
      }
      // Named from the current time in milliseconds, so saves made in different milliseconds get
      // distinct names.
      String fileName = System.currentTimeMillis() + ".jpg";
      // Always built under the legacy directory. Only the pre-API 29 branch writes to it, and
      // onPostExecute turns it into the URI on those versions.
      file = new File(p, fileName);
      try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          // scoped storage: write through MediaStore into Pictures/images
          OutputStream imageOutStream;
          ContentResolver resolver = getContentResolver();
          ContentValues cv = new ContentValues();
          cv.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
          cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
          cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "images");
          Log.d("NewFIlePath", Environment.DIRECTORY_PICTURES + File.separator + "images");
          // insert creates the MediaStore row and returns its content URI. A null result makes
          // requireNonNull throw, and the catch reports the save as failed.
          newImageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
          imageOutStream = resolver.openOutputStream(Objects.requireNonNull(newImageUri));

          // Quality 100; compress returns false if encoding fails. A null bitmap throws here
          // instead, which the catch also turns into saved = false.
          saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOutStream);
          Objects.requireNonNull(imageOutStream);
          imageOutStream.close();
        } else {
          FileOutputStream fout = new FileOutputStream(file);
          saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
          fout.flush();
          fout.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        saved = false;
      }
      // Asks the media scanner to index the file path so gallery apps can list it; the callback
      // only logs the result.
      MediaScannerConnection.scanFile(MainActivity.this.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
        @Override
        public void onScanCompleted(String path, Uri uri) {
          Log.i("ExternalStorage", "Scanned " + path + ":");
          Log.i("ExternalStorage", "-> uri=" + uri);
        }
      });
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      // On failure, only a toast is shown and the share screen is not opened.
      if (!saved) {
        Toast.makeText(MainActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
        return;
      }
      Toast.makeText(MainActivity.this, "Image Save Successfully to Share", Toast.LENGTH_SHORT).show();
      Intent intent = new Intent(MainActivity.this, ShareActivity.class);
      Uri myUri;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        myUri = newImageUri;
      } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
        Context context = getApplicationContext();
        myUri = FileProvider.getUriForFile(Objects.requireNonNull(context), getPackageName() + ".provider", file);
      } else {
        myUri = Uri.fromFile(file);
      }
      // The intent names ShareActivity explicitly, so this query resolves to this app's own
      // activity, and read/write access is granted to that package.
      List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

      for (ResolveInfo resolveInfo : resInfoList) {
        String packageName = resolveInfo.activityInfo.packageName;
        grantUriPermission(packageName, myUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      }

      // Sent as a string; ShareActivity parses it back with Uri.parse.
      intent.putExtra("uripath", myUri.toString());

      startActivity(intent);
      overridePendingTransition(R.anim.go2, R.anim.go1);
    }
  }


  /**
   * One page per asset path. Each page is inflated in instantiateItem, and the view itself is
   * returned as the page key, which is why isViewFromObject compares by identity and destroyItem
   * casts the key back to a View.
   */
  class LaunchAdapter extends PagerAdapter {
    /**
     * Taken from the enclosing activity when the adapter is constructed, and used both for
     * inflation and as Glide's context.
     */
    Context context = getApplicationContext();
    private ArrayList<String> list;
    LayoutInflater inflater;

    public LaunchAdapter(ArrayList<String> list) {
      this.list = list;
    }

    @Override
    public int getCount() {
      System.out.println("cjhvjhd   222222 " + list.size());
      return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View itemView = inflater.inflate(R.layout.anims_adapter, container, false);
      ImageView imageView = itemView.findViewById(R.id.imageView);
      try {
        Glide.with(context).load(Uri.parse("file:///android_asset/" + list.get(position))).into(imageView);
      } catch (Exception e) {

      }
      container.addView(itemView);
      return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }
  }

  /**
   * Shows the interstitial held in SplashActivity's static field if one is loaded. The callback
   * clears that field once the ad is shown, so each loaded ad is shown once across activities.
   */
  private void loadAds() {
    if (SplashActivity.mInterstitialAd != null) {
      SplashActivity.mInterstitialAd.setFullScreenContentCallback(new MainActivityAdCallback(this));
      SplashActivity.mInterstitialAd.show(this);
    }
  }

  /**
   * Decodes the full-size asset for the current position on the calling thread and hands it to
   * WallpaperManager.
   */
  private void setwallpaper() {
    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
    InputStream ims;

    try {
      ims = getAssets().open(images_assets.get(position));
      myWallpaperManager.setBitmap(BitmapFactory.decodeStream(ims));

    } catch (IOException e) {
      e.printStackTrace();
    }
    Toast.makeText(MainActivity.this, "set wallpaper successfully", Toast.LENGTH_SHORT).show();
  }


  /**
   * Lists the direct children of an asset folder and returns each one joined to the folder path.
   * The result is an empty list when listing throws.
   */
  public ArrayList<String> addAssetsImages(Context context, String targetPath) {

    ArrayList<String> pathList = new ArrayList<String>();
    try {
      String[] list = getAssets().list(targetPath);
      for (String fileName : list) {
        pathList.add(targetPath + File.separator + fileName);
        System.out.println("pathList item   2222    " + targetPath + File.separator + fileName);

        Log.e("pathList item", targetPath + File.separator + fileName);

      }
    } catch (IOException e) {
      e.printStackTrace();
    }

    return pathList;
  }

  /**
   * Fits the card to the screen height. With Constants.height = 2000: size = 500, h = 1600, w =
   * 960. The card is therefore 0.8 of the height, with a 3:5 width-to-height ratio, centred in its
   * parent.
   */
  private void resizeCardView() {

    float size = Constants.height / 4.0F;

    int h = (int) (size * 3.2);
    int w = (int) (h * 0.6F);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
    params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    cardview.setLayoutParams(params);

  }

}
