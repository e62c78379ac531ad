/*
 * Holds a UserModel, the FitbitSDK, two typed preferences, the RxSharedPreferences store and a
 * NewTrackChecker as public read-only properties; it defines no methods of its own.
 */
package io.mbody360.tracker.main.ui.presenters

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.checkers.NewTrackChecker
import io.mbody360.tracker.fitbit.FitbitSDK

class MainPresenter(
  val userModel: UserModel,
  val fitbitSDK: FitbitSDK,
  val deviceTokenPreference: Preference<String>,
  val pushNotificationsEnabled: Preference<Boolean>,
  val preferences: RxSharedPreferences,
  val newTrackChecker: NewTrackChecker
)
