package com.ralrevio.activitydata;

import android.util.Pair;

import java.util.Collection;

public interface ActivityDownloader extends SensorFeature {

    public void addListener(ActivityDownloadListener listener);

    public void removeListener(ActivityDownloadListener listener);
    
    /**
     * Both start methods return an ActivityDownloadResult. Only SUCCESS counts as success under
     * isSuccess().
     */
    ActivityDownloadResult startDownloadAll(Collection<ActivitySummary> summaries);

    ActivityDownloadResult startDownload(ActivitySummary activity);

    public ActivitySummary getCurrentActivity();

    public boolean hasSummary();

    public boolean hasData();

    public boolean isCancelled();

    public boolean isSupported();

    public boolean isSaving();

    public boolean isReady();
    
    public boolean isDownloading();

    public ActivityDownloadResult getResult();

    public int getCount();

    /**
     * The progress is an untyped pair of Integers, so the order of its two values matters to
     * callers.
     */
    public Pair<Integer, Integer> getProgress();

}
