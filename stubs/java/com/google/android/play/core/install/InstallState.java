// Stand-in for com.google.android.play.core.install.InstallState (Play Core in-app update, an
// app-store service that is not rebuilt here): the install status the store reports to an
// InstallStateUpdatedListener.
package com.google.android.play.core.install;

public final class InstallState {
  private final int installStatus;

  /** installStatus: an InstallStatus value. */
  public InstallState(int installStatus) {
    this.installStatus = installStatus;
  }

  public int installStatus() {
    return installStatus;
  }
}
