package io.mbody360.tracker.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.network.UrlCreator;

/**
 * Builds a sync or download job for each job tag, all sharing the API client and the database
 * taken from the user model.
 */
public class MBodyJobCreator implements JobCreator
{
    private final UrlCreator urlCreator;
    private final MBodyRestApi api;
    private final MBodyDatabase db;

    public MBodyJobCreator(MBodyRestApi api, UrlCreator urlCreator, UserModel userModel)
    {
        this.api = api;
        this.urlCreator = urlCreator;
        // The database is read from the user model once, here, so every job built later uses this
        // same instance.
        this.db = userModel.db;
    }

    @Override
    public Job create(String tag) {
        // Tags must match the strings used when scheduling, as SendTrackSupplement does through
        // its TAG constant. DownloadAssets and SendChatMessages take the database first and the
        // API second, unlike the other jobs.
        switch (tag)
        {
            case "assets":
                return new DownloadAssets(db, api, urlCreator);

            case "nutrition":
                return new SendTrackNutrition(api, db);

            case "planned_meal":
                return new SendTrackPlannedMeal(api, db);

            case "exercise":
                return new SendTrackExercise(api, db);

            case "body":
                return new SendTrackBody(api, db);

            case "meal_note":
                return new SendTrackMealNote(api, db);

            case "medication":
                return new SendTrackMedication(api, db);

            case "meditation":
                return new SendTrackMeditation(api, db);

            case "notes":
                return new SendTrackNotes(api, db);

            case SendTrackSupplement.TAG:
                return new SendTrackSupplement(api, db);

            case "sleep":
                return new SendTrackSleep(api, db);

            case "condition":
                return new SendTrackCondition(api, db);

            case "blood_pressure":
                return new SendBloodPressureEntries(api, db);

            case "blood_glucose":
                return new SendBloodSugarEntries(api, db);

            case "temperature":
                return new SendTemperatureEntries(api, db);

            case "elimination":
                return new SendTrackElimination(api, db);

            case "goals":
                return new SendGoals(api, db);

            case "intermittent_fasting":
                return new SendTrackIntermittentFasting(api, db);

            case "purchased_products":
                return new SendPurchasedProducts(api, db);

            case "chat":
                return new SendChatMessages(db, api);
        }

        // Unknown tags get null, which the job library treats as "this creator has no job for the
        // tag".
        return null;
    }
}
