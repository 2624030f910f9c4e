// Stand-in for com.google.android.play.core.install.model.InstallStatus (Play Core in-app update,
// not rebuilt here): the install statuses the app and the stand-in store use.
package com.google.android.play.core.install.model;

public final class InstallStatus {
  public static final int UNKNOWN = 0;
  public static final int INSTALLED = 4;
  public static final int DOWNLOADED = 11;

  private InstallStatus() {
  }
}
