/*
 * Gives an injectable type with no state and no members of its own.
 */
package io.mbody360.tracker.googlefit

import javax.inject.Inject

class GoogleFitSDK @Inject constructor()
