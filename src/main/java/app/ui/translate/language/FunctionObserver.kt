package app.ui.translate.language

import androidx.lifecycle.Observer

// Forwards every observed value to the given function.
class FunctionObserver<T>(private val callback: (T?) -> Unit) : Observer<T> {
    /**
     * Null values are passed through unchanged, so callback must accept null.
     */
    override fun onChanged(data: T?) {
      callback(data)
    }
}
