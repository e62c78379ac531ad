/*
 * Finds the worker class WorkManager asks for in the injected map, then builds that worker through
 * the matching ChildWorkerFactory.
 */
package io.mbody360.tracker.workers.factory

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters

import javax.inject.Inject
import javax.inject.Provider

/**
 * Gives WorkManager the workers that Dagger's ChildWorkerFactory map knows, by class name.
 */
class MBodyWorkerFactory @Inject constructor(
  private val workerFactories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ChildWorkerFactory>>
) : WorkerFactory() {

  override fun createWorker(
    appContext: Context,
    workerClassName: String,
    workerParameters: WorkerParameters
  ): ListenableWorker? {
    // Matches by fully qualified class name with a linear search over the map's entries.
    val factory = workerFactories.entries.find { it.key.name == workerClassName }?.value
    // Returns null when no entry matches, which leaves worker creation to WorkManager's default
    // behaviour.
    return factory?.get()?.create(appContext, workerParameters)
  }
}
