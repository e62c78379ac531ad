/*
 * A memberless class that Dagger can build through its @Inject constructor.
 */
package io.mbody360.tracker.ui.other

import javax.inject.Inject

class PlanSelector @Inject constructor()
