/*
 * Holds the activities still to download, one ActivityBuffer each, in the collection's order. The
 * head buffer is the one being filled, and takeNext removes it. count minus the remaining size
 * therefore gives the number finished, which progress uses. dispatchUpdate reports a failure for
 * each activity still queued.
 */
package com.ralrevio.firmware.upgrade;

import android.util.Pair;

import com.ralrevio.activitydata.ActivityDownloadResult;
import com.ralrevio.activitydata.ActivitySummary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class TransferQueue {
    final DeviceSyncManager owner;
    final List<ActivityBuffer> buffers;
    final int count;

    TransferQueue(DeviceSyncManager owner, Collection<ActivitySummary> collection) {
        this.owner = owner;
        buffers = new ArrayList();
        for (ActivitySummary activity : collection)
            buffers.add(new ActivityBuffer(activity));
        count = buffers.size();
    }

    public Pair<Integer,Integer> progress() {
        if (buffers.isEmpty())
            return new Pair(100, 100);
        int index = count - buffers.size();
        // Each activity gets an equal integer share. With count 3, part = 33. After one buffer is
        // taken, a head at 50% gives 50*33/100 + 1*33 = 49. An empty queue returns (100, 100)
        // before this line, so count 0 never divides.
        int part = 100 / count;
        int sectionPercent = buffers.get(0).percentComplete();
        int totalPercent = sectionPercent * part / 100 + index * part;
        return new Pair(sectionPercent, totalPercent);       
    }

    ActivityBuffer head() {
        // head, activity and takeNext need a non-empty queue; on an empty one, ArrayList.get
        // throws IndexOutOfBoundsException.
        return buffers.get(0);    
    }

    ActivitySummary activity() {
        return buffers.get(0).activity;
    }

    boolean isDone() {
        return buffers.size() == 0;
    }

    void dispatchUpdate(ActivityDownloadResult result) {
        for (ActivityBuffer buffer : buffers)
            owner.notifyGetActivityFailed(buffer.activity, result);
    }

    ActivityBuffer takeNext() {
        ActivityBuffer buffer = buffers.get(0);
        buffers.remove(0);
        return buffer;    
    }
}
