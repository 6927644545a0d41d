/*
 * Wraps LiveData observation so callbacks only get non-null values; watch stays registered for the
 * owner's lifetime, while both observeOnce forms remove their observer after the first non-null
 * value.
 */
package com.calrira.locus.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

inline fun <T> LiveData<T>.watch(owner: LifecycleOwner, crossinline func: (T) -> Unit) {
    this.observe(owner, Observer {
        it?.let(func)
    })
}

inline fun <T> LiveData<T>.observeOnce(
    lifecycleOwner: LifecycleOwner,
    crossinline func: (data: T) -> Unit,
) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(data: T) {
            // A null value is skipped without removing the observer, so it waits for the next
            // emission.
            if (data != null) {
                func(data)
                removeObserver(this)
            }
        }
    })
}

inline fun <T> LiveData<T>.observeOnce(crossinline func: (data: T) -> Unit) {
    // observeForever has no lifecycle owner, so this observer stays registered until a non-null
    // value arrives.
    observeForever(object : Observer<T> {
        override fun onChanged(data: T) {
            if (data != null) {
                func(data)
                removeObserver(this)
            }
        }
    })
}
