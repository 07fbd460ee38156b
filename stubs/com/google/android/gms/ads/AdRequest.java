// Stand-in for Google Mobile Ads, which no registry here serves; an ad service is not rebuilt:
// the request that a banner or an interstitial is loaded with.
package com.google.android.gms.ads;

public class AdRequest {

  public static class Builder {

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
