package io.mbody360.tracker.fitbit

import javax.inject.Inject

/** The app's Fitbit entry point: holds the model that merges Fitbit data into the track. */
class FitbitSDK @Inject constructor(val fitbitModel: FitbitModel)
