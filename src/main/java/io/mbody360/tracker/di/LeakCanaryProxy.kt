package io.mbody360.tracker.di

import com.squareup.leakcanary.RefWatcher

/**
 * Hands objects that should soon be garbage collected to LeakCanary.
 */
class LeakCanaryProxy(private val refWatcher: RefWatcher) {

  fun watch(watchedReference: Any) {
    refWatcher.watch(watchedReference)
  }
}
