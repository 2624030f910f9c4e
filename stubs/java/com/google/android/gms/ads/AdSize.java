// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads, not rebuilt here): banner sizes
// in dp. Which constant the banner code picks is not known, so the usual banner sizes are here.
package com.google.android.gms.ads;

public final class AdSize {

  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize LARGE_BANNER = new AdSize(320, 100);
  /** Width -1: the full screen width; height -2: chosen from the screen height. */
  public static final AdSize SMART_BANNER = new AdSize(-1, -2);

  private final int width;
  private final int height;

  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
