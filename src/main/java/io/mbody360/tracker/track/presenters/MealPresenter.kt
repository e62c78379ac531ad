/*
 * Presents one tracked meal for one day of a track. The meal and that day's track are loaded on an
 * IO thread and mapped into a MealDataHolder, which is pushed to the view on the main thread.
 * Serving changes and note photo or text edits are saved through the model, after which either the
 * off-plan list is reloaded or the view is told to refresh, and a background send job is
 * scheduled. The save paths read trackDay, which only init assigns, so init's load must finish
 * first. isReadOnly, taken from the day's canBeEdited, makes each save or delete method stop
 * early.
 */
package io.mbody360.tracker.track.presenters

import android.net.Uri
import io.mbody360.tracker.api.TrackModel
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.db.model.EMBMeal
import io.mbody360.tracker.db.model.EMBNutrition
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry
import io.mbody360.tracker.extensions.sendReportToCrashlytics
import io.mbody360.tracker.jobs.SendTrackMealNote
import io.mbody360.tracker.jobs.SendTrackNutrition
import io.mbody360.tracker.jobs.SendTrackPlannedMeal
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.track.models.MealDataHolder
import io.mbody360.tracker.track.models.MealValue
import io.mbody360.tracker.track.views.MealView
import io.mbody360.tracker.ui.presenters.Presenter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

/**
 * dayNumber counts from 1: getDate adds dayNumber - 1 days to the track's start date, so day 1
 * shows the start date itself.
 */
class MealPresenter(
        val dayNumber: Int,
        val model: TrackModel,
        val timeHelper: TimeHelper
) : Presenter<MealView>() {

    /**
     * Parses the track's formattedStartDate, which must be day-month-year separated by dashes.
     */
    private val inputFormatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    /**
     * Assigned only inside init's map step. Calling saveServings, deleteTextOrPhoto, notePhoto or
     * noteText before that step runs throws UninitializedPropertyAccessException on first access.
     */
    private lateinit var trackDay: TrackDayWithTrack
    /**
     * Once set, it is never reset. It decides whether saveOnPlanEntries writes anything or just
     * navigates back.
     */
    private var servingsModified = false
    /**
     * Starts false, so edits are allowed until init or loadOffPlanNutritions delivers canBeEdited
     * to a bound view.
     */
    private var isReadOnly = false

    fun init(mealId: Long) {
        val subscription = Observable.just(mealId)
                .flatMap { getMealAndTrack(it) }
                .map {
                    val meal = it.first
                    val trackDay = it.second
                    // Storing the loaded day here gives the later save paths their track without
                    // reloading it.
                    this.trackDay = trackDay

                    val mealName = meal.name
                    val mealNote = trackDay.getMealNote(meal)
                    val onPlanNutritions = trackDay.getOnPlanNutrition(meal)
                    val onPlanSupplements = trackDay.getOnPlanSupplements(meal)
                    val offPlanNutritionToTrack = trackDay.getOffPlanNutritionToTrack(meal)
                    // An empty label is used when the day has no plan.
                    val avoidsLabel = trackDay.plan?.avoidsLabel ?: ""
                    val duration = trackDay.duration
                    val canBeEdited = trackDay.canBeEdited
                    val formattedStartDate = trackDay.track.formattedStartDate

                    return@map MealDataHolder(mealName,
                            mealNote,
                            onPlanNutritions,
                            onPlanSupplements,
                            offPlanNutritionToTrack,
                            avoidsLabel,
                            duration,
                            canBeEdited,
                            formattedStartDate)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view()?.run {
                        // This is only updated while a view is bound, because it sits inside
                        // view()?.run.
                        isReadOnly = !it.canBeEdited
                        setReadOnly(isReadOnly)
                        setTitle(it.mealName)
                        setTrackDay(dayNumber, it.duration)

                        val startDate = getDate(it.formattedStartDate)

                        val noteEntry = it.mealNote.entry
                        // Note part
                        setNoteButtons(it.mealNote.entry)

                        // A photo counts as present if either the server photoId or the local
                        // photo name is set. Either one is enough to show it.
                        if (!noteEntry.photoId.isNullOrBlank() || !noteEntry.localPhotoName.isNullOrBlank()) {
                            setNotePhoto(it.mealNote.entry, startDate)
                        }

                        if (!noteEntry.note.isNullOrBlank()) {
                            setNoteText(it.mealNote.entry, startDate)
                        }

                        setOnPlanNutritions(it.onPlanNutritions)
                        setOffPlanNutritionToTrack(it.offPlanNutritionToTrack)
                        setAvoidsLabel(it.avoidsLabel)
                    }
                }, {
                    // Any load failure is reported, and the screen is closed, because it cannot be
                    // shown without its data.
                    it.sendReportToCrashlytics()
                    view()?.onError()
                    view()?.navigateBack()
                })

        // Ties the subscription to the view's lifetime, so results are dropped after the view
        // unbinds.
        unsubscribeOnUnbindView(subscription)
    }

    /**
     * Example: if the start date parses and dayNumber is 3, the result is two days after the start
     * date. If parsing throws, the calendar keeps the current time, and the offset is added to
     * today.
     */
    private fun getDate(formattedStartDate: String): String {
        val calendar = Calendar.getInstance()
        try {
            calendar.time = inputFormatter.parse(formattedStartDate)
        } catch (e: ParseException) {
            // Unparseable start date: count from today
        }
        calendar.add(Calendar.DATE, dayNumber - 1)
        return timeHelper.getShortCustomDate(calendar.timeInMillis)
    }

    /**
     * When fromQuickLinks is true, the water-intake meal and nutrition are used and both ids are
     * ignored. Otherwise mealId must be non-null, or the !! throws inside map and reaches the
     * error callback. On success the send job is scheduled and the off-plan list is reloaded for
     * the saved meal's id.
     */
    fun saveServings(fromQuickLinks: Boolean, mealId: Long?, nutritionId: Long?, servings: Int) {
        if (isReadOnly) return

        // The flag is raised before the save runs, so saveOnPlanEntries will write on exit even if
        // this save fails.
        setServingsModified()

        Observable.just(model)
                .map {
                    // toBlocking waits on the IO thread for the first emitted meal.
                    val meal = if (fromQuickLinks) model.waterIntakeMeal else model.getMeal(mealId!!).toBlocking().first()
                    val nutrition = if (fromQuickLinks) model.waterNutrition else model.getNutrition(nutritionId)
                    model.saveServings(meal, nutrition, dayNumber, servings, trackDay)
                    return@map meal
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    SendTrackNutrition.scheduleJob()
                    loadOffPlanNutritions(it.id)
                }, {
                    it.sendReportToCrashlytics()
                    Timber.e(it.message)
                })
    }

    /**
     * Reloads only the off-plan list and the editable flag, not the whole screen.
     */
    private fun loadOffPlanNutritions(mealId: Long) {
        val subscription = Observable.just(mealId)
                .flatMap { getMealAndTrack(it) }
                .flatMap {
                    val meal = it.first
                    val trackDay = it.second

                    // Zipping two single-item observables yields one pair of the list and
                    // canBeEdited.
                    return@flatMap Observable.zip(Observable.just(trackDay.getOffPlanNutritionToTrack(meal)), Observable.just(trackDay.canBeEdited), { offPlanNutritionToTrack: List<MealValue>, canBeEdited: Boolean -> Pair(offPlanNutritionToTrack, canBeEdited) })
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view()?.run {
                        // Refreshes the read-only flag in case the day stopped being editable.
                        isReadOnly = !it.second
                        updateOffPlanNutritionToTrack(it.first)
                        notifyChange()
                    }
                }, { Timber.e(it.message) })

        unsubscribeOnUnbindView(subscription)
    }

    /**
     * A null mealId does nothing. A type other than 1 or 2 deletes nothing, but the meal and track
     * are still reloaded, the view is notified, and the send job is scheduled.
     */
    fun deleteTextOrPhoto(mealId: Long?, type: Int) {
        if (isReadOnly) return

        mealId?.run {
            Observable.just(model)
                    .flatMap { model.getMeal(this) }
                    .map {
                        // 1 = photo, 2 = text
                        if (type == 1)
                            deleteNotePhoto(it)
                        else if (type == 2)
                            deleteNoteText(it)
                    }
                    .flatMap { getMealAndTrack(mealId) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        view()?.notifyChange()
                        SendTrackMealNote.scheduleJob()
                    }, { Timber.e(it.message) })
        }
    }

    private fun deleteNotePhoto(meal: EMBMeal) {
        // Saving Uri.EMPTY as the photo is how the photo gets cleared.
        model.saveNotePhoto(meal, dayNumber, Uri.EMPTY, trackDay.track)
    }

    private fun deleteNoteText(meal: EMBMeal) {
        // Saving an empty string as the text is how the note text gets cleared.
        model.saveNoteText(meal, dayNumber, "", trackDay.track)
    }

    /**
     * subscribeOn still starts the model reads and the save on the IO thread, even though it comes
     * last. The observeOn earlier in the chain moves the view update in the following map onto the
     * main thread.
     */
    fun notePhoto(mealId: Long, uri: Uri) {
        if (isReadOnly) return

        Observable.just(model)
                .flatMap { model.getMeal(mealId) }
                .map { model.saveNotePhoto(it, dayNumber, uri, trackDay.track) }
                .flatMap { getMealAndTrack(mealId) }
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val meal = it.first
                    val trackDay = it.second
                    val mealNote = trackDay.getMealNote(meal)
                    val formattedStartDate = trackDay.track.formattedStartDate
                    val startDate = getDate(formattedStartDate)

                    // Update only if needed
                    if (!mealNote.entry.photoId.isNullOrBlank() || !mealNote.entry.localPhotoName.isNullOrBlank()) {
                        view()?.setNotePhoto(mealNote.entry, startDate)
                    }
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view()?.notifyChange()
                    SendTrackMealNote.scheduleJob()
                }, { Timber.e(it.message) })
    }

    /**
     * Follows the same sequence as notePhoto, but for the note text.
     */
    fun noteText(mealId: Long, note: String) {
        if (isReadOnly) return

        Observable.just(model)
                .flatMap { model.getMeal(mealId) }
                .map { model.saveNoteText(it, dayNumber, note, trackDay.track) }
                .flatMap { getMealAndTrack(mealId) }
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val meal = it.first
                    val trackDay = it.second
                    val mealNote = trackDay.getMealNote(meal)
                    val formattedStartDate = trackDay.track.formattedStartDate
                    val startDate = getDate(formattedStartDate)

                    // Update only if needed
                    if (!mealNote.entry.note.isNullOrBlank()) {
                        view()?.setNoteText(mealNote.entry, startDate)
                    }

                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    view()?.notifyChange()
                    SendTrackMealNote.scheduleJob()
                }, { Timber.e(it.message) })
    }

    /**
     * zip pairs the first emission of each source. If either source emits nothing, no pair is
     * emitted and downstream steps never run.
     */
    private fun getMealAndTrack(mealId: Long): Observable<Pair<EMBMeal, TrackDayWithTrack>> {
        val mealObservable = model.getMeal(mealId)
        val trackDayObservable = model.getTrackDay(dayNumber)

        return Observable.zip(mealObservable, trackDayObservable, { meal: EMBMeal, trackDay: TrackDayWithTrack ->
            Pair(meal, trackDay)
        })
    }

    fun saveOnPlanEntries(onPlanEntries: List<EMBPlannedMealDayEntry>) {
        // Navigates back without saving when the day is read-only or no servings were changed.
        if (isReadOnly || !servingsModified) {
            view()?.navigateBack()
        } else {
            Observable.just(onPlanEntries)
                    .map { model.savePlannedMeals(it) }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Navigation happens in onNext. The send job runs only in onCompleted, so
                        // an error skips both and keeps the screen open.
                        view()?.notifyChange()
                        view()?.navigateBack()
                    }, {
                        Timber.e(it.message)
                    }, {
                        SendTrackPlannedMeal.scheduleJob()
                    })
        }
    }

    /**
     * meal.id() is used as the nutrition id. The view receives the MealValue, then the EMBMeal,
     * then the nutrition, which is the reverse of the pair's order.
     */
    fun getMealAndNutrition(meal: MealValue, mealId: Long) {
        Observable.just(model)
                .map { Pair(model.getNutrition(meal.id()), model.getMeal(mealId).toBlocking().first()) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view()?.onAvoidMealFetched(meal, it.second, it.first)
                }, { Timber.e(it.message) })
    }

    /**
     * Public so callers outside the saveServings path can also force saveOnPlanEntries to write.
     */
    fun setServingsModified() {
        servingsModified = true
    }
}
