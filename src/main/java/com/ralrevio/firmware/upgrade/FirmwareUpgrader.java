/*
 * Drives a firmware upgrade over BLE by passing every input to handleEvent: user calls, connection
 * changes, download callbacks, timer ticks and device responses. handleEvent hands each input to
 * the current DfuState held in the shared DfuSession. All session reads and writes lock on the
 * session object, and Java monitors are reentrant, so a state may call setState, the getters and
 * the send helpers from inside handleEvent. The send methods write a single opcode or a small data
 * buffer and report only whether it was queued. startDownload fetches the image file, and
 * readFirmwareData splits off its trailing two-byte CRC.
 */
package com.ralrevio.firmware.upgrade;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.FirmwareUpgradeResult;
import com.ralrevio.ble.gatt.DelayTimer;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.QueueResult;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.firmware.FirmwareVersion;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.dfu.DfuControlOpCode;
import com.ralrevio.dfu.response.InitDfuParamsResponsePacket;
import com.ralrevio.dfu.response.ReceiveFirmwareImageResponsePacket;
import com.ralrevio.dfu.response.ReportReceivedSizeResponsePacket;
import com.ralrevio.dfu.response.StartDfuResponsePacket;
import com.ralrevio.dfu.response.ValidateFirmwareResponsePacket;
import com.ralrevio.c.f.fcp.FcpOpCode;
import com.ralrevio.bletools.ByteUtils;
import com.ralrevio.download.FileDownloader;
import com.ralrevio.file.FileHelper;
import com.ralrevio.scheduler.PeriodicTask;

import java.io.File;
import java.util.Arrays;

/**
 * Firmware upgrade helper driving the upgrade through a state machine.
 */
class FirmwareUpgrader extends FirmwareHelper {
    
    /**
     * Package-visible so the download listener can log through this same logger.
     */
    static final Logger LOG = new Logger("FCP_HelperGen3");

    /**
     * Retry limits and timeouts for the transfer.
     */
    private static final int MAX_ERRORS = 5;
    private static final int PACKETS_PER_BLOCK = 20;
    private static final int MAX_BLOCK_RETRIES = 25;

    static final int TIMER_PERIOD_MS = 1000;
    static final long RESPONSE_TIMEOUT_SECS = 30L;
    private static final long DOWNLOAD_TIMEOUT_SECS = 60L;

    /**
     * The state of the current firmware upgrade.
     */
    final DfuSession session = new DfuSession();

    // Periodic timer feeding timer_tick events.
    final PeriodicTask timer = new DfuTimer(this, TIMER_PERIOD_MS);

    // For toggling the characteristic
    final DelayTimer toggler;
    
    final Context context;

    /**
     * Constructor.
     *
     * @param device The device to use for this connect.
     * @param dfuControl The initial firmware control point characteristic.
     */
    public FirmwareUpgrader(FirmwareHost device, RawPacket dfuControl, Context context) {
        super(device, dfuControl);
        this.context = context;
       
        toggler = new DelayTimer(context, 100, "FCP_HelperGen3-Toggler"); 

        // The type is checked after super() and the toggler have already run, so a wrong
        // characteristic ends construction with an AssertionError.
        if (!dfuControl.isType(GattCharacteristic.FIRMWARE_CONTROL_POINT)) {
            throw new AssertionError("Incorrect characterisitc type " + dfuControl.getUuid().toString());
        }
        // Every upgrader begins in ReadyState with a fresh DfuContext, and later transitions go
        // through setState.
        setState(new ReadyState(this, new DfuContext()));
    }

    @Override
    public void cancelUpgrade() {
        LOG.info("cancelFirmwareUpgrade");
        // Cancelling is just another event, so its effect depends entirely on how the current
        // state handles user_cancel.
        handleEvent(DfuEvent.user_cancel);
    }

    @Override
    public int getDownloadProgress() {
        // Reads the current state under the session lock, so the value cannot come from a state
        // that is halfway through being replaced.
        synchronized (session) {
            return session.state.getErrorCode();
        }
    }

    @Override
    public int getFlashProgress() {
        synchronized (session) {
            return session.state.getSubErrorCode();
        }
    }

    @Override
    public FirmwareUpgradeResult getUpgradeError() {
        synchronized (session) {
            return session.status;
        }
    }

    @Override
    public boolean isUpgrading() {
        synchronized (session) {
            return session.state.isUpgrading();
        }
    }

    @Override
    protected void clearListeners() {
    }

    @Override
    public void onStart() {
        handleEvent(DfuEvent.device_connected);
    }

    @Override
    public void onDisconnected() {
        LOG.info("onDeviceNotConnected");
        handleEvent(DfuEvent.device_disconnected);
    }

    @Override
    public void onPacket(Packet packet) {
        // Only these six response types reach the state machine; any other packet type falls
        // through the switch and is dropped without logging.
        switch (packet.getType()) {
            case FCPR_GoToNordicDfuModePacket:
            case DFUCPR_StartDfuPacket:
            case DFUCPR_InitDfuParamsPacket: 
            case DFUCPR_ReportReceivedSizePacket: 
            case DFUCPR_ValidateFirmwarePacket: 
            case DFUCPR_RecieveFirmwareImagePacket: 
                LOG.info("processPacket", packet);
                handleEvent(DfuEvent.command_response_received, packet);
                break;
        }
    }

    public void setNordicDfuCharacteristics(RawPacket dfuControl, RawPacket dfuData) {
        LOG.info("setNordicDfuCharacteristic", dfuControl, dfuData);
        // Both types are checked before the event is raised, so the state receives a verified
        // control point in args[0] and a verified data characteristic in args[1].
        if (!dfuControl.isType(GattCharacteristic.NORDIC_DFU_CONTROL_POINT)) {
            throw new IllegalArgumentException("NORDIC_DFU_CONTROL_POINT characteristic expected");
        }
        if (!dfuData.isType(GattCharacteristic.NORDIC_DFU_PACKET)) {
            throw new IllegalArgumentException("NORDIC_DFU_PACKET characteristic expected");
        }
        handleEvent(DfuEvent.nordic_characteristic_received, dfuControl, dfuData);
    }

    @Override
    public FirmwareUpgradeResult startUpgrade(FirmwareVersion newFirmware) {
        LOG.info("upgradeFirmware", newFirmware);

        // The returned status decides session.status: a successful one clears any earlier error to
        // null, a failing one is stored, and null leaves it unchanged.
        FirmwareUpgradeResult status = handleEvent(DfuEvent.user_upgrade, newFirmware);
        // A null status means the failure was already recorded by the move to READY.
        if (status != null && status.isSuccess()) {
            setResult(null);
        } else if (status != null) {
            setResult(status);
        }
        return status;
    }
    
    /**
     * Called with the DFU control point when the device shows up in DFU mode while no upgrade
     * waits for it: the device is told to leave DFU mode.
     */
    void onRawPacket(RawPacket dfuControl) {
        // Writes EXIT_DFU to the characteristic passed in; the session's control point is not used
        // here.
        sendExitDfu(dfuControl);
    }

    /**
     * Logs an event that is unexpected in the current state.
     * 
     * @param event Unexpected event.
     */
    void logUnexpectedEvent(DfuEvent event) {
        LOG.error(new Object[]{"Unexpected event", event}); 
    }

    /**
     * Logs a packet that is unexpected in the current state.
     * @param packet Unexpected packet.
     */
    void logUnexpectedPacket(Packet packet) {
        LOG.error(new Object[]{"Unexpected packet", packet}); 
    }

    final RawPacket getControlPoint() {
        synchronized (session) {
            return session.controlCharacteristic;
        }
    }

    private RawPacket getPacketCharacteristic() {
        synchronized (session) {
            return session.dataCharacteristic;
        }
    }

    FirmwareHost getDevice() {
        return getFirmwareHost();
    }

    /**
     * Every event is handled by the current state while the session lock is held. Calls from the
     * listener, the timer and BLE callbacks are therefore processed one at a time, and a setState
     * made inside one handler is in place before the next event.
     */
    FirmwareUpgradeResult handleEvent(DfuEvent event, Object... args) {
        // Ticks arrive every TIMER_PERIOD_MS (1000 ms), so they are kept out of the verbose log.
        if (event != DfuEvent.timer_tick) { 
            LOG.verbose("handleEvent", event);
        }
        FirmwareUpgradeResult result;
        synchronized (session) {
            result = session.state.handleEvent(event, args);
        }
        return result;
    }

    /**
     * Event is unknown or ignored for the current state.
     *
     * @param event Event being ignored.
     */
    void ignoreEvent(DfuEvent event) {
        LOG.debug(new Object[]{"Ignoring event", event});
    }
   
    final boolean sendActivateAndReset() {
        LOG.info("sendActivateAndReset");
        byte opCode = DfuControlOpCode.ACTIVATE_AND_RESET.getCode();
        // True means only that the write was queued; the device's reply comes back later through
        // onPacket.
        QueueResult result = sendPacket(getControlPoint(), opCode, PacketType.DFUCP_ActivateAndResetPacket);
        return result.isSuccess();
    }

    boolean sendDfuDataPacket(byte[] data) {
        final QueueResult status = sendPacket(getPacketCharacteristic(), data, PacketType.DFU_DataPacket);
        // The data write counts as sent only when isNewlyQueued holds, a narrower check than the
        // isSuccess test the command senders use.
        if (!status.isNewlyQueued()) {
            LOG.error(new Object[]{"sendDfuDataPacket executeWriteCommand returned", status}); 
            return false;
        }
        return true;
    }

    boolean sendExitDfu(RawPacket customControlPoint) {
        LOG.info("sendExitDfu - custom characteristic");
        byte opCode = DfuControlOpCode.EXIT_DFU.getCode();
        QueueResult result = sendPacket(customControlPoint, opCode, PacketType.DFUCP_ExitDfuPacket);
        return result.isSuccess();
    }
    
    final boolean sendGoToNordicDfuMode() {
    	LOG.info("sendGoToNordicDfuModeRequest");
        byte opCode = FcpOpCode.GOTO_NORDIC_DFU_MODE.getCode();
    	// Uses the sendPacket overload that takes no characteristic, unlike the DFU commands,
    	// which target getControlPoint().
    	QueueResult result = sendPacket(opCode, PacketType.FCP_GoToNordicModePacket);
    	return result.isSuccess();
    }
    
    boolean sendImageSize(long imageSize) {
        LOG.info("sendImageSize", imageSize);
        // Little-endian, low four bytes only: 70000 (0x11170) becomes 0x70, 0x11, 0x01, 0x00, and
        // any bits above 32 are dropped.
        byte[] data = { (byte) imageSize, (byte) (imageSize >> 8), 
        				(byte) (imageSize >> 16), (byte) (imageSize >> 24) };
        // The size goes to the data characteristic, not the control point.
        QueueResult result = sendPacket(getPacketCharacteristic(), data, PacketType.DFU_SizePacket);
        return result.isSuccess();
    }
    
    final boolean sendInitDfuParams() {
        LOG.info("sendInitDfuParams");
        byte opCode = InitDfuParamsResponsePacket.getOpCode();
        // Tagged with the same PacketType that onPacket forwards as command_response_received.
        QueueResult result = sendPacket(getControlPoint(), opCode, PacketType.DFUCPR_InitDfuParamsPacket);
        return result.isSuccess();
    }
    
    final boolean sendReboot() {
        LOG.info("sendRebootRequest");
        byte opCode = FcpOpCode.REBOOT.getCode();
        QueueResult result = sendPacket(opCode, PacketType.FCP_RebootPacket);
        return result.isSuccess();
    }
    
    final boolean sendReceiveFirmwareImage() {
        LOG.info("sendReceiveFirmwareImage");
        byte opCode = ReceiveFirmwareImageResponsePacket.getOpCode();
        QueueResult result = sendPacket(getControlPoint(), opCode, PacketType.DFUCPR_RecieveFirmwareImagePacket);
        return result.isSuccess();
    }

    private boolean sendReportReceivedSize() {
        LOG.info("sendReportReceivedSize");
        byte opCode = ReportReceivedSizeResponsePacket.getOpCode();
        QueueResult result = sendPacket(getControlPoint(), opCode, PacketType.DFUCPR_ReportReceivedSizePacket);
        return result.isSuccess();
    }
   
    final boolean sendStartDfu() {
        LOG.info("sendStartDFU");
        byte opCode = StartDfuResponsePacket.getOpCode();
        QueueResult result = sendPacket(getControlPoint(), opCode, PacketType.DFUCPR_StartDfuPacket);
        return result.isSuccess();
    }
    
    final boolean sendValidateFirmware() {
        LOG.info("sendValidateFirmware");
        byte opCode = ValidateFirmwareResponsePacket.getOpCode();
        QueueResult result = sendPacket(getControlPoint(), opCode, PacketType.DFUCPR_ValidateFirmwarePacket);
        return result.isSuccess();
    }
    
    private void setResult(FirmwareUpgradeResult result) {
        synchronized (session) {
            session.status = result;
        }
    } 

    /**
     * States call this to move the machine on. Because the monitor is reentrant, the call works
     * from inside a handler that handleEvent already runs under the session lock.
     */
    void setState(DfuState state) {
        synchronized (session) {
            session.state = state;
        }
    }

    /**
     * Attempts to start a new download using the given upgrade
     * file and context.
     *
     * @param updateUrl location of the update file.
     * @param cacheFile to store image data into.
     * @param upgrade information and system bridge.
     *
     * @return download attempt outcome.
     */
    DfuResult startDownload(String updateUrl, File cacheFile, DfuContext upgrade) {
        LOG.info("startDownload", updateUrl, cacheFile);
        // Each call builds a new listener bound to this upgrader, so the download's callbacks
        // return as download_* events.
        FileDownloader download = new FileDownloader(updateUrl, cacheFile, context, new DfuDownloadListener(FirmwareUpgrader.this));
        // Only the first download stores its downloader and a new ProgressNotifier in the context.
        // Later calls keep the earlier ones but still start their own download.
        if (upgrade.device == null) {
            upgrade.device = download;
            upgrade.transport = new ProgressNotifier(this);
        }
        DfuResult status;
        // This reports only whether the download started; completion or failure arrives later
        // through the listener.
        if (download.start().isSuccess()) {
            status = DfuResult.SUCCESS;
        } else {
            LOG.error(new Object[]{"startDownload the request to start download FAILED"});
            status = DfuResult.DOWNLOAD_START_FAILED;
        }
        return status;
    }

    /**
     * Reads firmware image file and returns the image data
     * with the file CRC, stored as the final two bytes of the file,
     * separated.
     *
     * @param file to read and parse.
     *
     * @return firmware image, or null if the file could not be read or is too short.
     */
    static FirmwareImage readFirmwareData(File file) {
        LOG.info("readFirmwareData", file);
        FirmwareImage image = null;
        byte[] bytes = FileHelper.readBytes(file);
        // More than two bytes are needed so at least one image byte remains. A 10-byte file gives
        // length 8, a CRC from bytes[8] and bytes[9], and data from bytes 0 to 7. A null read or a
        // file of up to two bytes yields null.
        if (bytes != null && bytes.length > 2) {
            int length = bytes.length - 2;

            // The two CRC bytes are kept in the order they appear in the file.
            byte[] lowerBitMask = { bytes[length], bytes[length + 1] };
            LOG.info("readFirmwareData CRC", ByteUtils.toHexString(lowerBitMask));

            byte[] data = Arrays.copyOfRange(bytes, 0, bytes.length - 2);
            image = new FirmwareImage(data, lowerBitMask);
        } else {
            LOG.error(new Object[]{"readFirmwareData file read failed or file empty"}); 
        }
        return image;
    }
}
