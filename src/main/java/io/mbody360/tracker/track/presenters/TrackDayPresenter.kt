/*
 * Drives a single plan day's tracking screen and a month calendar of plan days for a TrackDayView.
 * bindView loads the track day for dayNumber and stores it. init then starts several jobs: the
 * plan title and avatar, a random daily message, quick links, the entry status rows, the goal
 * slider and the intermittent fasting state. Each job runs model calls on the io scheduler and
 * delivers results on the main thread. For the calendar, assignCurrentDate must come before
 * makeCalendarModels. That call builds a 42-cell grid, then marks plan days asynchronously, and
 * two counters decide when the list is complete. Fasting state is shared through static fields on
 * IntermittentFastingTimerService and SharedPreferences keys.
 */
package io.mbody360.tracker.track.presenters

import android.content.SharedPreferences
import android.util.Log

import androidx.core.util.Pair

import io.mbody360.tracker.R
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.extensions.removeZeroFromStart
import io.mbody360.tracker.main.others.QuickLinkType
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.track.models.TrackItem
import io.mbody360.tracker.track.others.customCalendar.CustomCalendarDayModel
import io.mbody360.tracker.track.services.IntermittentFastingTimerService
import io.mbody360.tracker.track.views.TrackDayView
import io.mbody360.tracker.ui.presenters.Presenter
import io.mbody360.tracker.utils.Constants
import io.mbody360.tracker.utils.SharedPrefsConstants

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Random

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import timber.log.Timber

class TrackDayPresenter(val model: TrackModel, val dayNumber: Int, val urlCreator: UrlCreator,
                        val sp: SharedPreferences, val timeHelper: TimeHelper
) : Presenter<TrackDayView>() {

    /**
     * getFirstDayNumber compares these against the first token of Date.toString(), which is
     * written in English. Saturday has no constant and is handled by that method's default.
     */
    companion object {
        const val MONDAY = "Mon"
        const val TUESDAY = "Tue"
        const val WEDNESDAY = "Wed"
        const val THURSDAY = "Thu"
        const val FRIDAY = "Fri"
        const val SUNDAY = "Sun"
    }

    /**
     * Flags are filled off the main thread in reloadTrackStatus and read on the main thread. The
     * has* flags set each row's entry state, and the isTracking* flags decide whether the optional
     * rows appear at all.
     */
    class DayTrackingInfo {
        var hasNutritionEntries: Boolean = false
        var hasConditionEntries: Boolean = false
        var hasMeditationEntries: Boolean = false
        var hasSupplementEntries: Boolean = false
        var hasBodyEntries: Boolean = false
        var hasExerciseEntries: Boolean = false
        var hasNoteEntries: Boolean = false
        var hasMedicationEntries: Boolean = false
        var isTrackingMedication: Boolean = false
        var isTrackingCannabis: Boolean = false
        var isTrackingMeditation: Boolean = false
        var isTrackingSupplements: Boolean = false
    }

    /**
     * Set by bindView. reloadTrackStatus and the fasting chain force-unwrap it, so they depend on
     * bindView having succeeded first.
     */
    var trackDay: TrackDayWithTrack? = null
    private var trackWithClientAndPlan: TrackWithClientAndPlan? = null

    /**
     * Plan day number that the track currently sits on. It is compared with dayNumber to decide
     * whether the timer shows and whether the service's seconds may be seeded.
     */
    private var currentPlanDayTrack = 0
    private var shouldTrackIntermittentFasting = false
    private var isTimerRunning = false
    /**
     * Goal minutes converted to seconds. A value of 0 keeps the timer hidden in
     * checkIfShouldShowTimer.
     */
    private var currentGoalValueInSeconds = 0f
    private var currentFastingTime = 0f
    /**
     * Day whose fasting entry is read: the "fasting_day" preference if present, otherwise
     * dayNumber.
     */
    private var dayToCheckEntries = 0

    var isToday = false
    var isPlanCompletedScreen = false
    private var currentDateString: String = ""
    private var formattedDateString: String? = null
    private val rnd = Random()
    /**
     * Formats the finish, end and start dates as full month name, day and year.
     */
    private val formatter = SimpleDateFormat("MMMM d, yyyy", Locale.getDefault())
    private var isPlanCompleted = false
    private var isPlanCanceled = false
    private var lastScreenModelAdded = false
    private var listHasAtLeastOnePlanDay = false
    /**
     * Number of plan days matched to grid cells in getCalendarModelInfo. The list is released once
     * modelCheckedForEntriesCount catches up with it.
     */
    private var modelToUpdateCount = 0
    private var modelCheckedForEntriesCount = 0
    /**
     * Selects the view callback used by sendListToView. After makeCalendarModels alone, both are
     * false, so nothing is pushed and the grid is read through getCalendarModels.
     */
    private var fromPreviousMonthClicked = false
    private var fromNextMonthClicked = false

    /**
     * Set as a side effect of isDateToday. isModelClickable compares plan dates against it, so
     * formatDate has to run before the calendar is built.
     */
    private var todayDate: Date? = null

    lateinit var clientName: String
    var isTrackingFasting: Boolean = false
    private var currentDate: Date? = null

    /**
     * Shared by the grid builders and getFinalScreenDate. Each of them first resets its time from
     * currentDate or the end date, so no builder depends on where the previous one left it.
     */
    val cal = Calendar.getInstance()

    /**
     * Holds 42 cells: trailing days of the previous month, every day of the current month, then
     * leading days of the next month. Dates are in "d-M-yyyy" form without zero padding.
     */
    private var calendarDayModelList = mutableListOf<CustomCalendarDayModel>()

    private var lastTrackDay: TrackDayWithTrack? = null

    /**
     * This subscription is not registered for unbind. If loading fails, the view is asked to
     * resync and init never runs.
     */
    override fun bindView(view: TrackDayView) {
        super.bindView(view)

        Observable.just(model).flatMap { m -> m.getTrackDay(dayNumber) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                trackDay = it
                trackWithClientAndPlan = it?.trackRel
                init()
            }) {
                Log.d("CommonTag", "bindView, resyncNeeded: ${it?.message}")
                view.resyncNeeded()
            }
    }

    /**
     * Returns at once without a bound view. It uses trackWithClientAndPlan and trackDay, which
     * bindView has already set.
     */
    fun init() {
        val v = view() ?: return
        // The finish date is computed inside flatMap, so it runs on the io scheduler. Only a
        // FINISHED plan state shows the formatted end date.
        val getFinishDateSub = Observable.just(trackWithClientAndPlan)
            .flatMap { track -> Observable.zip(
                Observable.just(track),
                Observable.just(track!!.track.getFinishDate(dayNumber, track.plan)),
                { ct, date -> Pair(ct, date) }) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                val ct = pair?.first!!
                if (ct.planState() == TrackWithClientAndPlan.FINISHED) {
                    v.setFinished(formatter.format(ct.endDate))
                }
                v.setPlanTitle(ct.track.planName)
                v.setPractitionerAvatar(urlCreator.practitionerPhoto(ct.practitioner.photoId))
            }, {
                Timber.e("Avatar error", it)
            })

        // An empty message list maps to null, so setDailyMessage receives null. Otherwise one
        // message is picked uniformly at random on each init.
        val dailyMessageSub = Observable.just(model)
            .flatMap { m -> m.getDailyMessages(dayNumber, trackWithClientAndPlan!!.plan) }
            .map { messages ->
                if (messages.isEmpty()) {
                    null
                } else {
                    messages[rnd.nextInt(messages.size)]
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ message ->
                v.setDailyMessage(message?.message)
            }, {
                Timber.e("Daily message error", it)
            })

        // Because observeOn comes before map, getQuickLinks runs on the main thread and calls the
        // view itself. The subscriber has nothing to do.
        val quickLinksSub = Observable.just(trackDay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { getQuickLinks(it) }
            .subscribe({ }, { Timber.e("Error on getting quick links", it) })

        // Each of these calls registers its own subscriptions, so only the three below need
        // registering here.
        reloadTrackStatus()
        loadTrackGoals(true)
        getIntermittentFastingGoal()
        v.setFastingObservable()

        unsubscribeOnUnbindView(
            getFinishDateSub,
            dailyMessageSub,
            quickLinksSub
        )
    }

    /**
     * Expects "MM/dd/yyyy". It shows the date in "dd-MMM-yyyy" form with the dashes turned into
     * spaces. If parsing fails, the raw string is shown and the today button is hidden. Both paths
     * force-unwrap the view.
     */
    fun formatDate(date: String) {
        val v = view()
        try {
            val initialDate: Date? = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(date)
            val formattedDate: String =
                SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(initialDate!!)
            val finalDate = formattedDate.replace("-", " ")
            isToday = isDateToday(date)
            v!!.setDate(finalDate)
            v.showTodayButton(isToday)
        } catch (e: ParseException) {
            v!!.setDate(date)
            v.showTodayButton(false)
            e.printStackTrace()
        }
    }

    /**
     * Splits on "/", so the input must have month, day and year parts. Month and day go through
     * removeZeroFromStart before being compared with the unpadded values from Calendar, so "07"
     * can match 7.
     */
    private fun isDateToday(date: String): Boolean {
        val dateArray = date.split("/")
        // A fresh calendar: the calendar builders move the shared cal.
        val cal = Calendar.getInstance()
        todayDate = cal.time

        val currentDate = cal.get(Calendar.DATE).toString()
        val currentMonth = (cal.get(Calendar.MONTH) + 1).toString()
        val currentYear = cal.get(Calendar.YEAR).toString()


        return dateArray[1].removeZeroFromStart() == currentDate &&
                dateArray[0].removeZeroFromStart() == currentMonth &&
                dateArray[2] == currentYear
    }

    /**
     * Without a bound view, nothing is loaded. Tags are compared with their parentheses removed.
     * Weight loss, sleep, meditation and fasting goals survive only when the track day tracks that
     * item, and any other tag is kept. shouldLoadSlider chooses between a fresh slider load and an
     * update.
     */
    fun loadTrackGoals(shouldLoadSlider: Boolean) {
        val view = view()
       if (view != null) {
            val sub = Observable.just(model)
                .flatMap { m -> m.getFavouriteGoals(trackDay) }
                .flatMapIterable { it -> it }
                .filter { it ->
                    val tag = it.component1().tags.replace("(", "").replace(")", "")
                    when (tag) {
                        "weight_loss" -> trackDay!!.trackingWeight()
                        "sleep" -> trackDay!!.trackingSleep()
                        "meditation" -> trackDay!!.trackingMeditation()
                        "intermittent_fasting" -> trackDay!!.trackingFasting()
                        else -> {
                            true
                        }
                    }
                }
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    if (shouldLoadSlider) {
                        view.loadSlider(it, true)
                    } else {
                        view.updateSlider(it)
                    }
                }, { Timber.e(it.message) })

           unsubscribeOnUnbindView(sub)
        }
    }

    /**
     * Water is added before fasting, so the view gets them in that order. A null track day
     * produces an empty list.
     */
    private fun getQuickLinks(trackDayWithTrack: TrackDayWithTrack?) {
        val quickLinks = mutableListOf<QuickLinkType>()

        if (trackDayWithTrack != null && trackDayWithTrack.trackingFluids()) {
            quickLinks.add(QuickLinkType.WATER)
        }
        if (trackDayWithTrack != null && trackDayWithTrack.trackingFasting()) {
            quickLinks.add(QuickLinkType.FASTING)
        }
        view()?.setQuickLinks(quickLinks)
    }

    /**
     * Steps run in order on io: read the goal and the plan day, switch to the day the fast began,
     * read that day's fasting entry, then add any running time from preferences. The final Boolean
     * is the stored switch state, which drives the view's sync.
     */
    fun getIntermittentFastingGoal() {
        val view = view()
        if (view != null) {
            val sub = Observable.just(model).flatMap { m -> m.getIntermittentFastingGoal(trackDay) }
                .flatMap { goal -> Observable.zip(Observable.just(goal), Observable.just(trackDay)) {g, d -> kotlin.Pair(g,d)} }
                .flatMap {
                    // Values are written both here and into the service's static fields, so the
                    // timer service sees the same goal and current day.
                    currentGoalValueInSeconds = (it.first!!.goalValue * Constants.SECONDS_PER_MINUTE).toFloat()
                    IntermittentFastingTimerService.currentGoalValueInSeconds = currentGoalValueInSeconds
                    currentPlanDayTrack = it.second!!.currentPlanDayNumber()
                    IntermittentFastingTimerService.currentPlanDayTrack = it.second!!.currentPlanDayNumber()
                    shouldTrackIntermittentFasting = it.second!!.trackRel.planRel!!.plan!!.shouldTrackIntermittentFasting


                    isTrackingFasting = shouldTrackIntermittentFasting
                    // A fast started on an earlier day is read from that day's entry rather than
                    // from the day being shown.
                    dayToCheckEntries = getDayTimerIsRunningFrom()
                    model.getTrackDay(dayToCheckEntries)
                }
                .flatMap { d -> model.getFastingEntry(d.component2().track, dayToCheckEntries)}
                .map {
                    // Starts from zero and counts a stored entry only when it has an end time, as
                    // the HH:mm difference between start and end.
                    currentFastingTime = 0F
                    if (it != null) {
                        if (it.dateEnded.isNotEmpty()) {
                            currentFastingTime += timeHelper.getHHmmDiffInSeconds(it.dateStarted, it.dateEnded)

                        }
                    }

                    // Seeds the service only when it has no count yet and this screen is the
                    // current plan day, so a running count is not overwritten.
                    if (IntermittentFastingTimerService.seconds <= 0F && dayNumber == currentPlanDayTrack) {
                        IntermittentFastingTimerService.seconds = currentFastingTime
                    }
                    it
                }
                .map {
                    // isTimerStarted has just been set to the same stored value, so the inner
                    // branch runs whenever the timer switch is on.
                    isTimerRunning = sp.getBoolean("fasting_switch", false)

                    IntermittentFastingTimerService.isTimerStarted = isTimerRunning
                    if (isTimerRunning) {
                        if(IntermittentFastingTimerService.isTimerStarted) {
                            val intermittentFastingStartedTime =
                                sp.getLong("fasting_started_time", 0L).coerceAtLeast(0L)
                            val currentTime: Calendar = Calendar.getInstance()

                            // Adds the time since the stored start timestamp, converted from
                            // milliseconds by MILLIS_PER_SECOND. A missing start reads as 0 and is
                            // clamped to at least 0.
                            currentFastingTime += ((((currentTime.timeInMillis - intermittentFastingStartedTime)) / Constants.MILLIS_PER_SECOND).toFloat())
                            IntermittentFastingTimerService.seconds = currentFastingTime
                        }
                    } else {
                        // When stopped, a saved "fasting_current_time" above 0 replaces the total
                        // with the stored span plus the service's seconds. Missing keys read as 0,
                        // so that branch is skipped.
                        val intermittentFastingStartedTime =
                            sp.getLong("fasting_started_time", 0L).coerceAtLeast(0L)
                        val intermittentFastingTimerCurrentTime =
                            sp.getLong("fasting_current_time", 0L).coerceAtLeast(0L)

                        if (intermittentFastingTimerCurrentTime > 0) {
                            currentFastingTime = ((intermittentFastingTimerCurrentTime - intermittentFastingStartedTime) / Constants.MILLIS_PER_SECOND) + IntermittentFastingTimerService.seconds

                        }
                    }
                    // Repeats the seeding after the preference adjustments, with the same
                    // current-day guard.
                    if (IntermittentFastingTimerService.seconds <= 0F && dayNumber == currentPlanDayTrack) {
                        IntermittentFastingTimerService.seconds = currentFastingTime
                    }
                    isTimerRunning

                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    checkIfShouldShowTimer()
                    view.syncFinished(isTimerRunning)

                }, { println(it.message) })
            unsubscribeOnUnbindView(sub)
        }
    }

    private fun getDayTimerIsRunningFrom(): Int {
        val fastingDay = sp.getInt("fasting_day", -1)
        return if (fastingDay == -1) dayNumber else fastingDay
    }

    /**
     * All four conditions must hold. A zero goal, a plan without fasting, a day other than the
     * current plan day, or a stopped timer each hide the timer.
     */
    fun checkIfShouldShowTimer() {
        val view = view()
        val isTimerStarted = IntermittentFastingTimerService.isTimerStarted
        val shouldShowTimer =
            shouldTrackIntermittentFasting &&
                    currentGoalValueInSeconds > 0 &&
                    dayNumber == currentPlanDayTrack &&
                    isTimerStarted
        view?.shouldShowTimer(shouldShowTimer)
    }

    /**
     * Force-unwraps trackDay, so a null day goes to the error path, which still calls
     * finishLoading.
     */
    fun reloadTrackStatus() {
        val sub = Observable.just(trackDay)
            .map {
                val info = DayTrackingInfo()
                info.hasBodyEntries = it!!.hasBodyEntries()
                info.hasConditionEntries = it.hasConditionEntries()
                info.hasExerciseEntries = it.hasExerciseEntries()
                info.hasMeditationEntries = it.hasMeditationEntries()
                info.hasMedicationEntries = it.hasMedicationEntries()
                info.hasNoteEntries = it.hasNoteEntries()
                info.hasNutritionEntries = it.hasNutritionEntries()
                info.hasSupplementEntries = it.hasSupplementsEntries()
                info.isTrackingCannabis = it.trackingCannabis()
                info.isTrackingMedication = it.trackingMedication()
                info.isTrackingMeditation = it.trackingMeditation()
                info.isTrackingSupplements = it.trackingSupplements()

                info
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe( {
                // Nutrition, body, condition, notes and movement rows are always set. Meditation,
                // medication and supplements rows appear only when tracked.
                view()?.let { v ->

                    v.setNutritionOn(TrackItem(R.string.track_nutrition, it.hasNutritionEntries, R.drawable.ic_track_nutrition))
                    v.setBodyOn(TrackItem(R.string.track_body, it.hasBodyEntries, R.drawable.ic_track_body))
                    v.setConditionOn(TrackItem(R.string.track_condition, it.hasConditionEntries, R.drawable.ic_track_condition))
                    v.setNotesOn(TrackItem(R.string.track_notes, it.hasNoteEntries, R.drawable.ic_track_notes))
                    v.setMovementOn(TrackItem(R.string.track_movement, it.hasExerciseEntries, R.drawable.ic_track_movement))

                    if (it.isTrackingMeditation) {
                        v.setMeditationOn(TrackItem(R.string.track_meditation, it.hasMeditationEntries, R.drawable.ic_track_meditation))
                    }
                    // When both are tracked, cannabis wins the label and icon, and the flag tells
                    // the view which variant it got.
                    if (it.isTrackingCannabis || it.isTrackingMedication) {
                        v.setMedicationOn(TrackItem( if (it.isTrackingCannabis) R.string.track_cannabis else R.string.track_medication,
                            it.hasMedicationEntries, if (it.isTrackingCannabis) R.drawable.ic_track_cannabis else R.drawable.ic_medication_filled), it.isTrackingCannabis
                        )
                    }
                    if (it.isTrackingSupplements) {
                        v.setSupplementsOn(TrackItem(R.string.more_supplements, it.hasSupplementEntries, R.drawable.ic_track_supplements))
                    }
                    v.finishLoading()
                    v.setCalendarClickable(true)
                }
            }, {
                view()?.finishLoading()
                Timber.e("track status error", it)
            })

        unsubscribeOnUnbindView(sub)
    }

    /**
     * Starting records this day on the service. Stopping re-checks visibility. Either way the view
     * reflects the service's isTimerStarted flag.
     */
    fun startStopTimer(timerStarted: Boolean) {
        if (timerStarted) {
            IntermittentFastingTimerService.dayNumber = dayNumber
        } else {
            checkIfShouldShowTimer()
        }
        view()?.setFastingStarted(IntermittentFastingTimerService.isTimerStarted)
    }

    /**
     * Must be in "MM/dd/yyyy" form; makeCalendarModels parses it and throws on a null result.
     */
    fun assignCurrentDate(date: String) {
        currentDateString = date
    }

    /**
     * Round-trips through "yyyy-MM-dd", so currentDate holds the date with no time part.
     * isModelCurrentDay compares it for equality with plan dates.
     */
    fun makeCalendarModels(isPlanCompleted: Boolean, isPlanCanceled: Boolean) {
        this.isPlanCompleted = isPlanCompleted
        this.isPlanCanceled = isPlanCanceled


        val indexFromCurrentDate: Date? =
            SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(currentDateString)
        formattedDateString = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(indexFromCurrentDate!!)

        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
         currentDate = date.parse(formattedDateString!!)

        getDaysFromMonths()
    }

    /**
     * The list and the plan-day flag are reset first, the grid is rebuilt in display order, and
     * the plan-day marking then happens asynchronously.
     */
    private fun getDaysFromMonths() {
        listHasAtLeastOnePlanDay = false
        calendarDayModelList.clear()
        getDaysFromPreviousMonth()
        getDaysFromCurrentMonth()
        getDaysFromNextMonth()
        getTrackDaysInfo()
    }

    /**
     * The weekday of the first of the month sets the count of leading cells, with weeks starting
     * on Sunday. A month beginning on Wednesday gets 3 cells. With a 30-day previous month, these
     * are added as 30, 29, 28 and then reversed.
     */
    private fun getDaysFromPreviousMonth() {
        cal.time = currentDate as Date
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        val currentDay = cal.time.toString().split(" ")[0]
        val previousMonthDaysNumberToShow = getFirstDayNumber(currentDay)

        // cal already sits on the first of the month, so stepping back one month cannot be clamped
        // into a different month.
        cal.add(Calendar.MONTH, -1)
        val month = cal.get(Calendar.MONTH) + 1
        var day = cal.getActualMaximum(Calendar.DATE)
        val year = cal.get(Calendar.YEAR)

        // Added from the last day of the previous month backwards, then reversed
        for (i in 1..previousMonthDaysNumberToShow) {
            val monthDate = "$day-$month-$year"
            val customCalendarDayModel: CustomCalendarDayModel = CustomCalendarDayModel(
                date = monthDate
            )

            calendarDayModelList.add(customCalendarDayModel)
            day--
        }

        calendarDayModelList.reverse()

    }

    /**
     * Adds one cell for every day of currentDate's month. Its own day of the month does not matter
     * here.
     */
    private fun getDaysFromCurrentMonth() {


        cal.time = currentDate as Date

        val month = cal.get(Calendar.MONTH)
        val monthNumberForList = month.plus(1)
        val year = cal.get(Calendar.YEAR)

        // Get the last day of the month
        val lastDay = cal.getActualMaximum(Calendar.DATE)
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));

        for (i in 1..lastDay) {
            val monthDate = "$i-$monthNumberForList-$year"
            val customCalendarDayModel: CustomCalendarDayModel =
                CustomCalendarDayModel(
                    date = monthDate
                )
            calendarDayModelList.add(customCalendarDayModel)
        }
    }

    /**
     * Fills up to 6 rows of 7. Example: 3 leading cells plus 31 days gives 34, so next-month days
     * 1 to 8 are added.
     */
    private fun getDaysFromNextMonth() {
        cal.time = currentDate as Date

        cal.add(Calendar.MONTH, 1)
        val month = cal.get(Calendar.MONTH).plus(1)
        val year = cal.get(Calendar.YEAR)
        var daysCount = 1

        while (calendarDayModelList.size < 42) {
            val monthDate = "$daysCount-$month-$year"
            val customCalendarDayModel: CustomCalendarDayModel =
                CustomCalendarDayModel(
                    date = monthDate
                )
            calendarDayModelList.add(customCalendarDayModel)
            daysCount += 1
        }
    }

    /**
     * The result is the number of previous-month cells, from Sunday 0 to Saturday 6. Any token not
     * listed gets 6.
     */
    private fun getFirstDayNumber(firstOfMonth: String): Int {
        var dayShift = 6

        when (firstOfMonth) {
            MONDAY -> dayShift = 1
            TUESDAY -> dayShift = 2
            WEDNESDAY -> dayShift = 3
            THURSDAY -> dayShift = 4
            FRIDAY -> dayShift = 5
            SUNDAY -> dayShift = 0
        }
        return dayShift
    }

    /**
     * Loads every track day. This subscription is not registered for unbind.
     */
    private fun getTrackDaysInfo() {
        Observable.just(model)
            .flatMap { m -> m.getAllDays() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ trackDays -> getCalendarModelInfo(trackDays) }, { Timber.e(it.message)})
    }

    /**
     * A track day matches a cell when dayDateFromPlan equals the cell's "d-M-yyyy" string. Each
     * match starts one asynchronous entry check. With no match, the plain grid is sent at once.
     * Exceptions are only logged.
     */
    private fun getCalendarModelInfo(trackDayList: List<TrackDayWithTrack>) {
        lastTrackDay = trackDayList.lastOrNull()


        try {
            trackDayList.forEach { trackDay ->
                val dayModel = calendarDayModelList.firstOrNull { dayModel ->
                    dayModel.date == trackDay.track.dayDateFromPlan(trackDay.dayNumber)
                }

                if (dayModel != null) {
                    listHasAtLeastOnePlanDay = true
                    modelToUpdateCount++
                    val planDayDate = trackDay.track.dayDate(trackDay.dayNumber)
                    val isDayCurrentDay = isModelCurrentDay(planDayDate)
                    val isDayClickable = isModelClickable(planDayDate)

                    hasEntries(trackDay, isDayCurrentDay, dayModel.date, isDayClickable)
                }
            }
            if (!listHasAtLeastOnePlanDay) sendListToView()
        } catch (e: Exception) {
            Log.d("CommonTag", "GetCalendarModelInfo: ${e.message}")
        }
    }

    /**
     * On the plan-completed screen, no cell is marked as the current day.
     */
    private fun isModelCurrentDay(planDayDate: Date): Boolean {
        return if (isPlanCompletedScreen) {
            false
        } else {
            planDayDate == currentDate
        }
    }

    /**
     * Past and present plan days are clickable. On the completed screen or for a canceled plan,
     * every plan day is clickable.
     */
    private fun isModelClickable(planDayDate: Date): Boolean {
        return isPlanCompletedScreen || isPlanCanceled || planDayDate <= todayDate
    }


    /**
     * Callbacks can finish in any order. Each one counts itself before replacing its cell, so the
     * last one to arrive releases the list.
     */
    private fun hasEntries(
        trackDayItem: TrackDayWithTrack,
        isCurrentDay: Boolean,
        date: String,
        isClickable: Boolean
    ) {
        Observable.just(model)
            .flatMap { m -> m.trackHasEntries(trackDayItem) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { hasEntries ->
                    modelCheckedForEntriesCount++
                    val dayModel = CustomCalendarDayModel(
                        planDayNumber = trackDayItem.dayNumber,
                        date = date,
                        isDayOfPlan = true,
                        hasEntries = hasEntries,
                        isCurrentDayInFragment = isCurrentDay,
                        isClickable = isClickable
                    )

                    updateList(dayModel)
                },
                {
                    Log.d("CommonTag", "HasEntries exception: ${it.message}")
                    Timber.e(it.message)
                }
            )
    }

    /**
     * Replacing the cell at its own index keeps its place in the grid. A date outside the grid
     * replaces nothing, but still triggers the completion check.
     */
    private fun updateList(updatedDayModel: CustomCalendarDayModel) {
        val daysToUpdate = calendarDayModelList.firstOrNull { dayModel ->
            dayModel.date == updatedDayModel.date
        }

        if (daysToUpdate != null) {
            val index = calendarDayModelList.indexOf(daysToUpdate)
            calendarDayModelList.removeAt(index)
            calendarDayModelList.add(index, updatedDayModel)
        }

        areAllModelsUpdated()
    }

    /**
     * For completed or canceled plans, the first completion adds the final-screen cell. That
     * re-enters this check through updateList, and on that pass the list is sent and the marker
     * reset.
     */
    private fun areAllModelsUpdated() {
        if (listHasAtLeastOnePlanDay && modelToUpdateCount == modelCheckedForEntriesCount) {

            if (isPlanCompleted || isPlanCanceled) {
                if (!lastScreenModelAdded) {
                    shouldAddLastDayScreen()
                } else {
                    sendListToView()
                    lastScreenModelAdded = false
                }
            } else {
                sendListToView()
                lastScreenModelAdded = false
            }
        }
    }

    /**
     * planDayNumber -1 marks a completed plan and -2 a canceled one. The date is the day after the
     * plan's end, so it only lands in the grid when that day is visible.
     */
    private fun shouldAddLastDayScreen() {
        lastScreenModelAdded = true

        updateList(
            CustomCalendarDayModel(
                planDayNumber = if (isPlanCompleted) {
                    -1
                } else {
                    -2
                },
                date = getFinalScreenDate(),
                isDayOfPlan = true,
                hasEntries = false,
                isCurrentDayInFragment = false,
                isClickable = true
            )
        )
    }

    /**
     * Parses the last track day's end date as "dd-MM-yyyy", moves one day forward, and strips
     * leading zeros so the result matches the grid's "d-M-yyyy" strings.
     */
    private fun getFinalScreenDate(): String{
        val endDate = lastTrackDay?.track?.formattedEndDate

        val endDateTrack: Date? =
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(endDate as String)


        cal.time = endDateTrack as Date
        cal.add(Calendar.DAY_OF_MONTH, 1)

        val previousDay = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(cal.time)

        val calendarDate = previousDay.split("-")

        return "${calendarDate[0].removeZeroFromStart()}-${calendarDate[1].removeZeroFromStart()}-${calendarDate[2]}"
    }

    fun getCalendarModels() = calendarDayModelList

    fun getMonthYearForCalendar() = SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentDate as Date)

     /**
      * Pushes the list only after a month switch, using the callback for the direction that was
      * clicked.
      */
     private fun sendListToView() {
        view()?.let { view ->
            val monthYear = getMonthYearForCalendar()
            if (fromPreviousMonthClicked) view.receivePreviousMonthCalendarModels(calendarDayModelList, monthYear)
            else if (fromNextMonthClicked) view.receiveNextMonthCalendarModels(calendarDayModelList, monthYear)
        }
     }

    fun makePreviousMonthCalendarModels() {
        fromPreviousMonthClicked = true
        fromNextMonthClicked = false
            // Calendar.add keeps the day within the month, so March 31 steps back to February 28
            // or 29, and January steps back into December of the year before.
            cal.time = currentDate as Date
            cal.add(Calendar.MONTH, -1)
            currentDate = cal.time

        getDaysFromMonths()
    }

    fun makeNextMonthCalendarModels() {
        fromPreviousMonthClicked = false
        fromNextMonthClicked = true

        // As above: January 31 steps to the end of February, and December into January.
        cal.time = currentDate as Date
        cal.add(Calendar.MONTH, 1)
        currentDate = cal.time

        getDaysFromMonths()
    }

    /**
     * Inside the io flatMap, it blocks for the first current track, retrieves its finish date,
     * then checks for a newer plan before filling the completed-plan view.
     */
    fun getCompletedPlanInfo() {
        val view = view()?: return
        val sub = Observable.just(model)
            .flatMap { m ->
                val ct = m.current.toBlocking().first()
                ct.retrieveFinishDate(dayNumber)
                Observable.just(checkIfNewPlanAvailable(ct))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ track ->
                val planName = track.track.planName
                view.setPractitionerAvatar(urlCreator.practitionerPhoto(track.practitioner.photoId))
                view.setPlanName(planName)
                view.setPractitionerMessage(planName)
                view.setEndDate(formatter.format(track.finishDate))
                view.finishLoading()
            }) {
                Log.d("CommonTag", "initCompletedPresenter: ${it?.message}")
            }
        unsubscribeOnUnbindView(sub)
    }

    /**
     * An empty NEWEST_TRACK_KEY value means there is no newer plan. A different serverId loads
     * that track synchronously and notifies the view. The given track is returned unchanged either
     * way.
     */
    private fun checkIfNewPlanAvailable(ct: TrackWithClientAndPlan): TrackWithClientAndPlan {
        val newestTrack = sp.getString(SharedPrefsConstants.NEWEST_TRACK_KEY, "") ?: ""
        if (newestTrack.isEmpty()) {
            return ct
        }
        if (ct.track.serverId != newestTrack) {
            val newest = model.getTrackByServerId(newestTrack).component1()
            // Runs on the io thread, so the view is told on the main thread.
            Observable.just(newest).observeOn(AndroidSchedulers.mainThread())
                .subscribe { view()?.updateWithNewPlan(it.planName, formatter.format(it.startDate())) }
        }

        return ct
    }

    /**
     * Reads plan day 1 only to get the client's first name, falling back to an empty string.
     * Errors are ignored, and the subscription is not registered for unbind.
     */
    fun getClientName(){
        val view = view()
        Observable.just(model).flatMap { m -> m.getTrackDay(1)}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                trackWithClientAndPlan = it?.trackRel
                clientName = trackWithClientAndPlan?.client?.firstName ?: ""
                view?.setCancelledPractitionerMessage(clientName)
            }){

            }
    }

}
