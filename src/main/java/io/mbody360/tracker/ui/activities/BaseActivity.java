/*
 * Gives its activity subclasses three field-injected helpers and one shared message for denied
 * permissions.
 */
package io.mbody360.tracker.ui.activities;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.utils.FirebaseEventsLogger;

public abstract class BaseActivity extends AppCompatActivity {

  /**
   * The qualifier selects which Handler binding is injected, so the name has to match the one the
   * module provides.
   */
  @Inject
  @Named("main_thread_handler")
  protected Handler mainThreadHandler;

  @Inject
  protected PlanSelector planSelector;

  @Inject
  protected FirebaseEventsLogger firebaseEventsLogger;

  protected void permissionsDenied(View view) {
    // Takes the context from the given view, so any view in the layout can be passed.
    Toast.makeText(view.getContext(), R.string.permission_needed, Toast.LENGTH_LONG).show();
  }
}
