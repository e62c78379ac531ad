/*
 * Turns a job tag string into a new job instance for the evernote android-job scheduler, giving
 * each job the shared REST API and database it needs to upload local changes or download assets.
 * The API, URL creator and database are fixed at construction and reused by every job this creator
 * returns, so all of them share one database handle. A job scheduled under its TAG, as
 * SendTrackSupplement.scheduleJob does, is rebuilt later when that same TAG reaches create.
 */
package io.mbody360.tracker.jobs;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobCreator;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.network.UrlCreator;

public class MBodyJobCreator implements JobCreator
{
    /**
     * Only DownloadAssets receives the URL creator.
     */
    private final UrlCreator urlCreator;
    private final MBodyRestApi api;
    private final MBodyDatabase db;

    public MBodyJobCreator(MBodyRestApi api, UrlCreator urlCreator, UserModel userModel)
    {
        this.api = api;
        this.urlCreator = urlCreator;
        // The database is read from the user model once, here, so jobs created later get this same
        // reference even if the user model's db field is reassigned afterwards.
        this.db = userModel.db;
    }

    @Override
    public Job create(String tag) {
        // Each job is created under the TAG it is scheduled with. DownloadAssets and
        // SendChatMessages take the database first and the API second, unlike the other jobs.
        switch (tag)
        {
            case DownloadAssets.TAG:
                return new DownloadAssets(db, api, urlCreator);

            case SendTrackNutrition.TAG:
                return new SendTrackNutrition(api, db);

            case SendTrackPlannedMeal.TAG:
                return new SendTrackPlannedMeal(api, db);

            case SendTrackExercise.TAG:
                return new SendTrackExercise(api, db);

            case SendTrackBody.TAG:
                return new SendTrackBody(api, db);

            case SendTrackMealNote.TAG:
                return new SendTrackMealNote(api, db);

            case SendTrackMedication.TAG:
                return new SendTrackMedication(api, db);

            case SendTrackMeditation.TAG:
                return new SendTrackMeditation(api, db);

            case SendTrackNotes.TAG:
                return new SendTrackNotes(api, db);

            case SendTrackSupplement.TAG:
                return new SendTrackSupplement(api, db);

            case SendTrackSleep.TAG:
                return new SendTrackSleep(api, db);

            case SendTrackCondition.TAG:
                return new SendTrackCondition(api, db);

            case SendBloodPressureEntries.TAG:
                return new SendBloodPressureEntries(api, db);

            case SendBloodSugarEntries.TAG:
                return new SendBloodSugarEntries(api, db);

            case SendTemperatureEntries.TAG:
                return new SendTemperatureEntries(api, db);

            case SendTrackElimination.TAG:
                return new SendTrackElimination(api, db);

            case SendGoals.TAG:
                return new SendGoals(api, db);

            case SendTrackIntermittentFasting.TAG:
                return new SendTrackIntermittentFasting(api, db);

            case SendPurchasedProducts.TAG:
                return new SendPurchasedProducts(api, db);

            case SendChatMessages.TAG:
                return new SendChatMessages(db, api);
        }

        // Any tag without a case gets null, which is how a JobCreator declines a tag; a new job
        // class needs its own case above or this creator will not build it.
        return null;
    }
}
