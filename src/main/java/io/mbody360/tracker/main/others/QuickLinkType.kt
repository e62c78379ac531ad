/*
 * Lists the two quick-link kinds as enum constants: water and fasting.
 */
package io.mbody360.tracker.main.others

enum class QuickLinkType {
  WATER,
  FASTING
}
