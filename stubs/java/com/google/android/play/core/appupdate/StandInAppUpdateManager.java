// Part of the Play Core in-app update stand-in (no class of the real library): the AppUpdateManager
// that AppUpdateManagerFactory makes, over the application's stand-in store state.
// startUpdateFlowForResult starts, for the caller's request code, an activity-for-result with the
// Intent action ACTION_UPDATE_FLOW and the update type in EXTRA_UPDATE_TYPE (nothing on this
// machine answers it; Robolectric records it). completeUpdate installs a downloaded update: the
// listeners are told INSTALLED and no update is available any more.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Intent;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.CompletedTask;
import com.google.android.play.core.tasks.Task;
import java.util.ArrayList;
import java.util.List;

final class StandInAppUpdateManager implements AppUpdateManager {
  static final String ACTION_UPDATE_FLOW = "com.google.android.play.core.appupdate.STAND_IN_UPDATE_FLOW";
  static final String EXTRA_UPDATE_TYPE = "update_type";

  private final Store store;

  StandInAppUpdateManager(Store store) {
    this.store = store;
  }

  @Override
  public Task<AppUpdateInfo> getAppUpdateInfo() {
    int availability = store.updateAvailable
        ? UpdateAvailability.UPDATE_AVAILABLE : UpdateAvailability.UPDATE_NOT_AVAILABLE;
    return new CompletedTask<>(new AppUpdateInfo(availability, store.installStatus));
  }

  @Override
  public void registerListener(InstallStateUpdatedListener listener) {
    if (!store.listeners.contains(listener)) {
      store.listeners.add(listener);
    }
  }

  @Override
  public void unregisterListener(InstallStateUpdatedListener listener) {
    store.listeners.remove(listener);
  }

  @Override
  public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType,
      Activity activity, int requestCode) {
    if (!appUpdateInfo.isUpdateTypeAllowed(appUpdateType)) {
      return false;
    }
    activity.startActivityForResult(
        new Intent(ACTION_UPDATE_FLOW).putExtra(EXTRA_UPDATE_TYPE, appUpdateType), requestCode);
    return true;
  }

  @Override
  public Task<Void> completeUpdate() {
    if (store.installStatus == InstallStatus.DOWNLOADED) {
      store.updateAvailable = false;
      store.report(InstallStatus.INSTALLED);
    }
    return new CompletedTask<>(null);
  }

  /** The stand-in store's state for one application. */
  static final class Store {
    boolean updateAvailable;
    int installStatus = InstallStatus.UNKNOWN;
    final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    void report(int status) {
      installStatus = status;
      // A listener may unregister itself while told (the app's does on INSTALLED).
      for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
        listener.onStateUpdate(new InstallState(status));
      }
    }
  }
}
