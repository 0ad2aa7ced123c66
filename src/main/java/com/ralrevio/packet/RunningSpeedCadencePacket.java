package com.ralrevio.packet;

import com.ralrevio.codec.ByteUtils;

/**
 * Running Speed & Cadence Measurement packet from the Running Speed & Cadence sensor.
 */
public class RunningSpeedCadencePacket extends Packet
{
	
	   // Bit definition of the Flags
    private final static int IS_STRIDE_LEN_INCLUDED = 0x01;
    private final static int IS_DIST_INCLUDED = 0x02;
    private final static int RUNNING_STATE = 0x04;

	// Component data
	
	private boolean hasInstantaneousStrideLength;
	private boolean hasTotalDistance;
	
	private int 	instantaneousCadenceRpm;
	private double 	instantaneousSpeedMps;
	private double 	instantaneousStrideLengthMeters;
	private boolean isRunning;
	private long 	totalDistance_1_10m;
	
	
    private boolean hasInstantaneousCadence;
    private boolean hasInstantaneousSpeed;
    private boolean hasRunningState;
	
	/**
	 * Construct a packet of this type from the given values; a {@code null} value marks its field as absent.
	 * @param instantaneousCadenceRpm 
	 * @param totalDistance 
	 * @param speedMps 
	 * @param strideLengthMeters 
	 * @param running 
	 */
	public RunningSpeedCadencePacket(Integer instantaneousCadenceRpm, Integer totalDistance, Float speedMps, Float strideLengthMeters, Boolean running)
	{
		super(PacketType.RSCM_Packet);
		
		if (instantaneousCadenceRpm != null)
        {
            hasInstantaneousCadence = true;
            this.instantaneousCadenceRpm = instantaneousCadenceRpm.intValue();
        }
        else
        {
            hasInstantaneousCadence = false;
            instantaneousCadenceRpm = 0;
        }

        if (totalDistance != null)
        {
            hasTotalDistance = true;
            // Whole meters are stored in tenths of a meter, so 42 becomes 420. A very large int
            // overflows before it is widened to long.
            totalDistance_1_10m = totalDistance.intValue() * 10;
        }
        else
        {
            hasTotalDistance = false;
            totalDistance_1_10m = 0;
        }

        if (speedMps != null)
        {
            hasInstantaneousSpeed = true;
            instantaneousSpeedMps = speedMps.floatValue();
        }
        else
        {
            hasInstantaneousSpeed = false;
            instantaneousSpeedMps = 0.0;
        }

        if (strideLengthMeters != null)
        {
            hasInstantaneousStrideLength = true;
            instantaneousStrideLengthMeters = strideLengthMeters.floatValue();
        }
        else
        {
            hasInstantaneousStrideLength = false;
            instantaneousStrideLengthMeters = 0.0;
        }

        if (running != null)
        {
            hasRunningState = true;
            isRunning = running.booleanValue();
        }
        else
        {
            hasRunningState = false;
            isRunning = false;
        }
    }
	
	/**
	 * Layout: flags byte, speed uint16 in 1/256 m/s, cadence uint8, then optional stride uint16 in
	 * 1/100 m and optional distance uint32. At least 4 bytes are required, and more when the flags
	 * ask for optional fields.
	 */
	public RunningSpeedCadencePacket(byte[] data)
	{
		super(PacketType.RSCM_Packet);
		
		 int flags = ByteUtils.toUnsignedInt8(data[0]);
		 
		 hasInstantaneousStrideLength 	= (flags & IS_STRIDE_LEN_INCLUDED) > 0;
		 hasTotalDistance 				= (flags & IS_DIST_INCLUDED) > 0;
		 isRunning 						= (flags & RUNNING_STATE) > 0;
		 // The running bit is always present in the flags, so its state counts as known even when
		 // it is clear.
		 hasRunningState				= true;
		 
		 int data_1_256_MetersPerSecond = ByteUtils.toUnsignedInt16(data[1], data[2]);
		 
		 // Example: a raw value of 640 gives 640 / 256.0 = 2.5 m/s.
		 instantaneousSpeedMps  = data_1_256_MetersPerSecond / 256.0;
		 hasInstantaneousSpeed	= true;
		 
		instantaneousCadenceRpm = ByteUtils.toUnsignedInt8(data[3]);
		hasInstantaneousCadence	= true;
		 
		// The distance offset depends on whether stride length came first: 4 without it, 6 with
		// it.
		int offset = 4;
		if (hasInstantaneousStrideLength)
		{
			int data_1_100_MetersPerStride = ByteUtils.toUnsignedInt16(data[4], data[5]);
			
			// Example: a raw value of 125 gives 1.25 m.
			instantaneousStrideLengthMeters = data_1_100_MetersPerStride / 100.0;
			offset = 6;
		}
		 
		if (hasTotalDistance)
		{
			// Java evaluates the arguments left to right, so the four bytes are read in ascending
			// offset order. The value stays in raw tenths of a meter.
			totalDistance_1_10m = ByteUtils.toUnsignedInt32(data[offset++], data[offset++], data[offset++], data[offset++]);
		}
	}
	
	/**
	 * Construct a default/empty BLE packet of this type.
	 */
	public RunningSpeedCadencePacket(long receivedAtMsTimestamp)
	{
		// No fields are set here, so every has* flag stays false and every value is zero.
		super(PacketType.RSCM_Packet, receivedAtMsTimestamp);
	}

	/**
	 * Returns the {@link #instantaneousCadenceRpm}.
	 */
	public synchronized int getInstantaneousCadenceRpm()
	{
		return instantaneousCadenceRpm;
	}
	
	/**
	 * Returns the {@link #instantaneousSpeedMps}.
	 */
	public synchronized double getInstantaneousSpeedMps()
	{
		return instantaneousSpeedMps;
	}
	
	/**
	 * Returns the {@link #instantaneousStrideLengthMeters}.
	 */
	public synchronized double getInstantaneousStrideLengthMeters()
	{
		return instantaneousStrideLengthMeters;
	}
	
	/**
	 * Returns the {@link #totalDistance_1_10m}.
	 */
	public synchronized long getTotalDistance()
	{
		// The value is in tenths of a meter, not meters.
		return totalDistance_1_10m;
	}
	
	/**
	 * Returns {@code true} if the {@link #instantaneousCadenceRpm} field has a valid value.
	 */
	public synchronized boolean hasInstantaneousCadence()
	{
		return hasInstantaneousCadence;
	}

	/**
	 * Returns {@code true} if the {@link #instantaneousSpeedMps} field has a valid value.
	 */
	public synchronized boolean hasInstantaneousSpeed()
	{
		return hasInstantaneousSpeed;
	}

	/**
	 * Returns {@code true} if the {@link #instantaneousStrideLengthMeters} field has a valid value.
	 */
	public synchronized boolean hasInstantaneousStrideLength()
	{
		return hasInstantaneousStrideLength;
	}
	
	/**
	 * Returns {@code true} if the running state field has a valid value.
	 */
	public synchronized boolean hasRunningState()
	{
		return hasRunningState;
	}
	
	
	/**
	 * Returns {@code true} if the {@link #totalDistance_1_10m} field has a valid value.
	 */
	public synchronized boolean hasTotalDistance()
	{
		return hasTotalDistance;
	}

	/**
	 * Returns {@code true} if the sensor reports running state.
	 */
	public synchronized boolean isRunning()
	{
		return isRunning;
	}
	
	/**
	 * Set the field {@link #instantaneousCadenceRpm}.
	 */
	public synchronized RunningSpeedCadencePacket setInstantaneousCadenceRpm(int instantaneousCadenceRpm)
	{
		this.instantaneousCadenceRpm = instantaneousCadenceRpm;
		this.hasInstantaneousCadence = true;
		
		return this;
	}

	/**
	 * Set the field {@link #instantaneousSpeedMps}.
	 */
	public synchronized RunningSpeedCadencePacket setInstantaneousSpeedMps(int speedMps)
	{
		// Only whole m/s can be set through this int parameter.
		this.instantaneousSpeedMps = speedMps;
		this.hasInstantaneousSpeed = true;
		
		return this;
	}
	
	/**
	 * Set the field {@link #instantaneousStrideLengthMeters}.
	 */
	public synchronized RunningSpeedCadencePacket setInstantaneousStrideLengthMeters(int strideLengthMeters)
	{
		// Only whole meters can be set through this int parameter.
		this.instantaneousStrideLengthMeters = strideLengthMeters;
		this.hasInstantaneousStrideLength = true;
			
		return this;
	}
	
	/**
	 * Set the field {@link #isRunning}.
	 */
	public synchronized RunningSpeedCadencePacket setRunning(boolean isRunning)
	{
		this.isRunning = isRunning;
		this.hasRunningState = true;
		
		return this;
	}
	
	/**
	 * Set the field {@link #totalDistance_1_10m}.
	 */
	public synchronized RunningSpeedCadencePacket setTotalDistance(long totalDistance_1_10m)
	{
		// The caller must pass the distance in tenths of a meter.
		this.totalDistance_1_10m = totalDistance_1_10m;
		this.hasTotalDistance = true;
		
		return this;
	}

	@Override
	public String toString()
	{
		return "RSCM_Packet [hasInstantaneousStrideLength=" + hasInstantaneousStrideLength + ", hasTotalDistance=" + hasTotalDistance
				+ ", instantaneousCadenceRpm=" + instantaneousCadenceRpm + ", instantaneousSpeedMps=" + instantaneousSpeedMps
				+ ", instantaneousStrideLengthMeters=" + instantaneousStrideLengthMeters
				+ ", isRunning=" + isRunning + ", totalDistance_1_10m=" + totalDistance_1_10m + "]";
	}
 
	
}
