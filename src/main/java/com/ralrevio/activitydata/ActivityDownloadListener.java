package com.ralrevio.activitydata;

import com.ralrevio.units.Timestamp;

import java.util.Collection;

/**
 * Every method is abstract, so an implementer must supply all twelve callbacks, even the ones it
 * ignores.
 */
public interface ActivityDownloadListener {

    public void onBusy(boolean busy);

    public void onSaved(Timestamp timestamp, ActivityStopReason activityStopReason,
            ActivitySaveStatus activitySaveStatus);

    public void onResult(ActivityDownloadResult result);

    public void onActivity(ActivitySummary summary);

    public void onSummary(ActivitySummary summary, ActivityInfo info);

    public void onActivityResult(ActivitySummary summary, ActivityDownloadResult result);

    /**
     * Unlike the other callbacks, the lap status is a raw int rather than an enum.
     */
    public void onLap(ActivitySummary activitySummary, int lap, int status);

    public void onActivities(Collection<ActivitySummary> summaries);

    public void onConnected(boolean otaUpgradeConnection);

    public void onActivitySaved(boolean activitySaveStartResponse, ActivitySummary activity);

    public void onProgress(int progressValue); 
    
    public void onActivityDeleted(boolean activityDeleteStartResponse, ActivitySummary activity);

    
}
