// Stand-in for Google Mobile Ads, which no registry here serves; an ad service is not rebuilt:
// why a full-screen ad failed to show.
package com.google.android.gms.ads;

/**
 * Empty, unlike the SDK's, which carries a code and message.
 */
public class AdError {
}
