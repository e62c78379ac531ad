package io.mbody360.tracker.track.models

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A tracking row of the day screen: its title, whether the day has entries, and its icon. */
class TrackItem(@StringRes val titleRes: Int, val hasEntries: Boolean, @DrawableRes val iconRes: Int)
