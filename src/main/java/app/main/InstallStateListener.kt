package app.main

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.vallania.dicmec.MainActivity
import timber.log.Timber

class InstallStateListener(val mainActivity: MainActivity): InstallStateUpdatedListener {
    override fun onStateUpdate(installState: InstallState) {
        // A downloaded update shows the snackbar; once installed, the listener unregisters itself
        // from appUpdateManager. Other states are only logged.
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            MainActivity.showUpdateSnackbar(mainActivity)
        } else if (installState.installStatus() == InstallStatus.INSTALLED) {
            mainActivity.appUpdateManager.unregisterListener(this)
        } else {
            Timber.d("InstallStateUpdatedListener: state: ${installState.installStatus()}")
        }
    }
}
