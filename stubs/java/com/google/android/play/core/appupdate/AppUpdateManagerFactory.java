// Stand-in for com.google.android.play.core.appupdate.AppUpdateManagerFactory (Play Core in-app
// update, an app-store service that is not rebuilt here). The stand-in store answers that no update
// is available. Only a test's own call changes that, through the two test hooks below, which no
// app code calls. The store's state belongs to the application, so each test's app starts with no
// update.
package com.google.android.play.core.appupdate;

import android.content.Context;
import java.util.Map;
import java.util.WeakHashMap;

public final class AppUpdateManagerFactory {
  private static final Map<Context, StandInAppUpdateManager.Store> STORES = new WeakHashMap<>();

  private AppUpdateManagerFactory() {
  }

  public static AppUpdateManager create(Context context) {
    return new StandInAppUpdateManager(store(context));
  }

  /**
   * Test hook, for tests only: the store now offers this app a flexible update
   * (UpdateAvailability.UPDATE_AVAILABLE, AppUpdateType.FLEXIBLE allowed).
   */
  public static void makeFlexibleUpdateAvailableForTest(Context context) {
    store(context).updateAvailable = true;
  }

  /**
   * Test hook, for tests only: the store reports installStatus (an InstallStatus value, e.g.
   * DOWNLOADED) to every listener registered with this app's managers, on the calling thread;
   * AppUpdateInfo.installStatus() answers it from then on.
   */
  public static void reportInstallStatusForTest(Context context, int installStatus) {
    store(context).report(installStatus);
  }

  private static synchronized StandInAppUpdateManager.Store store(Context context) {
    return STORES.computeIfAbsent(context.getApplicationContext(), app -> new StandInAppUpdateManager.Store());
  }
}
