/*
 * A class with no members, which Dagger constructs through @Inject.
 */
package io.mbody360.tracker.utils

import javax.inject.Inject

class UrlUtils @Inject constructor()
