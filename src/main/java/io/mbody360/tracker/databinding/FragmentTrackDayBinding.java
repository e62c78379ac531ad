/*
 * Binds the fragment_track_day layout to a typed holder of fifty named child views plus its
 * ScrollView root. The inflate overloads expand the layout and then call bind. bind searches for
 * each child by resource id in a fixed sequence and hands all of them, with the root, to the
 * private constructor. The first id that finds nothing ends the search, and bind throws a
 * NullPointerException naming that id, so no holder exists with only some of its views set. After
 * construction the holder is read-only: every field is final and set exactly once.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.other.LockableViewPager;
import io.mbody360.tracker.ui.other.SquareCircleImageView;
import io.mbody360.tracker.ui.other.TitleButton;
import io.mbody360.tracker.ui.other.TrackButtonView;

/**
 * Callers obtain instances only through inflate or bind, because the constructor is private. The
 * ViewBinding interface lets the holder be handled as a generic binding that exposes only its
 * root.
 */
public final class FragmentTrackDayBinding implements ViewBinding {
  /**
   * Held privately and handed out through getRoot; it is the ScrollView the whole layout hangs
   * from.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field gets its value from one lookup in bind and is non-null, because bind throws
   * rather than passing a null.
   */
  @NonNull
  public final TextView addProgress;

  @NonNull
  public final SquareCircleImageView avatar;

  @NonNull
  public final SquareCircleImageView avatarCompleted;

  /**
   * A Barrier is a ConstraintLayout helper view, so it has an id and is found like any other view
   * even though it draws nothing.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Button btnViewPlans;

  @NonNull
  public final Button buttonContactMe;

  @NonNull
  public final TitleButton buttonNewPlan;

  @NonNull
  public final ImageButton circleSlashButton;

  @NonNull
  public final TextView congratulations;

  @NonNull
  public final MaterialCardView cvCompletedMessage;

  @NonNull
  public final MaterialCardView cvPractitionerMessage;

  @NonNull
  public final CardView cvToday;

  /**
   * Typed as plain View, so whatever class the layout uses under fasting_container binds here
   * without a cast failure; callers get only View methods.
   */
  @NonNull
  public final View fastingContainer;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so changing
   * this one field can show or hide several fasting views together.
   */
  @NonNull
  public final Group fastingGroup;

  @NonNull
  public final Button fastingStartBtn;

  @NonNull
  public final Button fastingStopBtn;

  @NonNull
  public final TextView fastingText;

  @NonNull
  public final TextView fastingTime;

  /**
   * A Guideline is another non-drawing ConstraintLayout helper; its position can be changed at
   * runtime through this reference.
   */
  @NonNull
  public final Guideline guidelineEndMessage;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivDownIndicator;

  @NonNull
  public final ConstraintLayout layoutDate;

  @NonNull
  public final ConstraintLayout layoutInCourse;

  @NonNull
  public final ConstraintLayout lytTrackCanceled;

  @NonNull
  public final ConstraintLayout lytTracksInCourse;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageButton nextBtn;

  @NonNull
  public final LockableViewPager pager;

  @NonNull
  public final ProgressBar pagerProgress;

  @NonNull
  public final TextView planDateCancelled;

  @NonNull
  public final TextView planDateCompleted;

  @NonNull
  public final TextView planTitle;

  @NonNull
  public final ImageButton prevBtn;

  @NonNull
  public final ImageButton quickButton;

  @NonNull
  public final TextView readOnly;

  @NonNull
  public final TextView textContactMe;

  @NonNull
  public final TextView textEdit;

  @NonNull
  public final TextView textPlanAssigned;

  @NonNull
  public final TextView tipOfDay;

  @NonNull
  public final TrackButtonView trackBody;

  @NonNull
  public final TrackButtonView trackCondition;

  @NonNull
  public final TrackButtonView trackMedication;

  @NonNull
  public final TrackButtonView trackMeditation;

  @NonNull
  public final TrackButtonView trackMovement;

  @NonNull
  public final TrackButtonView trackNotes;

  @NonNull
  public final TrackButtonView trackNutrition;

  @NonNull
  public final TrackButtonView trackSupplements;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final ImageButton waterButton;

  /**
   * Arguments are positional and many share a type (seventeen TextViews, eight TrackButtonViews).
   * Swapping two of the same type would still compile but would wire a field to the wrong view, so
   * the order here must match the call in bind.
   */
  private FragmentTrackDayBinding(@NonNull ScrollView rootView, @NonNull TextView addProgress,
      @NonNull SquareCircleImageView avatar, @NonNull SquareCircleImageView avatarCompleted,
      @NonNull Barrier barrier, @NonNull Button btnViewPlans, @NonNull Button buttonContactMe,
      @NonNull TitleButton buttonNewPlan, @NonNull ImageButton circleSlashButton,
      @NonNull TextView congratulations, @NonNull MaterialCardView cvCompletedMessage,
      @NonNull MaterialCardView cvPractitionerMessage, @NonNull CardView cvToday,
      @NonNull View fastingContainer, @NonNull Group fastingGroup,
      @NonNull Button fastingStartBtn, @NonNull Button fastingStopBtn,
      @NonNull TextView fastingText, @NonNull TextView fastingTime,
      @NonNull Guideline guidelineEndMessage, @NonNull ImageView ivCalendar,
      @NonNull ImageView ivDownIndicator, @NonNull ConstraintLayout layoutDate,
      @NonNull ConstraintLayout layoutInCourse, @NonNull ConstraintLayout lytTrackCanceled,
      @NonNull ConstraintLayout lytTracksInCourse, @NonNull TextView message,
      @NonNull ImageButton nextBtn, @NonNull LockableViewPager pager,
      @NonNull ProgressBar pagerProgress, @NonNull TextView planDateCancelled,
      @NonNull TextView planDateCompleted, @NonNull TextView planTitle,
      @NonNull ImageButton prevBtn, @NonNull ImageButton quickButton,
      @NonNull TextView readOnly, @NonNull TextView textContactMe, @NonNull TextView textEdit,
      @NonNull TextView textPlanAssigned, @NonNull TextView tipOfDay,
      @NonNull TrackButtonView trackBody, @NonNull TrackButtonView trackCondition,
      @NonNull TrackButtonView trackMedication, @NonNull TrackButtonView trackMeditation,
      @NonNull TrackButtonView trackMovement, @NonNull TrackButtonView trackNotes,
      @NonNull TrackButtonView trackNutrition, @NonNull TrackButtonView trackSupplements,
      @NonNull TextView tvDate, @NonNull TextView tvToday, @NonNull ImageButton waterButton) {
    this.rootView = rootView;
    this.addProgress = addProgress;
    this.avatar = avatar;
    this.avatarCompleted = avatarCompleted;
    this.barrier = barrier;
    this.btnViewPlans = btnViewPlans;
    this.buttonContactMe = buttonContactMe;
    this.buttonNewPlan = buttonNewPlan;
    this.circleSlashButton = circleSlashButton;
    this.congratulations = congratulations;
    this.cvCompletedMessage = cvCompletedMessage;
    this.cvPractitionerMessage = cvPractitionerMessage;
    this.cvToday = cvToday;
    this.fastingContainer = fastingContainer;
    this.fastingGroup = fastingGroup;
    this.fastingStartBtn = fastingStartBtn;
    this.fastingStopBtn = fastingStopBtn;
    this.fastingText = fastingText;
    this.fastingTime = fastingTime;
    this.guidelineEndMessage = guidelineEndMessage;
    this.ivCalendar = ivCalendar;
    this.ivDownIndicator = ivDownIndicator;
    this.layoutDate = layoutDate;
    this.layoutInCourse = layoutInCourse;
    this.lytTrackCanceled = lytTrackCanceled;
    this.lytTracksInCourse = lytTracksInCourse;
    this.message = message;
    this.nextBtn = nextBtn;
    this.pager = pager;
    this.pagerProgress = pagerProgress;
    this.planDateCancelled = planDateCancelled;
    this.planDateCompleted = planDateCompleted;
    this.planTitle = planTitle;
    this.prevBtn = prevBtn;
    this.quickButton = quickButton;
    this.readOnly = readOnly;
    this.textContactMe = textContactMe;
    this.textEdit = textEdit;
    this.textPlanAssigned = textPlanAssigned;
    this.tipOfDay = tipOfDay;
    this.trackBody = trackBody;
    this.trackCondition = trackCondition;
    this.trackMedication = trackMedication;
    this.trackMeditation = trackMeditation;
    this.trackMovement = trackMovement;
    this.trackNotes = trackNotes;
    this.trackNutrition = trackNutrition;
    this.trackSupplements = trackSupplements;
    this.tvDate = tvDate;
    this.tvToday = tvToday;
    this.waterButton = waterButton;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ScrollView, so callers can use scroll
   * methods without casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached to
   * anything; the caller must add it wherever it belongs.
   */
  @NonNull
  public static FragmentTrackDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrackDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets parent supply layout params for the
    // root without attaching it. Attachment is then done explicitly below only when asked. A true
    // flag with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.fragment_track_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All view checks happen in bind, so a layout missing any required id makes inflate throw as
    // well.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or at least a ScrollView with all fifty ids
   * somewhere below it, because the lookups skip rootView itself and the root is cast to
   * ScrollView.
   */
  @NonNull
  public static FragmentTrackDayBinding bind(@NonNull View rootView) {
    // The id of the lookup in progress is kept so a missing view can be reported by name.
    int id;
    // The block runs the lookups one after another. Any miss breaks out past the final return, so
    // reaching the end of the block means every view was found. Leaving it early means id holds
    // the lookup that failed.
    missingId: {
      // findChildViewById is generic and returns its result cast to the variable's type. A view
      // that exists under this id but has a different class therefore throws ClassCastException
      // here, not the missing-view error.
      id = R.id.add_progress;
      TextView addProgress = ViewBindings.findChildViewById(rootView, id);
      if (addProgress == null) {
        break missingId;
      }

      // The search stops at the first miss, in this fixed order. For example, if add_progress
      // exists but avatar does not, id is left at R.id.avatar, the error names avatar, and
      // avatarCompleted through water_button are never searched. A layout with several gaps
      // therefore reports them one at a time.
      id = R.id.avatar;
      SquareCircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarCompleted;
      SquareCircleImageView avatarCompleted = ViewBindings.findChildViewById(rootView, id);
      if (avatarCompleted == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btnViewPlans;
      Button btnViewPlans = ViewBindings.findChildViewById(rootView, id);
      if (btnViewPlans == null) {
        break missingId;
      }

      id = R.id.button_contact_me;
      Button buttonContactMe = ViewBindings.findChildViewById(rootView, id);
      if (buttonContactMe == null) {
        break missingId;
      }

      id = R.id.button_new_plan;
      TitleButton buttonNewPlan = ViewBindings.findChildViewById(rootView, id);
      if (buttonNewPlan == null) {
        break missingId;
      }

      id = R.id.circle_slash_button;
      ImageButton circleSlashButton = ViewBindings.findChildViewById(rootView, id);
      if (circleSlashButton == null) {
        break missingId;
      }

      id = R.id.congratulations;
      TextView congratulations = ViewBindings.findChildViewById(rootView, id);
      if (congratulations == null) {
        break missingId;
      }

      id = R.id.cv_completed_message;
      MaterialCardView cvCompletedMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvCompletedMessage == null) {
        break missingId;
      }

      id = R.id.cvPractitionerMessage;
      MaterialCardView cvPractitionerMessage = ViewBindings.findChildViewById(rootView, id);
      if (cvPractitionerMessage == null) {
        break missingId;
      }

      id = R.id.cvToday;
      CardView cvToday = ViewBindings.findChildViewById(rootView, id);
      if (cvToday == null) {
        break missingId;
      }

      // Any view class is accepted for this id, because the variable is declared as View.
      id = R.id.fasting_container;
      View fastingContainer = ViewBindings.findChildViewById(rootView, id);
      if (fastingContainer == null) {
        break missingId;
      }

      // Helper views such as this Group, the barrier and the guideline below need their ids in the
      // layout just like visible views; a missing helper fails the whole bind.
      id = R.id.fasting_group;
      Group fastingGroup = ViewBindings.findChildViewById(rootView, id);
      if (fastingGroup == null) {
        break missingId;
      }

      id = R.id.fasting_start_btn;
      Button fastingStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (fastingStartBtn == null) {
        break missingId;
      }

      id = R.id.fasting_stop_btn;
      Button fastingStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (fastingStopBtn == null) {
        break missingId;
      }

      id = R.id.fasting_text;
      TextView fastingText = ViewBindings.findChildViewById(rootView, id);
      if (fastingText == null) {
        break missingId;
      }

      id = R.id.fasting_time;
      TextView fastingTime = ViewBindings.findChildViewById(rootView, id);
      if (fastingTime == null) {
        break missingId;
      }

      id = R.id.guidelineEndMessage;
      Guideline guidelineEndMessage = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEndMessage == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivDownIndicator;
      ImageView ivDownIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ivDownIndicator == null) {
        break missingId;
      }

      id = R.id.layoutDate;
      ConstraintLayout layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }

      id = R.id.layoutInCourse;
      ConstraintLayout layoutInCourse = ViewBindings.findChildViewById(rootView, id);
      if (layoutInCourse == null) {
        break missingId;
      }

      id = R.id.lytTrackCanceled;
      ConstraintLayout lytTrackCanceled = ViewBindings.findChildViewById(rootView, id);
      if (lytTrackCanceled == null) {
        break missingId;
      }

      id = R.id.lytTracksInCourse;
      ConstraintLayout lytTracksInCourse = ViewBindings.findChildViewById(rootView, id);
      if (lytTracksInCourse == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.next_btn;
      ImageButton nextBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextBtn == null) {
        break missingId;
      }

      // The pager's class must be LockableViewPager or a subclass of it, or the assignment throws
      // ClassCastException.
      id = R.id.pager;
      LockableViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_progress;
      ProgressBar pagerProgress = ViewBindings.findChildViewById(rootView, id);
      if (pagerProgress == null) {
        break missingId;
      }

      id = R.id.plan_date_cancelled;
      TextView planDateCancelled = ViewBindings.findChildViewById(rootView, id);
      if (planDateCancelled == null) {
        break missingId;
      }

      id = R.id.plan_date_completed;
      TextView planDateCompleted = ViewBindings.findChildViewById(rootView, id);
      if (planDateCompleted == null) {
        break missingId;
      }

      id = R.id.plan_title;
      TextView planTitle = ViewBindings.findChildViewById(rootView, id);
      if (planTitle == null) {
        break missingId;
      }

      id = R.id.prev_btn;
      ImageButton prevBtn = ViewBindings.findChildViewById(rootView, id);
      if (prevBtn == null) {
        break missingId;
      }

      id = R.id.quick_button;
      ImageButton quickButton = ViewBindings.findChildViewById(rootView, id);
      if (quickButton == null) {
        break missingId;
      }

      id = R.id.read_only;
      TextView readOnly = ViewBindings.findChildViewById(rootView, id);
      if (readOnly == null) {
        break missingId;
      }

      id = R.id.text_contact_me;
      TextView textContactMe = ViewBindings.findChildViewById(rootView, id);
      if (textContactMe == null) {
        break missingId;
      }

      id = R.id.text_edit;
      TextView textEdit = ViewBindings.findChildViewById(rootView, id);
      if (textEdit == null) {
        break missingId;
      }

      id = R.id.text_plan_assigned;
      TextView textPlanAssigned = ViewBindings.findChildViewById(rootView, id);
      if (textPlanAssigned == null) {
        break missingId;
      }

      id = R.id.tip_of_day;
      TextView tipOfDay = ViewBindings.findChildViewById(rootView, id);
      if (tipOfDay == null) {
        break missingId;
      }

      // The eight TrackButtonView lookups each use their own id, so every one of them must be
      // present for bind to succeed.
      id = R.id.track_body;
      TrackButtonView trackBody = ViewBindings.findChildViewById(rootView, id);
      if (trackBody == null) {
        break missingId;
      }

      id = R.id.track_condition;
      TrackButtonView trackCondition = ViewBindings.findChildViewById(rootView, id);
      if (trackCondition == null) {
        break missingId;
      }

      id = R.id.track_medication;
      TrackButtonView trackMedication = ViewBindings.findChildViewById(rootView, id);
      if (trackMedication == null) {
        break missingId;
      }

      id = R.id.track_meditation;
      TrackButtonView trackMeditation = ViewBindings.findChildViewById(rootView, id);
      if (trackMeditation == null) {
        break missingId;
      }

      id = R.id.track_movement;
      TrackButtonView trackMovement = ViewBindings.findChildViewById(rootView, id);
      if (trackMovement == null) {
        break missingId;
      }

      id = R.id.track_notes;
      TrackButtonView trackNotes = ViewBindings.findChildViewById(rootView, id);
      if (trackNotes == null) {
        break missingId;
      }

      id = R.id.track_nutrition;
      TrackButtonView trackNutrition = ViewBindings.findChildViewById(rootView, id);
      if (trackNutrition == null) {
        break missingId;
      }

      id = R.id.track_supplements;
      TrackButtonView trackSupplements = ViewBindings.findChildViewById(rootView, id);
      if (trackSupplements == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      // This is the last of the fifty lookups; getting past it means every required child was
      // found.
      id = R.id.water_button;
      ImageButton waterButton = ViewBindings.findChildViewById(rootView, id);
      if (waterButton == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout's root is some other class.
      // The arguments follow the constructor's parameter order exactly, which matters because
      // same-typed views could be silently exchanged.
      return new FragmentTrackDayBinding((ScrollView) rootView, addProgress, avatar, avatarCompleted,
          barrier, btnViewPlans, buttonContactMe, buttonNewPlan, circleSlashButton, congratulations,
          cvCompletedMessage, cvPractitionerMessage, cvToday, fastingContainer, fastingGroup,
          fastingStartBtn, fastingStopBtn, fastingText, fastingTime, guidelineEndMessage,
          ivCalendar, ivDownIndicator, layoutDate, layoutInCourse, lytTrackCanceled,
          lytTracksInCourse, message, nextBtn, pager, pagerProgress, planDateCancelled,
          planDateCompleted, planTitle, prevBtn, quickButton, readOnly, textContactMe, textEdit,
          textPlanAssigned, tipOfDay, trackBody, trackCondition, trackMedication, trackMeditation,
          trackMovement, trackNotes, trackNutrition, trackSupplements, tvDate, tvToday, waterButton);
    }
    // Only reached through a break, so id holds the failed lookup. getResourceName turns the
    // number into a package:type/name string; for the avatar case the message ends in id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
