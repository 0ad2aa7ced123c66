/*
 * Immutable pair of discovery statuses, primary and secondary, with one shared FAILURE instance in
 * which both are FAILED.
 */
package com.ralrevio.discovery;

public class DiscoveryResult {

	/**
	 * Sharing a single instance is possible because both fields are final and never change.
	 */
	public static final DiscoveryResult FAILURE = new DiscoveryResult(DiscoveryStatus.FAILED, DiscoveryStatus.FAILED);
	
	private final DiscoveryStatus primaryStatus;
	
	private final DiscoveryStatus secondaryStatus;
	
	
	public DiscoveryResult(final DiscoveryStatus primaryStatus, final DiscoveryStatus secondaryStatus) {
		super();
		
		this.primaryStatus = primaryStatus;
		this.secondaryStatus = secondaryStatus;
	}

	
	public DiscoveryStatus getPrimaryStatus() {
		return this.primaryStatus;
	}
	
	
	public DiscoveryStatus getSecondaryStatus() {
		return this.secondaryStatus;
	}
}
