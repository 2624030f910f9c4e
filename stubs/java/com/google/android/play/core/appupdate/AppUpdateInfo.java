// Stand-in for com.google.android.play.core.appupdate.AppUpdateInfo (Play Core in-app update, not
// rebuilt here): the stand-in store's answer about the app's update. The stand-in store only ever
// offers a flexible update, and only after a test's own call (AppUpdateManagerFactory).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateInfo {
  private final int updateAvailability;
  private final int installStatus;

  AppUpdateInfo(int updateAvailability, int installStatus) {
    this.updateAvailability = updateAvailability;
    this.installStatus = installStatus;
  }

  /** An UpdateAvailability value. */
  public int updateAvailability() {
    return updateAvailability;
  }

  /** An InstallStatus value. */
  public int installStatus() {
    return installStatus;
  }

  public boolean isUpdateTypeAllowed(int appUpdateType) {
    return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE
        && appUpdateType == AppUpdateType.FLEXIBLE;
  }
}
