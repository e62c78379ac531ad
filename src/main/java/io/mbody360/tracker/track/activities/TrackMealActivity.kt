/*
 * Shows one meal of a plan day through a MealPresenter that this activity creates and binds as its
 * MealView. The presenter pushes data back through the MealView setters: title, plan day, note
 * text and photo, one on-plan checkbox per planned entry and one button per off-plan value. User
 * actions go the other way: note save and remove, photo add and remove, and a tap on an off-plan
 * button, which fetches the meal and nutrition and ends in a servings dialog. The readOnly flag,
 * set by setReadOnly, is read whenever checkboxes or that dialog are built.
 */
package io.mbody360.tracker.track.activities

import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.*

import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.db.model.*
import io.mbody360.tracker.main.others.TimeHelper
import io.mbody360.tracker.track.models.MealValue
import io.mbody360.tracker.track.presenters.MealPresenter
import io.mbody360.tracker.track.views.MealView
import io.mbody360.tracker.ui.activities.PhotoSelectionActivity

import java.io.File

/** A meal of a plan day; opened FROM_QUICK_LINKS, its servings count as water. */
class TrackMealActivity : PhotoSelectionActivity(), MealView {

  var mealId: Long = 0
  lateinit var presenter: MealPresenter
  private var readOnly = false
  private var onPlanEntries: List<EMBPlannedMealDayEntry> = emptyList()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_track_meal)
    // A missing MEAL_ID extra leaves mealId at 0.
    mealId = intent.getLongExtra(MEAL_ID, 0)
    val note = v<EditText>(R.id.note_text)
    v<View>(R.id.save_note).setOnClickListener { presenter.noteText(mealId, note.text.toString()) }
    v<View>(R.id.remove_note).setOnClickListener {
      // The note's remove button passes 2 here, the photo's passes 1.
      presenter.deleteTextOrPhoto(mealId, 2)
      note.setText("")
      show(R.id.remove_note, false)
    }
    v<View>(R.id.add_photo).setOnClickListener { startPhotoSelection() }
    v<View>(R.id.remove_photo).setOnClickListener {
      presenter.deleteTextOrPhoto(mealId, 1)
      show(R.id.note_photo, false)
      show(R.id.remove_photo, false)
    }
    // The presenter is created after the listeners above; they reach it only when clicked, by then
    // it exists. DAY_NUMBER defaults to 0.
    presenter = MealPresenter(intent.getIntExtra(DAY_NUMBER, 0), MBodyApplication[this].appComponent().trackModel(), TimeHelper())
    presenter.bindView(this)
    presenter.init(mealId)
  }

  override fun onDestroy() {
    presenter.unbindView()
    super.onDestroy()
  }

  /**
   * Back does not call super, so the screen stays until the presenter, given the on-plan entries
   * to save, calls navigateBack.
   */
  override fun onBackPressed() = presenter.saveOnPlanEntries(onPlanEntries)

  /**
   * Throws NullPointerException when the id is not in the current layout.
   */
  private fun <T : View> v(id: Int): T = findViewById<T>(id)!!

  private fun show(id: Int, shown: Boolean) {
    v<View>(id).visibility = if (shown) View.VISIBLE else View.GONE
  }

  override fun setReadOnly(readOnly: Boolean) {
    // Kept so checkboxes built later in setOnPlanNutritions and the servings dialog honour it too.
    this.readOnly = readOnly
    show(R.id.read_only, readOnly)
    for (id in intArrayOf(R.id.note_text, R.id.save_note, R.id.remove_note, R.id.add_photo, R.id.remove_photo)) {
      v<View>(id).isEnabled = !readOnly
    }
  }

  override fun setTitle(title: String) {
    v<TextView>(R.id.meal_title).text = title
  }

  override fun setTrackDay(dayNumber: Int, duration: Int) {
    v<TextView>(R.id.plan_day).text = getString(R.string.meal_plan_day, dayNumber, duration)
  }

  override fun setNoteButtons(entry: EMBMealNoteDayEntry) {
    show(R.id.remove_note, !entry.note.isNullOrBlank())
    // A photo counts as present when either the server photoId or a local file name is set.
    show(R.id.remove_photo, !entry.photoId.isNullOrBlank() || !entry.localPhotoName.isNullOrBlank())
  }

  override fun setNotePhoto(entry: EMBMealNoteDayEntry, startDate: String) {
    val local = entry.localPhotoName
    // A local file in filesDir wins over the server copy; otherwise photoId "abc" loads
    // "<server>/api/photos/abc" from UrlCreator.api.
    val picasso = MBodyApplication[this].appComponent().picasso()
    (if (local.isNullOrBlank()) picasso.load(MBodyApplication[this].appComponent().urlCreator().api("photos/${entry.photoId}")) else picasso.load(File(filesDir, local)))
      .into(v<ImageView>(R.id.note_photo))
    show(R.id.note_photo, true)
    showNote(entry, startDate)
  }

  override fun setNoteText(entry: EMBMealNoteDayEntry, startDate: String) {
    v<EditText>(R.id.note_text).setText(entry.note)
    showNote(entry, startDate)
  }

  private fun showNote(entry: EMBMealNoteDayEntry, startDate: String) {
    v<TextView>(R.id.note_date).text = startDate
    setNoteButtons(entry)
  }

  override fun setOnPlanNutritions(entries: List<EMBPlannedMealDayEntry>) {
    // Kept for onBackPressed; the checkboxes below write onPlan straight into these same entry
    // objects.
    onPlanEntries = entries
    v<LinearLayout>(R.id.on_plan).apply {
      removeAllViews()
      for (entry in entries) addView(CheckBox(context).apply {
        setText(R.string.meal_on_plan)
        isChecked = entry.onPlan
        isEnabled = !readOnly
        setOnCheckedChangeListener { _, checked ->
          entry.onPlan = checked
          // Flags the change so the presenter knows the entries differ from what it loaded.
          presenter.setServingsModified()
        }
      })
    }
  }

  /**
   * Rebuilds the off-plan row from scratch; tapping a button asks the presenter for that value's
   * meal and nutrition, which come back in onAvoidMealFetched.
   */
  override fun setOffPlanNutritionToTrack(list: List<MealValue>) = v<LinearLayout>(R.id.off_plan).run {
    removeAllViews()
    for (value in list) addView(Button(context).apply {
      text = getString(R.string.meal_servings, value.name, value.servings)
      setOnClickListener { presenter.getMealAndNutrition(value, mealId) }
    })
  }

  override fun updateOffPlanNutritionToTrack(list: List<MealValue>) = setOffPlanNutritionToTrack(list)

  override fun setAvoidsLabel(label: String) {
    v<TextView>(R.id.avoids_label).text = label
  }

  override fun onError() = Toast.makeText(this, R.string.meal_error, Toast.LENGTH_LONG).show()

  override fun navigateBack() = finish()

  /**
   * RESULT_OK tells the caller something changed; setting it more than once has the same effect.
   */
  override fun notifyChange() = setResult(RESULT_OK)

  override fun onAvoidMealFetched(meal: MealValue, mealEntity: EMBMeal, nutrition: EMBNutrition) {
    val dialog = AlertDialog.Builder(this).setTitle(getString(R.string.meal_servings, "${nutrition.name}, ${mealEntity.name}", meal.servings))
    // Array(11) lists "0" to "10", and the tapped index is the serving count, so the fourth item
    // saves 3 servings. When read-only the dialog shows only its title. FROM_QUICK_LINKS defaults
    // to false.
    if (!readOnly) dialog.setItems(Array(11) { it.toString() }) { _, servings ->
      presenter.saveServings(intent.getBooleanExtra(FROM_QUICK_LINKS, false), mealId, nutrition.id, servings)
    }
    dialog.show()
  }

  /**
   * The image picked after startPhotoSelection arrives here and is stored as the meal's note
   * photo.
   */
  override fun onPhotoSelected(uri: Uri) = presenter.notePhoto(mealId, uri)

  override fun onPhotoError(error: String) = Toast.makeText(this, error, Toast.LENGTH_LONG).show()

  companion object {
    const val MEAL_ID = "meal_id"
    const val DAY_NUMBER = "dayNumber"
    const val FROM_QUICK_LINKS = "fromQuickLinks"
  }
}
