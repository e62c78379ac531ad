/*
 * Shows one day of the current track, chosen by the day number and date in its arguments. onAttach
 * injects the dependencies, onViewCreated wires the buttons and builds a TrackDayPresenter bound
 * to this fragment, and the presenter then fills the screen through the TrackDayView setters.
 * Fasting state is split between SharedPreferences keys and IntermittentFastingTimerService's
 * static fields, both written here, with a one-second ticker redrawing the elapsed time. The
 * calendar dialog takes its models from the presenter and has month changes relayed back through
 * ICustomCalendarView. The binding is cleared in onDestroyView, so every setter checks it, since
 * presenter callbacks may still arrive.
 */
package io.mbody360.tracker.track.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.squareup.picasso.Picasso

import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.databinding.FragmentTrackDayBinding
import io.mbody360.tracker.db.entity.relations.FavouriteGoal
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.main.others.QuickLinkType
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.main.ui.activities.MainActivity
import io.mbody360.tracker.main.ui.activities.MessagesActivity
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.activities.TrackMealActivity
import io.mbody360.tracker.track.adapters.GoalsPagerAdapter
import io.mbody360.tracker.track.models.TrackItem
import io.mbody360.tracker.track.others.customCalendar.CustomCalendarDayModel
import io.mbody360.tracker.track.others.customCalendar.CustomCalendarDialogFragment
import io.mbody360.tracker.track.others.customCalendar.ICustomCalendarView
import io.mbody360.tracker.track.presenters.TrackDayPresenter
import io.mbody360.tracker.track.services.IntermittentFastingTimerService
import io.mbody360.tracker.track.views.TrackDayView
import io.mbody360.tracker.ui.fragments.BaseFragment
import io.mbody360.tracker.utils.Constants

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

/**
 * One plan day of the current track: its tracking rows, goals slider and fasting timer. The day
 * numbers COMPLETED_DAY and CANCELLED_DAY show the completed and the cancelled plan instead.
 */
class TrackDayFragment : BaseFragment(), TrackDayView, ICustomCalendarView {

    /**
     * Negative day numbers are sentinels for the completed and cancelled screens; positive ones
     * are plan days.
     */
    companion object {
        const val COMPLETED_DAY = -1
        const val CANCELLED_DAY = -2

        /**
         * Keys in the injected SharedPreferences where startFasting and stopFasting keep the
         * fast's state.
         */
        const val FASTING_SWITCH = "fasting_switch"
        const val FASTING_STARTED_TIME = "fasting_started_time"
        const val FASTING_CURRENT_TIME = "fasting_current_time"
        const val FASTING_DAY = "fasting_day"

        private const val DAY_NUMBER = "dayNumber"
        private const val DATE = "date"

        /** date is the day's date, "MM/dd/yyyy". */
        fun newInstance(dayNumber: Int, date: String) = TrackDayFragment().apply {
            // Only plain values are stored, so the fragment can be recreated from its arguments.
            arguments = Bundle().apply {
                putInt(DAY_NUMBER, dayNumber)
                putString(DATE, date)
            }
        }

        // Captures nothing, so it stays serializable in the calendar dialog's arguments.
        private val openChosenDay: (DialogFragment, Int) -> Unit = { dialog, dayNumber ->
            dialog.dismissAllowingStateLoss()
            (dialog.activity as? MainActivity)?.showDay(dayNumber)
        }
    }

    @Inject
    lateinit var trackModel: TrackModel

    @Inject
    lateinit var urlCreator: UrlCreator

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var picasso: Picasso

    lateinit var presenter: TrackDayPresenter

    private val timeHelper = TimeHelper()
    private var binding: FragmentTrackDayBinding? = null
    private var goalsAdapter: GoalsPagerAdapter? = null
    private var calendarDialog: CustomCalendarDialogFragment? = null
    private var fastingTicker: Subscription? = null

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was not made
     * by newInstance.
     */
    val dayNumber: Int
        get() = requireArguments().getInt(DAY_NUMBER)

    /**
     * An empty string when no date was stored.
     */
    private val date: String
        get() = requireArguments().getString(DATE) ?: ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injected here so the fields are set before onViewCreated builds the presenter from them.
        MBodyApplication[context].appComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentTrackDayBinding.inflate(inflater, container, false)
        binding = b
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set by onCreateView, which runs just before this.
        val b = binding!!
        // Day 5 shows only the in-course panel; COMPLETED_DAY shows the completed card and
        // CANCELLED_DAY the cancelled layout. Day 0 shows none of the three.
        b.lytTracksInCourse.visibility = if (dayNumber > 0) View.VISIBLE else View.GONE
        b.cvCompletedMessage.visibility = if (dayNumber == COMPLETED_DAY) View.VISIBLE else View.GONE
        b.lytTrackCanceled.visibility = if (dayNumber == CANCELLED_DAY) View.VISIBLE else View.GONE
        // The calendar starts clickable only on the two sentinel screens; the presenter may change
        // it later through setCalendarClickable.
        setCalendarClickable(dayNumber < 0)

        // MainActivity picks the neighbouring day from this one; hosted anywhere else the buttons
        // do nothing.
        b.prevBtn.setOnClickListener { (activity as? MainActivity)?.moveDay(dayNumber, -1) }
        b.nextBtn.setOnClickListener { (activity as? MainActivity)?.moveDay(dayNumber, 1) }
        b.ivCalendar.setOnClickListener { openCalendar() }
        b.fastingStartBtn.setOnClickListener { startFasting() }
        b.fastingStopBtn.setOnClickListener { stopFasting() }
        b.buttonContactMe.setOnClickListener { openMessages() }
        b.waterButton.setOnClickListener { openWater() }

        presenter = TrackDayPresenter(trackModel, dayNumber, urlCreator, preferences, timeHelper)
        // Set before bindView and the loads below, which run with it in place.
        presenter.isPlanCompletedScreen = dayNumber == COMPLETED_DAY
        presenter.bindView(this)
        presenter.formatDate(date)
        // Both sentinel screens load the finished plan's info; the cancelled one also loads the
        // client's name for its message.
        if (dayNumber < 0) {
            presenter.getCompletedPlanInfo()
        }
        if (dayNumber == CANCELLED_DAY) {
            presenter.getClientName()
        }
    }

    override fun onResume() {
        super.onResume()
        logScreenEvent(Constants.TRACK_SCREEN)
    }

    override fun onDestroyView() {
        // Unbinding first stops presenter callbacks before the binding goes; the ticker is stopped
        // because it would keep firing each second on the main thread.
        presenter.unbindView()
        fastingTicker?.unsubscribe()
        binding = null
        super.onDestroyView()
    }

    private fun openCalendar() {
        // The plan counts as completed when the track's state is FINISHED or this is the completed
        // screen.
        val completed = presenter.trackDay?.trackRel?.planState() == TrackWithClientAndPlan.FINISHED || dayNumber == COMPLETED_DAY
        // The current date must be set before any calendar models are built from it.
        presenter.assignCurrentDate(date)
        presenter.makeCalendarModels(completed, dayNumber == CANCELLED_DAY)
        // The presenter sends its checked list only after a month button: one step arms that, so that
        // the grid is bound again once the day's month, made again, has its entry checks.
        presenter.makeNextMonthCalendarModels()
        presenter.makeCalendarModels(completed, dayNumber == CANCELLED_DAY)
        // The dialog gets the month title, the models and openChosenDay, which closes it and asks
        // MainActivity to show the picked day.
        val dialog = CustomCalendarDialogFragment.newInstance(
            presenter.getMonthYearForCalendar(), presenter.getCalendarModels(), openChosenDay
        )
        // Routes the dialog's month buttons to onPreviousMonthClicked and onNextMonthClicked.
        dialog.setListener(this)
        calendarDialog = dialog
        dialog.show(childFragmentManager)
        // Runs the show transaction at once instead of on a later frame.
        childFragmentManager.executePendingTransactions()
    }

    private fun startFasting() {
        // Marks the fast on, stamps its start time, zeroes the current time and records which day
        // it began; apply writes asynchronously.
        preferences.edit()
            .putBoolean(FASTING_SWITCH, true)
            .putLong(FASTING_STARTED_TIME, System.currentTimeMillis())
            .putLong(FASTING_CURRENT_TIME, 0L)
            .putInt(FASTING_DAY, dayNumber)
            .apply()
        // Reset before the service starts, so both it and showFastingTime begin from zero seconds.
        IntermittentFastingTimerService.seconds = 0f
        IntermittentFastingTimerService.isTimerStarted = true
        requireContext().startService(Intent(requireContext(), IntermittentFastingTimerService::class.java))
        presenter.startStopTimer(true)
        presenter.checkIfShouldShowTimer()
        showFastingTime()
    }

    private fun stopFasting() {
        // The stop time goes into FASTING_CURRENT_TIME and the day key is dropped;
        // FASTING_STARTED_TIME is kept.
        preferences.edit()
            .putBoolean(FASTING_SWITCH, false)
            .putLong(FASTING_CURRENT_TIME, System.currentTimeMillis())
            .remove(FASTING_DAY)
            .apply()
        IntermittentFastingTimerService.isTimerStarted = false
        requireContext().stopService(Intent(requireContext(), IntermittentFastingTimerService::class.java))
        presenter.startStopTimer(false)
    }

    private fun showFastingTime() {
        // The service's float seconds are truncated, so 59.9 shows as 59 seconds.
        binding?.fastingTime?.text = timeHelper.convertSecondsToHHmmssString(IntermittentFastingTimerService.seconds.toLong())
    }

    private fun showSlider(goals: List<FavouriteGoal>) {
        val b = binding ?: return
        // The pager is hidden with no goals, and isLocked is set when there are zero or one.
        b.pagerProgress.visibility = View.GONE
        b.pager.visibility = if (goals.isEmpty()) View.GONE else View.VISIBLE
        b.pager.isLocked = goals.size <= 1
    }

    override fun onPreviousMonthClicked() {
        presenter.makePreviousMonthCalendarModels()
    }

    override fun onNextMonthClicked() {
        presenter.makeNextMonthCalendarModels()
    }

    /**
     * The spinner is hidden on every screen, but the resync message only on plan days.
     */
    override fun resyncNeeded() {
        val b = binding ?: return
        b.pagerProgress.visibility = View.GONE
        if (dayNumber > 0) {
            b.readOnly.setText(R.string.track_resync_needed)
            b.readOnly.visibility = View.VISIBLE
        }
    }

    override fun setFinished(endDate: String) {
        binding?.readOnly?.visibility = View.VISIBLE
    }

    override fun setPlanTitle(title: String) {
        binding?.planTitle?.text = title
    }

    override fun setPractitionerAvatar(photoUrl: String?) {
        val b = binding ?: return
        picasso.load(photoUrl).placeholder(R.color.gray).into(b.avatar)
        picasso.load(photoUrl).placeholder(R.color.gray).into(b.avatarCompleted)
    }

    override fun setDailyMessage(message: String?) {
        val b = binding ?: return
        b.message.text = message
        // The message card is hidden for a null or empty message.
        b.cvPractitionerMessage.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun setFastingObservable() {
        // Cancelling first keeps repeated calls from stacking tickers; the direct call shows the
        // time without waiting for the first tick.
        fastingTicker?.unsubscribe()
        fastingTicker = Observable.interval(1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
            .subscribe { showFastingTime() }
        showFastingTime()
    }

    override fun setDate(date: String) {
        binding?.tvDate?.text = date
    }

    override fun showTodayButton(show: Boolean) {
        binding?.cvToday?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun loadSlider(goals: List<FavouriteGoal>, resetPosition: Boolean) {
        val b = binding ?: return
        // A new adapter on each load; the page goes back to the first only when resetPosition is
        // set.
        goalsAdapter = GoalsPagerAdapter(childFragmentManager, goals)
        b.pager.adapter = goalsAdapter
        if (resetPosition) {
            b.pager.currentItem = 0
        }
        showSlider(goals)
    }

    override fun updateSlider(goals: List<FavouriteGoal>) {
        // With no adapter yet, falls back to a full load that keeps the current page.
        val adapter = goalsAdapter ?: return loadSlider(goals, false)
        adapter.update(goals)
        showSlider(goals)
    }

    override fun setQuickLinks(links: List<QuickLinkType>) {
        // The work is handed to runOnUiThreadIfFragmentAlive; binding is checked again inside,
        // since the view may be gone by the time it runs.
        runOnUiThreadIfFragmentAlive(Runnable {
            val b = binding ?: return@Runnable
            // One FASTING link shows both the quick button and the fasting container.
            val fasting = if (QuickLinkType.FASTING in links) View.VISIBLE else View.GONE
            b.waterButton.visibility = if (QuickLinkType.WATER in links) View.VISIBLE else View.GONE
            b.quickButton.visibility = fasting
            b.fastingContainer.visibility = fasting
        })
    }

    override fun syncFinished(isTimerRunning: Boolean) {
        // After a sync the start and stop buttons follow the timer's state and the time is
        // redrawn.
        setFastingStarted(isTimerRunning)
        showFastingTime()
    }

    override fun shouldShowTimer(show: Boolean) {
        binding?.fastingGroup?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setNutritionOn(item: TrackItem) {
        binding?.trackNutrition?.setItem(item)
    }

    override fun setBodyOn(item: TrackItem) {
        binding?.trackBody?.setItem(item)
    }

    override fun setConditionOn(item: TrackItem) {
        binding?.trackCondition?.setItem(item)
    }

    override fun setNotesOn(item: TrackItem) {
        binding?.trackNotes?.setItem(item)
    }

    override fun setMovementOn(item: TrackItem) {
        binding?.trackMovement?.setItem(item)
    }

    override fun setMeditationOn(item: TrackItem) {
        // The meditation, medication and supplement rows are shown only once an item arrives; the
        // five rows above keep their layout visibility.
        binding?.trackMeditation?.apply { setItem(item); visibility = View.VISIBLE }
    }

    // The item already carries the cannabis title and icon when isCannabis is set.
    override fun setMedicationOn(item: TrackItem, isCannabis: Boolean) {
        binding?.trackMedication?.apply { setItem(item); visibility = View.VISIBLE }
    }

    override fun setSupplementsOn(item: TrackItem) {
        binding?.trackSupplements?.apply { setItem(item); visibility = View.VISIBLE }
    }

    override fun finishLoading() {
        binding?.pagerProgress?.visibility = View.GONE
    }

    override fun setCalendarClickable(clickable: Boolean) {
        // Both flags are set so a disabled icon also ignores taps.
        binding?.ivCalendar?.apply { isEnabled = clickable; isClickable = clickable }
    }

    override fun setFastingStarted(started: Boolean) {
        val b = binding ?: return
        b.fastingStartBtn.visibility = if (started) View.GONE else View.VISIBLE
        b.fastingStopBtn.visibility = if (started) View.VISIBLE else View.GONE
    }

    override fun receivePreviousMonthCalendarModels(models: List<CustomCalendarDayModel>, monthYear: String) {
        // Nothing happens until openCalendar has created the dialog.
        calendarDialog?.receivePreviousMonthCalendarModels(models, monthYear)
    }

    override fun receiveNextMonthCalendarModels(models: List<CustomCalendarDayModel>, monthYear: String) {
        calendarDialog?.receiveNextMonthCalendarModels(models, monthYear)
    }

    override fun setPlanName(name: String) {
        binding?.congratulations?.text = getString(R.string.track_congratulations, name)
    }

    override fun setPractitionerMessage(planName: String) {
        binding?.textPlanAssigned?.text = getString(R.string.track_practitioner_message, planName)
    }

    override fun setEndDate(date: String) {
        val b = binding ?: return
        // Both texts get the same date; only the panel that onViewCreated showed for this day is
        // visible.
        b.planDateCompleted.text = getString(R.string.track_plan_completed_on, date)
        b.planDateCancelled.text = getString(R.string.track_plan_cancelled_on, date)
    }

    override fun updateWithNewPlan(planName: String, startDate: String) {
        runOnUiThreadIfFragmentAlive(Runnable {
            binding?.buttonNewPlan?.apply { setTitle(planName, startDate); visibility = View.VISIBLE }
        })
    }

    override fun setCancelledPractitionerMessage(name: String) {
        binding?.textContactMe?.text = getString(R.string.track_cancelled_message, name)
        // The contact button, hidden until now, opens the messages screen through openMessages.
        binding?.buttonContactMe?.visibility = View.VISIBLE
    }

    /** The daily-water meal's screen. */
    private fun openWater() {
        // The meal is read on the io thread; a read failure, or a null meal or id in the handler,
        // ends in the error log.
        Observable.fromCallable { trackModel.waterIntakeMeal }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // FROM_QUICK_LINKS set to true selects the water handling in TrackMealActivity.
                startActivity(Intent(requireContext(), TrackMealActivity::class.java)
                    .putExtra(TrackMealActivity.MEAL_ID, it.id!!)
                    .putExtra(TrackMealActivity.DAY_NUMBER, dayNumber)
                    .putExtra(TrackMealActivity.FROM_QUICK_LINKS, true))
            }) { Timber.e(it, "No daily-water meal") }
    }

    /** The chat with the practitioner of the current track. */
    private fun openMessages() {
        // Each item the current-track observable emits opens MessagesActivity with that track's
        // local id; a failure ends in the log line.
        trackModel.current
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ MessagesActivity.start(requireContext(), it.track.id!!) }) {
                Timber.e(it, "No current track to open the messages of")
            }
    }
}
