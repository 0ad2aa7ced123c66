/*
 * Runs a firmware upgrade as a state machine over the firmware control point characteristic:
 * READY, then DOWNLOADING if the image is not already on disk, then RESTARTING, then
 * RECONFIRMING_CONNECTION when the host offers that capability, then INITIALIZING_FLASH and
 * FLASHING, and back to READY. Public callbacks and the package-visible handleEvent feed events
 * into one handler per state, and each handler decides the next state. The mutable fields in
 * UpgradeContext are read and written only while holding its lock, but handlers run outside that
 * lock. Cancellation, errors and completion all end in gotoReadyState, which clears the session
 * and releases exclusive use of the control point queue.
 */
package com.ralrevio.firmware.upgrade;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.ConnectionCallback;
import com.ralrevio.activitydata.DeviceConnection;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.DelayTimer;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.firmware.FirmwareKind;
import com.ralrevio.firmware.FirmwarePackage;
import com.ralrevio.firmware.FirmwareSide;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.firmware.WbFirmwareImage;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.deviceinfo.FirmwareRevisionPacket;
import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.fcpr.bootload.packet.EndTransferPacket;
import com.ralrevio.fcpr.bootload.packet.InitDataTransferPacket;
import com.ralrevio.fcpr.bootload.packet.ReadDeviceInfoPacket;
import com.ralrevio.analytics.Analytics;
import com.ralrevio.download.FileDownloader;
import com.ralrevio.scheduler.PeriodicTask;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Starts in READY, and isUpgrading reports true in every other state; startUpgrade and
 * cancelUpgrade are the user entry points, and the device callbacks drive the rest.
 */
class FirmwareUpgrade extends FirmwareHelper { // GEN2 upgrade
    
    /**
     * Size of the buffer filled for each outgoing data packet; only the bytes the encoder actually
     * writes are sent, so shorter packets are not padded.
     */
    public static final int PACKET_SIZE = 20; // FCP packet size
    
    /**
     * LOG_TAG is a compile-time constant, so it is usable here even though it is declared at the
     * end of the class; setState retags this logger with each new state name.
     */
    final Logger log = new Logger(LOG_TAG);
    
    /**
     * The single lock object for everything that changes during an upgrade: current state, tick
     * counter, firmware image, download, progress notifier, last result, and the cached device
     * info and revision packets.
     */
    private final UpgradeContext state;
    /**
     * setState stops this timer on entering READY and restarts it on entering any other state; its
     * elapsed time is reported to analytics when the end transfer succeeds.
     */
    private final PeriodicTask progressTimer;
    /**
     * Used only after a successful end transfer, when it is toggled after a 1000 ms delay.
     */
    private final DelayTimer rebootDelayTimer;
    /**
     * Registered on the host's DeviceConnection when RESTARTING sees the device reconnect and that
     * capability exists.
     */
    private final ConnectionCallback confirmationListener;
    private final Context context;

    /**
     * Requires a raw packet for the firmware control point characteristic and throws
     * AssertionError otherwise; the two packets passed in seed the cache that onPacket later
     * refreshes.
     */
    public FirmwareUpgrade(FirmwareHost host, 
                           RawPacket rawPacket, 
                           Context context, 
                           ReadDeviceInfoPacket readDeviceInfoPacket,
                           FirmwareRevisionPacket firmwareRevisionPacket) {
        
        super(host, rawPacket);
        
        this.state = new UpgradeContext();
        this.progressTimer = new UpgradeTimer(this, 1000);
        this.confirmationListener = new ConfirmationListener(this);
        this.context = context;
        this.rebootDelayTimer = new DelayTimer(context, 1000);
        
        // The check runs after the superclass and the fields are set up, so a wrong characteristic
        // fails construction before any state is set.
        if (!rawPacket.isType(GattCharacteristic.FIRMWARE_CONTROL_POINT)) {
            throw new AssertionError("Incorrect characterisitc type " + rawPacket.getUuid().toString());
        }
        
        // sendInitTransferRequest needs the cached device info packet, and getCurrentFirmwareSide
        // reads the cached revision packet to choose the side to flash.
        state.packet = readDeviceInfoPacket;
        state.packetSender = firmwareRevisionPacket;
        
        // setState acts only when the state actually changes, so this also stops the progress
        // timer if the context starts in another state.
        setState(UpgradeState.READY);
    }
    
    /**
     * The effect depends on the state: READY ignores the cancel, DOWNLOADING cancels the download,
     * RESTARTING only fails the session, and the later states also send a reboot request first.
     */
    @Override
    public void cancelUpgrade() {
        log.info("cancelFirmwareUpgrade");
        handleEvent(ProtocolEvent.user_cancel);
    }

    /**
     * Returns -1 while no progress notifier exists, which is the case in READY after
     * gotoReadyState has cleared it.
     */
    @Override
    public int getDownloadProgress() {
        final ProgressNotifier session = getNotifier();
        return session != null ? session.getDownloadProgress() : -1;
    }

    @Override
    public int getFlashProgress() {
        final ProgressNotifier session = getNotifier();
        return session != null ? session.getFlashProgress() : -1;
    }

    /**
     * Null after a successful start until the session ends; gotoReadyState then stores the final
     * result, which is SUCCESS on a completed flash.
     */
    @Override
    public FirmwareUpgradeResult getUpgradeError() {
        synchronized (state) {
            return state.result;
        }
    }

    @Override
    public boolean isUpgrading() {
        return getState() != UpgradeState.READY;
    }

    /**
     * Only RESTARTING acts on a connect; DOWNLOADING and READY ignore it, and the flashing states
     * log it as unexpected.
     */
    @Override
    public void onStart() {
        log.info("onDeviceConnected");
        handleEvent(ProtocolEvent.device_connected);
    }

    @Override
    public void onDisconnected() {
        log.info("onDeviceNotConnected");
        handleEvent(ProtocolEvent.device_disconnected);
    }

    /**
     * Device info and revision packets are cached whatever the state, the three bootloader
     * responses become protocol events, and any other packet type is dropped silently because the
     * switch has no default.
     */
    @Override
    public void onPacket(final Packet packet) {
        
        final PacketType packetType = packet.getType();
        
        switch (packetType) {
        
            case FCPR_ReadDeviceInfoPacket:
                synchronized (state) {
                    this.state.packet = (ReadDeviceInfoPacket)packet;
                }
                break;
    
            case FirmwareRevisionPacket:
                synchronized (state) {
                    this.state.packetSender = (FirmwareRevisionPacket)packet;
                }
                break;
                
            case FCPR_InitDataTansferPacket:
                log.verbose("processPacket", packet);
                handleEvent(ProtocolEvent.init_transfer_req_rsp, packet);
                break;
                
            case FCPR_EndTransferPacket:
                log.verbose("processPacket", packet);
                handleEvent(ProtocolEvent.end_transfer_req_rsp, packet);
                break;
                
            case FCP_PacketResponsePacket:
                log.verbose("processPacket", packet);
                handleEvent(ProtocolEvent.data_packet_req_rsp, packet);
                break;
        }
    }

    /**
     * Every state's handler sets a result for user_upgrade, so the value is never null; states
     * other than READY answer UPGRADE_ALREADY_IN_PROGRESS. A success clears the stored error, and
     * any failure, including BUSY, is stored for getUpgradeError.
     */
    @Override
    public FirmwareUpgradeResult startUpgrade(final FirmwareVersion version) {
        
        final FirmwareUpgradeResult result = handleEvent(ProtocolEvent.user_upgrade, version);
        
        if (result.isSuccess()) {
            setUpgradeResult(null);
        } else {
            setUpgradeResult(result);
        }
        
        return result;
    }
    
    ///////////////////////////////////
    // Private
    ///////////////////////////////////
    
    /**
     * From:    {@link UpgradeState#READY} or {@link UpgradeState#DOWNLOADING}
     * Into:    FAILURE: {@link UpgradeState#READY}
     *          SUCCESS: {@link UpgradeState#RESTARTING}
     */
    private FirmwareUpgradeResult beginRestart(final WbFirmwareImage firmware) {
        
        // Claims the session for an image only if none is held yet, so a second prepareRestart
        // cannot replace an image that is being flashed. It installs a fresh ProgressNotifier,
        // replacing the one startDownload created.
        final boolean begin;
        
        synchronized (state) {
            
            begin = state.device == null;
            
            if (begin) {
                state.device = firmware;
                state.session = new ProgressNotifier(this);
            }
        }
        
        if (begin) {
            // Rewinding resets the image's packet encoder so that flashing starts from its first
            // block.
            firmware.rewind();
            return FirmwareUpgradeResult.SUCCESS;
        } else {
            log.error("prepareRestart firmware procedure already in progress");
            return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
        }
    }
    
    private void unexpectedEvent(final ProtocolEvent event) {
        log.error("Unexpected event", event, "in state", getState());
    }
    
    /**
     * Falls back to UNKNOWN when no revision packet has been cached; prepareRestart then rejects
     * the target side unless it is A or B.
     */
    private FirmwareSide getCurrentFirmwareSide() {
        synchronized (state) {

            final FirmwareRevisionPacket packetSender = this.state.packetSender;
            
            if (packetSender != null) {
                return packetSender.getSide();
            }
            
            log.error("getCurrentFirmwareLocation FirmwareRevisionPacket not found");
            
            return FirmwareSide.UNKNOWN;
        }
    }
    
    protected FirmwareHost getHost() {
        return getFirmwareHost();
    }
    
    /**
     * Null outside an active session; handlers call it without a null check because a notifier is
     * installed before leaving READY.
     */
    private ProgressNotifier getNotifier() {
        synchronized (state) {
            return state.session;
        }
    }
    
    private UpgradeState getState() {
        synchronized (state) {
            return state.state;
        }
    }
    
    /**
     * Clears the image, download and notifier under the lock but cancels the download outside it,
     * then returns to READY, which stops the timer, and reports the result. The release does not
     * assert, because exclusive mode may not be held at this point: RESTARTING gives it up before
     * reconfirmation, and failures before or during the request leave it untaken.
     */
    private void gotoReadyState(final FirmwareUpgradeResult result) {
        
        log.infoIf(result.isSuccess(), "gotoReadyState", result);
        
        final FileDownloader session;
        
        synchronized (state) {
            state.device = null;
            session = state.download;
            state.download = null;
            state.session = null;
            state.result = result;
        }
        
        if (session != null) {
            session.cancel();
        }
        
        setState(UpgradeState.READY);
        Analytics.sendFirmwareUpgradeResultCp(context, getFirmwareHost().getProductType(), result.name());
        releaseExclusiveMode(false);
    }
    
    /**
     * Reads the state once and hands the event to that state's handler. The return value is
     * meaningful for user_upgrade; most other events return null. Timer ticks are kept out of the
     * verbose log.
     */
    FirmwareUpgradeResult handleEvent(final ProtocolEvent event, final Object... args) {
        
        final UpgradeState currentState = getState();
        
        if (event != ProtocolEvent.timer_tick) {
            log.verbose("handleEvent", event, "in", currentState);
        }
        
        switch (currentState) {
        
            case READY:
                return handleReady(event, args);
                
            case RESTARTING:
                return handleRestarting(event, args);
    
            case DOWNLOADING:
                return handleDownloading(event, args);
    
            case INITIALIZING_FLASH:
                return handleInitializingFlash(event, args);
                
            case FLASHING:
                return handleFlashing(event, args);
                
            case RECONFIRMING_CONNECTION:
                return handleReconfirming(event, args);
                
            // Only reachable if a constant is added to UpgradeState without a handler here.
            default:
                throw new AssertionError("Unexpected enum constant " + currentState);
    
        }
    }
    
    /**
     * From:    {@link UpgradeState#DOWNLOADING}
     * Into:    FAILURE: {@link UpgradeState#READY}
     *          SUCCESS: {@link UpgradeState#RESTARTING}
     */
    private FirmwareUpgradeResult handleDownloading(final ProtocolEvent event, final Object... args) {
        
        // Leaves DOWNLOADING on download_complete, which leads to a restart, and on download
        // failure, cancel or disconnect, which lead back to READY.
        FirmwareUpgradeResult result = null;
        
        switch (event) {
                
            case user_upgrade:
                result = FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                break;
                
            case user_cancel: {
                
                final FileDownloader download;
                
                synchronized (state) {
                    download = this.state.download;
                }
                
                // In this state the download field still holds the downloader stored by
                // startDownload, because only download_complete clears it.
                download.cancel();
                
                getNotifier().fail(FirmwareUpgradeResult.USER_CANCELLED);
                
                gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);

                result = FirmwareUpgradeResult.USER_CANCELLED;
                break;
            }
                
            case download_progress: {
                
                // The listener delivers the progress as an Integer percentage in the first
                // argument.
                final Integer progress = (Integer)args[0];
                
                getNotifier().notifyDownloadProgress(progress, false);
                
                break;
            }
                
            case download_complete: {
                
                final File file = (File)args[0];
                
                synchronized (state) {
                    // Cleared before prepareRestart so that a later gotoReadyState does not cancel
                    // a download that has already finished.
                    this.state.download = null;
                }
                
                // On success the order matters. Download progress is closed at 100, the host's
                // upgrading flag is dropped, flash progress opens at 0, and the state becomes
                // RESTARTING before the reboot request is sent, so the reconnect after the reboot
                // is handled by handleRestarting.
                final FirmwareUpgradeResult restartResult = prepareRestart(file);
                
                if (restartResult.isSuccess()) {
                    getNotifier().notifyDownloadProgress(100, true);
                    
                    getHost().setUpgrading(false);
                    
                    getNotifier().notifyFlashProgress(0, false);
                    
                    setState(UpgradeState.RESTARTING);
                    sendRebootRequest();
                } else {
                    log.error("prepareRestart FAILED", restartResult);
                    getNotifier().fail(restartResult);
                    gotoReadyState(restartResult);
                }
                
                break;
            }
            
            case download_failed: {
                
                final FirmwareUpgradeResult downloadFailure = (FirmwareUpgradeResult)args[0];
                
                getNotifier().fail(downloadFailure);
                
                gotoReadyState(downloadFailure);
                
                break;
            }
            
            case device_connected:
                ignoreEvent(event);
                break;
    
            case confirmation_accepted:
            case confirmation_failed:
            case end_transfer_req_rsp:
            case data_packet_req_rsp:
            case init_transfer_req_rsp:
                unexpectedEvent(event);
                break;
    
            case device_disconnected:
                // The device must stay connected during the download because prepareRestart needs
                // the connection when the download finishes.
                getNotifier().fail(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                break;
                
            case timer_tick: {
                
                // nextTimestamp counts ticks since this state was entered, so the progress line is
                // logged on ticks 5, 10, 15 and so on.
                if (nextTimestamp() % 5 == 0) {
                    log.info("Still DOWNLOADING...");
                }
                
                break;
            }
            
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
        
        return result;
    }
    
    /**
     * From:    {@link UpgradeState#FLASHING}
     * Into:    {@link FirmwareUpgradeResult#USER_CANCELLED} {@link UpgradeState#READY}
     *          {@link FirmwareUpgradeResult#DEVICE_CONNECTION_ERROR} {@link UpgradeState#READY}
     *          {@link FirmwareUpgradeResult#SUCCESS} {@link UpgradeState#READY}
     */
    private FirmwareUpgradeResult handleFlashing(ProtocolEvent event, Object... args) {
        
        // The FLASHING loop: each data packet response sends the next packet from the image, and
        // the end transfer response finishes the session either way.
        FirmwareUpgradeResult result = null;
        
        switch (event) {
            
            case user_upgrade:
                result = FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                break;
                
            case user_cancel:
                // Cancelling mid-flash sends a reboot request before the session is failed.
                sendRebootRequest();
                getNotifier().fail(FirmwareUpgradeResult.USER_CANCELLED);
                gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                break;
                
            case data_packet_req_rsp: {
                
                final WbFirmwareImage device;
                
                synchronized (state) {
                    device = state.device;
                }
                
                // There is one packet in flight at a time: the next packet goes out only when the
                // previous one is acknowledged. Once no blocks remain, nothing is sent and the
                // state waits for the end transfer response.
                if (device.hasPendingBlocks()) {
                    final Integer progress = sendDataPacket(device);
                    if (progress != null) {
                        getNotifier().notifyFlashProgress(progress, false);
                    }
                } else {
                    log.info("firmware has no more data");
                }
                
                break;
            }

            case end_transfer_req_rsp: {
                
                // The END_TRANSFER packet itself comes out of the image encoder through
                // sendDataPacket, so this response follows the last data block.
                final EndTransferPacket packet = (EndTransferPacket)args[0];
                
                // A reboot is requested whether or not the device reports that the transfer
                // succeeded.
                sendRebootRequest();
                
                if (packet.isSuccessful()) {
                    
                    final Context context = this.context;
                    final long elapsedMillis = progressTimer.getElapsedMillis();
                    
                    Analytics.sendFirmwareUpgradeTime(context, getFirmwareHost().getProductType(), elapsedMillis);
                    
                    final ProgressNotifier session = getNotifier();
                    // The flash progress is closed at 100 before gotoReadyState clears the
                    // notifier.
                    session.notifyFlashProgress(100, true);
                    
                    rebootDelayTimer.toggleAfterDelay(1000);
                    
                    gotoReadyState(FirmwareUpgradeResult.SUCCESS);
                    
                } else {
                    log.error("FCPR_EndTransferPacket failed");
                    getNotifier().fail(FirmwareUpgradeResult.DEVICE_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_ERROR);
                }
                
                break;
            }
                
            case timer_tick: {
                
                if (nextTimestamp() % 5 == 0) {
                    log.info("Still FLASHING...");
                }
                
                break;
            }
                
            case download_progress:
            case download_complete:
            case download_failed:
            case confirmation_failed:
            case confirmation_accepted:
            case device_connected:
            case init_transfer_req_rsp:
                unexpectedEvent(event);
                break;
                
            case device_disconnected:
                getNotifier().fail(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                break;
                
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
        
        return result;
    }
    
    /**
     * From:    {@link UpgradeState#INITIALIZING_FLASH}
     * Into:    FAILURE: {@link UpgradeState#READY}
     *          SUCCESS: {@link UpgradeState#FLASHING}
     */
    private FirmwareUpgradeResult handleInitializingFlash(ProtocolEvent event, Object... args) {
        
        // Entered after the init transfer request has been sent; it waits for the device's answer
        // and then starts streaming data.
        FirmwareUpgradeResult result = null;
        
        switch (event) {
            
            case user_upgrade:
                result = FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                break;
                
            // As in FLASHING, cancelling here sends a reboot request before the session fails.
            case user_cancel:
                sendRebootRequest();
                getNotifier().fail(FirmwareUpgradeResult.USER_CANCELLED);
                gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                break;
                
            case timer_tick: {
                
                if (nextTimestamp() % 5 == 0) {
                    log.info("Still INITIALIZING FLASH...");
                }
                
                break;
            }
            
            case init_transfer_req_rsp: {
                
                final InitDataTransferPacket packet = (InitDataTransferPacket)args[0];
                
                WbFirmwareImage device;

                synchronized (state) {
                    device = state.device;
                }
                
                if (packet.isSuccessful()) {
                    
                    // The bootloader command version is applied to the image before the first
                    // packet is encoded, so every packet uses it.
                    if (packet.isBootloaderCommandVersionKnown()) {
                        log.info("setBootloadCommandVersion", packet.getBootloaderCommandVersion());
                        device.setBootloadCommandVersion(packet.getBootloaderCommandVersion());
                    }

                    // Only a device that explicitly reports no encryption support is rejected; if
                    // support is unknown, the upgrade goes on.
                    if (packet.isEncryptionKnown()) {
                        if (!packet.isEncryptionSupported()) {
                            log.error("device does not support encrypted firmware");
                            getHost().setUpgrading(false);
                            getNotifier().fail(FirmwareUpgradeResult.ENCRYPTED_NOT_SUPPORTED);
                            gotoReadyState(FirmwareUpgradeResult.ENCRYPTED_NOT_SUPPORTED);
                            // This break leaves the whole switch, so no data is sent and
                            // gotoReadyState has already moved the state to READY.
                            break;
                        }
                    }

                    // The first packet is sent here and its progress value is discarded; every
                    // later packet is triggered by a data packet response in FLASHING.
                    sendDataPacket(device);

                    setState(UpgradeState.FLASHING);
                    
                } else {
                    getNotifier().fail(FirmwareUpgradeResult.DEVICE_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_ERROR);
                }
                
                break;
            }
                
            case download_progress:
            case download_complete:
            case download_failed:
            case end_transfer_req_rsp:
            case data_packet_req_rsp:
            case confirmation_failed:
            case confirmation_accepted:
                unexpectedEvent(event);
                break;
            
            case device_disconnected:
                getNotifier().fail(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                break;
            
            case device_connected:
                unexpectedEvent(event);
                break;
    
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
        
        return result;
    }
    
    /**
     * From:    NONE
     * Into:    FAILURE: {@link UpgradeState#READY}
     *          SUCCESS: {@link UpgradeState#DOWNLOADING} or {@link UpgradeState#RESTARTING}
     */
    private FirmwareUpgradeResult handleReady(ProtocolEvent event, Object... args) {
        
        // Only user_upgrade starts anything here; control and download events that reach READY are
        // stale and only logged.
        FirmwareUpgradeResult result = null;
        
        switch (event) {
            
            case user_upgrade:
                
                // Without exclusive use of the control point queue, the call returns BUSY and
                // changes no state; this request does not assert, so a refusal is a normal
                // outcome.
                if (requestExclusiveMode(false)) {
                    
                    final FirmwareVersion version = (FirmwareVersion)args[0];
                    
                    final Context context = this.context;
                    final FirmwareKind kind = FirmwareKind.WFFIRMWARE;
                    // An image already saved at the local path for this version is flashed
                    // directly. Otherwise it is downloaded to that same path, so a later attempt
                    // can skip the download.
                    final File localFile = version.getLocalFile(context, kind);
                    
                    if (localFile.isFile()) {
    
                        result = prepareRestart(localFile);
                        
                        if (result.isSuccess()) {
                            getNotifier().notifyDownloadProgress(100, true);
                            
                            getHost().setUpgrading(false);
                            
                            getNotifier().notifyFlashProgress(0, false);
                            
                            setState(UpgradeState.RESTARTING);
                            sendRebootRequest();
                        } else {
                            log.error("prepareRestart FAILED", result);
                            // Going through gotoReadyState releases the exclusive mode taken above
                            // and records the failure.
                            gotoReadyState(result);
                        }
    
                    } else {
    
                        final String url = version.getUrl(kind);
                        
                        result = startDownload(url, localFile);
                        
                        if (result.isSuccess()) {
                            setState(UpgradeState.DOWNLOADING);
                        } else {
                            log.error("startDownload FAILED", result);
                            gotoReadyState(result);
                        }
                    }
    
                } else {
                    result = FirmwareUpgradeResult.BUSY;
                }
                
                break;
                
            case user_cancel:
            case confirmation_accepted:
            case device_connected:
            case device_disconnected:
                ignoreEvent(event);
                break;
                
            // A tick in READY is unexpected, but it still advances the counter.
            case timer_tick: {
                unexpectedEvent(event);
                nextTimestamp();
                break;
            }
                
            case confirmation_failed:
            case data_packet_req_rsp:
            case end_transfer_req_rsp:
            case init_transfer_req_rsp:
            case download_complete:
            case download_failed:
            case download_progress:
                unexpectedEvent(event);
                break;
                
            default:
                throw new AssertionError("Unexpected enum constant " + event);
                
        }
        
        return result;
    }
    
    /**
     * From:    {@link UpgradeState#RECONFIRMING_CONNECTION}
     * Into:    FAILURE: {@link UpgradeState#READY}
     *          SUCCESS: {@link UpgradeState#INITIALIZING_FLASH}
     */
    private FirmwareUpgradeResult handleReconfirming(final ProtocolEvent event, final Object... args) {
        
        // Waits for the connection confirmation requested in RESTARTING; a failed confirmation or
        // a disconnect ends the session.
        FirmwareUpgradeResult result = null;
        
        switch (event) {
            
            case user_upgrade:
                result = FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                break;
                
            case user_cancel:
                sendRebootRequest();
                getNotifier().fail(FirmwareUpgradeResult.USER_CANCELLED);
                gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                break;
                
            case confirmation_failed:
                getNotifier().fail(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                break;
                
            case timer_tick: {
                
                if (nextTimestamp() % 5 == 0) {
                    log.info("Still RECONFIRMING_CONNECTION...");
                }
                
                break;
            }
                
            case confirmation_accepted: {
                
                // Exclusive mode was released on entering this state and is taken back here with
                // assertIfFalse set, so a refusal throws AssertionError out of handleEvent.
                requestExclusiveMode(true);
                
                // The request goes out before the state changes, and the device's answer is
                // handled in INITIALIZING_FLASH.
                sendInitTransferRequest();
                
                setState(UpgradeState.INITIALIZING_FLASH);
                break;
            }
                
            case download_progress:
            case download_complete:
            case download_failed:
            case device_connected:
            case end_transfer_req_rsp:
            case data_packet_req_rsp:
            case init_transfer_req_rsp:
                unexpectedEvent(event);
                break;
                
            case device_disconnected:
                getNotifier().fail(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                break;
                
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
        
        return result;
    }
    
    /**
     * From:    {@link UpgradeState#RESTARTING}
     * Into:    FAILURE: {@link UpgradeState#READY}
     *          SUCCESS: {@link UpgradeState#INITIALIZING_FLASH} or
     *                   {@link UpgradeState#RECONFIRMING_CONNECTION}
     */
    private FirmwareUpgradeResult handleRestarting(ProtocolEvent event, Object... args) {
        
        // The reboot request has already been sent on entry, so this state waits for the device to
        // come back, up to RESTART_TIMEOUT_SECONDS ticks.
        FirmwareUpgradeResult result = null;
        
        switch (event) {
            
            case user_upgrade:
                result = FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
                break;
                
            // Unlike the later states, cancelling here sends no further reboot request.
            case user_cancel:
                getNotifier().fail(FirmwareUpgradeResult.USER_CANCELLED);
                gotoReadyState(FirmwareUpgradeResult.USER_CANCELLED);
                break;
                
            case device_connected: {
                
                // If the host offers connection confirmation, exclusive mode is released while the
                // confirmation is requested and the listener's answer drives
                // RECONFIRMING_CONNECTION; otherwise the init transfer request is sent right away.
                final DeviceConnection connection = (DeviceConnection) getHost().getCapability(SensorType.ConfirmConnection);
                
                if (connection != null) {
                    releaseExclusiveMode(true);
                    connection.addCallback(confirmationListener);
                    connection.requestReconfirmation();
                    
                    setState(UpgradeState.RECONFIRMING_CONNECTION);
                } else {
                    sendInitTransferRequest();
                    setState(UpgradeState.INITIALIZING_FLASH);
                }
                
                break;
            }
                
            case timer_tick: {
   
                // setState reset the counter to 0 on entry, so the 30th tick reaches the timeout;
                // that tick also logs the progress line first, because 30 % 5 == 0.
                final long ts = nextTimestamp();
                
                if (ts % 5 == 0) {
                    log.info("Still RESTARTING...");
                }
                
                if (ts >= RESTART_TIMEOUT_SECONDS) {
                    log.error("TIMEOUT");
                    getNotifier().fail(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                    gotoReadyState(FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR);
                }
                
                break;
            }
            
            // A disconnect is expected after the reboot request, so it is ignored, and only the
            // tick timeout ends a restart that never reconnects.
            case device_disconnected:
                ignoreEvent(event);
                break;
                
            case confirmation_accepted:
            case confirmation_failed:
            case download_complete:
            case download_failed:
            case download_progress:
            case data_packet_req_rsp:
            case end_transfer_req_rsp:
            case init_transfer_req_rsp:
                unexpectedEvent(event);
                break;
                
            default:
                throw new AssertionError("Unexpected enum constant " + event);
        }
        
        return result;
    }
    
    /**
     * We were in some state that doesn't care about this event
     */
    private void ignoreEvent(final ProtocolEvent event) { 
        // Logs at debug level, while unexpectedEvent logs at error level, separating harmless
        // events from out-of-order ones.
        log.debug("Ignoring event", event, "in state", getState());
    }
    
    /**
     * Pre-increments, so the first tick after a state change returns 1.
     */
    private long nextTimestamp() {
        synchronized (state) {
            return ++state.timestamp;
        }
    }
    
    /**
     * From:    {@link UpgradeState#READY} or {@link UpgradeState#DOWNLOADING}
     * Into:    FAILURE: {@link #beginRestart} fails
     *          SUCCESS: {@link #beginRestart} succeeds
     */
    private FirmwareUpgradeResult prepareRestart(File wfFirmwareFile) {
    
        // Chooses the side to flash, parses the package for that side and claims the session
        // through beginRestart; each failure returns its own result without changing state.
        log.info("prepareRestart", wfFirmwareFile);
        
        // Refuses with DEVICE_CONNECTION_ERROR when the host is not connected.
        if (getHost().isConnected()) {
            
            final FirmwareSide currentSide = getCurrentFirmwareSide();
            // The target is the opposite of the side now running; UNKNOWN or any other side that
            // does not map to A or B gives INVALID_TARGET_LOCATION_AB.
            final FirmwareSide targetSide = currentSide.opposite();
            
            if (targetSide != FirmwareSide.A_SIDE && targetSide != FirmwareSide.B_SIDE) {
                log.error("prepareRestart invalid target firmware location", targetSide);
                return FirmwareUpgradeResult.INVALID_TARGET_LOCATION_AB;
            }
            
            // The flag tells the package whether it is building the A-side image; a null package
            // means the file could not be parsed.
            final FirmwarePackage pkg = FirmwarePackage.fromFile(wfFirmwareFile, targetSide == FirmwareSide.A_SIDE);
            
            if (pkg != null) {
                log.info("upgradeFirmware package creation from file OK", targetSide);
                
                // The image returned by getEncryptedFirmware is preferred, with getPlainFirmware
                // as the fallback; only when both are null does the upgrade fail with
                // FIRMWARE_MISSING_ERROR.
                WbFirmwareImage firmware = pkg.getEncryptedFirmware();
                
                if (firmware == null) {
                    log.error("prepareRestart encrypted not found, using plain");
                    
                    firmware = pkg.getPlainFirmware();
                }
                
                if (firmware != null) {
                    
                    return beginRestart(firmware);
                    
                } else {
                    log.error("prepareRestart neither encrytped not plain firmware found");
                    return FirmwareUpgradeResult.FIRMWARE_MISSING_ERROR;
                }
                
            } else {
                log.error("prepareRestart package creation from file FAILED", wfFirmwareFile);
                return FirmwareUpgradeResult.FIRMWARE_PARSE_ERROR;
            }
            
        } else {
            log.error("prepareRestart device is not connected");
            return FirmwareUpgradeResult.DEVICE_CONNECTION_ERROR;
        }
    }
    
    /**
     * Gives up exclusive use of the shared queue under CLIENT_NAME. With assertIfFalse set, a
     * refusal throws AssertionError; gotoReadyState passes false.
     */
    private boolean releaseExclusiveMode(final boolean assertIfFalse) {
        final boolean ok = getControlPointHost().getQueue().releaseExclusiveMode(CLIENT_NAME);
        
        log.infoIf(ok, "releaseExclusiveMode assert=", assertIfFalse, "ok=", ok);
        
        if (assertIfFalse && !ok) {
            throw new AssertionError();
        }
        
        return ok;
    }
    
    /**
     * Takes exclusive use of the shared queue for the firmware control point under CLIENT_NAME.
     * With assertIfFalse set, a refusal throws AssertionError; handleReady passes false and turns
     * a refusal into BUSY.
     */
    private boolean requestExclusiveMode(final boolean assertIfFalse) {
        final boolean ok = getControlPointHost().getQueue().requestExclusiveMode(CLIENT_NAME, GattCharacteristic.FIRMWARE_CONTROL_POINT);
        
        log.infoIf(ok, "requestExclusiveMode assert=", assertIfFalse, "ok=", ok);
        
        if (assertIfFalse && !ok) {
            throw new AssertionError();
        }
        
        return ok;
    }
    
    /**
     * Encodes the image's next packet into a fresh buffer and sends it as an FCP data packet. It
     * returns the progress percent only for DATA_PACKET and null otherwise.
     */
    private Integer sendDataPacket(final WbFirmwareImage packet) {
        
        final ByteBuffer buffer = ByteBuffer.allocate(PACKET_SIZE);
        
        final byte opcode = packet.encodeNextPacket(buffer);
        final FcpOpCode opcodeEnum = FcpOpCode.fromCode(opcode);
        
        Integer progChange = null;
        
        switch (opcodeEnum) {
        
            case DATA_PACKET:
                // DATA_PACKET falls through on purpose, so it is sent the same way as the other
                // three opcodes.
                progChange = packet.getProgressPercent();
            case DATA_BLOCK_START:
            case DATA_BLOCK_END:
            case END_TRANSFER: {
                
                // The buffer's position is the number of bytes the encoder wrote; for example, a
                // 12-byte packet gives position 12 and a 12-byte array. Rewinding to 0 lets the
                // copy read those bytes back.
                final byte[] dataArr = new byte[buffer.position()];
                ((Buffer) buffer).position(0);
                
                for (int i = 0; i < dataArr.length; i++) {
                    dataArr[i] = buffer.get();
                }
                
                sendPacket(dataArr, PacketType.FCP_DataPacket);
                break;
            }
            // An opcode outside these four is logged and not sent, and the method returns null.
            default:
                log.error("sendDataPacket unexpected opcode", opcodeEnum, opcode);
                break;
        }
        
        return progChange;
    }

    /**
     * Requires beginRestart to have stored the image; the request carries the image's start
     * address and encryption byte together with the cached device info packet.
     */
    private void sendInitTransferRequest() {
        
        log.info("sendInitTransferRequest");
        
        final ReadDeviceInfoPacket packet;
        final WbFirmwareImage device;

        synchronized (state) {
            packet = this.state.packet;
            device = this.state.device;
        }
        
        final long startAddr = device.getStartAddress();
        final byte encryption = device.getEncryptedByte();
        final PacketType type = PacketType.FCPR_InitDataTansferPacket;
        
        sendPacket(InitDataTransferPacket.buildInitDataTransferRequest(startAddr, encryption, packet), type);
    }
    
    private void sendRebootRequest() {
        log.info("sendRebootRequest");
        sendPacket(FcpOpCode.REBOOT.getCode(), PacketType.FCP_RebootPacket);
    }
    
    private void setUpgradeResult(FirmwareUpgradeResult result) {
        synchronized (state) {
            state.result = result;
        }
    }
    
    /**
     * Acts only when the state really changes: it resets the tick counter that the timeouts and
     * progress logs rely on, retags the logger, and stops the timer in READY or restarts it
     * elsewhere.
     */
    private void setState(final UpgradeState newState) {
        
        final boolean changed;
        final UpgradeState oldState;
        
        synchronized (state) {
            
            oldState = state.state;
            
            changed = state.state != newState;
            
            if (changed) {
                state.state = newState;
                state.timestamp = 0;
            }
        }
        
        if (changed) {
            log.info("setState", oldState, ">>", newState);
            log.withTag(newState.toString());
            
            if (newState == UpgradeState.READY) {
                progressTimer.stop();
            } else {
                progressTimer.restart();
            }
        }
    }
    
    /**
     * Stores the downloader and a new progress notifier only when no download is held; a
     * downloader already built in that case is never started. If start fails, the caller's
     * gotoReadyState cancels and clears the stored downloader.
     */
    private FirmwareUpgradeResult startDownload(final String url, final File file) {
        
        log.info("startDownload", url, file);
        
        final Context context = this.context;
        final DownloadListener listener = new DownloadListener(this);
        final FileDownloader session = new FileDownloader(url, file, context, listener);
        
        final boolean ok;
        
        synchronized (state) {
            
            ok = state.download == null;
            
            if (ok) {
                state.download = session;
                state.session = new ProgressNotifier(this);
            }
        }
        
        if (ok) {
            
            if (session.start().isSuccess()) {
                return FirmwareUpgradeResult.SUCCESS;
            } else {
                log.error("startDownloadthe request to start download FAILED");
                return FirmwareUpgradeResult.DOWNLOAD_SERVER_ERROR;
            }
            
        } else {
            log.error("startDownload download already in progress");
            return FirmwareUpgradeResult.UPGRADE_ALREADY_IN_PROGRESS;
        }
    }

    /**
     * Nothing to clear here; the confirmation listener is added in RESTARTING but not removed by
     * this override.
     */
    @Override
    protected void clearListeners() {
    }
    
    ///////////////////////////////////
    // Constants
    ///////////////////////////////////
    
    private static final String LOG_TAG = "FCP_HelperGen2";
    /**
     * Request and release of exclusive mode must use the same client name, so both go through this
     * constant.
     */
    private static final String CLIENT_NAME = LOG_TAG;
    /**
     * Compared with the tick counter in RESTARTING, not with clock time.
     */
    private static final long RESTART_TIMEOUT_SECONDS = 30; // 30 secs
}
