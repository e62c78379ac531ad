/*
 * Memberless class the injector can construct without any dependencies.
 */
package io.mbody360.tracker.checkers

import javax.inject.Inject

class NewVersionChecker @Inject constructor()
