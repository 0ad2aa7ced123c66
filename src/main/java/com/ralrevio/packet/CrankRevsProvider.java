package com.ralrevio.packet;

/**
 * <p>
 * <code>CrankRevsProvider</code> implementers are a packet source with accessors for crank encoder
 * data.
 * </p>
 */
public interface CrankRevsProvider {
	
	/**
	 * Accessor method for the number of crank revolutions.
	 * 
	 * @return The number of crank revolutions.
	 */
	public abstract int getCrankRevs();
	
	/**
	 * Accessor for the maximum allowed value for cumulative crank revolutions.
	 * 
	 * @return The maximum allowed value the crank revolutions counters will accept.
	 */
	public abstract int getCrankRevsMax();
	
	/**
	 * @return The time in 1/1024 of a second of the last crank revolution event.
	 */
	public abstract int getCrankRevsTicks();
	
	/**
	 * Accessor for the maximum allowed value for cumulative crank revolutions ticks.
	 * 
	 * @return The maximum allowed value the crank revolutions ticks will accept.
	 */
	public abstract int getCrankRevsTicksMax();
	
	/**
	 * @return <code>true</code> if this packet includes crank revs data, otherwise <code>false</code>.
	 */
	public abstract boolean hasCrankRevs();

}
