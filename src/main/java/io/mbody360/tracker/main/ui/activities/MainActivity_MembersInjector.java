/*
 * Fills the injected fields of MainActivity from eight providers. create and the constructor only
 * store the providers, and nothing is fetched until injectMembers runs. injectMembers calls each
 * provider's get once and writes the result straight into the activity. Three fields are set
 * through BaseActivity_MembersInjector before the five handled here, and the static inject methods
 * let each field be set on its own.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Handler;

import dagger.MembersInjector;

import io.mbody360.tracker.checkers.NewVersionChecker;
import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.main.others.PlanRemindersHelper;
import io.mbody360.tracker.main.ui.presenters.MainPresenter;
import io.mbody360.tracker.ui.activities.BaseActivity_MembersInjector;
import io.mbody360.tracker.ui.other.PlanSelector;
import io.mbody360.tracker.ui.views.ViewModifier;
import io.mbody360.tracker.utils.FirebaseEventsLogger;

import javax.inject.Named;
import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Providers are held rather than instances, so each injectMembers call asks for a value; whether
   * that yields a new object depends on the scope of each binding.
   */
  private final Provider<Handler> mainThreadHandlerProvider;

  private final Provider<PlanSelector> planSelectorProvider;

  private final Provider<FirebaseEventsLogger> firebaseEventsLoggerProvider;

  private final Provider<ViewModifier> viewModifierProvider;

  private final Provider<MainPresenter> presenterProvider;

  private final Provider<PlanRemindersHelper> reminderHelperProvider;

  private final Provider<GoogleFitSDK> googleFitSdkProvider;

  private final Provider<NewVersionChecker> newVersionCheckerProvider;

  public MainActivity_MembersInjector(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<FirebaseEventsLogger> firebaseEventsLoggerProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<MainPresenter> presenterProvider,
      Provider<PlanRemindersHelper> reminderHelperProvider,
      Provider<GoogleFitSDK> googleFitSdkProvider,
      Provider<NewVersionChecker> newVersionCheckerProvider) {
    this.mainThreadHandlerProvider = mainThreadHandlerProvider;
    this.planSelectorProvider = planSelectorProvider;
    this.firebaseEventsLoggerProvider = firebaseEventsLoggerProvider;
    this.viewModifierProvider = viewModifierProvider;
    this.presenterProvider = presenterProvider;
    this.reminderHelperProvider = reminderHelperProvider;
    this.googleFitSdkProvider = googleFitSdkProvider;
    this.newVersionCheckerProvider = newVersionCheckerProvider;
  }

  /**
   * Does the same as calling the constructor; the argument order must line up with the fields each
   * provider fills.
   */
  public static MembersInjector<MainActivity> create(
      Provider<Handler> mainThreadHandlerProvider,
      Provider<PlanSelector> planSelectorProvider,
      Provider<FirebaseEventsLogger> firebaseEventsLoggerProvider,
      Provider<ViewModifier> viewModifierProvider,
      Provider<MainPresenter> presenterProvider,
      Provider<PlanRemindersHelper> reminderHelperProvider,
      Provider<GoogleFitSDK> googleFitSdkProvider,
      Provider<NewVersionChecker> newVersionCheckerProvider) {
    return new MainActivity_MembersInjector(
      mainThreadHandlerProvider,
      planSelectorProvider,
      firebaseEventsLoggerProvider,
      viewModifierProvider,
      presenterProvider,
      reminderHelperProvider,
      googleFitSdkProvider,
      newVersionCheckerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Fields handled by BaseActivity_MembersInjector are set first, so they are already in place
    // before MainActivity's own fields are written.
    BaseActivity_MembersInjector.injectMainThreadHandler(instance, mainThreadHandlerProvider.get());
    BaseActivity_MembersInjector.injectPlanSelector(instance, planSelectorProvider.get());
    BaseActivity_MembersInjector.injectFirebaseEventsLogger(
        instance, firebaseEventsLoggerProvider.get());
    injectViewModifier(instance, viewModifierProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectReminderHelper(instance, reminderHelperProvider.get());
    injectGoogleFitSdk(instance, googleFitSdkProvider.get());
    injectNewVersionChecker(instance, newVersionCheckerProvider.get());
  }

  /**
   * The qualifier names which ViewModifier binding this field takes, so the graph must provide one
   * under main_activity_view_modifier.
   */
  @Named("main_activity_view_modifier")
  public static void injectViewModifier(MainActivity instance, ViewModifier viewModifier) {
    // Writes the field directly, so this field of MainActivity cannot be private; the same holds
    // for the other setters below.
    instance.viewModifier = viewModifier;
  }

  public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectReminderHelper(MainActivity instance, PlanRemindersHelper reminderHelper) {
    instance.reminderHelper = reminderHelper;
  }

  public static void injectGoogleFitSdk(MainActivity instance, GoogleFitSDK googleFitSdk) {
    instance.googleFitSdk = googleFitSdk;
  }

  public static void injectNewVersionChecker(MainActivity instance, NewVersionChecker newVersionChecker) {
    instance.newVersionChecker = newVersionChecker;
  }
}
