// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads, not rebuilt here): the banner
// size the banner code picks.
package com.google.android.gms.ads;

public final class AdSize {

  public static final AdSize BANNER = new AdSize();

  private AdSize() {
  }
}
