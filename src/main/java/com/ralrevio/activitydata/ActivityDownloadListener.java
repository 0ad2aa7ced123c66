/*
 * Callback interface through which an activity downloader reports what happened to each kind of
 * request: erasing, aborting, stopping or fetching the current activity, listing summaries, and
 * each activity's start, data, progress and result. The callbacks named after requests take a
 * success flag first, and the ones that return data pass it alongside that flag.
 */
package com.ralrevio.activitydata;

import com.ralrevio.units.Timestamp;

import java.util.Collection;

public interface ActivityDownloadListener {

    public void onEraseActivities(boolean success);

    public void onActivityEnded(Timestamp startTime, ActivityStopReason activityStopReason,
            ActivitySaveStatus activitySaveStatus);

    public void onResult(ActivityDownloadResult result);

    public void onActivityStarted(ActivitySummary summary);

    public void onDownloadActivity(ActivitySummary summary, ActivityInfo info);

    /**
     * Reports the result for a single activity together with its summary, while onResult carries
     * only a result.
     */
    public void onActivityResult(ActivitySummary summary, ActivityDownloadResult result);

    /**
     * Gives the activity's own percent and the percent of the whole download as two raw ints.
     */
    public void onDownloadProgress(ActivitySummary activitySummary, int activityPercent,
            int totalPercent);

    public void onActivities(Collection<ActivitySummary> summaries);

    public void onAbort(boolean success);

    public void onGetCurrentSummary(boolean success, ActivitySummary summary);

    public void onProgress(int progressValue); 
    
    public void onStopCurrentActivity(boolean success, ActivitySummary summary);

    
}
