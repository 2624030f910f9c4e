// Stand-in for com.google.android.play.core.appupdate.AppUpdateManager (Play Core in-app update,
// an app-store service that is not rebuilt here). Made by AppUpdateManagerFactory.create; the
// members the app calls.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {

  Task<AppUpdateInfo> getAppUpdateInfo();

  void registerListener(InstallStateUpdatedListener listener);

  void unregisterListener(InstallStateUpdatedListener listener);

  /** Returns false, starting nothing, when the update type is not allowed by appUpdateInfo. */
  boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity,
      int requestCode) throws IntentSender.SendIntentException;

  Task<Void> completeUpdate();
}
