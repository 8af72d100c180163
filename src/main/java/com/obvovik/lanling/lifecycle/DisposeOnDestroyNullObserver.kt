/*
 * Observer that, once its lifecycle reaches ON_DESTROY, calls ViewUtils.dispose with null and
 * keeps no state.
 */
package com.obvovik.lanling.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import common.util.ViewUtils

class DisposeOnDestroyNullObserver : LifecycleObserver {

  @Suppress("unused")
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    ViewUtils.dispose(null)
  }
}
