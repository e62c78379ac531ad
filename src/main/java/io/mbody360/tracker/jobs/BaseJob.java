package io.mbody360.tracker.jobs;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.track.TrackRequest;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBEntity;
import io.mbody360.tracker.db.model.EMBSyncableEntity;
import io.mbody360.tracker.utils.Constants;

import java.util.List;

import rx.Observable;
import timber.log.Timber;

/**
 * Uploads the entities a subclass finds needing sync, one request each: a create for an entity
 * without a server id, an update otherwise. An uploaded entity takes the server id of the answer
 * and is marked UP_TO_DATE; one whose request fails stays as it was, and the job is run again.
 */
public abstract class BaseJob extends Job {

    protected final MBodyRestApi api;
    protected final MBodyDatabase db;

    protected BaseJob(MBodyRestApi api, MBodyDatabase db) {
        this.api = api;
        this.db = db;
    }

    /** Schedules the job of tag, which MBodyJobCreator must know, to run soon. */
    protected static void scheduleJob(String tag) {
        new JobRequest.Builder(tag)
                .setExecutionWindow(Constants.JOB_EXECUTION_WINDOW_START, Constants.JOB_EXECUTION_WINDOW_END)
                .setBackoffCriteria(Constants.JOB_BACKOFF, JobRequest.BackoffPolicy.EXPONENTIAL)
                .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
                .build()
                .schedule();
    }

    protected abstract Observable<List<EMBSyncableEntity>> getSyncNeeded();

    protected abstract Observable<TrackRequest.UpdateResponse> processUpdateRequest(EMBSyncableEntity entity);

    protected abstract Observable<TrackRequest.UpdateResponse> processNewRequest(EMBSyncableEntity entity);

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Result result = Result.SUCCESS;
        for (EMBSyncableEntity entity : getSyncNeeded().toBlocking().first()) {
            try {
                Observable<TrackRequest.UpdateResponse> request =
                        entity.serverId == null ? processNewRequest(entity) : processUpdateRequest(entity);
                TrackRequest.UpdateResponse response = request.toBlocking().first();
                if (response != null && response.id != null) {
                    entity.serverId = response.id;
                }
                entity.syncStatus = EMBEntity.UP_TO_DATE;
                entity.save(db);
            } catch (RuntimeException e) {
                Timber.tag(Constants.COMMON_TAG).e(e, "%s: upload of entity %d failed", getClass().getSimpleName(), entity.id);
                result = Result.RESCHEDULE;
            }
        }
        return result;
    }
}
