// Stand-in for com.google.android.gms.ads.MobileAds (Google Mobile Ads, not rebuilt here): the
// app's start initialises the ad service; the stand-in ad views need no set-up.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

  private MobileAds() {
  }

  public static void initialize(Context context) {
  }
}
