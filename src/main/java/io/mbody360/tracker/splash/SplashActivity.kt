package io.mbody360.tracker.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import io.mbody360.tracker.main.ui.activities.MainActivity

/**
 * The launcher: opens the main screen, handing on the extras it was started with.
 */
class SplashActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    startActivity(Intent(this, MainActivity::class.java).putExtras(intent))
    finish()
  }
}
