/*
 * Runnable that reports one activity's download progress to every listener registered on the
 * owning DeviceSyncManager.
 */
package com.ralrevio.firmware.upgrade;

import android.util.Pair;

import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivitySummary;

class ActivityProgressNotifier implements Runnable {
	
    final DeviceSyncManager owner;
    
    final ActivitySummary activity;
    final Pair progress;
    
    ActivityProgressNotifier(DeviceSyncManager owner, ActivitySummary activity, Pair progress) {
    	this.owner = owner;
    	this.activity = activity;
    	this.progress = progress;
	}

	public void run() {
		// Both values of the pair are unboxed as Integer and passed in order, first then second. A
		// pair holding any other type fails with ClassCastException.
		for (ActivityDownloadListener listener : owner.activityDownloadListeners) {
			listener.onDownloadProgress(activity, (Integer) progress.first, (Integer) progress.second);
		}
	}
}
