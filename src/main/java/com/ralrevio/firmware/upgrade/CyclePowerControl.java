package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.RevsData;
import com.ralrevio.activitydata.RevsListener;
import com.ralrevio.activitydata.RevsSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packets.power.cpmcps.GetCrankLengthPacket;
import com.ralrevio.connector.packets.power.cpmcps.SensorData;
import com.ralrevio.connector.packets.power.cpmcps.SetCrankLengthPacket;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Bridges the power meter's control responses to RevsListener callbacks: crank length is reported
 * through getCrankLength, and the manual zero result through getManualZeroResult.
 */
public class CyclePowerControl extends BaseConnection implements RevsSource {
    private static final String TAG = "CPMCPS_Helper";
    private static final Logger log = new Logger(TAG);

    final CopyOnWriteArraySet<RevsListener> listeners = new CopyOnWriteArraySet<>();
    private final CyclePowerState state = new CyclePowerState();

    public CyclePowerControl(ControlPointHost connection, RawPacket packet) {
        super(connection, packet);
        registerCapability(SensorType.CyclePowerMeterControl);
    }

    @Override
    public void addListener(RevsListener listener) {
        listeners.add(listener);
    }

    @Override
    public int getCrankLength() {
        // Reads are taken under the same lock that onPacket holds while it writes, so a
        // caller never sees a half-applied response.
        synchronized (state) {
            return state.crankLength;
        }
    }

    @Override
    public RevsData getManualZeroResult() {
        synchronized (state) {
            return state.zeroResult;
        }
    }

    @Override
    public void onPacket(Packet packet) {
        SensorData sensorData;

        SetCrankLengthPacket pkt;

        GetCrankLengthPacket result;

        // The whole switch runs under the state lock so that committing pendingCrankLength cannot
        // interleave with sendSetCrankLength storing a new pending value.
        synchronized (state) {
            switch (packet.getType()) {
                case CPMCPSR_StartSensorOffsetPacket:
                    sensorData = (SensorData) packet;
                    if (sensorData.isSuccess()) {
                        // Only a successful offset response replaces the stored zero result; a
                        // failed one leaves the previous result in place.
                        state.zeroResult = sensorData;

                        postManualZeroResult(true, sensorData);
                    } else {
                        postManualZeroResult(false, null);
                    }
                    break;

                case CPMCPSR_SetCrankLengthPacket:
                    pkt = (SetCrankLengthPacket) packet;
                    if (pkt.isSuccess()) {
                        // The response carries no length, so the value recorded by
                        // sendSetCrankLength is committed; if two set requests overlap, the later
                        // pending value is the one committed.
                        state.crankLength = state.pendingCrankLength;

                        postSetCrankLengthResult(true, state.crankLength);
                    } else {

                        // On failure -1 is reported and the stored crank length is left unchanged.
                        postSetCrankLengthResult(false, -1);
                    }

                    break;

                case CPMCPSR_GetCrankLengthPacket:
                    result = (GetCrankLengthPacket) packet;
                    if (result.isSuccess()) {
                        state.crankLength = result.getCrankLength();
                        postCrankLengthResult(true, state.crankLength);
                    } else {
                        postCrankLengthResult(false, -1);
                    }

                    break;
            }
        }
    }


    @Override
    public void removeListener(RevsListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendGetCrankLength() {
        log.debug("sendGetCrankLength");
        sendPacket(GetCrankLengthPacket.create(), PacketType.CPMCPSR_GetCrankLengthPacket);

    }

    @Override
    public void sendSetCrankLength(int crankLength) {
        log.debug("sendSetCrankLength", crankLength);
        // The request is sent before the pending value is stored, so a very fast reply could
        // commit the previous pending value.
        sendPacket(SetCrankLengthPacket.create(crankLength), PacketType.CPMCPSR_SetCrankLengthPacket);

        // Store off the pending value. It will be committed when the device sends
        // back a successful response
        synchronized (state) {
            state.pendingCrankLength = crankLength;
        }
    }

    @Override
    public void sendStartManualZeroConfiguration() {

        log.debug("sendStartManualZeroConfiguration");
        // This starts a manual zero (sensor offset) on the device.
        sendPacket(SensorData.createStartManualZero(),
                PacketType.CPMCPSR_StartSensorOffsetPacket);
    }

    private void postCrankLengthResult(boolean success, int crankLength) {
        log.info("notifyGetCrankLengthResult", success, crankLength);

        // Nothing is posted when there are no listeners, so results that arrive with no listener
        // are dropped rather than queued.
        if (!listeners.isEmpty()) {
            handler.post(new SensorFlagTask(this, success, crankLength));
        }
    }

    private void postManualZeroResult(boolean success, RevsData zeroData) {
        log.info("notifyManualZeroCalibrationResult", success, zeroData);

        // zeroData is null when the calibration failed
        if (!listeners.isEmpty()) {
            handler.post(new NotifyEventListenersFlag(this, success, zeroData));
        }
    }

    private void postSetCrankLengthResult(boolean success, int crankLength) {
        log.info("notifySetCrankLengthResult", success, crankLength);
        if (!listeners.isEmpty()) {
            handler.post(new CompletionNotifier(this, success, crankLength));
        }
    }

    @Override
    protected void clearListeners() {
        // Once listeners are cleared, later responses post nothing.
        listeners.clear();
    }
}
