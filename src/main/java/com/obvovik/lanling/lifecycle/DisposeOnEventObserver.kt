/*
 * Lifecycle observer with one handler that runs for every lifecycle event with the owner and the
 * event, and does nothing with either.
 */
package com.obvovik.lanling.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

class DisposeOnEventObserver : LifecycleObserver {

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onEvent(source: LifecycleOwner, lifecycleEvent: Lifecycle.Event) {
        // Intentionally does nothing.
    }
}
