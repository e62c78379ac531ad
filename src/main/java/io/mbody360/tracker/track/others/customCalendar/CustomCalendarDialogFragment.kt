/*
 * Shows a month calendar in a full-width dialog with a transparent window background. newInstance
 * packs the day models, the month label and a callback into the argument bundle, and onCreate
 * reads them back. onViewCreated lays the days out in a seven-column grid, and tapping a clickable
 * day calls the callback with this dialog and the plan day number. The month arrows only notify
 * the listener given to setListener. New days and labels arrive through the receive methods, which
 * need the view to exist.
 */
package io.mbody360.tracker.track.others.customCalendar

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.mbody360.tracker.R
import io.mbody360.tracker.databinding.CustomCalendarLayoutBinding
import io.mbody360.tracker.track.models.TrackDay

import java.io.Serializable
import java.util.Date

class CustomCalendarDialogFragment : DialogFragment(), CustomCalendarAdapter.OnItemListener {

    companion object {
        private const val MONTH_YEAR = "monthYear"
        private const val CALENDAR_DAYS_LIST = "calendarDaysList"
        private const val CALLBACK_ARG = "callback"

        /**
         * The list has to be an ArrayList to pass the cast. The callback is stored as a
         * Serializable so that onCreate can read it back from the bundle.
         */
        fun newInstance(
            monthYear: String?,
            calendarDaysList: List<CustomCalendarDayModel>,
            callback: (DialogFragment, Int) -> Unit
        ): CustomCalendarDialogFragment {
            val fragment = CustomCalendarDialogFragment()
            val arguments = Bundle()
            arguments.putString(MONTH_YEAR, monthYear)
            arguments.putParcelableArrayList(CALENDAR_DAYS_LIST, calendarDaysList as ArrayList<CustomCalendarDayModel>)
            arguments.putSerializable(CALLBACK_ARG, callback as Serializable)
            fragment.arguments = arguments

            return fragment
        }
    }

    private lateinit var calendarAdapter: CustomCalendarAdapter
    private lateinit var rvCustomCalendar: RecyclerView
    private lateinit var binding: CustomCalendarLayoutBinding

    private var calendarDayModelList: List<CustomCalendarDayModel> = ArrayList()
    private var monthYear: String = ""
    private var currentDate: Date? = null
    var currentDay: TrackDay? = null
    private lateinit var iCustomCalendarView: ICustomCalendarView

    lateinit var callback: (DialogFragment, Int) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog_Custom)
        val bundle = requireArguments()
        monthYear = bundle.getString(MONTH_YEAR) ?: ""
        // The !! makes a missing list fatal, so the fragment must be built through newInstance.
        calendarDayModelList = bundle.getParcelableArrayList(CALENDAR_DAYS_LIST)!!

        @Suppress("UNCHECKED_CAST")
        callback = bundle.getSerializable(CALLBACK_ARG) as ((DialogFragment, Int) -> Unit)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Applied to the window after super creates it, so the dialog spans the screen width and
        // its height follows the content.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CustomCalendarLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.rvCustomCalendar = binding.rvCustomCalendar
        this.calendarAdapter = CustomCalendarAdapter(calendarDayModelList, this)
        // Seven columns give seven cells per row.
        val layoutManager = GridLayoutManager(context, 7)
        rvCustomCalendar.layoutManager = layoutManager
        rvCustomCalendar.adapter = calendarAdapter

        binding.tvMonth.text = monthYear

        binding.btnNextMonth.setOnClickListener {
            nextMonthAction()
        }

        binding.btnPrevMonth.setOnClickListener {
            previousMonthAction()
        }
    }

    /**
     * The arrow handlers read this lateinit field, so tapping an arrow before this call throws.
     */
    fun setListener(iCustomCalendarView: ICustomCalendarView) {
        this.iCustomCalendarView = iCustomCalendarView
    }

    private fun previousMonthAction() {
        iCustomCalendarView.onPreviousMonthClicked()
    }

    private fun nextMonthAction() {
        iCustomCalendarView.onNextMonthClicked()
    }

    fun show(manager: FragmentManager) {
        this.show(manager, "")
    }

    /**
     * Returns early while the dialog is visible, so repeated calls at that point add nothing.
     * commitAllowingStateLoss lets the add go through even after the host's state has been saved.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (this.isVisible) return
        val transaction = manager.beginTransaction()
        transaction.add(this, tag)
        transaction.commitAllowingStateLoss()
    }

    override fun daySelected(dayNumber: Int) {
        callback(this, dayNumber)
    }

    /**
     * Replaces every cell and the month label. Both the adapter and the binding are lateinit, so
     * onViewCreated must have run first.
     */
    fun receivePreviousMonthCalendarModels(
        prevMonthCalendarDayModelList: List<CustomCalendarDayModel>,
        monthYear: String
    ) {
        calendarAdapter.updateList(prevMonthCalendarDayModelList)
        binding.tvMonth.text = monthYear
    }

    /**
     * Works like the previous-month method, but for the following month.
     */
    fun receiveNextMonthCalendarModels(
        nextMonthCalendarDayModelList: List<CustomCalendarDayModel>,
        monthYear: String
    ) {
        calendarAdapter.updateList(nextMonthCalendarDayModelList)
        binding.tvMonth.text = monthYear
    }
}
