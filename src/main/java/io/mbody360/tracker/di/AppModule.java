/*
 * Supplies the app-wide objects for the Dagger graph: the Room database, shared preferences and
 * typed preference entries, UI helpers, Picasso, LeakCanary, the Retrofit API and the job creator.
 * Providers marked @Singleton are created once per component, and the rest make a new object on
 * each injection. The REST client is built against a placeholder host. An OkHttp interceptor then
 * swaps each request's placeholder URL for the one UrlCreator gives at that moment, so a change of
 * server needs no rebuild.
 */
package io.mbody360.tracker.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.room.Room;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.picasso.Picasso;

import javax.inject.Named;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.jobs.MBodyJobCreator;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.fitbit.FitbitModel;
import io.mbody360.tracker.settings.DeviceToken;
import io.mbody360.tracker.settings.PushNotificationsEnable;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.views.ViewModifier;
import io.mbody360.tracker.utils.Constants;
import io.mbody360.tracker.utils.SharedPrefsConstants;

@Module
public class AppModule {

  /**
   * Changing this name opens a different database file and leaves the existing rows in the old
   * one.
   */
  private static final String DATABASE_NAME = "mbody360.db";

  /** Retrofit's base URL; each call is sent to UrlCreator.api(path) instead. */
  private static final HttpUrl API_PLACEHOLDER = HttpUrl.get("http://current-server.invalid/");

  private final MBodyApplication application;

  public AppModule(MBodyApplication application) {
    this.application = application;
  }

  /**
   * The application context, so long-lived objects that hold it never keep an activity alive.
   */
  @Provides
  Context providesContext() {
    return application;
  }

  @Provides
  @Singleton
  MBodyDatabase providesDatabase() {
    // No migrations or main-thread allowance are added. Room therefore refuses queries on the main
    // thread and fails to open after a schema version change.
    return Room.databaseBuilder(application, MBodyDatabase.class, DATABASE_NAME).build();
  }

  @Provides
  @Singleton
  SharedPreferences providesSharedPreferences() {
    return PreferenceManager.getDefaultSharedPreferences(application);
  }

  @Provides
  @Singleton
  RxSharedPreferences providesRxSharedPreferences(SharedPreferences preferences) {
    return RxSharedPreferences.create(preferences);
  }

  @Provides
  @DeviceToken
  Preference<String> providesDeviceToken(RxSharedPreferences preferences) {
    // Without a default, the entry reads null until a token is stored.
    return preferences.getString(SharedPrefsConstants.DEVICE_TOKEN_KEY);
  }

  @Provides
  @PushNotificationsEnable
  Preference<Boolean> providesPushNotificationsEnable(RxSharedPreferences preferences) {
    return preferences.getBoolean(SharedPrefsConstants.PUSH_NOTIFICATIONS_ENABLED_KEY, false);
  }

  @Provides
  FitbitModel providesFitbitModel(RxSharedPreferences preferences, MBodyDatabase database) {
    // Unscoped, so each injection gets a new FitbitModel that shares the singleton preferences and
    // database.
    return new FitbitModel(preferences, database);
  }

  @Provides
  InputHelper providesInputHelper(RxSharedPreferences preferences) {
    // Passes the live preference entry, with METRIC as its default, rather than a value read once.
    return new InputHelper(preferences.getString(SharedPrefsConstants.UNIT_SYSTEM_KEY, Constants.METRIC));
  }

  @Provides
  @Named("main_thread_handler")
  Handler providesMainThreadHandler() {
    // Anything posted to this handler runs on the UI thread.
    return new Handler(Looper.getMainLooper());
  }

  @Provides
  @Named("main_activity_view_modifier")
  ViewModifier providesMainActivityViewModifier() {
    return new ViewModifier();
  }

  @Provides
  @Named("supplement_html_formatter")
  HtmlFormatter providesSupplementHtmlFormatter() {
    return new HtmlFormatter();
  }

  @Provides
  @Singleton
  Picasso providesPicasso() {
    return new Picasso.Builder(application).build();
  }

  @Provides
  @Singleton
  LeakCanaryProxy providesLeakCanaryProxy() {
    // LeakCanary installs once per process; an application built again in the same process (as in
    // tests) reuses that watcher, since a second install throws.
    RefWatcher installed = LeakCanary.installedRefWatcher();
    return new LeakCanaryProxy(installed != RefWatcher.DISABLED ? installed : LeakCanary.install(application));
  }

  @Provides
  @Singleton
  MBodyRestApi providesRestApi(UrlCreator urlCreator) {
    // The server is read at each call, so a change of CURRENT_SERVER_URL applies at once.
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
      Request request = chain.request();
      // Only requests aimed at the placeholder host are rewritten; a request with an absolute URL
      // to another host passes through unchanged.
      if (request.url().host().equals(API_PLACEHOLDER.host())) {
        // For a request to the placeholder with path tracks/5 and query page=2, cutting the prefix
        // leaves "tracks/5?page=2", query included, for urlCreator.api.
        String path = request.url().toString().substring(API_PLACEHOLDER.toString().length());
        request = request.newBuilder().url(urlCreator.api(path)).build();
      }
      return chain.proceed(request);
    }).build();
    // RxJavaCallAdapterFactory lets API methods return RxJava Observables, and the Gson policy
    // maps a field such as planDuration to the JSON name "plan_duration".
    return new Retrofit.Builder()
        .baseUrl(API_PLACEHOLDER)
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
        .build()
        .create(MBodyRestApi.class);
  }

  @Provides
  @Singleton
  MBodyJobCreator providesJobCreator(MBodyRestApi api, UrlCreator urlCreator, UserModel userModel) {
    // A singleton, so every job shares one API client and one UrlCreator.
    return new MBodyJobCreator(api, urlCreator, userModel);
  }
}
