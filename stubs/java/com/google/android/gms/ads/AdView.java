// Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner, an ad service that is
// not rebuilt here). A real, empty view that never has an ad to show: every loadAd fails, a moment
// later on the main thread, through the listener set on the view (the app sets it right after
// loadAd), with AdRequest.ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private String adUnitId;
  private AdSize adSize;
  private AdListener adListener;
  private final Runnable failLoad = () -> {
    if (adListener != null) {
      adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
    }
  };

  public AdView(Context context) {
    super(context);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void loadAd(AdRequest adRequest) {
    mainHandler.post(failLoad);
  }

  /** No ad is shown, so there is no refresh to pause or resume. */
  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
    mainHandler.removeCallbacks(failLoad);
    adListener = null;
  }
}
