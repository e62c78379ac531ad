/*
 * Declares the app-wide Dagger graph built from AppModule, MainModule and NotifyWorkerModule. The
 * accessors hand shared services to code that can't be injected, and the inject methods fill the
 * fields of two activities and one fragment. Initializer builds the component with the
 * application.
 */
package io.mbody360.tracker.di;

import javax.inject.Singleton;

import com.squareup.picasso.Picasso;

import dagger.Component;
import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.jobs.MBodyJobCreator;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.main.ui.activities.MessagesActivity;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import io.mbody360.tracker.workers.di.NotifyWorkerModule;
import io.mbody360.tracker.workers.factory.MBodyWorkerFactory;

/**
 * Singleton-scoped providers give one instance per component, so the app must keep and reuse the
 * component it builds.
 */
@Singleton
@Component(modules = {AppModule.class, MainModule.class, NotifyWorkerModule.class})
public interface AppComponent {

  LeakCanaryProxy leakCanaryProxy();

  MBodyDatabase database();

  MBodyJobCreator jobCreator();

  FitbitSDK fitbitSDK();

  TrackModel trackModel();

  UrlCreator urlCreator();

  Picasso picasso();

  MBodyWorkerFactory workerFactory();

  void inject(MainActivity activity);

  void inject(TrackDayFragment fragment);

  void inject(MessagesActivity activity);

  /**
   * Kotlin is compiled before Dagger writes DaggerAppComponent, so Kotlin builds the component
   * through this Java class.
   */
  final class Initializer {
    private Initializer() {
    }

    public static AppComponent init(MBodyApplication application) {
      // Only AppModule is given an instance, since it holds the application; Dagger makes the
      // other modules itself.
      return DaggerAppComponent.builder().appModule(new AppModule(application)).build();
    }
  }
}
