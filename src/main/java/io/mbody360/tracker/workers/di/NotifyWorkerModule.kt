/*
 * Adds NotifyWorker.Factory to a Dagger map of ChildWorkerFactory entries keyed by worker class,
 * so the factory can be looked up for NotifyWorker.
 */
package io.mbody360.tracker.workers.di

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.mbody360.tracker.workers.NotifyWorker
import io.mbody360.tracker.workers.factory.ChildWorkerFactory
import io.mbody360.tracker.workers.factory.WorkerKey

@Module
internal abstract class NotifyWorkerModule {

    /**
     * The method has no body; Dagger supplies the given factory as the map entry.
     */
    @Binds
    @IntoMap
    @WorkerKey(NotifyWorker::class)
    internal abstract fun provideNotifyWorkerFactory(worker: NotifyWorker.Factory): ChildWorkerFactory
}
