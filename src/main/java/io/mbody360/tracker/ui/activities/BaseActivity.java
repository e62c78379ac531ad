package io.mbody360.tracker.ui.activities;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.utils.FirebaseEventsLogger;

public abstract class BaseActivity extends AppCompatActivity {

  @Inject
  @Named("main_thread_handler")
  protected Handler mainThreadHandler;

  @Inject
  protected PlanSelector planSelector;

  @Inject
  protected FirebaseEventsLogger firebaseEventsLogger;
}
