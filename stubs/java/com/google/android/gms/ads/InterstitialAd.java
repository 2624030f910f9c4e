// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Mobile Ads full-screen ad, an ad
// service that is not rebuilt here). It never has an ad: a load is in progress until it ends, a
// moment later on the main thread, with no ad; isLoaded stays false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private boolean loading;

  public InterstitialAd(Context context) {
  }

  public void loadAd(AdRequest adRequest) {
    loading = true;
    mainHandler.post(() -> loading = false);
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
