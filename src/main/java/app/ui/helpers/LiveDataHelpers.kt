package app.ui.helpers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Combines the latest values of two LiveData; either may still be null.
 */
fun <A, B, R> LiveData<A>.combineWith(other: LiveData<B>, combine: (A?, B?) -> R): LiveData<R> {
    val result = MediatorLiveData<R>()
    result.addSource(this) { result.value = combine(it, other.value) }
    result.addSource(other) { result.value = combine(value, it) }
    return result
}
