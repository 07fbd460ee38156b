// Placeholder of an API-36 host class: Robolectric 4.18.1's ShadowWallpaperManager names it, so
// WallpaperManager fails to load on SDK 35 without it.
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

public class WallpaperDescription {

  /**
   * Empty, never null, so readers of the hints find none.
   */
  public SparseArray<Rect> getCropHints() {
    return new SparseArray<>();
  }
}
