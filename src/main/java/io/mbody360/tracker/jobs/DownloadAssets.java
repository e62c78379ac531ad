package io.mbody360.tracker.jobs;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.model.EMBExercise;
import io.mbody360.tracker.model.DownloadableIconAssetEntity;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.utils.Constants;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import timber.log.Timber;

/**
 * Downloads the icon files of the icon entities (the exercises) into the app's files, skipping
 * those already there. A failed download leaves no file, and the job is run again.
 */
public class DownloadAssets extends Job {

    public static final String TAG = "assets";

    private final MBodyDatabase db;
    private final MBodyRestApi api;
    private final UrlCreator urlCreator;

    public DownloadAssets(MBodyDatabase db, MBodyRestApi api, UrlCreator urlCreator) {
        this.db = db;
        this.api = api;
        this.urlCreator = urlCreator;
    }

    public static void scheduleJob() {
        BaseJob.scheduleJob(TAG);
    }

    /** Where the icon named name is stored. */
    public static File iconFile(Context context, String name) {
        return new File(new File(context.getFilesDir(), "icons"), name);
    }

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Result result = Result.SUCCESS;
        for (DownloadableIconAssetEntity entity : EMBExercise.all(db)) {
            for (String name : entity.getIcons()) {
                if (TextUtils.isEmpty(name) || iconFile(MBodyDatabase.context, name).exists()) {
                    continue;
                }
                try {
                    download(name, iconFile(MBodyDatabase.context, name));
                } catch (IOException | RuntimeException e) {
                    Timber.tag(Constants.COMMON_TAG).e(e, "Download of icon %s failed", name);
                    result = Result.RESCHEDULE;
                }
            }
        }
        return result;
    }

    private void download(String name, File file) throws IOException {
        ResponseBody body = api.download(urlCreator.asset(name)).toBlocking().first();
        // Written beside the icon first, so that a broken download is not taken for the icon.
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (BufferedSink sink = Okio.buffer(Okio.sink(part))) {
            sink.writeAll(body.source());
        } finally {
            body.close();
        }
        if (!part.renameTo(file)) {
            throw new IOException("Cannot rename " + part);
        }
    }
}
