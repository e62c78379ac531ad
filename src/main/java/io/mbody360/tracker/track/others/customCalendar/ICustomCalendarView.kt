package io.mbody360.tracker.track.others.customCalendar

/**
 * Receives the calendar dialog's month buttons; the answer comes back through the dialog's
 * receive…MonthCalendarModels.
 */
interface ICustomCalendarView {
    fun onPreviousMonthClicked()
    fun onNextMonthClicked()
}
