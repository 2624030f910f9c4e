/*
 * Logs whether a topic subscription task succeeded, formatting a string resource with the topic
 * name. The generic result type lets it attach to any task, and the task's result is never read.
 */
package app.main

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.vallania.dicmec.MainActivity
import com.vallania.dicmec.R
import timber.log.Timber

class SubscribeListener<TResult>(val activity: MainActivity,
                                 val topicName: String) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        if (!task.isSuccessful) {
            Timber.d(
                activity.getString(R.string.msg_subscribe_failed, topicName))
        } else {
            Timber.d(
                activity.getString(R.string.msg_subscribed, topicName))
        }
    }
}
