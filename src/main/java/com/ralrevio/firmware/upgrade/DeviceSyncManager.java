/*
 * Drives a device's activity-recording features over a packet link. User calls and incoming
 * packets become TransferEvent values, and handleEvent routes each one to the handler for the
 * current ActivityTransferState. A summaries download moves READY to WAIT_SUMMARY_HEADER to
 * WAIT_SUMMARY_BODY and back to READY, appending numbered chunks to an ActivityListBuilder. An
 * activity download moves READY to WAIT_ACTIVITY_HEADER to WAIT_ACTIVITY_BODY and loops back to
 * the header state for each queued summary until the queue is done. timer_tick events end a wait
 * when the shared timer passes the timeout, and each state change through setState restarts or
 * stops that timer. Commands for activity type, calibration, erase, stop and current summary are
 * sent directly, and their replies go to listeners without changing the transfer state.
 */
package com.ralrevio.firmware.upgrade;

import android.util.Pair;

import com.ralrevio.units.Timestamp;
import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.ActivityDownloadListener;
import com.ralrevio.activitydata.ActivityDownloadResult;
import com.ralrevio.activitydata.ActivityDownloader;
import com.ralrevio.activitydata.ActivityInfo;
import com.ralrevio.activitydata.ActivityModeListener;
import com.ralrevio.activitydata.ActivityProvider;
import com.ralrevio.activitydata.ActivitySaveStatus;
import com.ralrevio.activitydata.ActivityStopReason;
import com.ralrevio.activitydata.ActivitySummary;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.activitydata.ConnectionListener;
import com.ralrevio.activitydata.ConnectionSource;
import com.ralrevio.activitydata.ResponseSource;
import com.ralrevio.activitydata.RunningCalibration;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.connection.params.ProductType;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.c.f.txcp.AbortOperationResponsePacket;
import com.ralrevio.c.f.txcp.ActivityEndedPacket;
import com.ralrevio.c.f.txcp.ActivityPartPacket;
import com.ralrevio.c.f.txcp.ActivityStartedPacket;
import com.ralrevio.c.f.txcp.EraseActivitiesResponsePacket;
import com.ralrevio.c.f.txcp.GetActivityCalibrationResponsePacket;
import com.ralrevio.c.f.txcp.GetActivityResponsePacket;
import com.ralrevio.c.f.txcp.GetActivityTypeResponsePacket;
import com.ralrevio.c.f.txcp.GetCurrentSummaryResponsePacket;
import com.ralrevio.c.f.txcp.GetDeviceTimeResponsePacket;
import com.ralrevio.c.f.txcp.GetSummariesResponsePacket;
import com.ralrevio.c.f.txcp.ResetActivityCalibrationPacket;
import com.ralrevio.c.f.txcp.SetActivityCalibrationPacket;
import com.ralrevio.c.f.txcp.SetActivityTypePacket;
import com.ralrevio.c.f.txcp.SetDeviceTimePacket;
import com.ralrevio.c.f.txcp.StopActivityPacket;
import com.ralrevio.c.f.txcp.SummariesPartPacket;
import com.ralrevio.bletools.FeatureFlags;
import com.ralrevio.bletools.FeatureKey;
import com.ralrevio.scheduler.PeriodicTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Handles activity-summary and activity downloads from the device as a state machine over
 * ActivityTransferState, plus direct commands for activity type, calibration, erase and stop. Transfer
 * fields live in downloadState and are read and written under its monitor. Listener callbacks are
 * posted through handler, not run on the calling thread.
 */
public class DeviceSyncManager extends BaseConnection implements ConnectionSource, ActivityProvider, ActivityDownloader {

    /**
     * Shared logger for every step of the state machine and for the direct commands.
     */
    static final Logger LOG = new Logger("TXCP_Helper");

    /**
     * Only the calibration notifications post to this set: notifyGetActivityCalibration,
     * notifyResetActivityCalibration and notifySetActivityCalibration.
     */
    final CopyOnWriteArraySet<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<>();
    /**
     * Only the activity-type notifications post to this set, for both the get and the set replies.
     */
    final CopyOnWriteArraySet<ActivityModeListener> activityModeListeners = new CopyOnWriteArraySet<>();
    /**
     * Summary and activity download results, progress, start and end events, erase, stop, abort
     * and current-summary replies all post to this set. Being a copy-on-write set, adding or
     * removing a listener while a posted task iterates does not disturb that iteration, and adding
     * the same listener twice keeps one entry.
     */
    final CopyOnWriteArraySet<ActivityDownloadListener> activityDownloadListeners = new CopyOnWriteArraySet<>();
    /**
     * Holds the transfer state, the activity queue, the summaries builder, the cached current
     * activity and the cached activity type. Its monitor is the lock that every handler and getter
     * takes.
     */
    private final TransferContext downloadState = new TransferContext();
    /**
     * An activity header or body wait fails with TIMEOUT once 20000 ms pass with no state change
     * or accepted chunk, because the timer restarts on both.
     */
    private final static long ACTIVITY_TIMEOUT_MS = 20000L;
    private final static int ACTIVITY_TIMEOUT_CHECK_MS = 20000;
    /**
     * The same 20000 ms limit applies to both summary wait states and is checked in their
     * timer_tick branches.
     */
    private final static long SUMMARY_TIMEOUT_MS = 20000L;
    private final static int SUMMARY_TIMEOUT_CHECK_MS = 20000;
    /**
     * setState stops this timer on entering READY and restarts it on entering any other state.
     * Each accepted body chunk restarts it as well, so getElapsedMillis measures silence since the
     * last progress.
     */
    private final PeriodicTask timer = new SyncTimerTickTask(this, 1000);

    /**
     * All connection plumbing, including sendPacket, handler and the host, comes from
     * BaseConnection.
     */
    public DeviceSyncManager(ControlPointHost observer, RawPacket characteristic) {
        super(observer, characteristic);
    }

    @Override
    public void addConnectionListener(ConnectionListener listener) {
        this.connectionListeners.add(listener);
    }

    @Override
    public void addListener(ActivityModeListener listener) {
        this.activityModeListeners.add(listener);
    }

    @Override
    public void addListener(ActivityDownloadListener listener) {
        this.activityDownloadListeners.add(listener);
    }

    @Override
    public boolean cancelDownload() {
        LOG.info("cancelDownload");
        // Every state handler answers user_abort with SUCCESS, so this returns the same value in
        // every state. Whether the device accepted the abort arrives later as a
        // TXCPR_AbortOperationPacket reply through notifyAbort.
        return handleEvent(TransferEvent.user_abort).isSuccess();
    }

    @Override
    public ActivityDownloadResult startDownloadAll(Collection<ActivitySummary> summaries) {
        LOG.info("downloadActivities", summaries);

        // An empty collection is rejected here because the READY handler would otherwise hit its
        // AssertionError on an empty list. A null collection fails on isEmpty itself.
        if (summaries.isEmpty()) {
            throw new IllegalArgumentException("argument must not be null");
        }

        // handleEvent receives this copy, in the collection's iteration order, so later changes to
        // the caller's collection do not reach the download.
        List<ActivitySummary> argument = new ArrayList<>();
        argument.addAll(summaries);

        // From READY this yields SUCCESS or CONNECTION_ERROR. While a download is already running
        // it yields SUMMARY_DOWNLOAD_IN_PROGRESS or ACTIVITY_DOWNLOAD_IN_PROGRESS, and nothing is
        // sent.
        return handleEvent(TransferEvent.user_get_activity, argument);
    }

    @Override
    public ActivityDownloadResult startDownload(ActivitySummary summary) {
        LOG.info("downloadActivity", summary);
        List<ActivitySummary> argument = new ArrayList<>();
        argument.add(summary);
        // A single summary goes through the same queue path as a batch, as a one-element list.
        return handleEvent(TransferEvent.user_get_activity, argument);
    }

    @Override
    public ActivityDownloadResult downloadSummaries() {
        LOG.info("downloadSummaries");
        // From READY the summaries request is sent and SUCCESS returned. In any wait state one of
        // the *_IN_PROGRESS results comes back instead.
        return handleEvent(TransferEvent.user_get_summaries);
    }

    @Override
    public Pair<Integer, Integer> getProgress() {
        synchronized (downloadState) {
            // queue exists only during an activity download. setState drops it on READY, so this
            // returns null then.
            return (downloadState.queue != null) ? downloadState.queue.progress() : null;
        }
    }

    @Override
    public ActivityType getActivityType() {
        synchronized (downloadState) {
            return downloadState.activityType;
        }
    }

    @Override
    public ActivitySummary getCurrentActivity() {
        synchronized (downloadState) {
            return downloadState.activity;
        }
    }

    @Override
    public int getSummariesProgress() {
        synchronized (downloadState) {
            // builder is created only when a valid summaries header arrives. The result is -1 in
            // READY and also while still waiting for that header.
            return (downloadState.builder != null) ? downloadState.builder.percentComplete() : -1;
        }
    }

    @Override
    public boolean isBusy() {
        synchronized (downloadState) {
            // Any of the four wait states counts as busy.
            return !downloadState.state.isReady();
        }
    }

    @Override
    public boolean isDownloadingActivities() {
        synchronized (downloadState) {
            return downloadState.state.isWaitingActivity();
        }
    }

    @Override
    public boolean isDownloadingSummaries() {
        synchronized (downloadState) {
            return downloadState.state.isWaitingSummary();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The product type decides two of the three capabilities below, and feature flags decide
        // two of them.
        final ProductType productType = getHost().getProductType();

        // Activity download needs both its feature flag and the matching product type.
        if (FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_ACTIVITY_DOWNLOAD)
                && productType == ProductType.WAHOO_TICKR_X) {
            registerCapability(SensorType.ActivityDownload);
        }

        // Calibration depends only on its flag, whatever the product.
        if (FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_ACTIVITY_CALIBRATION)) {
            registerCapability(SensorType.ActivityCalibration);
        }

        // Activity control depends only on the product type.
        if (productType == ProductType.WAHOO_TICKR_X) {
            registerCapability(SensorType.ActivityControl);
        }

        // The device clock is set to the phone's current time on every connect. After that, the
        // current activity type is requested; sendGetActivityType() sends that query.
        sendSetDeviceTime(Timestamp.now());

        sendGetActivityType();
    }

    @Override
    public void onPacket(Packet packet) {

        // Transfer packets are turned into TransferEvents so the state machine can check them
        // against the current state. The other replies are handled right here.
        final PacketType type = packet.getType();

        switch (type) {
            case TXCPE_SummariesPartPacket: {
                SummariesPartPacket body = (SummariesPartPacket) packet;
                // The sequence number travels with the chunk so the body handler can check
                // ordering.
                Integer sequence = body.getSequenceNumber();
                byte[] bytes = body.getData();

                // A part packet without data marks the end of the summaries stream and maps to the
                // complete event rather than a body event.
                if (bytes != null) {
                    handleEvent(TransferEvent.req_rsp_summaries_body, sequence, bytes);
                } else {
                    handleEvent(TransferEvent.req_rsp_summaries_complete);
                }
            }
            break;

            case TXCPR_GetSummariesPacket: {
                // The whole packet is passed as args[0]. The header handler casts it back to
                // GetSummariesResponsePacket to read the result, format and count.
                handleEvent(TransferEvent.req_rsp_summaries_header, packet);
            }
            break;

            case TXCPE_ActivityPartPacket: {
                ActivityPartPacket body = (ActivityPartPacket) packet;
                Integer sequence = body.getSequenceNumber();
                byte[] bytes = body.getData();

                if (bytes != null) {
                    handleEvent(TransferEvent.req_rsp_activity_body, sequence, bytes);
                } else {
                    handleEvent(TransferEvent.req_rsp_activity_complete);
                }
            }
            break;

            case TXCPR_GetActivityPacket: {
                // The header handler reads success, format, start time and size from this packet,
                // passed as args[0].
                handleEvent(TransferEvent.req_rsp_activity_header, packet);
            }

            break;

            case TXCPE_ActivityStartedPacket: {
                ActivityStartedPacket event = (ActivityStartedPacket) packet;
                // Device-initiated start notices bypass the state machine and go straight to the
                // download listeners.
                notifyActivityStarted(event.getSummary());
            }

            break;

            case TXCPE_ActivityEndedPacket: {
                ActivityEndedPacket event = (ActivityEndedPacket) packet;
                // The ended notice carries the activity's start time, why it closed and whether it
                // was saved.
                notifyActivityEnded(
                        event.getStartTime(),
                        event.getActivityCloseReason(),
                        event.getActivitySaveState());
            }

            break;

            case TXCPR_GetActivityTypePacket: {
                GetActivityTypeResponsePacket response = (GetActivityTypeResponsePacket) packet;

                if (response.isSuccess()) {
                    ActivityType data = response.getActivityType();
                    // The cached type is updated only on success, so a failed query leaves the
                    // previous value for getActivityType.
                    downloadState.activityType = data;
                    notifyGetActivityType(true, data);
                } else {
                    notifyGetActivityType(false, null);
                }
            }
            break;

            case TXCPR_EraseActivitiesPacket: {
                EraseActivitiesResponsePacket response = (EraseActivitiesResponsePacket) packet;
                // The erase outcome is only forwarded. No cached state changes.
                notifyEraseActivities(response.isSuccess());
            }
            break;

            case TXCPR_SetDeviceTimePacket: {
                SetDeviceTimePacket response = (SetDeviceTimePacket) packet;
                LOG.infoIf(response.isSuccess(), packet);
            }
            break;
            case TXCPR_AbortOperationPacket: {
                final AbortOperationResponsePacket response = (AbortOperationResponsePacket) packet;
                // The abort reply only reports success to listeners. The state machine has already
                // returned to READY when it sent the abort.
                notifyAbort(response.isSuccess());
            }
            break;

            case TXCPR_StopActivityPacket: {
                StopActivityPacket response = (StopActivityPacket) packet;

                if (response.isSuccess()) {
                    // After a successful stop, getCurrentActivity returns null. Listeners get the
                    // summary carried by the reply.
                    downloadState.activity = null;
                    notifyStopCurrentActivity(true, response.getSummary());
                } else {
                    notifyStopCurrentActivity(false, null);
                }
            }
            break;

            case TXCPR_GetCurrentSummaryPacket: {
                GetCurrentSummaryResponsePacket response = (GetCurrentSummaryResponsePacket) packet;

                if (response.isSuccess()) {
                    // A successful reply replaces the cached current activity that
                    // getCurrentActivity returns.
                    downloadState.activity = response.getSummary();
                    notifyGetCurrentSummary(true, downloadState.activity);
                } else {
                    notifyGetCurrentSummary(false, null);
                }
            }
            break;

            case TXCPR_SetActivityTypePacket: {
                SetActivityTypePacket response = (SetActivityTypePacket) packet;

                final ActivityType target = response.getRequestedActivityType();
                final ActivityType result = response.getActualActivityType();

                // The device's actual type is stored even when the set failed, so the cache
                // follows what the device reports. Listeners get both the requested and the actual
                // type.
                downloadState.activityType = result;

                if (response.isSuccess()) {
                    notifySetActivityType(true, target, downloadState.activityType);
                } else {
                    notifySetActivityType(false, target, downloadState.activityType);
                }
            }
            break;

            case TXCPR_GetActivityCalibrationPacket: {
                GetActivityCalibrationResponsePacket response = (GetActivityCalibrationResponsePacket) packet;

                final ActivityType target = response.getActivityType();

                if (response.isSuccess()) {
                    // On success, only RUNNING calibration data can be decoded. Every other
                    // activity type is reported as a failure.
                    switch (target) {
                        case RUNNING:
                            // fromData returns null when the bytes cannot be decoded, and that
                            // case becomes a failure callback with no data.
                            final RunningCalibration calibData = RunningCalibration.fromData(response.getData());
                            if (calibData != null) {
                                notifyGetActivityCalibration(true, target, calibData);
                            } else {
                                LOG.error("Failed to decode calibration data", response);
                                notifyGetActivityCalibration(false, target, null);
                            }
                            break;

                        // For a successful reply of another type, listeners still receive the type
                        // with success false.
                        default:
                            LOG.error("Unexpected calibration activity type", response);
                            notifyGetActivityCalibration(false, target, null);
                            break;
                    }
                } else {
                    // A device-side failure also reaches listeners as false, with the requested
                    // type.
                    LOG.error("Device responded error", response);
                    notifyGetActivityCalibration(false, target, null);
                }
            }
            break;

            case TXCPR_ResetActivityCalibrationPacket: {
                ResetActivityCalibrationPacket response = (ResetActivityCalibrationPacket) packet;

                final ActivityType target = response.getActivityType();
                if (response.isSuccess()) {
                    notifyResetActivityCalibration(true, target);
                } else {
                    notifyResetActivityCalibration(false, target);
                }
            }
            break;

            case TXCPR_SetActivityCalibrationPacket: {
                SetActivityCalibrationPacket response = (SetActivityCalibrationPacket) packet;

                final ActivityType target = response.getActivityType();
                if (response.isSuccess()) {
                    notifySetActivityCalibration(true, target);
                } else {
                    notifySetActivityCalibration(false, target);
                }
            }
            break;

            default:
                // Unhandled packet types that start with "TXCP" are logged as errors, and other
                // types pass without a log.
                if (type.name().startsWith("TXCP")) {
                    LOG.error("unhandled packet", type);
                }
                break;
        }
    }

    @Override
    public void removeConnectionListener(ConnectionListener listener) {
        this.connectionListeners.remove(listener);
    }

    @Override
    public void removeListener(ActivityModeListener listener) {
        this.activityModeListeners.remove(listener);
    }

    @Override
    public void removeListener(ActivityDownloadListener listener) {
        this.activityDownloadListeners.remove(listener);
    }

    @Override
    public boolean sendEraseActivities() {
        LOG.info("sendEraseActivities");
        // Like every send* command here, the boolean only tells whether the request went out. The
        // device's answer comes later through the matching case in onPacket.
        return sendPacket(EraseActivitiesResponsePacket.getOpCode(),
                PacketType.TXCPR_EraseActivitiesPacket)
                .isSuccess();
    }

    @Override
    public boolean sendGetActivityCalibrationData(ActivityType activity) {
        LOG.info("sendGetActivityCalibrationData", activity, 0);
        // The reply goes through the TXCPR_GetActivityCalibrationPacket branch, which decodes
        // RUNNING data.
        return sendPacket(GetActivityCalibrationResponsePacket.buildRequest(activity, 0),
                PacketType.TXCPR_GetActivityCalibrationPacket)
                .isSuccess();
    }

    /**
     * Sends the activity-type query; the reply updates downloadState.activityType.
     */
    @Override
    public boolean sendGetActivityType() {
        LOG.info("sendGetActivityType");
        return sendPacket(GetActivityTypeResponsePacket.getOpCode(),
                PacketType.TXCPR_GetActivityTypePacket)
                .isSuccess();
    }

    @Override
    public boolean sendGetCurrentSummary() {
        LOG.info("sendGetCurrentSummary");
        // The reply refreshes the cached current activity on success.
        return sendPacket(GetCurrentSummaryResponsePacket.getOpCode(), PacketType.TXCPR_GetCurrentSummaryPacket).isSuccess();
    }

    @Override
    public boolean sendResetActivityCalibrationData(ActivityType activity) {
        LOG.info("sendResetActivityCalibrationData", activity);
        // The reply is forwarded to the connection listeners with the activity type it names.
        return sendPacket(ResetActivityCalibrationPacket.encodeRequest(activity),
                PacketType.TXCPR_ResetActivityCalibrationPacket)
                .isSuccess();
    }

    @Override
    public boolean sendSetActivityCalibrationData(ResponseSource calibrationData) {
        LOG.info("sendSetActivityCalibrationData", calibrationData);

        // The calibration object supplies both its activity type and its encoded bytes. The reply
        // reaches the connection listeners through notifySetActivityCalibration.
        return sendPacket(SetActivityCalibrationPacket.encodeRequest(calibrationData.getActivityType(), 0, calibrationData.toData(0)),
                PacketType.TXCPR_SetActivityCalibrationPacket)
                .isSuccess();
    }

    @Override
    public boolean sendSetActivityType(ActivityType activityType) {
        LOG.info("sendSetActivityType", activityType);
        // The reply overwrites the cached activity type with the device's actual type, whether or
        // not the set succeeded.
        return sendPacket(SetActivityTypePacket.encodeRequest(activityType),
                PacketType.TXCPR_SetActivityTypePacket)
                .isSuccess();
    }

    @Override
    public boolean sendStopCurrentActivity() {
        LOG.info("sendStopCurrentActivity");
        // A successful reply clears the cached current activity.
        return sendPacket(StopActivityPacket.getOpCode(),
                PacketType.TXCPR_StopActivityPacket)
                .isSuccess();
    }

    @Override
    protected void clearListeners() {
        // All three sets are emptied, so later notify* calls find them empty and post nothing.
        this.activityDownloadListeners.clear();
        this.activityModeListeners.clear();
        this.connectionListeners.clear();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();

        // In READY the disconnect is only logged. In a wait state it reports CONNECTION_ERROR to
        // the download listeners and returns to READY, which drops the queue and builder.
        handleEvent(TransferEvent.device_disconnected);
    }

    private void onUnexpectedEvent(TransferEvent event) {
        // This only logs, and the caller decides whether the transfer continues.
        LOG.error("Unexpected event", event, "in state", this.getState());
    }

    private ActivityTransferState getState() {
        // The lock is reentrant, so handlers that already hold downloadState can call this.
        synchronized (this.downloadState) {
            return this.downloadState.state;
        }
    }

    private void gotoReady(String reason) {
        LOG.debug("goto_READY", reason);
        // setState to READY nulls queue and builder. Every caller that reports failure through
        // queue.dispatchUpdate must do so before calling this method.
        this.setState(ActivityTransferState.READY);
        // canSendSetup returns true, and its result is not used.
        this.canSendSetup(true);
    }

    /**
     * All user calls and device packets go through here. The state is read and handled under the
     * downloadState lock. User calls get a result back; packet, timer and disconnect events get
     * null. Timer ticks are not logged, so there is no log line every tick.
     */
    ActivityDownloadResult handleEvent(final TransferEvent event, Object... args) {
        synchronized (downloadState) {
            ActivityTransferState state = getState();

            if (event != TransferEvent.timer_tick)
                LOG.verbose("handleEvent", event, "in", state);

            // Each handler covers every TransferEvent and throws AssertionError on an unlisted
            // constant, so a new state or event without a case fails at once.
            switch (state) {
                default:
                    throw new AssertionError("Unexpected enum constant " + state);

                case READY:
                    return handleReadyState(event, args);

                case WAIT_ACTIVITY_BODY:
                    return handleWaitActivityBodyState(event, args);

                case WAIT_ACTIVITY_HEADER:
                    return handleWaitActivityHeaderState(event, args);

                case WAIT_SUMMARY_BODY:
                    return handleWaitSummaryBodyState(event, args);

                case WAIT_SUMMARY_HEADER:
                    return handleWaitSummaryHeaderState(event, args);
            }
        }
    }

    private ActivityDownloadResult handleReadyState(final TransferEvent event, Object[] args) {
        synchronized (downloadState) {
            switch (event) {
                case user_abort: {
                    // The abort goes to the device even with no transfer running, so
                    // cancelDownload always sends one.
                    this.sendAbortPacket();
                    return ActivityDownloadResult.SUCCESS;
                }

                case user_get_summaries: {
                    // canSendRequest returns true, so from the code here this branch always takes
                    // the SUCCESS path.
                    if (this.canSendRequest(false)) {
                        this.sendGetSummariesPacket();
                        // Progress starts at 0 before the header arrives. The header handler then
                        // reports 1, and the complete event reports 100.
                        this.notifyGetSummariesProgress(0);
                        this.setState(ActivityTransferState.WAIT_SUMMARY_HEADER);
                        return ActivityDownloadResult.SUCCESS;

                    } else {
                        return ActivityDownloadResult.BUSY;
                    }
                }

                case user_get_activity: {
                    // args[0] is the list built by startDownload or startDownloadAll.
                    @SuppressWarnings("unchecked") final List<ActivitySummary> summaries = (List<ActivitySummary>) args[0];

                    if (summaries.isEmpty()) {
                        throw new AssertionError("Empty summaries");
                    }

                    // The first summary is requested before any queue exists. If sending fails,
                    // the state stays READY and nothing needs to be undone.
                    boolean success = this.sendGetActivityPacket(summaries.get(0));

                    if (success) {
                        // The queue is built only after a successful send, and the state change
                        // then restarts the timer for the header wait.
                        this.downloadState.queue = new TransferQueue(this, summaries);
                        this.setState(ActivityTransferState.WAIT_ACTIVITY_HEADER);
                        return ActivityDownloadResult.SUCCESS;

                    } else {
                        LOG.error("sendGetActivityPacket FAILED");
                        return ActivityDownloadResult.CONNECTION_ERROR;
                    }
                }

                // No transfer is running, so ticks have nothing to time out.
                case timer_tick:
                    return null;

                case device_disconnected:
                    // A disconnect with nothing in flight needs no failure report.
                    this.ignoreEvent(event);
                    return null;

                case req_rsp_summaries_header:
                case req_rsp_summaries_body:
                case req_rsp_activity_header:
                case req_rsp_activity_body:
                case req_rsp_activity_complete:
                    // Stray transfer responses in READY are logged as unexpected and dropped, and
                    // the state does not change.
                    this.onUnexpectedEvent(event);
                    return null;

                case req_rsp_summaries_complete:
                    // A stray summaries-complete is only logged at debug level, unlike the other
                    // stray responses above.
                    this.ignoreEvent(event);
                    return null;

                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    private ActivityDownloadResult handleWaitSummaryHeaderState(final TransferEvent event, Object[] args) {
        synchronized (downloadState) {
            switch (event) {
                case timer_tick: {
                    // Elapsed time counts from entering this state, because setState restarted the
                    // timer.
                    final long elapsed = this.timer.getElapsedMillis();

                    // Logs only when elapsed lands exactly on a multiple of 5000 ms. For example,
                    // 10000 logs and 10003 does not, so how often this prints depends on tick
                    // alignment.
                    if (elapsed % 5000L == 0) {
                        LOG.info("Still", this.getState());
                    }

                    // Once 20000 ms pass with no header, the device is told to abort, listeners
                    // get TIMEOUT, and READY stops the timer.
                    if (elapsed >= SUMMARY_TIMEOUT_MS) {
                        this.sendAbortPacket();
                        this.notifyGetSummariesFailed(ActivityDownloadResult.TIMEOUT);
                        this.gotoReady(ActivityDownloadResult.TIMEOUT.name());
                    }
                    return null;
                }

                case user_abort:
                    this.sendAbortPacket();
                    this.notifyGetSummariesFailed(ActivityDownloadResult.USER_CANCELLED);
                    this.gotoReady(ActivityDownloadResult.USER_CANCELLED.name());
                    return ActivityDownloadResult.SUCCESS;

                case req_rsp_summaries_header: {
                    final GetSummariesResponsePacket packet = (GetSummariesResponsePacket) args[0];

                    // A failed header from the device ends the download without sending an abort,
                    // since the device reported the failure itself.
                    if (packet.isSuccess()) {
                        final int format = packet.getFormat();
                        // Only formats 0 and 1 are accepted. Any other format aborts, and the
                        // format number is appended to the log reason.
                        if ((format == 0) || (format == 1)) {
                            // The builder is sized from the header's summary count, which
                            // percentComplete uses later. Reporting 1 signals that the header
                            // arrived.
                            this.downloadState.builder = new ActivityListBuilder(packet.getSummaryCount());
                            this.notifyGetSummariesProgress(1);
                            this.setState(ActivityTransferState.WAIT_SUMMARY_BODY);
                        } else {
                            // The abort stops the device from streaming body chunks that no state
                            // would now accept.
                            this.sendAbortPacket();
                            this.notifyGetSummariesFailed(ActivityDownloadResult.UNRECOGNIZED_FORMAT);
                            this.gotoReady(ActivityDownloadResult.UNRECOGNIZED_FORMAT.name() + " " + format);
                        }
                    } else {
                        // No abort is sent here, because the device already reported failure.
                        this.notifyGetSummariesFailed(ActivityDownloadResult.DEVICE_ERROR);
                        this.gotoReady(ActivityDownloadResult.DEVICE_ERROR.name());
                    }
                    return null;
                }

                case device_disconnected:
                    // Losing the link mid-download is logged as unexpected and reported as
                    // CONNECTION_ERROR.
                    this.onUnexpectedEvent(event);
                    this.notifyGetSummariesFailed(ActivityDownloadResult.CONNECTION_ERROR);
                    this.gotoReady(ActivityDownloadResult.CONNECTION_ERROR.name());
                    return null;

                case user_get_activity:
                case user_get_summaries:
                    // A second request during a download is refused with a result code, and
                    // nothing is sent to the device.
                    return ActivityDownloadResult.SUMMARY_DOWNLOAD_IN_PROGRESS;

                case req_rsp_summaries_body:
                case req_rsp_activity_header:
                case req_rsp_activity_body:
                case req_rsp_activity_complete:
                    this.onUnexpectedEvent(event);
                    return null;

                case req_rsp_summaries_complete:
                    this.onUnexpectedEvent(event);
                    // A complete event before any header means the device sent nothing usable, so
                    // it counts as DEVICE_ERROR.
                    this.notifyGetSummariesFailed(ActivityDownloadResult.DEVICE_ERROR);
                    this.gotoReady(ActivityDownloadResult.DEVICE_ERROR.name());
                    return null;

                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    private ActivityDownloadResult handleWaitSummaryBodyState(final TransferEvent event, Object[] args) {
        synchronized (downloadState) {
            switch (event) {
                case timer_tick: {
                    final long elapsed = this.timer.getElapsedMillis();

                    if (elapsed % 5000 == 0) {
                        LOG.info("Still", this.getState());
                    }

                    if (elapsed >= SUMMARY_TIMEOUT_MS) {
                        this.sendAbortPacket();
                        this.notifyGetSummariesFailed(ActivityDownloadResult.TIMEOUT);
                        this.gotoReady(ActivityDownloadResult.TIMEOUT.name());
                    }
                    return null;
                }

                case user_abort:
                    this.sendAbortPacket();
                    this.notifyGetSummariesFailed(ActivityDownloadResult.USER_CANCELLED);
                    this.gotoReady(ActivityDownloadResult.USER_CANCELLED.name());
                    return ActivityDownloadResult.SUCCESS;

                case req_rsp_summaries_body: {
                    // args comes from onPacket as (sequence, data), and data is non-null here
                    // because a null payload maps to the complete event.
                    final Integer sequence = (Integer) args[0];
                    final byte[] bytes = (byte[]) args[1];

                    boolean sequential = true;

                    // The chunk must carry exactly the index the builder expects next. Any gap or
                    // repeat sets sequential to false.
                    if (this.downloadState.builder.index != sequence) {
                        sequential = false;
                    }

                    LOG.verboseIf(sequential, "sequence", sequence, this.downloadState.builder.index);

                    if (!sequential) {
                        // A single out-of-order chunk aborts the whole summaries download. No
                        // chunk is skipped or retried.
                        this.sendAbortPacket();
                        this.notifyGetSummariesFailed(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR);
                        this.gotoReady(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR.name());
                    } else {
                        // the expected sequence number wraps around after one byte
                        this.downloadState.builder.index++;
                        // Masking keeps the index in 0..255. For example, after chunk 255 the
                        // index becomes 256 & 0xff = 0, so the chunk after 255 must carry 0.
                        this.downloadState.builder.index &= 0xff;
                        this.downloadState.builder.append(bytes);

                        // Restarting here makes the timeout measure the gap between chunks. A long
                        // download whose chunks arrive every few seconds never reaches 20000 ms.
                        this.timer.restart();
                        this.notifyGetSummariesProgress(this.downloadState.builder.percentComplete());
                    }
                    return null;
                }

                case req_rsp_summaries_complete: {
                    // buildActivities returns null when the collected bytes cannot be turned into
                    // summaries, and that becomes DECODING_ERROR.
                    final List<ActivitySummary> summaries = this.downloadState.builder.buildActivities();

                    if (summaries != null) {
                        // Progress 100 is posted before the list, so listeners see completion and
                        // then the result, in that order on the handler.
                        this.notifyGetSummariesProgress(100);
                        this.notifyGetSummaries(summaries);
                        this.gotoReady(ActivityDownloadResult.SUCCESS.name());
                    } else {
                        this.notifyGetSummariesFailed(ActivityDownloadResult.DECODING_ERROR);
                        this.gotoReady(ActivityDownloadResult.DECODING_ERROR.name());
                    }
                    return null;
                }

                case device_disconnected:
                    this.onUnexpectedEvent(event);
                    this.notifyGetSummariesFailed(ActivityDownloadResult.CONNECTION_ERROR);
                    this.gotoReady(ActivityDownloadResult.CONNECTION_ERROR.name());
                    return null;

                case user_get_activity:
                case user_get_summaries:
                    return ActivityDownloadResult.SUMMARY_DOWNLOAD_IN_PROGRESS;

                // A repeated header is logged and dropped, and the body download carries on with
                // the same builder.
                case req_rsp_summaries_header:
                    this.onUnexpectedEvent(event);
                    return null;

                case req_rsp_activity_header:
                case req_rsp_activity_body:
                case req_rsp_activity_complete:
                    this.onUnexpectedEvent(event);
                    return null;

                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    private ActivityDownloadResult handleWaitActivityHeaderState(final TransferEvent event, Object[] args) {
        synchronized (downloadState) {
            switch (event) {
                case timer_tick: {
                    long elapsed = this.timer.getElapsedMillis();

                    if (elapsed % 5000 == 0) {
                        LOG.info("Still", this.getState());
                    }

                    // Same 20000 ms rule as the summary waits. The timer was restarted on entering
                    // this state, either after the first request or after the previous activity
                    // completed.
                    if (elapsed >= ACTIVITY_TIMEOUT_MS) {
                        this.sendAbortPacket();
                        // Failure is dispatched through the queue before gotoReady, because READY
                        // nulls the queue.
                        this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.TIMEOUT);
                        this.gotoReady(ActivityDownloadResult.TIMEOUT.name());
                    }
                    return null;
                }

                case user_abort:
                    this.sendAbortPacket();
                    this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.USER_CANCELLED);
                    this.gotoReady(ActivityDownloadResult.USER_CANCELLED.name());
                    return ActivityDownloadResult.SUCCESS;

                case req_rsp_activity_header: {
                    final GetActivityResponsePacket packet = (GetActivityResponsePacket) args[0];
                    if (packet.isSuccess()) {
                        final int format = packet.getFormat();
                        if ((format == 0) || (format == 1)) {
                            // The head of the queue is the activity just requested. Its expected
                            // start time is compared with the one the device sends back.
                            final ActivityBuffer activityBuffer = downloadState.queue.head();
                            final Timestamp expectedStartTime = activityBuffer.activity.getStartTime();
                            final Timestamp actualStartTime = packet.getStartTime();

                            // A matching start time confirms the device is sending the requested
                            // activity. The header's size becomes the buffer's totalBytes.
                            if (actualStartTime.equals(expectedStartTime)) {
                                activityBuffer.totalBytes = packet.getSize();
                                this.setState(ActivityTransferState.WAIT_ACTIVITY_BODY);

                            } else {
                                // A mismatch aborts the device transfer and ends the whole queue
                                // with UNEXPECTED_ACTIVITY, including activities not yet
                                // requested.
                                this.sendAbortPacket();
                                this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.UNEXPECTED_ACTIVITY);
                                this.gotoReady(ActivityDownloadResult.UNEXPECTED_ACTIVITY.name() +
                                        " expected " + expectedStartTime + " actual " + actualStartTime);
                            }
                        } else {
                            // Only formats 0 and 1 are accepted, the same as for summaries.
                            this.sendAbortPacket();
                            this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.UNRECOGNIZED_FORMAT);
                            this.gotoReady(ActivityDownloadResult.UNRECOGNIZED_FORMAT.name() + " " + format);
                        }
                    } else {
                        // A device-reported failure ends the queue without an abort packet.
                        this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.DEVICE_ERROR);
                        this.gotoReady(ActivityDownloadResult.DEVICE_ERROR.name());
                    }
                    return null;
                }

                case device_disconnected:
                    this.onUnexpectedEvent(event);
                    this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.CONNECTION_ERROR);
                    this.gotoReady(ActivityDownloadResult.CONNECTION_ERROR.name());
                    return null;

                case user_get_activity:
                case user_get_summaries:
                    // New download requests are refused until the queue finishes or fails.
                    return ActivityDownloadResult.ACTIVITY_DOWNLOAD_IN_PROGRESS;

                case req_rsp_activity_body:
                case req_rsp_activity_complete:
                case req_rsp_summaries_header:
                case req_rsp_summaries_body:
                case req_rsp_summaries_complete:
                    this.onUnexpectedEvent(event);
                    return null;

                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    private ActivityDownloadResult handleWaitActivityBodyState(final TransferEvent event, Object[] args) {
        synchronized (downloadState) {
            switch (event) {
                case timer_tick: {
                    long elapsed = this.timer.getElapsedMillis();

                    if (elapsed % 5000 == 0) {
                        LOG.info("Still", this.getState());
                    }

                    if (elapsed >= ACTIVITY_TIMEOUT_MS) {
                        this.sendAbortPacket();
                        this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.TIMEOUT);
                        this.gotoReady(ActivityDownloadResult.TIMEOUT.name());
                    }
                    return null;
                }

                case req_rsp_activity_body: {
                    final Integer sequence = (Integer) args[0];
                    final byte[] bytes = (byte[]) args[1];

                    // The head buffer is the activity whose header was accepted. It collects body
                    // bytes until the complete event.
                    ActivityBuffer object = this.downloadState.queue.head();

                    // The buffer's nextSequence field is the next expected sequence number for the
                    // activity body. Any gap or repeat aborts the transfer with
                    // OUT_OF_SEQUENCE_ERROR rather than skipping the packet.
                    if (object.nextSequence == sequence) {
                        LOG.verbose("sequenceNumber", sequence);

                        // the expected sequence number wraps around after one byte
                        object.nextSequence++;
                        // The wrap keeps it in 0..255. For example, after the packet numbered 255,
                        // nextSequence becomes 256 & 0xff = 0, so the next packet must carry 0.
                        object.nextSequence &= 0xff;
                        object.append(bytes);

                        this.timer.restart();
                        // The progress pair comes from the queue, so listeners see position across
                        // the whole batch and not just this activity.
                        this.notifyDownloadProgress(object.activity, this.downloadState.queue.progress());
                    } else {
                        LOG.error("unexpected sequenceNumber exp=", object.nextSequence, "rcvd=", sequence);
                        this.sendAbortPacket();
                        this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR);
                        this.gotoReady(ActivityDownloadResult.OUT_OF_SEQUENCE_ERROR.name());
                    }

                    return null;
                }

                case req_rsp_activity_complete: {
                    // takeNext removes the finished buffer, so isDone and activity() below already
                    // refer to what remains.
                    final ActivityBuffer activityBuffer = this.downloadState.queue.takeNext();
                    final ActivitySummary summary = activityBuffer.activity;
                    // toActivity decodes the collected bytes and returns null when it cannot. Only
                    // that one summary is reported as DECODING_ERROR, and the remaining activities
                    // still download.
                    final ActivityInfo activity = activityBuffer.toActivity();

                    if (activity != null) {
                        this.notifyDownloadProgress(summary, this.downloadState.queue.progress());
                        this.notifyDownloadActivity(summary, activity);
                    } else {
                        this.notifyGetActivityFailed(summary, ActivityDownloadResult.DECODING_ERROR);
                    }

                    // With nothing left the download ends in READY. Otherwise the next summary is
                    // requested, and the header state restarts the timer.
                    if (this.downloadState.queue.isDone()) {
                        this.gotoReady(ActivityDownloadResult.SUCCESS.name());

                    } else {
                        // If the next request cannot be sent, the rest of the queue fails with
                        // CONNECTION_ERROR before READY drops it.
                        boolean sent = this.sendGetActivityPacket(downloadState.queue.activity());

                        if (sent) {
                            this.setState(ActivityTransferState.WAIT_ACTIVITY_HEADER);
                        } else {
                            LOG.error("sendGetActivityPacket FAILED");

                            this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.CONNECTION_ERROR);
                            this.gotoReady(ActivityDownloadResult.CONNECTION_ERROR.name());
                        }
                    }
                }
                return null;

                case user_abort:
                    this.sendAbortPacket();
                    this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.USER_CANCELLED);
                    this.gotoReady(ActivityDownloadResult.USER_CANCELLED.name());
                    return ActivityDownloadResult.SUCCESS;

                case device_disconnected:
                    this.onUnexpectedEvent(event);
                    this.downloadState.queue.dispatchUpdate(ActivityDownloadResult.CONNECTION_ERROR);
                    this.gotoReady(ActivityDownloadResult.CONNECTION_ERROR.name());
                    return null;

                case user_get_activity:
                case user_get_summaries:
                    return ActivityDownloadResult.ACTIVITY_DOWNLOAD_IN_PROGRESS;

                case req_rsp_activity_header:
                case req_rsp_summaries_header:
                case req_rsp_summaries_body:
                case req_rsp_summaries_complete:
                    this.onUnexpectedEvent(event);
                    return null;

                default:
                    throw new AssertionError("Unexpected enum constant " + event);
            }
        }
    }

    private void ignoreEvent(final TransferEvent event) {
        LOG.debug("Ignoring event", event, "in state", getState());
    }

    /**
     * Each notify* method logs, then posts a task to handler only when the matching listener set
     * is non-empty, so nothing is queued when no one listens.
     */
    private void notifyAbort(final boolean success) {
        LOG.infoIf(success, "notifyAbort", success);
        // Abort replies go to the download listeners, not the connection listeners.
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersFlagOnly(this, success));
        }
    }

    private void notifyActivityEnded(final Timestamp start, final ActivityStopReason reason, final ActivitySaveStatus save) {
        LOG.info("notifyActivityEnded", start, reason, save);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersTriple(this, start, reason, save));
        }
    }

    private void notifyActivityStarted(final ActivitySummary summary) {
        LOG.info("notifyActivityStarted", summary);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersSingle(this, summary));
        }
    }

    private void notifyEraseActivities(final boolean success) {
        LOG.infoIf(success, "notifyEraseActivities", success);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersFlagB(this, success));
        }
    }

    private void notifyDownloadActivity(final ActivitySummary summary, final ActivityInfo activity) {
        LOG.info("notifyDownloadActivity", activity);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersPair(this, summary, activity));
        }
    }

    private void notifyGetActivityCalibration(final boolean success, final ActivityType activity, final ResponseSource data) {
        LOG.infoIf(success, "notifyGetActivityCalibration", success, data);
        // Calibration replies are the only ones posted to connectionListeners.
        if (!connectionListeners.isEmpty()) {
            handler.post(new NotifyDeviceListenersTriple(this, success, activity, data));
        }
    }

    /**
     * Package-private, unlike the other notify methods, and it reports the failure of a single
     * summary within a queue.
     */
    void notifyGetActivityFailed(final ActivitySummary summary, final ActivityDownloadResult result) {
        LOG.error("notifyGetActivityFailed", summary, result);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersPairInfo(this, summary, result));
        }
    }


    /**
     * Not logged, because this runs on every accepted activity chunk.
     */
    private void notifyDownloadProgress(final ActivitySummary summary, final Pair<Integer, Integer> progress) {
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new ActivityProgressNotifier(this, summary, progress));
        }
    }

    private void notifyGetActivityType(final boolean success, final ActivityType type) {
        LOG.infoIf(success, "notifyGetActivityType", success, type);
        // Activity-type results go to activityModeListeners, like notifySetActivityType.
        if (!activityModeListeners.isEmpty()) {
            handler.post(new NotifySummaryListenersFlag(this, success, type));
        }
    }

    private void notifyGetCurrentSummary(final boolean success, final ActivitySummary summary) {
        LOG.infoIf(success, "notifyGetCurrentSummary", success, summary);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyStateListeners(this, success, summary));
        }
    }

    private void notifyGetSummaries(final List<ActivitySummary> summaries) {
        LOG.info("notifyGetSummaries", summaries.size());
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersList(this, summaries));
        }
    }

    private void notifyGetSummariesFailed(final ActivityDownloadResult reason) {
        LOG.error("notifyGetSummariesFailed", reason);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersInfo(this, reason));
        }
    }

    private void notifyGetSummariesProgress(final int percent) {
        LOG.debug("notifyGetSummariesProgress", percent);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyListenersInt(this, percent));
        }
    }

    private void notifyResetActivityCalibration(final boolean success, final ActivityType activity) {
        LOG.info("notifyResetActivityCalibration", success, activity);
        if (!connectionListeners.isEmpty()) {
            handler.post(new NotifyDeviceListenersStart(this, success, activity));
        }
    }

    private void notifySetActivityCalibration(final boolean success, final ActivityType activity) {
        LOG.info("notifySetActivityCalibration", success, activity);
        if (!connectionListeners.isEmpty()) {
            handler.post(new NotifyDeviceListenersStop(this, success, activity));
        }
    }

    private void notifySetActivityType(final boolean success, final ActivityType target, final ActivityType result) {
        LOG.infoIf(success, "notifySetActivityType", success, target, result);
        if (!activityModeListeners.isEmpty()) {
            handler.post(new NotifySummaryListenersPair(this, success, target, result));
        }
    }

    private void notifyStopCurrentActivity(final boolean success, final ActivitySummary summary) {
        LOG.infoIf(success, "notifyStopCurrentActivity", success, summary);
        if (!activityDownloadListeners.isEmpty()) {
            handler.post(new NotifyStateListenersFlag(this, success, summary));
        }
    }


    private boolean canSendSetup(final boolean current) {
        // Returns true for any argument.
        return true;
    }

    @SuppressWarnings("UnusedParameters")
    private boolean canSendRequest(final boolean current) {
        // Returns true for any argument, so user_get_summaries in READY always goes on to send.
        return true;
    }

    private boolean sendAbortPacket() {
        // Every caller moves to READY whether or not this send succeeds.
        LOG.info("sendAbortPacket");
        return sendPacket(AbortOperationResponsePacket.getOpCode(),
                PacketType.TXCPR_AbortOperationPacket).isSuccess();
    }

    private boolean sendGetActivityPacket(ActivitySummary summary) {
        LOG.info("sendGetActivityPacket", summary);
        // The boolean result decides whether the READY and body handlers move on to
        // WAIT_ACTIVITY_HEADER or report CONNECTION_ERROR.
        return sendPacket(GetActivityResponsePacket.buildRequest(summary),
                PacketType.TXCPR_GetActivityPacket).isSuccess();
    }

    private boolean sendGetDeviceTime() {
        LOG.info("sendGetDeviceTime");
        return sendPacket(GetDeviceTimeResponsePacket.getOpCode(),
                PacketType.TXCPR_GetDeviceTimePacket).isSuccess();
    }

    private void sendGetSummariesPacket() {
        LOG.info("sendGetSummariesPacket");
        // The send result is discarded. If nothing reaches the device, WAIT_SUMMARY_HEADER ends
        // through its SUMMARY_TIMEOUT_MS tick.
        sendPacket(GetSummariesResponsePacket.getOpCode(),
                PacketType.TXCPR_GetSummariesPacket);
    }

    private boolean sendSetDeviceTime(final Timestamp time) {
        LOG.info("sendSetDeviceTime", time);
        // onStart sends this on every connect with the phone's current time. The reply is only
        // logged in the TXCPR_SetDeviceTimePacket branch.
        return sendPacket(SetDeviceTimePacket.encodeSetDeviceTime(time), PacketType.TXCPR_SetDeviceTimePacket).isSuccess();
    }

    /**
     * Changes state under the downloadState lock and returns the previous state. Setting the state
     * it already has does nothing, so the timer is not restarted. Entering READY stops the timer
     * and drops both queue and builder, so getProgress() returns null and getSummariesProgress() returns -1
     * afterwards. Entering any other state restarts the timer, so every timeout counts from the
     * moment the state was entered.
     */
    private ActivityTransferState setState(ActivityTransferState newState) {
        synchronized (downloadState) {
            final ActivityTransferState oldState = this.downloadState.state;
            if (this.downloadState.state != newState) {
                this.downloadState.state = newState;
                LOG.info("setState", oldState, ">>", newState);
                LOG.debug(newState.toString());
                if (newState == ActivityTransferState.READY) {
                    this.timer.stop();
                    this.downloadState.queue = null;
                    this.downloadState.builder = null;
                } else {
                    this.timer.restart();
                }
            }
            return oldState;
        }
    }

}
