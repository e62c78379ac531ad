/*
 * Turns the database's per-kind entry tables into day views of the current track and writes user
 * edits back. Reads go through currentTrack, which resolves the saved server id, and loadDays,
 * which fetches each entry kind once for the whole track and splits it by day number. Writes go
 * through changed, which flags the entry and keeps the id its save returns. Meal note photos are
 * also copied into, and deleted from, the app's files directory.
 */
package io.mbody360.tracker.api

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri

import io.mbody360.tracker.db.MBodyDatabase
import io.mbody360.tracker.db.entity.relations.FavouriteGoal
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan
import io.mbody360.tracker.db.model.EMBBodyDayEntry
import io.mbody360.tracker.db.model.EMBConditionDayEntry
import io.mbody360.tracker.db.model.EMBDailyMessage
import io.mbody360.tracker.db.model.EMBExerciseDayEntry
import io.mbody360.tracker.db.model.EMBGoal
import io.mbody360.tracker.db.model.EMBIntermittentFastingDayEntry
import io.mbody360.tracker.db.model.EMBIntermittentFastingGoal
import io.mbody360.tracker.db.model.EMBMeal
import io.mbody360.tracker.db.model.EMBMealNoteDayEntry
import io.mbody360.tracker.db.model.EMBMedicationDayEntry
import io.mbody360.tracker.db.model.EMBMeditationDayEntry
import io.mbody360.tracker.db.model.EMBNoteDayEntry
import io.mbody360.tracker.db.model.EMBNutrition
import io.mbody360.tracker.db.model.EMBNutritionDayEntry
import io.mbody360.tracker.db.model.EMBPlan
import io.mbody360.tracker.db.model.EMBPlannedMealDayEntry
import io.mbody360.tracker.db.model.EMBSupplementDayEntry
import io.mbody360.tracker.db.model.EMBSyncableEntity
import io.mbody360.tracker.db.model.EMBTrack
import io.mbody360.tracker.utils.SharedPrefsConstants

import java.io.File
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

import rx.Observable

/**
 * Reads the current track's days from the database. The current track is the one whose server id
 * is saved under CURRENT_TRACK_KEY; the observables fail when there is none. Each observable reads
 * when subscribed, on the subscriber's scheduler; the other methods at once. Saves mark entries
 * HAS_LOCAL_CHANGE.
 */
@Singleton
class TrackModel @Inject constructor(
  @JvmField val db: MBodyDatabase,
  private val preferences: SharedPreferences,
  private val context: Context
) {

  /**
   * Deferred, so each subscription reads the preference and track anew and sees a current track
   * changed since the last subscription.
   */
  val current: Observable<TrackWithClientAndPlan>
    get() = Observable.fromCallable { currentTrack() }

  /** Plan day dayNumber (1 to the plan's duration) of the current track, with its entries. */
  fun getTrackDay(dayNumber: Int): Observable<TrackDayWithTrack> = Observable.fromCallable {
    val track = currentTrack()
    // A failing require becomes the observable's error: with duration 30, day 31 fails with "No
    // plan day 31"; with duration 0 only day 1 passes.
    require(dayNumber in 1..lastDay(track)) { "No plan day $dayNumber" }
    // The one-day range gives exactly one element, so first() cannot fail, though every entry of
    // the track is still read.
    loadDays(track, dayNumber..dayNumber).first()
  }

  /** Every plan day of the current track, in order, with their entries. */
  fun getAllDays(): Observable<List<TrackDayWithTrack>> = Observable.fromCallable {
    val track = currentTrack()
    // A track with duration 0 still yields a single day 1.
    loadDays(track, 1..lastDay(track))
  }

  /**
   * Unlike the other observables, hasAnyEntry runs now, at call time; only its result is wrapped.
   */
  fun trackHasEntries(trackDay: TrackDayWithTrack): Observable<Boolean> = Observable.just(trackDay.hasAnyEntry())

  fun getDailyMessages(dayNumber: Int, plan: EMBPlan?): Observable<List<EMBDailyMessage>> = Observable.fromCallable {
    val planId = plan?.id
    // No plan, or a plan with no id, gives an empty list without a query.
    if (planId == null) emptyList() else EMBDailyMessage.getForPlanDay(db, planId, dayNumber)
  }

  fun getFavouriteGoals(trackDay: TrackDayWithTrack?): Observable<List<FavouriteGoal>> = Observable.fromCallable {
    val trackId = trackDay?.track?.id
    // No day, or no track id, gives an empty list without a query.
    if (trackId == null) emptyList() else EMBGoal.getFavourites(db, trackId).map { FavouriteGoal(it) }
  }

  /** The fasting goal of the day's plan; null when the plan has none. */
  fun getIntermittentFastingGoal(trackDay: TrackDayWithTrack?): Observable<EMBIntermittentFastingGoal?> =
    Observable.fromCallable { trackDay?.trackRel?.plan?.id?.let { EMBIntermittentFastingGoal.getForPlan(db, it) } }

  fun getFastingEntry(track: EMBTrack, dayNumber: Int): Observable<EMBIntermittentFastingDayEntry?> =
    Observable.fromCallable { EMBIntermittentFastingDayEntry.getForDay(db, track.id, dayNumber) }

  /** Reads at once, on the calling thread. */
  fun getTrackByServerId(serverId: String): TrackWithClientAndPlan = EMBTrack.getByServerId(db, serverId)

  fun getMeal(mealId: Long): Observable<EMBMeal> = Observable.fromCallable { EMBMeal.getById(db, mealId) }

  /**
   * Reads at once; the two properties below also query again on every access rather than keeping a
   * value.
   */
  fun getNutrition(nutritionId: Long?): EMBNutrition = EMBNutrition.getById(db, nutritionId)

  val waterIntakeMeal: EMBMeal
    get() = EMBMeal.dailyWaterIntakeMeal(db)

  val waterNutrition: EMBNutrition
    get() = EMBNutrition.water(db)

  /**
   * Replaces the stored servings count rather than adding to it.
   */
  fun saveServings(meal: EMBMeal, nutrition: EMBNutrition, dayNumber: Int, servings: Int, trackDay: TrackDayWithTrack) =
    changed(EMBNutritionDayEntry.entryFor(db, trackDay.track, dayNumber, meal, nutrition).also { it.servings = servings })

  /** Copies the photo into filesDir as localPhotoName; Uri.EMPTY removes it. */
  fun saveNotePhoto(meal: EMBMeal, dayNumber: Int, uri: Uri, track: EMBTrack) {
    val entry = noteEntry(meal, dayNumber, track)
    // The old copy is deleted first, so a replaced or removed photo leaves no file behind; a
    // failed delete is ignored.
    entry.localPhotoName?.let { File(context.filesDir, it).delete() }
    entry.photoId = null
    entry.localPhotoName = null
    if (uri != Uri.EMPTY) {
      // A random UUID keeps each copy's file name distinct.
      val name = "meal_note_${UUID.randomUUID()}.jpg"
      // use closes both streams on failure too; a null stream makes !! throw before the entry is
      // saved, with the old file already gone.
      context.contentResolver.openInputStream(uri)!!.use { input -> File(context.filesDir, name).outputStream().use { input.copyTo(it) } }
      entry.localPhotoName = name
    }
    changed(entry)
  }

  /** "" removes the text. */
  fun saveNoteText(meal: EMBMeal, dayNumber: Int, note: String, track: EMBTrack) =
    changed(noteEntry(meal, dayNumber, track).also { it.note = note.ifEmpty { null } })

  /**
   * Each entry is flagged and saved on its own, in list order; an empty list saves nothing.
   */
  fun savePlannedMeals(entries: List<EMBPlannedMealDayEntry>) = entries.forEach { changed(it) }

  /**
   * The first stored note for this day and meal wins; otherwise a new unsaved entry is built,
   * written only once changed saves it.
   */
  private fun noteEntry(meal: EMBMeal, dayNumber: Int, track: EMBTrack) =
    EMBMealNoteDayEntry.getByTrack(db, track.id).firstOrNull { it.dayNumber == dayNumber && it.mealId == meal.id }
      ?: EMBMealNoteDayEntry().also { it.trackId = track.id; it.dayNumber = dayNumber; it.mealId = meal.id }

  private fun changed(entry: EMBSyncableEntity) {
    entry.syncStatus = EMBSyncableEntity.HAS_LOCAL_CHANGE
    // Setting the flag before saving stores it with the row; keeping the returned id gives a new
    // entry its row id after its first save.
    entry.id = entry.save(db)
  }

  private fun currentTrack(): TrackWithClientAndPlan {
    val serverId = preferences.getString(SharedPrefsConstants.CURRENT_TRACK_KEY, null)
    // No saved key, or a lookup yielding no track, ends in IllegalStateException.
    return serverId?.let { EMBTrack.getByServerId(db, it) } ?: throw IllegalStateException("No current track")
  }

  /**
   * Duration 14 gives 14; a duration of 0 or less gives 1.
   */
  private fun lastDay(track: TrackWithClientAndPlan) = maxOf(track.duration, 1)

  private fun loadDays(track: TrackWithClientAndPlan, days: IntRange): List<TrackDayWithTrack> {
    val trackId: Long = track.track.id
    // One query per entry kind for the whole track, then grouped in memory by day number.
    val nutrition = EMBNutritionDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val supplements = EMBSupplementDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val exercise = EMBExerciseDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val body = EMBBodyDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val condition = EMBConditionDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val meditation = EMBMeditationDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val medication = EMBMedicationDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val notes = EMBNoteDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val mealNotes = EMBMealNoteDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    val plannedMeals = EMBPlannedMealDayEntry.getByTrack(db, trackId).groupBy { it.dayNumber }
    // Read once; every day in the range shares this same list.
    val nutritions = EMBNutrition.all(db)
    // orEmpty fills days without entries: with nutrition on days 2 and 5 and range 1..3, day 2
    // gets its entries, days 1 and 3 get empty lists, and day 5's are dropped.
    return days.map { day ->
      TrackDayWithTrack(
        day, track, nutrition[day].orEmpty(), supplements[day].orEmpty(), exercise[day].orEmpty(),
        body[day].orEmpty(), condition[day].orEmpty(), meditation[day].orEmpty(),
        medication[day].orEmpty(), notes[day].orEmpty(), mealNotes[day].orEmpty(),
        plannedMeals[day].orEmpty(), nutritions
      )
    }
  }
}
