package com.ralrevio.scheduler;

import android.os.Handler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * General purpose periodic task
 * 
 */
public abstract class PeriodicTask 
{	
	/**
	 * The main thread handler to post delayed runnables to
	 */
	private final Handler handler = new Handler();
    
	/** 
	 * Whether this timer is currently running
	 */
	final AtomicBoolean running = new AtomicBoolean(false);
	
	/**
	 * The number of times this task spun
	 */
	final AtomicLong runCount = new AtomicLong(0);
	
	/** 
	 * The runnable posted to the handler for each tick
	 */
	private final Runnable tickRunnable = new PeriodicTickRunnable(this);
	
	/**
	 * The period of the task in milliseconds
	 */
	private final AtomicInteger periodMillis;
	
	/**
	 * Creates a general periodic timer
	 * @param aPeriodMillis the period in milliseconds of the timer
	 */
	public PeriodicTask(int aPeriodMillis)
	{
		// Atomic so the period can be changed from a thread other than the ticking one.
		periodMillis = new AtomicInteger(aPeriodMillis);
	}
	
	/**
	 * Cancels and restarts this task, but skips the initial tick call
	 */
	public void cancelAndRestart()
	{
		// Does not call stop(), but scheduleNextTick removes the pending tick, so there is still
		// only one tick in flight.
		start(false);
	}
	
	/**
	 * Starts this timer
	 * @param initialTick {@code true} to tick immediately instead of after the first period
	 */
	public void start(boolean initialTick)
	{
		// Set before posting, because the tick runnable does nothing while running is false.
		running.set(true);
		// Every start resets the count, so elapsed time is measured from the latest start.
		runCount.set(0);
		
		if (initialTick)
		{
			handler.post(tickRunnable);
		}
		else
		{
			scheduleNextTick();
		}
	}
	
	/**
	 * Removes any pending tick and schedules the next one
	 * periodMillis ms from now.
	 */
	final void scheduleNextTick()
	{
		// Removing first keeps a single pending tick, so repeated calls never make ticks pile up.
		handler.removeCallbacks(tickRunnable);
		handler.postDelayed(tickRunnable, periodMillis.get());
	}
	
	/**
	 * Stops the timer and its rescheduling
	 */
	public void stop()
	{
		running.set(false);
		// Removing the pending callback is needed because a tick already queued would otherwise
		// still run once; the running check then skips it.
		handler.removeCallbacks(tickRunnable);
	}
	
	/**
	 * Resets the count
	 */
	public void resetCount()
	{
		runCount.set(0);
	}
	
	/**
	 * Gets the number of times the timer has elapsed
	 * @return the number of times the timer has elapsed
	 */
	public long getRunCount()
	{
		return runCount.get();
	}
	
	/**
	 * Calculates the number of milliseconds that have passed since running
	 * @return the number of milliseconds since started
	 */
	public long getElapsedMillis()
	{
		// This is tick count times the current period, not wall-clock time. Example: 5 ticks at
		// 200 ms give 1000; a later period change rescales all past ticks.
		return runCount.get() * periodMillis.get();
	}
	
	/**
	 * Calculates the number of secs that have passed since running
	 * @return the number of secs since started
	 */
	public long getElapsedSeconds()
	{
		// Whole seconds, rounded down: 1999 ms gives 1.
		return getElapsedMillis() / 1000;
	}
	
	/**
	 * Ends this timer, then restarts it.
	 */
	public void restart()
	{
		restartWith(false);
	}
    
    /**
     * Set the period of the timer and restarts the timer
     * @param aPeriodMillis the period in milliseconds of the timer
     */
    public void setPeriodMillis(int aPeriodMillis)
    {
    	// The new period is used only after the restart below, which also resets runCount to 0.
    	periodMillis.set(aPeriodMillis);
    	restart();
    }
    
    /**
     * Ends this timer, then restarts it.
     * @param initialTick {@code true} to tick immediately instead of after the first period
     */
    public void restartWith(boolean initialTick)
    {
    	stop();
    	start(initialTick);
    }
    
    public boolean isRunning() 
    {
    	return running.get();
    }
	
	/**
	 * Fired every periodMillis milliseconds when the timer is active
	 */
    protected abstract void onTick();
}
