package app.main

import android.content.IntentSender
import c.e.b.d.a.a.a
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.vallania.dicmec.MainActivity

class AppUpdateListener<ResultT>(val activity: MainActivity): c.e.b.d.a.i.c_2<ResultT> {
    override fun b(appUpdateInfo: ResultT) {
        appUpdateInfo as a
        if (appUpdateInfo.o() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                val updateOptionType: Int? =
                    if (appUpdateInfo.b(c.e.b.d.a.a.c_2.c(AppUpdateType.FLEXIBLE)) != null) {
                        AppUpdateType.FLEXIBLE
                    } else if (appUpdateInfo.b(c.e.b.d.a.a.c_2.c(AppUpdateType.IMMEDIATE)) != null) {
                        AppUpdateType.IMMEDIATE
                    } else {
                        null
                    }
                // Only flexible updates hand the install state listener to the manager, before the
                // flow starts, so the DOWNLOADED state can be seen.
                if (updateOptionType != null && updateOptionType == AppUpdateType.FLEXIBLE) {
                    activity.appUpdateManager.c(activity.installStateUpdatedListener.value)
                }
                updateOptionType?.let { option ->
                    activity.appUpdateManager.d(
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
