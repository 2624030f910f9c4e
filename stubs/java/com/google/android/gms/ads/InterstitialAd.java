// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads full-screen ad, an ad
// service that is not rebuilt here). It never has an ad: a load is in progress until it fails, a
// moment later on the main thread, through the listener (AdRequest.ERROR_CODE_NO_FILL); isLoaded
// stays false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private String adUnitId;
  private AdListener adListener;
  private boolean loading;

  public InterstitialAd(Context context) {
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest adRequest) {
    loading = true;
    mainHandler.post(() -> {
      loading = false;
      if (adListener != null) {
        adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      }
    });
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean isLoaded() {
    return false;
  }

  /** There is never a loaded ad, so there is nothing to show. */
  public void show() {
  }
}
