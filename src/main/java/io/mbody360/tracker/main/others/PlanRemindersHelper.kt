package io.mbody360.tracker.main.others

import javax.inject.Inject

class PlanRemindersHelper @Inject constructor()
