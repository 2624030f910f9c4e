package com.vallania.dicmec.data.model

import java.io.Serializable

/**
 * A row of notification_table. Serializable, so it can be a navigation argument.
 */
data class NotificationModel(
    var title:String,
    var body:String,
    var type:String,
    var extra:String,
    var millis:Long
) : Serializable {
    // Not part of the constructor; 0 lets the table assign one on insert
    var id:Int = 0
}
