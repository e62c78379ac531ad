/*
 * Lets a Dagger provider method register a ChildWorkerFactory under its worker's class.
 */
package io.mbody360.tracker.workers.factory

import androidx.work.ListenableWorker

import dagger.MapKey

import kotlin.reflect.KClass

@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
