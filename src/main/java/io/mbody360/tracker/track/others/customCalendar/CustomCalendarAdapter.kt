/*
 * Draws one month of plan days as grid cells, each labeled with part of its day's date string.
 * Every bind picks one of five styles from three flags on the day model, and sets the check mark,
 * circle background and text color together. The holder being bound is stored in a field so the
 * style helper can reach it, which makes that helper usable only during a bind. Tapping a
 * clickable cell reports its plan day number to the optional listener.
 */
package io.mbody360.tracker.track.others.customCalendar

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import io.mbody360.tracker.R
import io.mbody360.tracker.databinding.CustomCalendarCellBinding
import io.mbody360.tracker.db.MBodyDatabase

class CustomCalendarAdapter(
    private var dayModelList: List<CustomCalendarDayModel> = ArrayList(),
    private val onItemListener: OnItemListener? = null
) :
    RecyclerView.Adapter<CustomCalendarAdapter.CustomCalendarViewHolder>() {

    /**
     * Each drawable is loaded once per adapter from the shared database context and reused for
     * every cell.
     */
    private val greenCircle = AppCompatResources.getDrawable(MBodyDatabase.context, R.drawable.ic_circular_green)
    private val cyanCircle = AppCompatResources.getDrawable(MBodyDatabase.context, R.drawable.ic_circular_cyan)
    private val cyanEmptyCircle = AppCompatResources.getDrawable(MBodyDatabase.context, R.drawable.ic_circular_cyan_empty)
    /**
     * Set at the start of onBindViewHolder and read by showDayView within that same call.
     */
    private lateinit var adapterHolder: CustomCalendarViewHolder

    class CustomCalendarViewHolder(itemBinding: CustomCalendarCellBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        var tvCalendarDay: TextView = itemBinding.tvDayText
        var ivCheck: ImageView = itemBinding.ivCheck
    }

    interface OnItemListener {
        fun daySelected(dayNumber: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomCalendarViewHolder {
        val binding = CustomCalendarCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomCalendarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomCalendarViewHolder, position: Int) {
        this.adapterHolder = holder

        // Only the part before the first hyphen is shown, so "9-x-y" displays "9". A date with no
        // hyphen is shown whole.
        val customCalendarDayModel = dayModelList[position]
        val dayDate = customCalendarDayModel.date.split("-")
        holder.tvCalendarDay.text = dayDate[0]

        // Branches are checked in order, and each one sets all three properties so a recycled cell
        // never keeps an earlier day's look. For example, a current plan day with entries gets a
        // cyan circle, white text and a visible check. Non-plan days get no background and gray
        // text.
        when {
            customCalendarDayModel.isDayOfPlan && customCalendarDayModel.isCurrentDayInFragment && customCalendarDayModel.hasEntries -> showDayView(View.VISIBLE, cyanCircle, MBodyDatabase.context.resources.getColor(R.color.white))
            customCalendarDayModel.isDayOfPlan && customCalendarDayModel.isCurrentDayInFragment && !customCalendarDayModel.hasEntries -> showDayView(View.INVISIBLE, cyanCircle, MBodyDatabase.context.resources.getColor(R.color.white))
            customCalendarDayModel.isDayOfPlan && !customCalendarDayModel.isCurrentDayInFragment && customCalendarDayModel.hasEntries -> showDayView(View.VISIBLE, greenCircle, MBodyDatabase.context.resources.getColor(R.color.black))
            customCalendarDayModel.isDayOfPlan && !customCalendarDayModel.isCurrentDayInFragment && !customCalendarDayModel.hasEntries -> showDayView(View.INVISIBLE, cyanEmptyCircle, MBodyDatabase.context.resources.getColor(R.color.darkCyan))
            else -> showDayView(View.INVISIBLE, null, MBodyDatabase.context.resources.getColor(R.color.gray))
        }

        if (customCalendarDayModel.isClickable) {
            holder.tvCalendarDay.setOnClickListener {
                onItemListener?.daySelected(customCalendarDayModel.planDayNumber)
            }
        } else {
            // recycled views must not keep the listener of a previously bound day
            holder.tvCalendarDay.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return dayModelList.size
    }

    /**
     * Acts on adapterHolder, so it must only be called after onBindViewHolder has assigned the
     * current holder.
     */
    private fun showDayView(
        ivCheckVisible: Int,
        circleDrawable: Drawable?,
        textColor: Int
    ) {
        adapterHolder.ivCheck.visibility = ivCheckVisible
        adapterHolder.tvCalendarDay.background = circleDrawable
        adapterHolder.tvCalendarDay.setTextColor(textColor)
    }

    fun updateList(updatedDayModels: List<CustomCalendarDayModel>) {
        // The list reference is replaced and every cell is rebound, because no per-item changes
        // are worked out.
        this.dayModelList = updatedDayModels
        notifyDataSetChanged()
    }

}
