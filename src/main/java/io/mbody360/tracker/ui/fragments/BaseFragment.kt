/*
 * Base class for fragments that supplies an injected analytics logger and main-thread Handler. It
 * runs work on the UI thread only while the fragment is still attached with a view, hands the
 * fragment to a leak watcher on destroy, and logs screen views.
 */
package io.mbody360.tracker.ui.fragments

import android.os.Handler
import android.os.Looper

import androidx.fragment.app.Fragment

import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.ui.activities.BaseActivity
import io.mbody360.tracker.utils.FirebaseEventsLogger

import javax.inject.Inject
import javax.inject.Named

abstract class BaseFragment : Fragment() {

  @Inject
  lateinit var firebaseEventsLogger: FirebaseEventsLogger

  @field:[Inject Named("main_thread_handler")]
  lateinit var mainThreadHandler: Handler

  /**
   * Runs inline only when already on the main looper and alive. Otherwise it posts to the main
   * handler and checks liveness again when the post runs, because the fragment can be detached or
   * lose its view in between. A dead fragment drops the runnable silently.
   */
  protected fun runOnUiThreadIfFragmentAlive(runnable: Runnable) {
    if (Looper.myLooper() == Looper.getMainLooper() && isFragmentAlive()) {
      runnable.run()
    } else {
      mainThreadHandler.post {
        if (isFragmentAlive()) {
          runnable.run()
        }
      }
    }
  }

  private fun isFragmentAlive(): Boolean {
    // All five conditions must hold, so a fragment whose view has been destroyed counts as dead
    // even while still added.
    return activity != null && isAdded && !isDetached && view != null && !isRemoving
  }

  override fun onDestroy() {
    // The !! assumes the fragment still has a context when onDestroy runs.
    MBodyApplication[context!!].appComponent().leakCanaryProxy().watch(this)
    super.onDestroy()
  }

  fun getBaseActivity(): BaseActivity? {
    return activity as BaseActivity?
  }

  protected fun logScreenEvent(screenName: String) {
    val className = javaClass.simpleName
    firebaseEventsLogger.logScreenView(screenName, className)
  }
}
