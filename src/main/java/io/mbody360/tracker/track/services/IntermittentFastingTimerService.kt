package io.mbody360.tracker.track.services

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper

/**
 * Keeps the running fasting count: while isTimerStarted, seconds grows by one each second. The
 * track-day screen starts it with the fasting start button and reads seconds to show the time.
 */
class IntermittentFastingTimerService : Service() {

    companion object {
        @Volatile var currentGoalValueInSeconds = 0f
        @Volatile var currentPlanDayTrack = 0
        @Volatile var seconds = 0f
        @Volatile var isTimerStarted = false
        /** The plan day the running timer was started on. */
        @Volatile var dayNumber = 0

        private const val TICK_MILLIS = 1000L
    }

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            if (isTimerStarted) {
                seconds += 1
                handler.postDelayed(this, TICK_MILLIS)
            } else {
                stopSelf()
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, TICK_MILLIS)
        return START_STICKY
    }

    override fun onDestroy() {
        handler.removeCallbacks(tick)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
