/*
 * Starts an in-app update when the update-info query reports one as available. A flexible update
 * is preferred over an immediate one. For a flexible update, the activity's install-state listener
 * is registered before the flow starts, so it receives the download states.
 */
package app.main

import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.vallania.dicmec.MainActivity

class AppUpdateListener(val activity: MainActivity): OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(appUpdateInfo: AppUpdateInfo) {
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // If neither type is allowed, this is null and no update flow is started.
                val updateOptionType: Int? =
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        AppUpdateType.FLEXIBLE
                    } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                        AppUpdateType.IMMEDIATE
                    } else {
                        null
                    }
                if (updateOptionType != null && updateOptionType == AppUpdateType.FLEXIBLE) {
                    activity.appUpdateManager.registerListener(activity.installStateUpdatedListener.value)
                }
                // The update type chosen above is passed together with the activity and request
                // code 1298 to start the flow.
                updateOptionType?.let { option ->
                    activity.appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        option,
                        activity,
                        1298 // update request code
                    )
                }
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }
}
