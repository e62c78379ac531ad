package io.mbody360.tracker.main.ui.activities

import android.os.Bundle

import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.checkers.NewVersionChecker
import io.mbody360.tracker.googlefit.GoogleFitSDK
import io.mbody360.tracker.main.others.PlanRemindersHelper
import io.mbody360.tracker.main.ui.presenters.MainPresenter
import io.mbody360.tracker.ui.activities.BaseActivity
import io.mbody360.tracker.ui.views.ViewModifier

import javax.inject.Inject
import javax.inject.Named

class MainActivity : BaseActivity() {

  @field:[Inject Named("main_activity_view_modifier")]
  lateinit var viewModifier: ViewModifier

  @Inject
  lateinit var presenter: MainPresenter

  @Inject
  lateinit var reminderHelper: PlanRemindersHelper

  @Inject
  lateinit var googleFitSdk: GoogleFitSDK

  @Inject
  lateinit var newVersionChecker: NewVersionChecker

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    MBodyApplication[this].appComponent().inject(this)
    setContentView(R.layout.activity_main)
  }
}
