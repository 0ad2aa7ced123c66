/*
 * Drives a smart bike trainer over a control-point connection. Each setter encodes a request,
 * sends it, and records the requested value as pending in a shared state holder. onPacket matches
 * replies by packet type; on success it commits the pending value or stores the read result, then
 * posts listener tasks to a handler. Getters read that holder under its monitor, and the
 * mode-gated ones return a MIN_VALUE sentinel unless the last confirmed mode matches. On start it
 * requests calibration. Once both a calibration reply and a serial number packet have arrived, it
 * queries a ride data form for that serial number unless the calibration preferences already hold
 * it.
 */
package com.ralrevio.firmware.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrevio.logging.Logger;
import com.ralrevio.activitydata.BikeTrainer;
import com.ralrevio.activitydata.DeviceInfoSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerMode;
import com.ralrevio.activitydata.TrainerState;
import com.ralrevio.activitydata.TrainerStatus;
import com.ralrevio.activitydata.TrainerTarget;
import com.ralrevio.activitydata.TrainerTick;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.download.RideDataForm;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.connector.packet.cpmcpw.SpindownResultPacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.AssignDeviceInfoPacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.EnableAntRadioPacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.FactoryCalibratePacket;
import com.ralrevio.connector.packet.cpmcpw.cpmcpwr.InitSpindownPacket;
import com.ralrevio.cpmcpwr.packet.ReadAccelerometerPacket;
import com.ralrevio.cpmcpwr.packet.ReadCalibrationPacket;
import com.ralrevio.cpmcpwr.packet.ReadDeviceCapabilitiesPacket;
import com.ralrevio.cpmcpwr.packet.ReadDeviceInfoPacket;
import com.ralrevio.cpmcpwr.packet.ReadModePacket;
import com.ralrevio.cpmcpwr.packet.ReadTemperaturePacket;
import com.ralrevio.cpmcpwr.packet.SetErgModePacket;
import com.ralrevio.cpmcpwr.packet.SetGradePacket;
import com.ralrevio.cpmcpwr.packet.SetResistanceModePacket;
import com.ralrevio.cpmcpwr.packet.SetRollingResistancePacket;
import com.ralrevio.cpmcpwr.packet.SetSimModePacket;
import com.ralrevio.cpmcpwr.packet.SetSlopePacket;
import com.ralrevio.cpmcpwr.packet.SetStandardModePacket;
import com.ralrevio.cpmcpwr.packet.SetTempSlopePacket;
import com.ralrevio.cpmcpwr.packet.SetWheelCircumferencePacket;
import com.ralrevio.cpmcpwr.packet.SetWindResistancePacket;
import com.ralrevio.cpmcpwr.packet.SetWindSpeedPacket;
import com.ralrevio.cpmcpwr.packet.TestOpPacket;
import com.ralrevio.deviceinfo.SerialNumberPacket;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Uses sendPacket, handler, getHost and registerCapability from BaseConnection, and all listener
 * registration and state access synchronizes on the single state holder.
 */
public class KickrTrainerController extends BaseConnection implements BikeTrainer {
	
	/**
	 * Serves both as the logger tag and as the prefix of the calibration preferences file name, so
	 * renaming it makes checkSubmitCalibrationData read a different, empty preferences file.
	 */
	private static final String HELPER_TAG = "CPMCPW_Helper";
	static final Logger log = new Logger(HELPER_TAG);
	
	/**
	 * Fixed code passed to the assign-device-info, factory-calibrate, read-calibration,
	 * read-capabilities, read-device-info, set-slope and set-temp-slope encoders; it is separate
	 * from the deviceCode argument of sendAssignDeviceInfo.
	 */
	private static final int DEVICE_CODE = 0xFCEC; 
	
	/**
	 * Keys are serial numbers, and checkSubmitCalibrationData skips any serial number already
	 * present as a key.
	 */
	final SharedPreferences calibrationPrefs;
	
	final Context context;
	
	// ----------------------------------------------------------------------------
	// Trainer Listeners
	// ----------------------------------------------------------------------------

	final CopyOnWriteArraySet<TrainerListener> listeners = new CopyOnWriteArraySet<TrainerListener>();

	/**
	 * Adding under the state lock keeps this from interleaving with onPacket, whose notify methods
	 * test listeners.isEmpty() while that lock is held. Adding a listener already in the set has
	 * no effect.
	 */
	@Override
	public void addTrainerListener(TrainerListener listener) {
		synchronized (state) {
			listeners.add(listener);
		}
	}

	/**
	 * Removing a listener that was never added is a no-op.
	 */
	@Override
	public void removeTrainerListener(TrainerListener listener) {
		synchronized (state) {
			listeners.remove(listener);
		}
	}

	// ----------------------------------------------------------------------------
	// Readable State:
	// ----------------------------------------------------------------------------

	private final CpmmDataHolder state = new CpmmDataHolder();

	/**
	 * Holds the mode from the last successful read-mode reply or set-mode reply (ERG, RESISTANCE,
	 * STANDARD or SIM), and every mode-gated getter below compares against it.
	 */
	@Override
	public TrainerMode getTrainerMode() {
		synchronized (state) {
			return state.mode;
		}
	}

	/**
	 * The stored calibration reply packet itself serves as the TrainerStatus, and null is returned
	 * when no successful calibration reply has been stored.
	 */
	@Override
	public TrainerStatus getTrainerStatus() {
		synchronized (state) {
			ReadCalibrationPacket out = state.calibration;
			if (out != null) {
				return out;
			}
		}
		return null;
	}

	/**
	 * Returns the last successful accelerometer reply packet as the TrainerTarget, or null if none
	 * has been stored.
	 */
	@Override
	public TrainerTarget getTrainerTarget() {
		synchronized (state) {
			final ReadAccelerometerPacket out = state.accelerometer;
			if (out != null) {
				return out;
			}
		}
		return null;
	}

	/**
	 * Integer.MIN_VALUE means no successful capabilities reply has been stored yet.
	 */
	@Override
	public int getDeviceCapabilities() {
		synchronized (state) {
			final ReadDeviceCapabilitiesPacket out = state.deviceCapabilities;
			if (out != null) {
				return out.getDeviceCapabilities();
			}
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * The value is filled by setPending in setResistance and committed by onPacket only when the
	 * set-resistance-mode reply succeeds, and it is returned only while the confirmed mode is
	 * RESISTANCE.
	 */
	@Override
	public float getResistance() {
		synchronized (state) {
			if (state.mode == TrainerMode.RESISTANCE && state.resistance.hasValue()) {
				return state.resistance.get();
			}
		}
		// Float.MIN_VALUE is the smallest positive float, not a negative number, so callers must
		// test for this sentinel by equality rather than by sign.
		return Float.MIN_VALUE;
	}

	/**
	 * Returns the committed ERG target only while the confirmed mode is ERG; in any other mode the
	 * result is Integer.MIN_VALUE even if a target was committed earlier.
	 */
	@Override
	public int getTargetPowerWatts() {
		synchronized (state) {
			if ( (state.mode == TrainerMode.ERG) && state.targetPower.hasValue()) {
				return state.targetPower.get();
			}
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * A successful grade reply commits the grade but does not change the mode, so the grade stays
	 * hidden until a SIM-mode reply has also succeeded.
	 */
	@Override
	public float getGrade() {
		synchronized (state) {
			if ( (state.mode == TrainerMode.SIM) && state.grade.hasValue()) {
				return state.grade.get();
			}
		}
		return Float.MIN_VALUE;
	}

	@Override
	public float getRollingResistance() {
		synchronized (state) {
			if ( (state.mode == TrainerMode.SIM) && state.rollingResistance.hasValue()) {
				return state.rollingResistance.get();
			}
		}			
		return Float.MIN_VALUE;
	}

	@Override
	public float getGradient() {
		synchronized (state) {
			if ( (state.mode == TrainerMode.SIM) && state.gradient.hasValue()) {
				return state.gradient.get();
			} 
		}
		return Float.MIN_VALUE;
	}

	@Override
	public float getWindResistance() {
		synchronized (state) {
			if ( (state.mode == TrainerMode.SIM) && state.windResistance.hasValue()) {
				return state.windResistance.get();
			} 
		}
		return Float.MIN_VALUE;
	}

	/**
	 * Unlike the SIM getters, this one has no mode check, so a committed slope is returned in any
	 * mode.
	 */
	public float getSlope() {
		synchronized (state) {
			if (state.slope.hasValue()) {
				return state.slope.get();
			}
		}
		return Float.MIN_VALUE;
	}

	/**
	 * Wind speed is committed only by its own set-wind-speed reply, not by the SIM-mode reply, yet
	 * it is returned only in SIM mode.
	 */
	@Override
	public float getWindSpeed() {
		synchronized (state) {
			if ( (state.mode == TrainerMode.SIM) && state.windSpeed.hasValue() ) {
				return state.windSpeed.get();
			}
		}
		return Float.MIN_VALUE;
	}

	/**
	 * Returns the committed level, which setStandardLevel limits to 0 through 9, only while the
	 * confirmed mode is STANDARD.
	 */
	@Override
	public int getStandardLevel() {
		synchronized (state) {
			if ( (state.mode == TrainerMode.STANDARD) && state.standard.hasValue()) {
				return state.standard.get();
			}
		}
		return Integer.MIN_VALUE;
	}


	/**
	 * Integer.MIN_VALUE means no successful factory-calibrate reply has been stored.
	 */
	@Override
	public int getFactoryCalibrationValue() {
		synchronized (state) {
			final FactoryCalibratePacket out = state.factoryCalibration;
			if (out != null) {
				return out.getValue();
			}
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * Integer.MIN_VALUE means no successful temperature reply has been stored, which is the same
	 * value the failure notification reports.
	 */
	@Override
	public int getTemperature() {
		synchronized (state) {
			final ReadTemperaturePacket out = state.temperature;
			if (out != null) {
				return out.getTemperature();
			}
		}
		return Integer.MIN_VALUE;
	}

	/**
	 * The stored read-device-info reply packet doubles as the TrainerTick.
	 */
	@Override
	public TrainerTick getTrainerTick() {
		synchronized (state) {
			return state.deviceInfo;
		}
	}

	/**
	 * There is no mode check, so a committed temperature slope is returned in any mode.
	 */
	public float getTempSlope() {
		synchronized (state) {
			if (state.tempSlope.hasValue()) {
				return state.tempSlope.get();
			}
		}
		return Float.MIN_VALUE;
	}

	/**
	 * There is no mode check, so the committed circumference is returned in any mode.
	 */
	@Override
	public float getWheelCircumference() {
		synchronized (state) {
			if (state.wheelCircumference.hasValue()) {
				return state.wheelCircumference.get();
			}
		}
		return Float.MIN_VALUE;
	}

	/**
	 * Set by the init-spindown reply (true on success, false on failure) and cleared when a
	 * spindown result arrives.
	 */
	@Override
	public boolean isSpindownRunning() {
		synchronized (state) {
			return state.spindownRunning;
		}
	}

	/**
	 * Returns the last spindown result packet as the TrainerState.
	 */
	@Override
	public TrainerState getTrainerState() {
		synchronized (state) {
			return state.spindownResult;
		}
	}

	/**
	 * Registers this object as the host's BikeTrainer capability, then opens the private
	 * preferences file named from HELPER_TAG that records calibration serial numbers.
	 */
	public KickrTrainerController(ControlPointHost transport, RawPacket rawPacket, Context context) {
		super(transport, rawPacket);

		this.context = context;
		registerCapability(SensorType.BikeTrainer);

		calibrationPrefs = context.getSharedPreferences(HELPER_TAG + "-KickrCalibration", Context.MODE_PRIVATE);
	}

	// ----------------------------------------------------------------------------
	// Packets received
	// ----------------------------------------------------------------------------

	@Override
	public void onPacket(Packet packet) {
		// The whole dispatch runs under the state lock, so stored values and notifications come
		// out in reply order. Notify methods only post tasks to handler.
		// checkSubmitCalibrationData re-enters the same monitor, and its preferences read and form
		// query run with the lock still held.
		synchronized(state) {
			switch (packet.getType()) {
				// Stores the result and clears the running flag before notifying, so
				// isSpindownRunning already reads false when the completion task is posted.
				case CPMCPW_SpindownResultPacket:
					SpindownResultPacket spindownResult = (SpindownResultPacket) packet;
					state.spindownResult = spindownResult;
					state.spindownRunning = false;
					notifySpindownComplete(spindownResult);
					break;

				// The calibration is stored before checkSubmitCalibrationData runs. That check
				// proceeds only if a serial number packet has already arrived; otherwise the
				// serial number case triggers it later.
				case CPMCPWR_ReadCalibrationPacket:
					ReadCalibrationPacket calibration = (ReadCalibrationPacket) packet;
					if (calibration.isSuccess()) {
						state.calibration = calibration;
						notifyReadCalibrationResponse(true, calibration);
						checkSubmitCalibrationData();
					} else
						notifyReadCalibrationResponse(false, null);
					break;

				case CPMCPWR_ReadDeviceInfoPacket:
					ReadDeviceInfoPacket deviceInfo = (ReadDeviceInfoPacket) packet;
					if (deviceInfo.isSuccess()) {
						state.deviceInfo = deviceInfo;
						notifyReadDeviceInfoResponse(true, deviceInfo);
					} else
						notifyReadDeviceInfoResponse(false, null);
					break;

				// Changing the mode here switches which mode-gated getters return values.
				case CPMCPWR_ReadModePacket:
					ReadModePacket readMode = (ReadModePacket) packet;
					if (readMode.isSuccess()) {
						state.mode = readMode.getBikeTrainerMode();
						notifyReadModeResponse(true, state.mode);
					} else
						notifyReadModeResponse(false, null);
					break;

				case CPMCPWR_ReadAccelerometerPacket:
					ReadAccelerometerPacket accelerometer = (ReadAccelerometerPacket) packet;
					if (accelerometer.isSuccess()) {
						state.accelerometer = accelerometer;
						notifyReadAccelerometerResponse(true, accelerometer);
					} else
						notifyReadAccelerometerResponse(false, null);
					break;


				// Only the success flag is passed on, and nothing is stored.
				case CPMCPWR_TestOpPacket:
					TestOpPacket toStatus = (TestOpPacket) packet;
					notifyTestOpticalResponse(toStatus.isSuccess());
					break;

				case CPMCPWR_ReadTemperaturePacket:
					ReadTemperaturePacket temperature = (ReadTemperaturePacket) packet;
					if (temperature.isSuccess()) {
						state.temperature = temperature;
						notifyReadTemperatureResponse(true, temperature.getTemperature());
					} else
						notifyReadTemperatureResponse(false, Integer.MIN_VALUE);
					break;

				// A successful reply keeps the whole packet, so getFactoryCalibrationValue
				// re-reads the value from it.
				case CPMCPWR_FactoryCalibratePacket:
					FactoryCalibratePacket fc = (FactoryCalibratePacket) packet;
					if (fc.isSuccess()) {
						state.factoryCalibration = fc;
						notifyFactoryCalibrateResponse(true, fc.getValue());
					} else
						notifyFactoryCalibrateResponse(false, Integer.MIN_VALUE);
					break;

				case CPMCPWR_ReadDeviceCapabilitiesPacket:
					ReadDeviceCapabilitiesPacket capabilities = (ReadDeviceCapabilitiesPacket) packet;
					if (capabilities.isSuccess()) {
						state.deviceCapabilities = capabilities;
						notifyReadDeviceCapabilitiesResponse(true, capabilities.getDeviceCapabilities());
					} else
						notifyReadDeviceCapabilitiesResponse(false, Integer.MIN_VALUE);
					break;

				case CPMCPWR_AssignDeviceInfoPacket:
					AssignDeviceInfoPacket packetF = (AssignDeviceInfoPacket) packet;
					notifyAssignDeviceInfoResponse(packetF.isSuccess());
					break;

				case CPMCPWR_EnableAntRadioPacket:
					EnableAntRadioPacket packetE = (EnableAntRadioPacket) packet;
					notifyEnableAntRadioResponse(packetE.isSuccess());
					break;

				// The running flag mirrors the reply's success, so a failed init also clears a
				// flag left set by an earlier run.
				case CPMCPWR_InitSpindownPacket:
					InitSpindownPacket init = (InitSpindownPacket) packet;
					state.spindownRunning = init.isSuccess();
					if (state.spindownRunning)
						notifySpindownStarted();
					else
						notifySpindownFailed();
					break;
					
				// This packet type reports success without checking the packet and commits no
				// pending rolling resistance, unlike the CPMCPWR variant further down.
				case CPMCPW_SetRollingResistancePacket:
					notifySetRollingResistanceResponse(true);
					break;

				// A failed reply leaves the mode unchanged and the pending target power
				// uncommitted, so getTargetPowerWatts keeps its previous result.
				case CPMCPWR_SetErgModePacket:
					SetErgModePacket ergMode = (SetErgModePacket) packet;
					if (ergMode.isSuccess()) {
						state.mode = TrainerMode.ERG;
						state.targetPower.commit();
						notifySetBikeTrainerModeResponse(true, TrainerMode.ERG);
					} else
						notifySetBikeTrainerModeResponse(false, null);
					break;						

				case CPMCPWR_SetResistanceModePacket:
					SetResistanceModePacket resistanceMode = (SetResistanceModePacket) packet;
					if (resistanceMode.isSuccess()) {
						state.mode = TrainerMode.RESISTANCE;
						state.resistance.commit();
						notifySetBikeTrainerModeResponse(true, TrainerMode.RESISTANCE);
					} else
						notifySetBikeTrainerModeResponse(false, null);
					break;

				case CPMCPWR_SetStandardModePacket:
					SetStandardModePacket standardMode = (SetStandardModePacket) packet;
					if (standardMode.isSuccess()) {
						state.mode = TrainerMode.STANDARD;
						state.standard.commit();
						notifySetBikeTrainerModeResponse(true, TrainerMode.STANDARD);
					} else
						notifySetBikeTrainerModeResponse(false, null);
					break;

				// This variant commits the pending grade and reports success without reading the
				// packet's status.
				case CPMCPW_SetGradePacket:
					state.grade.commit();
					notifySetGradeResponse(true);
					break;

				case CPMCPWR_SetGradePacket:
					SetGradePacket grade = (SetGradePacket) packet;
					if (grade.isSuccess()) {
						state.grade.commit();
						notifySetGradeResponse(true);
					} else
						notifySetGradeResponse(false);
					break;

				// Commits exactly the three values that setSimulationParams marks pending; wind
				// speed and slope have their own replies.
				case CPMCPWR_SetSimModePacket:
					SetSimModePacket simMode = (SetSimModePacket) packet;
					if (simMode.isSuccess()) {
						state.mode = TrainerMode.SIM;
						state.gradient.commit();
						state.rollingResistance.commit();
						state.windResistance.commit();
						notifySetBikeTrainerModeResponse(true, TrainerMode.SIM);
					} else
						notifySetBikeTrainerModeResponse(false, null);
					break;

				// These single-value replies commit only their own field on success and never
				// change the mode.
				case CPMCPWR_SetWindResistancePacket:
					SetWindResistancePacket windResistance = (SetWindResistancePacket) packet;
					if (windResistance.isSuccess()) state.windResistance.commit();
					notifySetWindResistanceResponse(windResistance.isSuccess());
					break;

				case CPMCPWR_SetRollingResistancePacket:
					SetRollingResistancePacket rollingResistance = (SetRollingResistancePacket) packet;
					if (rollingResistance.isSuccess()) state.rollingResistance.commit();
					notifySetRollingResistanceResponse(rollingResistance.isSuccess());
					break;

				case CPMCPWR_SetSlopePacket:
					SetSlopePacket slope = (SetSlopePacket) packet;
					if (slope.isSuccess()) state.slope.commit();
					notifySetSlopeResponse(slope.isSuccess());
					break;

				case CPMCPWR_SetWindSpeedPacket:
					SetWindSpeedPacket windSpeed = (SetWindSpeedPacket) packet;
					if (windSpeed.isSuccess()) state.windSpeed.commit();
					notifySetWindSpeedResponse(windSpeed.isSuccess());
					break;

				case CPMCPWR_SetTempSlopePacket:
					SetTempSlopePacket tempSlope = (SetTempSlopePacket) packet;
					if (tempSlope.isSuccess()) state.tempSlope.commit();
					notifySetTempSlopeResponse(tempSlope.isSuccess());
					break;

				case CPMCPWR_SetWheelCircumferencePacket:
					SetWheelCircumferencePacket wheelCircumference = (SetWheelCircumferencePacket) packet;
					if (wheelCircumference.isSuccess()) state.wheelCircumference.commit();
					notifySetWheelCircumferenceResponse(wheelCircumference.isSuccess());
					break;

				// Stored whatever its content. Whichever of calibration or serial number arrives
				// second triggers the query, and later arrivals repeat the check, which stops at
				// the preferences test once the serial number is recorded.
				case SerialNumberPacket:
					state.serialNumber = (SerialNumberPacket) packet;
					checkSubmitCalibrationData();
					break;

				// Packet types not listed are ignored without changing state.
				default:
					break;
				}
			}
	}

	// -------------------------------------------------------------------------------------
	// Response notifications
	// -------------------------------------------------------------------------------------

	private void notifyAssignDeviceInfoResponse(boolean success) {
		// This reply, like enable-radio and factory-calibrate, is only logged and reaches no
		// listener.
		log.info("notifyAssignDeviceInfoResponse", success);
	}

	private void notifyEnableAntRadioResponse(boolean success) {
		log.info("notifyEnableAntRadioResponse", success);
	}

	private void notifyFactoryCalibrateResponse(boolean success, int value) {
		log.info("notifyFactoryCalibrateResponse", success, value);
	}

	/**
	 * No task is created when no listener is registered. The emptiness check runs under the state
	 * lock that onPacket holds.
	 */
	private void notifyReadAccelerometerResponse(boolean success, TrainerTarget target) {
		log.info("notifyReadAcceleromoterResponse", success, target);
		if(!listeners.isEmpty()) 
			handler.post(new TargetNotifier(this, success, target));
	}

	private void notifyReadCalibrationResponse(boolean success, TrainerStatus calibration) {
		log.info("notifyReadCalibrationResponse", success, calibration);
		if(!listeners.isEmpty()) 
			handler.post(new ReadCalibrationNotifier(this, success, calibration));
	}

	/**
	 * Capabilities results go out through a CadenceNotifier task, with Integer.MIN_VALUE as the
	 * value on failure.
	 */
	private void notifyReadDeviceCapabilitiesResponse(boolean success, int deviceCaps) {
		log.info("notifyReadDeviceCapabilitiesResponse", success, deviceCaps);
		if(!listeners.isEmpty()) 
			handler.post(new CadenceNotifier(this, success, deviceCaps));
	}

	private void notifyReadDeviceInfoResponse(boolean success, TrainerTick info) {
		log.info("notifyReadDeviceInfoResponse", success, info);
		if(!listeners.isEmpty()) 
			handler.post(new TickNotifier(this, success, info));
	}

	private void notifyReadModeResponse(boolean success, TrainerMode mode) {
		log.info("notifyReadModeResponse", success, mode);
		if(!listeners.isEmpty()) 
			handler.post(new ModeNotifier(this, success, mode));
	}

	private void notifyReadTemperatureResponse(boolean success, int temperature) {
		log.info("notifyReadTemperatureResponse", success, temperature);
		if(!listeners.isEmpty()) 
			handler.post(new NotifyStateTask(this, success, temperature));
	}

	private void notifySetBikeTrainerModeResponse(boolean success, TrainerMode mode) {
		log.info("notifySetBikeTrainerModeResponse", success, mode);
		if(!listeners.isEmpty()) 
			handler.post(new NotifyStatusTask(this, success, mode));
	}

	private void notifySetGradeResponse(boolean success) {
		log.info("notifySetGradeResponse", success);
		if(!listeners.isEmpty()) 
			handler.post(new NotifyFlagTask(this, success));
	}

	private void notifySetRollingResistanceResponse(boolean success) {
		log.info("notifySetRollingResistanceResponse", success);
		if(!listeners.isEmpty()) 
			handler.post(new NotifyEnabledTask(this, success));
	}

	/**
	 * Slope and temperature-slope replies are only logged, with no listener task.
	 */
	private void notifySetSlopeResponse(boolean success) {
		log.info("notifySetSlopeResponse", success);
	}

	private void notifySetTempSlopeResponse(boolean success) {
		log.info("notifySetTempSlopeResponse", success);
	}

	private void notifySetWheelCircumferenceResponse(boolean success) {
		log.info("notifySetWheelCircumferenceResponse", success);
		if(!listeners.isEmpty()) 
			handler.post(new StartedNotifier(this, success));
	}

	private void notifySetWindResistanceResponse(boolean success) {
		log.info("notifySetWindResistanceResponse", success);
		if(!listeners.isEmpty()) 
			handler.post(new StoppedNotifier(this, success));
	}

	private void notifySetWindSpeedResponse(boolean success) {
		log.info("notifySetWindSpeedResponse", success);
		if(!listeners.isEmpty()) 
			handler.post(new CalibratedNotifier(this, success));
	}

	/**
	 * The result was already stored by onPacket. If the host has no DeviceInfo capability, only an
	 * error is logged and no task is posted, even when listeners are registered.
	 */
	private void notifySpindownComplete(TrainerState spindownResult) {
		log.info("notifySpindownComplete", spindownResult);
		DeviceInfoSource deviceInfoSource = (DeviceInfoSource) getHost().getCapability(SensorType.DeviceInfo);
		if (deviceInfoSource != null) {
			if(!listeners.isEmpty()) 
				handler.post(new SpindownCompleteNotifier(this, spindownResult, deviceInfoSource));
		} else
			log.error("notifySpindownComplete DeviceInfo capability not found. Cannot submit results");
	}

	/**
	 * Reached when an init-spindown reply fails, after the running flag has been cleared.
	 */
	private void notifySpindownFailed() {
		log.info("notifySpindownFailed");
		if(!listeners.isEmpty()) 
			handler.post(new StopNotifier(this));
	}

	private void notifySpindownStarted() {
		log.info("notifySpindownStarted");
		if(!listeners.isEmpty()) 
			handler.post(new UpdateNotifier(this));
	}

	/**
	 * The reply's success flag is forwarded as ledOn.
	 */
	private void notifyTestOpticalResponse(boolean ledOn) {
		log.info("notifyTestOpticalResponse", ledOn);
		if(!listeners.isEmpty()) 
			handler.post(new ZeroedNotifier(this, ledOn));
	}

	// ----------------------------------------------------------------------------
	// Packets to send
	// ----------------------------------------------------------------------------

	public void sendAssignDeviceInfo(int deviceCode, long serialNumber) {
		// Encodes the fixed DEVICE_CODE together with the caller's deviceCode and serial number.
		log.info("sendAssignDeviceInfo", deviceCode, serialNumber);
		sendPacket(AssignDeviceInfoPacket.encode(DEVICE_CODE, deviceCode, serialNumber), PacketType.CPMCPWR_AssignDeviceInfoPacket);
	}

	public void sendEnableAntRadio(boolean enable) {
		log.info("sendEnableAntRadio", enable);
		sendPacket(EnableAntRadioPacket.encode(enable), PacketType.CPMCPWR_EnableAntRadioPacket);
	}

	/**
	 * The opCode byte is passed straight to the encoder alongside DEVICE_CODE.
	 */
	public void sendFactoryCalibrateRequest(byte opCode) {
		log.info("sendFactoryCalibrateRequest", opCode);
		sendPacket(FactoryCalibratePacket.encode(DEVICE_CODE, opCode), PacketType.CPMCPWR_FactoryCalibratePacket);
	}	

	@Override
	public void readAccelerometer() {
		log.info("sendGetAccelerometerInfo");
		sendPacket(ReadAccelerometerPacket.getRequestCode(), PacketType.CPMCPWR_ReadAcceleromoterPacket);
	}

	@Override
	public void readMode() {
		log.info("sendGetBikeTrainerMode");
		sendPacket(ReadModePacket.getRequestCode(), PacketType.CPMCPWR_ReadModePacket);
	}

	@Override
	public void readCalibration() {
		log.info("sendGetCalibrationInfo");
		sendPacket(ReadCalibrationPacket.encodeRequest(DEVICE_CODE), PacketType.CPMCPWR_ReadCalibrationPacket);
	}

	@Override
	public void readDeviceCapabilities() {
		log.info("sendGetDeviceCapabilities");
		sendPacket(ReadDeviceCapabilitiesPacket.encodeRequest(DEVICE_CODE), PacketType.CPMCPWR_ReadDeviceCapabilitiesPacket);
	}

	@Override
	public void readDeviceInfo() {
		log.info("sendGetDeviceInfo");
		sendPacket(ReadDeviceInfoPacket.encodeRequest(DEVICE_CODE), PacketType.CPMCPWR_ReadDeviceInfoPacket);
	}

	@Override
	public void readTemperature() {
		log.info("sendGetTemperature");
		sendPacket(ReadTemperaturePacket.getRequestCode(), PacketType.CPMCPWR_ReadTemperaturePacket);
	}

	/**
	 * No range check is applied to watts. The value stays pending until a successful set-ERG reply
	 * commits it and switches the mode to ERG.
	 */
	@Override
	public void setTargetPower(int watts) {
		log.info("sendSetErgMode", watts);
		sendPacket(SetErgModePacket.encodeRequest(watts), PacketType.CPMCPWR_SetErgModePacket);
		synchronized(state) {
			state.targetPower.setPending(watts);
		}
	}

	/**
	 * The range 0 to 1 is inclusive. For example, 1.5 throws before anything is sent and leaves
	 * the pending value untouched, while 1.0 is accepted.
	 */
	@Override
	public void setResistance(float resistance) {
		log.info("sendSetResistanceMode", resistance);
		if ( (resistance < 0.0f ) || (resistance > 1.0f ))
			throw new IllegalArgumentException("sendSetResistanceMode Input must be between 0 & 1");
		sendPacket(SetResistanceModePacket.encodeRequest( resistance ), PacketType.CPMCPWR_SetResistanceModePacket);
		synchronized(state) {
			state.resistance.setPending(resistance);
		}
	}

	/**
	 * The encoder takes wind before rolling resistance, unlike this method's parameter order, so
	 * keep the argument order when editing.
	 */
	@Override
	public void setSimulationParams(float gradient, float rollingResistance, float wind) {
		log.info("sendSetSimMode", gradient, rollingResistance, wind, wind);
		sendPacket(SetSimModePacket.encodeRequest(gradient, wind, rollingResistance), PacketType.CPMCPWR_SetSimModePacket);
		synchronized(state) {
			state.gradient.setPending(gradient);
			state.rollingResistance.setPending(rollingResistance);
			state.windResistance.setPending(wind);
		}
	}

	/**
	 * Accepts 0 to 1 inclusive and throws otherwise, before sending. Even on success the grade
	 * becomes readable only in SIM mode.
	 */
	@Override
	public void setGrade(float grade) {
		log.info("sendSetSimModeGrade", grade);
		if ( (grade < 0.0f ) || (grade > 1.0f ))
			throw new IllegalArgumentException("sendSetGrade Input must be between 0 & 1");
		sendPacket(SetGradePacket.encodeRequest( grade ), PacketType.CPMCPWR_SetGradePacket);
		synchronized(state) {
			state.grade.setPending(grade);
		}
	}

	/**
	 * No range check is applied. A successful rolling-resistance reply commits the value without
	 * changing the mode.
	 */
	@Override
	public void setRollingResistance(float crr) {
		log.info("sendSetSimModeRollingResistance", crr);
		sendPacket(SetRollingResistancePacket.encodeRequest( crr ), PacketType.CPMCPWR_SetRollingResistancePacket);
		synchronized(state) {
			state.rollingResistance.setPending(crr);
		}
	}

	@Override
	public void setWindResistance(float resistance) {
		log.info("sendSetWindResistence", resistance);					
		sendPacket(SetWindResistancePacket.encodeRequest( resistance ), PacketType.CPMCPWR_SetWindResistancePacket);
		synchronized(state) {
			state.windResistance.setPending(resistance);
		}
	}

	/**
	 * Wind speed is committed only by its own successful reply.
	 */
	@Override
	public void setWindSpeed(float mps) {
		log.info("sendSetSimModeWindSpeed", mps);
		sendPacket(SetWindSpeedPacket.encodeRequest( mps ), PacketType.CPMCPWR_SetWindSpeedPacket);
		synchronized(state) {
		state.windSpeed.setPending(mps);
	}
	}

	/**
	 * The encoder takes the value first and DEVICE_CODE second, and getSlope reads the committed
	 * result in any mode.
	 */
	public void sendSetSlope(float slope) {
		log.info("sendSetSlope", slope);
		sendPacket(SetSlopePacket.encodeRequest(slope, DEVICE_CODE), PacketType.CPMCPWR_SetSlopePacket);
		synchronized(state) {
			state.slope.setPending(slope);
		}
	}
	
	/**
	 * Levels 0 through 9 are accepted; for example, 10 or -1 throws before anything is sent.
	 */
	@Override
	public void setStandardLevel(int level) {
		log.info("sendSetStandardMode", level);
		if ( (level < 0 ) || (level > 9 ))
			throw new IllegalArgumentException("sendSetStandardMode Input must be between 0 & 9");
		sendPacket(SetStandardModePacket.encodeRequest( level ), PacketType.CPMCPWR_SetStandardModePacket);
		synchronized(state) {
			state.standard.setPending(level);
		}
	}

	/**
	 * Committed on a successful set-temp-slope reply, which reaches listeners only through the
	 * log.
	 */
	public void sendSetTempSlope(float tempSlope) {
		log.info("sendSetTempSlope", tempSlope);
		sendPacket(SetTempSlopePacket.encodeRequest(tempSlope, DEVICE_CODE), PacketType.CPMCPWR_SetTempSlopePacket);
		synchronized(state) {
			state.tempSlope.setPending(tempSlope);
		}
	}

	/**
	 * A successful reply commits the value and posts a StartedNotifier task.
	 */
	@Override
	public void setWheelCircumference(float wheelCirc) {
		log.info("sendSetWheelCircumference", wheelCirc);
		sendPacket(SetWheelCircumferencePacket.encodeRequest(wheelCirc), PacketType.CPMCPWR_SetWheelCircumferencePacket);
		synchronized(state) {
			state.wheelCircumference.setPending(wheelCirc);
		}
	}

	/**
	 * Nothing changes locally until the init-spindown reply sets or clears the running flag.
	 */
	@Override
	public void startSpindown() {
		log.info("sendStartSpindown");
		sendPacket(InitSpindownPacket.encode(), PacketType.CPMCPWR_InitSpindownPacket);
	}

	public void sendTestOptical() {
		log.info("sendTestOptical");
		sendPacket(TestOpPacket.getRequestCode(), PacketType.CPMCPWR_TestOpPacket);
	}

	/**
	 * Clearing under the state lock keeps it from interleaving with onPacket's emptiness checks.
	 */
	@Override
	protected void clearListeners() {
		synchronized(state) {
			listeners.clear();
		}
	}

	/**
	 * The base start runs first, then calibration is requested, which begins the calibration and
	 * serial number check chain.
	 */
	@Override
	public void onStart() {
		super.onStart();

		readCalibration();
	}


	/**
	 * Copies the serial number and calibration values under the lock and returns early if either
	 * packet is still missing, so both must have arrived.
	 */
	private void checkSubmitCalibrationData() {
		String serialNumber;
		int dpot;
		double strainGaugeSlope;
		double temperatureSlope;

		synchronized(state) {
			if (state.calibration == null)
				return;
			if (state.serialNumber == null)
				return;
			serialNumber = state.serialNumber.getSerialNumber();

			dpot = state.calibration.getDpot();
			strainGaugeSlope = state.calibration.getStrainGaugeSlope();
			temperatureSlope = state.calibration.getTemperatureSlope();
		}

		// Skip serial numbers that are already recorded in the preferences
		if (calibrationPrefs.contains(serialNumber)) {
			log.info("checkSubmitCalibrationData KICKR", serialNumber, "already submitted");
			return;
		}

		log.info("checkSubmitCalibrationData KICKR", serialNumber, "not yet submitted");

		// A new form is built for each query, and the callback receives the serial number, this
		// form, 0L and the calibration values copied above.
		RideDataForm form = new RideDataForm();

		form.queryDevice(serialNumber, new CalibrationQueryCallback(this, serialNumber, form, 0L, strainGaugeSlope, temperatureSlope, dpot));
	}

}
