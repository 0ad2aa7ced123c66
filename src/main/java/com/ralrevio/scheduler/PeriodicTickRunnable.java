package com.ralrevio.scheduler;

/**
 * Runs one tick of the periodic task and schedules the next one
 * while the task is running.
 * 
 */
class PeriodicTickRunnable implements Runnable 
{
	/** The parent of this timer */
	final PeriodicTask owner;
	
	/**
	 * Creates a Runnable for a owner
	 * @param aOwner the owner of this Runnable
	 */
	PeriodicTickRunnable(PeriodicTask aOwner)
	{
		super();
		owner = aOwner;
	}
	
	@Override
	public void run() 
	{
		if (owner.running.get())
		{
			// The count is raised before onTick, so onTick sees this tick already counted (1 on
			// the first).
			owner.runCount.incrementAndGet();
			owner.onTick();
			// Rescheduled after onTick, so the time onTick takes adds to each interval and the
			// ticks drift. If onTick calls stop(), the check above blocks future ticks but this
			// still posts one more, which then does nothing.
			owner.scheduleNextTick();	
		}
	}
}
