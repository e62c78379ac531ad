/*
 * Makes one calendar-grid cell Parcelable. writeToParcel writes the day number, then the date,
 * then the four flags as one boolean array, and CREATOR reads them back in that same order.
 */
package io.mbody360.tracker.track.others.customCalendar

import android.os.Parcel
import android.os.Parcelable

/**
 * One cell of the calendar grid; date is "d-M-yyyy". A planDayNumber of -1 opens the completed
 * plan screen and -2 the cancelled one.
 */
data class CustomCalendarDayModel(
    val planDayNumber: Int = 0,
    val date: String,
    val isDayOfPlan: Boolean = false,
    val hasEntries: Boolean = false,
    val isCurrentDayInFragment: Boolean = false,
    val isClickable: Boolean = false
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(planDayNumber)
        dest.writeString(date)
        // The four flags travel as one array, and createFromParcel reads them back by index.
        // Adding a flag means changing this array, the BooleanArray(4) size and the indices
        // together.
        dest.writeBooleanArray(booleanArrayOf(isDayOfPlan, hasEntries, isCurrentDayInFragment, isClickable))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CustomCalendarDayModel> {
        override fun createFromParcel(source: Parcel): CustomCalendarDayModel {
            val dayNumber = source.readInt()
            // readString is nullable in the Parcel API, and the empty fallback keeps the non-null
            // date property satisfied.
            val date = source.readString() ?: ""
            val flags = BooleanArray(4)
            source.readBooleanArray(flags)
            return CustomCalendarDayModel(dayNumber, date, flags[0], flags[1], flags[2], flags[3])
        }

        override fun newArray(size: Int): Array<CustomCalendarDayModel?> = arrayOfNulls(size)
    }
}
