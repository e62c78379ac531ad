package io.mbody360.tracker.extensions

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports the throwable to Crashlytics as a non-fatal error. */
fun Throwable.sendReportToCrashlytics() = FirebaseCrashlytics.getInstance().recordException(this)
