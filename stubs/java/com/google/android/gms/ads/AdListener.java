// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, an ad service that is not
// rebuilt here). Only the callbacks the app overrides; the stand-in ad views never load an ad, so
// only onAdFailedToLoad is ever called.
package com.google.android.gms.ads;

public abstract class AdListener {

  public void onAdLoaded() {
  }

  public void onAdFailedToLoad(int errorCode) {
  }
}
