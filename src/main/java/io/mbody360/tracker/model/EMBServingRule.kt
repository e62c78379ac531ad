package io.mbody360.tracker.model

/** How much water one serving holds in a unit system: [value] in that system's unit. */
class EMBServingRule(val key: String, val value: Float) {

  companion object {
    private val rules = listOf(
      EMBServingRule(EMBUnitSystem.METRIC.name, 250f),
      EMBServingRule(EMBUnitSystem.IMPERIAL.name, 8f)
    )

    /** The serving size for a unit system's name, such as [EMBUnitSystem.METRIC]'s. */
    fun valueForRuleKey(key: String): Float =
      rules.firstOrNull { it.key == key }?.value
        ?: throw IllegalArgumentException("No serving rule for $key")
  }
}
