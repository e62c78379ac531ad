/*
 * Supplies NotifyWorker.Factory instances to dependency injection from five providers. Each get()
 * call asks every provider for its current value and builds a new NotifyWorker.Factory from them.
 * newInstance does the construction and can also be called directly with ready objects. create is
 * a static shortcut for the constructor.
 */
package io.mbody360.tracker.workers;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.main.others.PlanRemindersHelper;
import io.mbody360.tracker.notifications.NotificationPublisher;

import javax.inject.Provider;

public final class NotifyWorker_Factory_Factory implements Factory<NotifyWorker.Factory> {
  private final Provider<UserModel> userModelProvider;

  private final Provider<PlanRemindersHelper> planRemindersHelperProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<NotificationPublisher> notificationPublisherProvider;

  private final Provider<MBodyDatabase> dbProvider;

  /**
   * Only stores the providers. Nothing is resolved until get() is called.
   */
  public NotifyWorker_Factory_Factory(Provider<UserModel> userModelProvider,
      Provider<PlanRemindersHelper> planRemindersHelperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationPublisher> notificationPublisherProvider,
      Provider<MBodyDatabase> dbProvider) {
    this.userModelProvider = userModelProvider;
    this.planRemindersHelperProvider = planRemindersHelperProvider;
    this.preferencesProvider = preferencesProvider;
    this.notificationPublisherProvider = notificationPublisherProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public NotifyWorker.Factory get() {
    // Provider values are passed in the same order as newInstance's parameters. Reordering either
    // one would hand the wrong dependency to NotifyWorker.Factory.
    return newInstance(userModelProvider.get(), planRemindersHelperProvider.get(), preferencesProvider.get(), notificationPublisherProvider.get(), dbProvider.get());
  }

  public static NotifyWorker_Factory_Factory create(Provider<UserModel> userModelProvider,
      Provider<PlanRemindersHelper> planRemindersHelperProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<NotificationPublisher> notificationPublisherProvider,
      Provider<MBodyDatabase> dbProvider) {
    return new NotifyWorker_Factory_Factory(userModelProvider, planRemindersHelperProvider, preferencesProvider, notificationPublisherProvider, dbProvider);
  }

  public static NotifyWorker.Factory newInstance(UserModel userModel,
      PlanRemindersHelper planRemindersHelper, SharedPreferences preferences,
      NotificationPublisher notificationPublisher, MBodyDatabase db) {
    // Builds a new NotifyWorker.Factory on every call, whether from get() or from direct use.
    return new NotifyWorker.Factory(userModel, planRemindersHelper, preferences, notificationPublisher, db);
  }
}
