package app.main

import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.vallania.dicmec.MainActivity
import p.a.a

class InstallStateListener(val mainActivity: MainActivity): c.e.b.d.a.d.b {
    override fun a(installState: Any) {
        installState as InstallState
        // A downloaded update shows the snackbar; once installed, the listener passes itself to
        // appUpdateManager.e. Other states are only logged.
        if (installState.c() == InstallStatus.DOWNLOADED) {
            MainActivity.showUpdateSnackbar(mainActivity)
        } else if (installState.c() == InstallStatus.INSTALLED) {
            mainActivity.appUpdateManager.e(this)
        } else {
            a.a("InstallStateUpdatedListener: state: ${installState.c()}")
        }
    }
}
