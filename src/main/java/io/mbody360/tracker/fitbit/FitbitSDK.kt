package io.mbody360.tracker.fitbit

import javax.inject.Inject

class FitbitSDK @Inject constructor()
