package app.main

import android.view.View
import com.vallania.dicmec.MainActivity

class MainClickListener(val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The clicked view is ignored; every click calls appUpdateManager.completeUpdate.
        activity.appUpdateManager.completeUpdate()
    }
}
