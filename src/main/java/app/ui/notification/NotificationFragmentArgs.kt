/*
 * Rebuilds the notification screen's navigation arguments from a Bundle, reading an optional model
 * stored under the key "notificationModel". A missing key yields null. A present key is cast only
 * after a runtime check that the model type is Parcelable or Serializable.
 */
package app.ui.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.vallania.dicmec.data.model.NotificationModel
import java.io.Serializable

data class NotificationFragmentArgs(val notificationModel: NotificationModel? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationFragmentArgs {
            // Sets the class loader so that a parcelled model can be rebuilt with this app's
            // classes.
            bundle.setClassLoader(NotificationFragmentArgs::class.java.classLoader)
            val __notificationModel : NotificationModel?
            if (bundle.containsKey("notificationModel")) {
                if (Parcelable::class.java.isAssignableFrom(NotificationModel::class.java)
                    || Serializable::class.java.isAssignableFrom(NotificationModel::class.java)) {
                __notificationModel = bundle.get("notificationModel") as NotificationModel?
                } else {
                    throw UnsupportedOperationException(NotificationModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __notificationModel = null
            }
            return NotificationFragmentArgs(__notificationModel)
        }
    }
}
