// Stand-in for Firebase Crashlytics, which no registry here serves: only the members the app calls.
// It sends nothing; each reported exception is written to the log instead.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

  public static FirebaseCrashlytics getInstance() {
    return new FirebaseCrashlytics();
  }

  public void recordException(Throwable throwable) {
    Log.e("FirebaseCrashlytics", "Non-fatal exception", throwable);
  }
}
