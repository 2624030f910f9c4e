// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not rebuilt here): the
// request the app builds before loading a banner or an interstitial.
package com.google.android.gms.ads;

public final class AdRequest {

  /** The error code the stand-in ad views report: the ad service had no ad to show. */
  public static final int ERROR_CODE_NO_FILL = 3;

  private AdRequest() {
  }

  public static final class Builder {

    /** No ads are served here, so there is no test ad to ask for on any device. */
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
