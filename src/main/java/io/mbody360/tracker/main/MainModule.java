/*
 * Supplies Dagger with the presenters for the main, videos, countdown, documents and supplement
 * screens, building each from the user model and whatever other bindings it needs. None of the
 * methods is scoped, so each injection gets a new presenter rather than a shared one.
 */
package io.mbody360.tracker.main;

import android.content.Context;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import dagger.Provides;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.checkers.NewTrackChecker;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.main.ui.presenters.CountDownPresenter;
import io.mbody360.tracker.main.ui.presenters.MainPresenter;
import io.mbody360.tracker.main.ui.presenters.VideosPresenter;
import io.mbody360.tracker.more.ui.presenter.DocumentsPresenter;
import io.mbody360.tracker.more.ui.presenter.SupplementPresenter;
import io.mbody360.tracker.more.ui.presenter.SupplementsPresenter;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.settings.DeviceToken;
import io.mbody360.tracker.settings.PushNotificationsEnable;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;
import io.mbody360.tracker.utils.UrlUtils;

import javax.inject.Named;

@dagger.Module
public class MainModule {

    @Provides
    public VideosPresenter providesVideosPresenter(UserModel userModel) {
        return new VideosPresenter(userModel);
    }

    @Provides
    public MainPresenter providesMainPresenter(UserModel userModel,
                                               @DeviceToken Preference<String> deviceTokenPreference,
                                               @PushNotificationsEnable Preference<Boolean> pushNotificationEnabled, RxSharedPreferences preferences, FitbitSDK fitbitSDK,
                                               NewTrackChecker newTrackChecker) {
        return new MainPresenter(userModel, fitbitSDK, deviceTokenPreference, pushNotificationEnabled, preferences, newTrackChecker);
    }

    @Provides
    public CountDownPresenter providesCountDownPresenter(UserModel userModel,
                                               UrlCreator urlCreator) {
        return new CountDownPresenter(userModel, urlCreator);
    }

    @Provides
    public DocumentsPresenter providesDocumentsPresenter(UserModel userModel) {
        return new DocumentsPresenter(userModel);
    }

    /**
     * Both supplement presenters take UrlUtils and Context; only the single-supplement presenter
     * also takes an HTML formatter.
     */
    @Provides
    public SupplementsPresenter providesSupplementsPresenter(UserModel userModel, UrlUtils utils, Context context) {
        return new SupplementsPresenter(userModel, utils, context);
    }

    /**
     * Needs an HtmlFormatter bound under the name supplement_html_formatter somewhere in the
     * graph; without that binding Dagger reports a missing binding.
     */
    @Provides
    public SupplementPresenter providesSupplementPresenter(UserModel userModel, @Named("supplement_html_formatter") HtmlFormatter htmlFormatter, UrlUtils utils, Context context) {
        return new SupplementPresenter(userModel, htmlFormatter, utils, context);
    }

}
