/*
 * Turns heart-rate packets into HeartrateData holding the current rate, the average rate,
 * accumulated beats and elapsed time. Readings outside 1 to 229 bpm are dropped. The first valid
 * reading creates a RateIntegrator and registers the heart-rate capability, and later readings are
 * added to it. All reads and writes of the HeartrateState happen under its lock. Listener
 * callbacks are posted to the handler as HeartrateDataNotifier or HeartrateResetNotifier
 * runnables.
 */
package com.ralrevio.firmware.upgrade;

import com.ralrevio.logging.Logger;
import com.ralrevio.units.Duration;
import com.ralrevio.units.Rate;
import com.ralrevio.units.Timestamp;
import com.ralrevio.activitydata.HeartrateData;
import com.ralrevio.activitydata.HeartrateListener;
import com.ralrevio.activitydata.HeartrateSource;
import com.ralrevio.activitydata.SensorType;
import com.ralrevio.packet.HeartRatePacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.PacketType;

import java.util.concurrent.CopyOnWriteArraySet;

public class HeartrateHelper extends BaseHelper implements HeartrateSource
{
	private static final String TAG = "HRM_Helper";

	private static final Logger log = new Logger(TAG);

	// -----

	final CopyOnWriteArraySet<HeartrateListener> listeners = new CopyOnWriteArraySet<HeartrateListener>();

	/**
	 * Lock object for both the data and the integrator.
	 */
	private final HeartrateState state = new HeartrateState();

	public HeartrateHelper(ChangeListener listener)
	{
		super(listener);
	}

	// ---------------------------------------------------------------------------------------------

	@Override
	public HeartrateData getHeartrate()
	{
		// Null until the first packet with an accepted bpm.
		synchronized (state)
		{
			return state.data;
		}
	}

	// ---------------------------------------------------------------------------------------------

	@Override
	public void onPacket(Packet packet)
	{
		if (packet.matchesType(PacketType.HRM_Packet))
		{
			processHrmPacket((HeartRatePacket) packet);
		}
	}
	
	

	@Override
	public void removeListener(HeartrateListener listener)
	{
		listeners.remove(listener);
	}

	private void notifyHeartrate(HeartrateData heartrateData)
	{
		log.debug("notifyHeartrateData", heartrateData);

		if (!listeners.isEmpty())
		{
			handler.post(new HeartrateDataNotifier(this, heartrateData));
		}
	}

	private void processHrmPacket(HeartRatePacket hrPacket)
	{
		synchronized (state)
		{
			int bpm = hrPacket.getHeartrateBpm();
			// Zero, negative, and 230 or above are rejected before touching the integrator, so
			// they affect neither the sums nor the timestamps.
			if ((bpm <= 0) || (bpm >= 230))
			{
				log.debug("process_HRM_Packet ignoring heartrate", bpm);
				return;
			}

			long timestampMs = hrPacket.getTimestamp();
			Timestamp timestamp = Timestamp.ofMillis(timestampMs);

			if (state.integrator == null)
			{
				// The first sample only sets the start point: accumulated beats stay 0 and the
				// average equals this bpm.
				state.integrator = new RateIntegrator(RateType.PER_MINUTE, bpm, timestampMs);
				registerCapability(SensorType.Heartrate);
			}
			else
			{
				state.integrator.addSample(bpm, hrPacket.getTimestamp());
			}

			// Example: 60 bpm followed by 120 bpm one second later gives a last rate of 120, 1.5
			// beats, an average of 90 and a period of 1000 ms.
			Rate heartrate = Rate.ofPerMinute(state.integrator.getLastRate());
			Rate avgHeartrate = Rate.ofPerMinute(state.integrator.getAverageRate());
			double accumulatedBeats = state.integrator.getAccumulatedEvents();
			Duration period = Duration.ofMillis(state.integrator.getElapsedMs());

			state.data = new HeartrateData(timestamp, heartrate, avgHeartrate, accumulatedBeats, period);

			notifyHeartrate(state.data);
		}
	}

	@Override
	protected void clearListeners()
	{
		listeners.clear();
	}

	@Override
	public void addListener(HeartrateListener listener)
	{
		listeners.add(listener);
	}

	@Override
	public void reset()
	{
		synchronized (state)
		{
			// no integrator exists until the first heartrate packet arrives
			if (state.integrator != null)
			{
				// Restarts accumulation from the last sample while keeping the last rate;
				// state.data keeps its previous value until the next packet.
				state.integrator.reset();
			}
		}

		// Listeners are told even when there was no integrator to reset.
		if (!listeners.isEmpty())
		{
			handler.post(new HeartrateResetNotifier(this));
		}
	}

}
