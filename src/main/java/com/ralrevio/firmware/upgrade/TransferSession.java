/*
 * Mutable state for one display session: button state machines, page queues, the pending config
 * with its transfer state and progress, and display settings such as backlight, color inversion
 * and date and time formats.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.display2.ButtonPosition;
import com.ralrevio.display2.DisplayConfiguration;
import com.ralrevio.activitydata.LoadResult;
import com.ralrevio.dcp.response.DateFormat;
import com.ralrevio.dcp.response.DayOfWeek;
import com.ralrevio.dcp.response.TimeFormat;
import com.ralrevio.dcp.response.WatchfaceStyle;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

class TransferSession {
    int autoPageScrollDelay = 0;

    /**
     * One ButtonStateMachine for each ButtonPosition, kept in enum order by the EnumMap.
     */
    final EnumMap<ButtonPosition, ButtonStateMachine> buttons = new EnumMap(ButtonPosition.class);

    LoadResult loadResult = null;

    int currentPage = -1;

    int backlightPercent;
    int[] configVersions;
    DisplayConfiguration pendingConfig;

    List<PageQueue> queue = new ArrayList();

    boolean colorInverted;

    boolean soundSupported;
    boolean sleepOnDisconnect;
    /**
     * A session starts in READY, and transferData starts null.
     */
    TransferState transferState = TransferState.READY;
    TransferProgress transferData;
    DateFormat dateFormat;
    DayOfWeek dayOfWeek;
    TimeFormat timeFormat;
    WatchfaceStyle watchfaceStyle;
}
