/*
 * Drives a running-speed calibration session against a sensor's control point as a state machine
 * with READY, SENDING and CALIBRATING states. Public calls, device replies from onPacket,
 * disconnects and one-second timer ticks all become CalibrationEvents. dispatchEvent passes each
 * event to the handler for the current state, and each handler runs under the lock on stateHolder,
 * which holds the state, the active tracker and the last result. A session sends a default curve,
 * then alternates between collecting reference-versus-measured speed samples and sending a
 * corrected curve, until an acknowledgement arrives with tracker.revision at
 * MIN_SAMPLES_FOR_CURVE. Listeners are reached only through notifier Runnables posted to handler.
 */
package com.ralrevio.firmware.upgrade;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Speed;
import com.ralrevio.connector.GpsConnector;
import com.ralrevio.ble.gatt.GattCharacteristic;
import com.ralrevio.ble.gatt.QueueResult;
import com.ralrevio.ble.gatt.RawPacket;
import com.ralrevio.activitydata.ActivityType;
import com.ralrevio.activitydata.CalibrationListener;
import com.ralrevio.activitydata.CalibrationResult;
import com.ralrevio.activitydata.CalibrationSource;
import com.ralrevio.activitydata.GpsSpeedData;
import com.ralrevio.activitydata.GpsSpeedProvider;
import com.ralrevio.activitydata.RunningCalibration;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;
import com.ralrevio.packet.RunningSpeedCadencePacket;
import com.ralrevio.c.f.mac.MotionPacket;
import com.ralrevio.c.f.mam.MamPacket;
import com.ralrevio.c.f.mam.RunningInfo;
import com.ralrevio.c.f.txcp.GetActivityCalibrationResponsePacket;
import com.ralrevio.c.f.txcp.ResetActivityCalibrationPacket;
import com.ralrevio.c.f.txcp.SetActivityCalibrationPacket;
import com.ralrevio.c.f.txcp.SetActivityTypePacket;
import com.ralrevio.bletools.CurveCoefficients;
import com.ralrevio.bletools.FeatureFlags;
import com.ralrevio.bletools.FeatureKey;
import com.ralrevio.analytics.Analytics;
import com.ralrevio.scheduler.PeriodicTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RunCalibrationController extends BaseConnection implements CalibrationSource {
	
	private final Logger log = new Logger("RC_Helper");
	
	/**
	 * Curve sent to the device when a calibration session starts
	 */
	private static final CurveCoefficients DEFAULT_CURVE = new CurveCoefficients(310.3, -196.1, 33.3, 0.0);
	
	/**
	 * Each calibration loop requires at least 50 sensor readings
	 */
	private static final int MIN_CURVE_SAMPLES = 50;
	
	/**
	 * Each calibration session requires at least two calibration loops
	 */
	private static final int MIN_SAMPLES_FOR_CURVE = 2;
	
	/**
	 * 7 km/h - minimum accepted reference speed
	 */
	private static final int MIN_SPEED_KPH = 7;
	
	/**
	 * 20 km/h - maximum accepted reference speed
	 */
	private static final int MAX_SPEED_KPH = 20;
	
	/**
	 * Timer period in milliseconds
	 */
	private static final int TIMER_PERIOD_MS = 1000;
	
	/**
	 * The process is stopped if the sending state lasts too long
	 */
	private static final long SENDING_TIMEOUT_MS = 10000;
	
	/**
	 * Reference speed data older than this is ignored
	 */
	private static final long STALE_TIMEOUT_MS = 3000;
	
	private static final int MAX_SPEED_KPH_ALT = MAX_SPEED_KPH;
	private static final int TIMER_PERIOD_TICKS_ALT = 5;
	private static final int STILL_LOG_PERIOD_SEC = 5;
	
	private final Context context;
	
	/**
	 * Copy-on-write, so the posted notifiers can iterate it while listeners are added or removed
	 * without a ConcurrentModificationException. It is package-private so the notifier classes can
	 * read it directly.
	 */
	final CopyOnWriteArrayList<CalibrationListener> listeners = new CopyOnWriteArrayList<CalibrationListener>();
	
	/**
	 * Lock object and holder of all session state; every read and write of its fields happens
	 * inside synchronized (stateHolder).
	 */
	private final CalibrationSession stateHolder = new CalibrationSession();
	
	/**
	 * setState restarts it on each change to SENDING or CALIBRATING and stops it on READY.
	 */
	private final PeriodicTask timer = new CalibrationTimer(this, TIMER_PERIOD_MS);
	
	/**
	 * Accepts only the control-point characteristic; any other packet source fails at construction
	 * with an AssertionError.
	 */
	public RunCalibrationController(Context context, ControlPointHost helper, RawPacket dec) {
		super(helper, dec);
		
		if (dec.getCharacteristic() != GattCharacteristic.TICKRX_CONTROL_POINT) {
			throw new AssertionError("Unexpected characteristic " + dec.getCharacteristic());
		}
		this.context = context;
	}
	
	@Override
	public void addListener(CalibrationListener listener) {
		listeners.add(listener);
	}
	
	public CurveCoefficients getCalibrationCurve() {
		synchronized (stateHolder) {
			// Null whenever no session is running, because gotoReady clears the tracker.
			return stateHolder.tracker != null ? stateHolder.tracker.current : null;
		}
	}
	
	@Override
	public CalibrationResult getLastCalibrationResult() {
		synchronized (stateHolder) {
			return stateHolder.lastResult;
		}
	}
	
	@Override
	public int getCalibrationProgress() {
		synchronized (stateHolder) {
			// -1 means no active session, which is distinct from a tracker that reports zero
			// progress.
			return stateHolder.tracker != null ? stateHolder.tracker.getProgress() : -1;
		}
	}
	
	@Override
	public boolean isCalibrating() {
		synchronized (stateHolder) {
			// A session counts as active in both SENDING and CALIBRATING: the tracker is set on
			// start and cleared only by gotoReady.
			return stateHolder.tracker != null;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// Only the capability is gated by the flag; onPacket does not check it.
		if (FeatureFlags.isFeatureEnabled(FeatureKey.CAPABILITY_RUN_CALIBRATION)) {
			registerCapability(SensorType.RunCalibration);
		}
	}
	
	@Override
	public void onPacket(Packet pkt) {
		switch (pkt.getType()) {
		// Both motion packet kinds carry ground-contact data; processMamPacket tells them apart by
		// type.
		case TXMAC_Packet:
		case MAM_Packet:
			processMamPacket(pkt);
			break;
		case TXCPR_GetActivityCalibrationPacket:
			final GetActivityCalibrationResponsePacket getCalibrationResponse = (GetActivityCalibrationResponsePacket) pkt;
			// Replies for other activity types are dropped without notifying listeners.
			if (getCalibrationResponse.getActivityType() == ActivityType.RUNNING) {
				final RunningCalibration cal = RunningCalibration.fromData(getCalibrationResponse.getData());
				notifyGetCalibration(getCalibrationResponse.isSuccess(), cal);
			}
			break;
		case TXCPR_SetActivityCalibrationPacket:
			// The device's verdict on a curve write drives the SENDING state: success moves the
			// session on and failure ends it with DEVICE_ERROR.
			if (((SetActivityCalibrationPacket)pkt).isSuccess()) {
				dispatchEvent(CalibrationEvent.send_calib_success);
			}
			else {
				dispatchEvent(CalibrationEvent.send_calib_failed);	
			}
			break;
		case TXCPR_ResetActivityCalibrationPacket:
			final ResetActivityCalibrationPacket resetCalibrationResponse = (ResetActivityCalibrationPacket)pkt;
			if (resetCalibrationResponse.getActivityType() == ActivityType.RUNNING) {
				notifyResetCalibration(resetCalibrationResponse.isSuccess());
			}
			break;
		case RSCM_Packet:
			final RunningSpeedCadencePacket rscmPacket = (RunningSpeedCadencePacket) pkt;
			// Only positive instantaneous speeds become samples. Zero or negative readings are
			// dropped silently, and a packet without speed is only logged.
			if (rscmPacket.hasInstantaneousSpeed()) {
				double mps = rscmPacket.getInstantaneousSpeedMps();
				if (mps > 0) {
					Speed calibratedSpeed = Speed.fromMetersPerSecond(mps);
					dispatchEvent(CalibrationEvent.rscm_speed, calibratedSpeed);
				}
			} else {
				log.warn("processPacket rscmPacket has no speed");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void removeListener(CalibrationListener listener) {
		listeners.remove(listener);
	}
	
	@Override
	public CalibrationResult startAutoCalibration() {
		CalibrationResult calibrationResult;
		// A null provider makes handleReadyEvent create its own internal GPS connector, which
		// gotoReady stops when the session ends.
		GpsSpeedProvider speedProvider = null;
		log.info("startAutoCalibration internal GPS speedProvider");
		// Returns SUCCESS or CONNECTION_ERROR from READY, and BUSY while a session is active.
		calibrationResult = dispatchEvent(CalibrationEvent.user_start, speedProvider);
		return calibrationResult;
	}
	
	@Override
	public CalibrationResult startAutoCalibration(GpsSpeedProvider speedProvider) {
		CalibrationResult calibrationResult;
		log.info("startAutoCalibration custom speedProvider");
		// The controller never stops a provider passed in here, because the tracker is created
		// with the internal flag false.
		calibrationResult = dispatchEvent(CalibrationEvent.user_start, speedProvider);
		return calibrationResult;
	}
	
	@Override
	public void stopAutoCalibration() {
		log.info("stopAutoCalibration");
		dispatchEvent(CalibrationEvent.user_stop);
	}
	
	@Override
	protected void clearListeners() {
		listeners.clear();
	}
	
	@Override
	public void onDisconnected() {
		super.onDisconnected();
		// Ends an active session with CONNECTION_ERROR; in READY the event is only logged.
		dispatchEvent(CalibrationEvent.device_disconnected);
	}
	
	private void logUnexpectedEvent(CalibrationEvent event) {
		log.error("Unexpected event", event, "in state", getState());
	}
	
	private CalibrationState getState() {
		synchronized (stateHolder) {
			return stateHolder.sessionState;
		}
	}
	
	/**
	 * The only path back to READY. It notifies listeners, reports the result to analytics, stores
	 * it as lastResult, stops an internal GPS connector and drops the tracker, and then switches
	 * state, which stops the timer.
	 */
	private void gotoReady(CalibrationResult calibrationResult) {
		log.debug("goto_READY", calibrationResult.name());
		notifyCalibrationStopped(calibrationResult);
		Analytics.sendRunCalibrationResult(context, calibrationResult);
		synchronized (stateHolder) {
			stateHolder.lastResult = calibrationResult;
			// Only a connector the controller created itself is stopped; an external provider is
			// left running.
			if (stateHolder.tracker != null && stateHolder.tracker.internal) {
				GpsConnector gpsSpeedProvider = (GpsConnector) stateHolder.tracker.speedProvider;
				gpsSpeedProvider.stop();
			}
			stateHolder.tracker = null;
			setState(CalibrationState.READY);
		}
	}
	
	/**
	 * The state is read under the lock, and the chosen handler then takes the lock again. args
	 * carries the payload: a Speed for rscm_speed, or a GpsSpeedProvider for user_start. The
	 * result is non-null only for user_start and user_reset.
	 */
	CalibrationResult dispatchEvent(final CalibrationEvent event, final Object... args) {
		final CalibrationResult rtn;
		final CalibrationState state = getState();
		switch (state) {
		case CALIBRATING:
			rtn = handleCalibratingEvent(event, args);
			break;
		case READY:
			rtn = handleReadyEvent(event, args);
			break;
		case SENDING:
			rtn = handleSendingEvent(event, args);
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + state);
		}
		return rtn;
	}
	
	private CalibrationResult handleCalibratingEvent(final CalibrationEvent event, final Object[] args) {
		final CalibrationResult rtn;
		synchronized (stateHolder) {
		switch (event) {
		case rscm_speed:
			// A sample needs an active tracker and a non-null reference no more than
			// STALE_TIMEOUT_MS old. The reference speed must also lie within
			// MIN_SPEED_KPH..MAX_SPEED_KPH. Each failing check logs and drops the sample.
			final CalibrationTracker tracker = stateHolder.tracker;
			if (tracker == null) {
				logIgnoredEvent(event);
				rtn = null;
				break;
			}
			final GpsSpeedData refSpeedData = tracker.speedProvider.getData();
			if (refSpeedData == null) {
				log.warn("rscm_speed refSpeedData is null");
				rtn = null;
			}
			else { 
				final long refSpeedTimeMillis = refSpeedData.getTime().getMillis();
				// abs() makes a reading 4 s ahead of the clock just as stale as one 4 s behind it.
				long deltaTime = Math.abs(System.currentTimeMillis() - refSpeedTimeMillis);
				if (deltaTime > STALE_TIMEOUT_MS) {
					log.error("rscm_speed refSpeedData is stale ", deltaTime, "ms");
					rtn = null;
				}
				else {
					final Speed measuredSpeed = (Speed) args[0];
					final Speed refSpeed = refSpeedData.getSpeed();
					
					double refSpeedKph = refSpeed.getKilometersPerHour();
					// Example: a reference of 6.5 km/h is rejected, 12 km/h is kept and 21 km/h is
					// rejected.
					if (refSpeedKph < MIN_SPEED_KPH) {
						log.error("rscm_speed refSpeedKph too slow", refSpeedKph);
						rtn = null;
					}
					else if (refSpeedKph > MAX_SPEED_KPH) {
						log.error("rscm_speed refSpeedKph too fast", refSpeedKph);
						rtn = null;
					}
					else {
						tracker.addSample(refSpeed, measuredSpeed);
						
						notifyCalibrationProgress(tracker.getProgress(), refSpeed, measuredSpeed, tracker.calibratedSpeed);
						
						// After every accepted sample the curve is rebuilt from tracker.baseline
						// and the bucket averages, replacing the previous value. It is null while
						// no bucket has an average.
						tracker.current = applySpeedOffset(tracker.baseline, tracker.buckets.values());
						
						// Once MIN_CURVE_SAMPLES are collected and a curve exists, the curve is
						// sent and the session waits in SENDING for the device's reply. A queue
						// failure ends the session with CONNECTION_ERROR, and a null curve just
						// keeps collecting.
						if (tracker.sampleCount >= MIN_CURVE_SAMPLES) {
							if (tracker.current != null) {
								if (sendCalibration(tracker.current)) {
									log.info("rscm_speed sendCalibration OK", tracker.current);
									tracker.reset(tracker.current);
									Analytics.sendRunCalibrationValue(context, tracker.current.getC());
									notifyAutoCalibrationSent(RunningCalibration.fromSensor(tracker.current));
									setState(CalibrationState.SENDING);
								}
								else {
									log.error("rscm_speed sendCalibration FAILED");
									gotoReady(CalibrationResult.CONNECTION_ERROR);
								}
							}
							else {
								log.error("rscm_speed insufficient data to create curve");
							}
						}
					rtn = null;
					}
				}
			}
			break;
		case timer_tick:
			final long elapsedMillis = timer.getElapsedMillis();
			// Logs only on ticks whose elapsed time is an exact multiple of 5000 ms.
			if (elapsedMillis % 5000 == 0) {
				log.info("Still", getState());
			}
			rtn = null;
			break;
		case user_start:
			// A second start while collecting is refused without touching the session.
			rtn = CalibrationResult.BUSY;
			break;
		case user_stop:
			gotoReady(CalibrationResult.USER_CANCELLED);
			rtn = null;
			break;
		case device_disconnected:
			gotoReady(CalibrationResult.CONNECTION_ERROR);
			rtn = null;
			break;
		case user_reset:
			logUnexpectedEvent(event);
			rtn = CalibrationResult.BUSY;
			break;
		case send_calib_success:
			logUnexpectedEvent(event);
			rtn = null;
			break;
		case send_calib_failed:
			logUnexpectedEvent(event);
			rtn = null;
			break;
		default:
			throw new AssertionError("Unexpected enum constant " + event);
		}
		}
		return rtn;
	}
	
	private CalibrationResult handleReadyEvent(final CalibrationEvent event, final Object[] args) {
		final CalibrationResult rtn;
		synchronized (stateHolder) {
			switch (event) {
			case user_start:
				// Starting needs two queued writes in order: the default curve, then the running
				// activity type. If either fails, no tracker is created and CONNECTION_ERROR is
				// returned.
				if (sendCalibration(DEFAULT_CURVE)) {
					if (sendSetActivityTypeRunning()) {
						log.info("user_start sendCalibration(DEFAULT_CURVE) OK");
						final GpsSpeedProvider speedProvider = (GpsSpeedProvider) args[0];
						if (speedProvider == null) {
							GpsConnector gpsSpeedKeeper = new GpsConnector(context);
							gpsSpeedKeeper.start();
							stateHolder.tracker = new CalibrationTracker(gpsSpeedKeeper, true);
						}
						else {
							stateHolder.tracker = new CalibrationTracker(speedProvider, false);
						}
						notifyCalibrationStarted();
						// Cleared so that getLastCalibrationResult reports null while this session
						// runs.
						stateHolder.lastResult = null;
						stateHolder.tracker.baseline = DEFAULT_CURVE;
						
						// SENDING, not CALIBRATING, so the device's acknowledgement of
						// DEFAULT_CURVE arrives as send_calib_success and moves the session on to
						// collecting.
						setState(CalibrationState.SENDING);
						rtn = CalibrationResult.SUCCESS;
					}
					else {
						log.error("user_start sendSetActivityTypeRunning() FAILED");
						rtn = CalibrationResult.CONNECTION_ERROR;
					}
				}
				else {
					log.error("user_start sendCalibration(DEFAULT_CURVE) FAILED");
					rtn = CalibrationResult.CONNECTION_ERROR;
				}
				break;
			case user_reset:
				// Reset is only queued here, and only from READY. The device's reply reaches
				// listeners later through onPacket and notifyResetCalibration.
				QueueResult queueResult = sendPacket(ResetActivityCalibrationPacket.encodeRequest(ActivityType.RUNNING), PacketType.TXCPR_ResetActivityCalibrationPacket);
				if (queueResult.isSuccess()) {
					log.info("user_reset executeWriteCommand OK");
					rtn = CalibrationResult.SUCCESS;
				}
				else {
					log.error("user_reset executeWriteCommand FAILED");
					rtn = CalibrationResult.CONNECTION_ERROR;
				}
				break;
			case user_stop:
				logIgnoredEvent(event);
				rtn = null;
				break;
			case rscm_speed:
				// Speed packets outside a session are dropped without even a debug log.
				rtn = null;
				break;
			case device_disconnected:
				logIgnoredEvent(event);
				rtn = null;
				break;
			case timer_tick:
				logUnexpectedEvent(event);
				rtn = null;
				break;
			case send_calib_success:
				logUnexpectedEvent(event);
				rtn = null;
				break;
			case send_calib_failed:
				logUnexpectedEvent(event);
				rtn = null;
				break;
			default:
				throw new AssertionError("Unexpected enum constant " + event);
			}
		}
		return rtn;
	}
	
	private CalibrationResult handleSendingEvent(final CalibrationEvent event, final Object[] args) {
		final CalibrationResult rtn;
		synchronized (stateHolder) {
			switch (event) {
			case send_calib_success:
				// An acknowledged send ends the session with SUCCESS once tracker.revision reaches
				// MIN_SAMPLES_FOR_CURVE (2). Below that, the session goes back to collecting
				// samples.
				if (stateHolder.tracker.revision >= MIN_SAMPLES_FOR_CURVE) {
					gotoReady(CalibrationResult.SUCCESS);
				}
				else {
					setState(CalibrationState.CALIBRATING);
				}
				rtn = null;
				break;
			case send_calib_failed:
				gotoReady(CalibrationResult.DEVICE_ERROR);
				rtn = null;
				break;
			case timer_tick:
				final long elapsedMillis = timer.getElapsedMillis();
				if (elapsedMillis % 5000 == 0) {
					log.info("Still", getState());
				}
				
				// setState restarts the timer on entering SENDING, so elapsed time counts from
				// that restart. More than 10000 ms without a reply ends the session with TIMEOUT.
				if (elapsedMillis > SENDING_TIMEOUT_MS) {
					gotoReady(CalibrationResult.TIMEOUT);
				}
				rtn = null;
				break;
			case user_start:
				rtn = CalibrationResult.BUSY;
				break;
			case user_stop:
				gotoReady(CalibrationResult.USER_CANCELLED);
				rtn = null;
				break;
			case user_reset:
				logUnexpectedEvent(event);
				rtn = CalibrationResult.BUSY;
				break;
			case rscm_speed:
				logIgnoredEvent(event);
				rtn = null;
				break;
			case device_disconnected:
				gotoReady(CalibrationResult.CONNECTION_ERROR);
				rtn = null;
				break;
			default:
				throw new AssertionError("Unexpected enum constant " + event);
			}
		}
		return rtn;
	}
	
	private void logIgnoredEvent(final CalibrationEvent event) {
		log.debug("Ignoring event", event, "in state", getState());
	}
	
	/**
	 * Each notify helper logs, then posts a notifier to handler only when a listener exists.
	 * Listener callbacks are therefore queued instead of being called under the state lock.
	 */
	private void notifyAutoCalibrationSent(final RunningCalibration status) {
		
		log.debug("notifyAutoCalibrationSent", status);
		
		if (!listeners.isEmpty())
			handler.post(new AutoCalibrationSentNotifier(this, status));
	}
	
	private void notifyCalibrationProgress(int progress, Speed refSpeed, Speed measuredSpeed, Speed calibratedSpeed) {
		
		log.debug("notifyCalibrationProgress", progress, refSpeed, measuredSpeed, calibratedSpeed);
		
		if (!listeners.isEmpty()) {
			handler.post(new CalibrationProgressNotifier(this, progress, refSpeed, measuredSpeed, calibratedSpeed));
		}
	}
	
	private void notifyResetCalibration(boolean enabled) {
		
		log.debug("notifyResetCalibration", enabled);
		
		if (!listeners.isEmpty()) {
			handler.post(new ResetCalibrationNotifier(this, enabled));
		}
	}
	
	private void notifyCalibrationStarted() {
		
		log.debug("notifyCalibrationStarted");
		
		if (!listeners.isEmpty()) {
			handler.post(new CalibrationStartedNotifier(this));
		}
	}
	
	private void notifyGetCalibration(boolean enabled, RunningCalibration status) {
		
		log.debug("notifyGetCalibration", enabled, status);
		
		if (!listeners.isEmpty()) {
			handler.post(new GetCalibrationNotifier(this, enabled, status));
		}
	}
	
	private void notifyCalibrationStopped(CalibrationResult calibrationResult) {
		
		log.debug("notifyCalibrationStopped", calibrationResult);
		
		if (!listeners.isEmpty()) {
			handler.post(new CalibrationStoppedNotifier(this, calibrationResult));
		}
	}
	
	/**
	 * Turns ground-contact totals from motion packets into a calibrated speed, read by progress
	 * reports and getCalibratedSpeed. Totals are tracked as wrapping counters, and the mean
	 * contact time per motion is fed through the current curve. It works only while a tracker
	 * exists and the reference is non-null, in range and fresh. The result does not feed the
	 * calibration samples.
	 */
	private void processMamPacket(final Packet pkt) {
		synchronized (stateHolder) {
			if (stateHolder.tracker != null) {
				int sum;
				int count;
				long time;
				if (pkt.getType().equals(PacketType.TXMAC_Packet)) {
					MotionPacket mac = (MotionPacket) pkt;
					time = mac.getTimestamp();
					sum = mac.getGctMs();
					count = mac.getMotionCount();
				}
				else {
					MamPacket mam = (MamPacket) pkt;
					// A MAM packet in any other activity mode is skipped, leaving the counters
					// untouched.
					if (mam.getActivityType() != ActivityType.RUNNING) {
						log.info("process_MAM_Packet MAM not in running mode", mam.getActivityType());
						return;
					}
					RunningInfo ri = (RunningInfo) mam.getActivityInfo();
					time = mam.getTimestamp();
					sum = ri.getGroundContactTimeMs();
					count = mam.getMotionCount();
				}
				
				final GpsSpeedData refSpeedData = stateHolder.tracker.speedProvider.getData();
				if (refSpeedData == null) {
					log.warn("process_MAM_Packet refSpeedData is null");
				}
				else {
					final Speed refSpeed = refSpeedData.getSpeed();
					
					double refSpeedKph = refSpeed.getKilometersPerHour();
					if (refSpeedKph < MIN_SPEED_KPH) {
						log.error("process_MAM_Packet refSpeedKph too slow", refSpeedKph);
					}
					else if (refSpeedKph > MAX_SPEED_KPH_ALT) {
						log.error("process_MAM_Packet refSpeedKph too fast", refSpeedKph);
					}
					else {
						final long refSpeedTimeMillis = refSpeedData.getTime().getMillis();
						long deltaTime = Math.abs(System.currentTimeMillis() - refSpeedTimeMillis);
						if (deltaTime > STALE_TIMEOUT_MS) {
							log.error("process_MAM_Packet refSpeedData is stale ", deltaTime, "ms");
						}
						else {
							// The first accepted packet only seeds both counters, with limits
							// 0xFFFF and 0xFF. A speed comes from the second accepted packet
							// onward, once deltas exist.
							if (stateHolder.contactTimeCounter == null) {
								stateHolder.contactTimeCounter = new CrankCounter(sum, time, 0xFFFFL);
								stateHolder.motionCounter = new CrankCounter(count, time, 0xFFL);
							}
							else {
								stateHolder.contactTimeCounter.update(sum, time);
								stateHolder.motionCounter.update(count, time);
								double timeDel = stateHolder.contactTimeCounter.getDelta();
								double countDel = stateHolder.motionCounter.getDelta();
								if (countDel > 0 && stateHolder.tracker.current != null) {
									// Example: a 2400 ms rise in contact time over 10 motions
									// gives 2400 / 10 / 1000 = 0.24 s per motion, which the curve
									// maps to m/s. countDel must be positive to avoid a division
									// by zero.
									double meanMps = stateHolder.tracker.current.evaluate(timeDel / countDel / 1000);
									stateHolder.tracker.calibratedSpeed = Speed.fromMetersPerSecond(meanMps);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Encodes the curve as a running calibration at index 0 and queues it. True means only that
	 * the write was queued; the device's verdict arrives later as send_calib_success or
	 * send_calib_failed.
	 */
	private boolean sendCalibration(CurveCoefficients curve) {
		log.info("sendCalibration", curve);
		RunningCalibration calibrationObject = RunningCalibration.fromSensor(curve);
		int count = 0;
		QueueResult queueResult = sendPacket(SetActivityCalibrationPacket.encodeRequest(ActivityType.RUNNING, count, calibrationObject.toData(count)), PacketType.TXCPR_SetActivityCalibrationPacket);
		return queueResult.isSuccess();
	}
	
	private boolean sendSetActivityTypeRunning() {
		log.info("sendSetActivityTypeRunning");
		QueueResult queueResult = sendPacket(SetActivityTypePacket.encodeRequest(ActivityType.RUNNING), PacketType.TXCPR_SetActivityTypePacket);
		return queueResult.isSuccess();
	}
	
	/**
	 * Returns the previous state and acts only on a real change, so repeating a state neither logs
	 * nor restarts the timer.
	 */
	private CalibrationState setState(CalibrationState state) {
		synchronized (stateHolder) {
			CalibrationState current = stateHolder.sessionState;
			if (stateHolder.sessionState != state) {
				stateHolder.sessionState = state;
				log.info("setState", current, ">>", state);
				log.withTag(state.toString());					
				if (state == CalibrationState.READY) {
					timer.stop();
				}
				else {
					timer.restart();
				}
			}
			return current;			
		}		
	}
	
	/**
	 * Shifts the curve's C term down by the mean of the bucket averages, keeps A and B, and passes
	 * 0 as the last coefficient. Example: averages 0.2 and 0.4 give a mean of 0.3, so a C of 33.3
	 * becomes 33.0. Returns null when no bucket has an average.
	 */
	private static CurveCoefficients applySpeedOffset(final CurveCoefficients curve, final Collection<SampleBucket> buckets) {
		CurveCoefficients rtn = null;
		final List<SampleBucket> valid = filterValidSamples(buckets);
		if (!valid.isEmpty()) {
			double sum = 0;
			for (SampleBucket sample : valid) {
				sum += sample.getAverage();
			}
			double meanOffset = sum / valid.size();
			rtn = new CurveCoefficients(curve.getA(), curve.getB(), curve.getC() - meanOffset, 0);
		}
		return rtn;
	}
	
	private static List<SampleBucket> filterValidSamples(final Collection<SampleBucket> buckets) {
		final List<SampleBucket> valid = new ArrayList<SampleBucket>();
		for (SampleBucket bucket : buckets) {
			// Buckets without an average yet are left out, so they neither count toward the mean
			// nor fail when unboxed in the sum.
			if (bucket.getAverage() != null) {
				valid.add(bucket);
			}
		}
		return valid;
	}
	
	/**
	 * All three speed getters return null outside a session because gotoReady clears the tracker.
	 */
	@Override
	public Speed getLastRefSpeed() {
		Speed rtn;
		synchronized (stateHolder) {
			rtn = stateHolder.tracker != null ? stateHolder.tracker.lastRefSpeed : null;
		}
		return rtn;
	}
	
	@Override
	public Speed getLastMeasuredSpeed() {
		Speed rtn;
		synchronized (stateHolder) {
			rtn = stateHolder.tracker != null ? stateHolder.tracker.lastMeasuredSpeed : null;
		}
		return rtn;
	}
	
	@Override
	public Speed getCalibratedSpeed() {
		Speed rtn;
		synchronized (stateHolder) {
			rtn = stateHolder.tracker != null ? stateHolder.tracker.calibratedSpeed : null;
		}
		return rtn;
	}
	
	/**
	 * Routed through the state machine, so a reset is sent only in READY; during a session it
	 * returns BUSY.
	 */
	@Override
	public CalibrationResult sendResetCalibration() {
		CalibrationResult rtn;
		log.info("sendResetCalibration");
		rtn = dispatchEvent(CalibrationEvent.user_reset);
		return rtn;
	}
	
	/**
	 * Bypasses the state machine, so it can be sent during a session. SUCCESS means only that the
	 * request was queued; the answer comes back through onPacket and notifyGetCalibration.
	 */
	@Override
	public CalibrationResult sendGetCalibration() {
		QueueResult queueResult = sendPacket(GetActivityCalibrationResponsePacket.buildRequest(ActivityType.RUNNING,0), PacketType.TXCPR_GetActivityCalibrationPacket);
		CalibrationResult calibrationResult;
		log.infoIf(queueResult.isSuccess(), "sendGetCalibration executeWriteCommand", queueResult);
		calibrationResult = queueResult.isSuccess() ? CalibrationResult.SUCCESS : CalibrationResult.CONNECTION_ERROR;
		return calibrationResult;
	}
}
