/*
 * Contract for a sensor feature that downloads stored activities and reports through registered
 * ActivityDownloadListener instances. The start and download calls return an
 * ActivityDownloadResult right away, the send calls return a boolean, and the is-methods let
 * callers check the downloader's state before they make a request.
 */
package com.ralrevio.activitydata;

import android.util.Pair;

import java.util.Collection;

public interface ActivityDownloader extends SensorFeature {

    public void addListener(ActivityDownloadListener listener);

    public void removeListener(ActivityDownloadListener listener);
    
    ActivityDownloadResult startDownloadAll(Collection<ActivitySummary> summaries);

    ActivityDownloadResult startDownload(ActivitySummary activity);

    public ActivitySummary getCurrentActivity();

    public boolean sendEraseActivities();

    public boolean sendGetCurrentSummary();

    public boolean isDownloadingActivities();

    public boolean isDownloadingSummaries();

    public boolean sendStopCurrentActivity();

    public boolean isBusy();
    
    public boolean cancelDownload();

    public ActivityDownloadResult downloadSummaries();

    public int getSummariesProgress();

    /**
     * Returns two ints as an Android Pair, with no meaning fixed by this interface.
     */
    public Pair<Integer, Integer> getProgress();

}
