/*
 * Wraps a lambda as a LiveData Observer, forwarding each value to it.
 */
package app.ui.search.result

import androidx.lifecycle.Observer

class CallbackObserver<T> (private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        callback(t)
    }

}
