package app.result.viewmodel

import androidx.lifecycle.Observer

// Forwards every observed value unchanged to the wrapped function.
class FunctionObserver<T>(val function: Function1<T, Any?>) : Observer<T> {

    override fun onChanged(value: T) {
        // The function's return value is dropped; onChanged returns nothing.
        function.invoke(value)
    }
}
