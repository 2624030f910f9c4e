package app.main

import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import p.a.a

class SubscribeListener<TResult>(val activity: MainActivity,
                                 val topicName: String) : c.e.b.b.i.d<Void> {

    override fun a(task: c.e.b.b.i.i_2<Void>) {
        // Either outcome is only logged, with topicName filled into the message; nothing is
        // retried.
        if (!task.o()) {
            a.a(
                activity.getString(R.string.msg_subscribe_failed, topicName))
        } else {
            a.a(
                activity.getString(R.string.msg_subscribed, topicName))
        }
    }
}
