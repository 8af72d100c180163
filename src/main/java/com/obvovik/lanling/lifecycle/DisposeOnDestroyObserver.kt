/*
 * Ties one RxJava Disposable to a lifecycle: once registered with a Lifecycle, its ON_DESTROY
 * callback passes that disposable to ViewUtils.dispose.
 */
package com.obvovik.lanling.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import common.util.ViewUtils
import io.reactivex.disposables.Disposable

class DisposeOnDestroyObserver(private val disposable: Disposable) : LifecycleObserver {

  @Suppress("unused")
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    ViewUtils.dispose(disposable)
  }
}
