/*
 * Starts app-wide services when the process starts: hands the database this application's context,
 * builds the dependency component, then registers the component's job creator with the job
 * manager, in that order. WorkManager's configuration reads the same lateinit component, so it
 * relies on onCreate having run first.
 */
package io.mbody360.tracker

import android.app.Application
import android.content.Context

import androidx.work.Configuration

import com.evernote.android.job.JobManager

import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.di.AppComponent

class MBodyApplication : Application(), Configuration.Provider {

  private lateinit var appComponent: AppComponent

  override fun onCreate() {
    super.onCreate()
    MBodyDatabase.context = this
    appComponent = AppComponent.Initializer.init(this)
    JobManager.create(this).addJobCreator(appComponent.jobCreator())
  }

  fun appComponent(): AppComponent = appComponent

  /** WorkManager builds its workers through the component's factories. */
  override fun getWorkManagerConfiguration(): Configuration =
    Configuration.Builder().setWorkerFactory(appComponent.workerFactory()).build()

  companion object {
    // Casts the application context, so a context whose application is another class throws
    // ClassCastException.
    operator fun get(context: Context): MBodyApplication = context.applicationContext as MBodyApplication
  }
}
