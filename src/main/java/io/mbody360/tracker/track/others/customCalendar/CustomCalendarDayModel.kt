package io.mbody360.tracker.track.others.customCalendar

import android.os.Parcel
import android.os.Parcelable

/**
 * One cell of the calendar grid. The presenter writes it under the constructor names and the
 * adapter reads it under the property names below; date is "d-M-yyyy". A dayNumber of -1 opens
 * the completed plan screen and -2 the cancelled one.
 */
data class CustomCalendarDayModel(
    val dayNumber: Int = 0,
    val date: String,
    val hasTrackAsignedDay: Boolean = false,
    val hasAnyEntry: Boolean = false,
    val isCurrentDay: Boolean = false,
    val isDayClickable: Boolean = false
) : Parcelable {

    val planDayNumber: Int get() = dayNumber
    val isDayOfPlan: Boolean get() = hasTrackAsignedDay
    val hasEntries: Boolean get() = hasAnyEntry
    val isCurrentDayInFragment: Boolean get() = isCurrentDay
    val isClickable: Boolean get() = isDayClickable

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dayNumber)
        dest.writeString(date)
        dest.writeBooleanArray(booleanArrayOf(hasTrackAsignedDay, hasAnyEntry, isCurrentDay, isDayClickable))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomCalendarDayModel> {
        override fun createFromParcel(source: Parcel): CustomCalendarDayModel {
            val dayNumber = source.readInt()
            val date = source.readString() ?: ""
            val flags = BooleanArray(4)
            source.readBooleanArray(flags)
            return CustomCalendarDayModel(dayNumber, date, flags[0], flags[1], flags[2], flags[3])
        }

        override fun newArray(size: Int): Array<CustomCalendarDayModel?> = arrayOfNulls(size)
    }
}
