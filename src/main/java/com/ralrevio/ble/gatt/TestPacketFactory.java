/*
 * Builds test packets from broadcast intents. createFilter lists the five test actions a receiver
 * registers for, and createPacket picks a builder by the intent's action. The builder reads that
 * packet's fields from named extras. Four of the five builders stamp the packet with the current
 * time. Each builder has its own rule for absent extras: -1 markers, 0 defaults, or null for
 * optional fields.
 */
package com.ralrevio.ble.gatt;

import android.content.Intent;
import android.content.IntentFilter;

import com.ralrevio.logging.Logger;
import com.ralrevio.packet.CpmmCompactPacket;
import com.ralrevio.packet.CscPacket;
import com.ralrevio.packet.HeartRatePacket;
import com.ralrevio.packet.Packet;
import com.ralrevio.packet.RunningSpeedCadencePacket;
import com.ralrevio.c.f.mac.MotionPacket;

public class TestPacketFactory {
	
	private static final Logger log = new Logger("TestPacketMaker");
	
	static final String HRM_PACKET_ACTION = "BTLE_TEST_HRM_PACKET";
	
	static final String CSCM_PACKET_ACTION = "BTLE_TEST_CSCM_PACKET";
	
	static final String CPMMW_PACKET_ACTION = "BTLE_TEST_CPMMW_PACKET";
	
	static final String RSCM_PACKET_ACTION = "BTLE_TEST_RSCM_PACKET";
	
	static final String TXMAC_PACKET_ACTION = "BTLE_TEST_TXMAC_PACKET";
	
	/**
	 * Registering with this filter delivers exactly the five actions that createPacket recognises.
	 */
	public static IntentFilter createFilter() {
		IntentFilter filter = new IntentFilter();
	    filter.addAction(HRM_PACKET_ACTION);
	    filter.addAction(CSCM_PACKET_ACTION);
	    filter.addAction(CPMMW_PACKET_ACTION);
	    filter.addAction(RSCM_PACKET_ACTION);
	    filter.addAction(TXMAC_PACKET_ACTION);
		return filter;
	}
	
	/**
	 * Expects an intent whose action is set. An action outside the five leaves the packet null,
	 * which is logged and returned, so callers must handle null.
	 */
	public static Packet createPacket(final Intent intent) {
		// Got a test packet
		Packet replyPacket = null;
		
		final String action = intent.getAction();
		
		if (action.equals(HRM_PACKET_ACTION)) {
			replyPacket = createHrmPacket( intent);
		} else if (action.equals(CSCM_PACKET_ACTION)) {
			replyPacket = createCscmPacket( intent);
		} else if (action.equals(CPMMW_PACKET_ACTION)) {
			replyPacket = createCpmmwPacket( intent);
		} else if (action.equals(RSCM_PACKET_ACTION)) {
			replyPacket = createRscmPacket( intent);
		} else if (action.equals(TXMAC_PACKET_ACTION)) {
			replyPacket = createTxmacPacket( intent);
		}
		
		// Logged even when no action matched, so unrecognised intents show up with a null packet.
		log.info( "createPacketFromIntent", action, replyPacket);
		
		return replyPacket;
	}
	
	/**
	 * Reads each extra with -1 as the absent marker. Power goes straight to the constructor, while
	 * balance, torque, crank and wheel data are added only when their value is not negative. The
	 * revolution times are not checked, so a count sent without its time goes in with -1.
	 */
	private static CpmmCompactPacket createCpmmwPacket(final Intent intent) {
		final int instantPowerWatts = intent.getIntExtra("instantPowerWatts", -1);
		
		final int leftPedalPowerPercent = intent.getIntExtra("leftPedalPowerPercent", -1);
		
		final int accumTorqueNm = intent.getIntExtra("accumTorqueNm", -1);
		
		final int wheelRevs = intent.getIntExtra("wheelRevs", -1);
		final int wheelRevsTime1024 = intent.getIntExtra("wheelRevsTime1024", -1);
		
		final int crankRevs = intent.getIntExtra("crankRevs", -1);
		final int crankRevsTime1024 = intent.getIntExtra("crankRevsTime1024", -1);
		
	
		final long now = System.currentTimeMillis();
		
	    final CpmmCompactPacket cpmm = new CpmmCompactPacket( now, instantPowerWatts );
	    
	    if (leftPedalPowerPercent >= 0) {
	    	cpmm.withPedalPowerBalance( leftPedalPowerPercent );
	    }
	    
	    // Torque is multiplied by 32 before the sign test, so an absent -1 becomes -32 and is
	    // skipped. For example, accumTorqueNm 5 adds 160.
	    if (accumTorqueNm * 32 >= 0) {
	    	cpmm.withAccumulatedTorque( accumTorqueNm * 32 );
        }
	    
	    if (crankRevs >= 0) {
		    cpmm.withCrankRevs( crankRevs, crankRevsTime1024 );
	    }
	    
	    if (wheelRevs >= 0) {
		    cpmm.withWheelRevs( wheelRevs, wheelRevsTime1024 );
	    }
		
	    return cpmm;
	}

	/**
	 * Passes every value through, including -1 for absent extras. wheelRevs is widened to long for
	 * the CscPacket constructor.
	 */
	private static CscPacket createCscmPacket(final Intent intent) {
		final int crankRevs = intent.getIntExtra("crankRevs", -1);
		final int crankRevsTime1024 = intent.getIntExtra("crankRevsTime1024", -1);
		
		final long wheelRevs = intent.getIntExtra("wheelRevs", -1);
		final int wheelRevsTime1024 = intent.getIntExtra("wheelRevsTime1024", -1);
		
	    final long now = System.currentTimeMillis();
	    
	    return new CscPacket( now, crankRevs, crankRevsTime1024, wheelRevs, wheelRevsTime1024);
	}

	private static HeartRatePacket createHrmPacket(final Intent intent) {
		
		// A missing bpm reads as 0 rather than -1.
		final int bpm = intent.getIntExtra("bpm", 0);
		
	    final long now = System.currentTimeMillis();
	    
	    return new HeartRatePacket(bpm, now);
	}
	
	private static RunningSpeedCadencePacket createRscmPacket(final Intent intent) {
	    
	    // Each field is null when its extra is absent and boxed otherwise, so the packet can tell
	    // an unset value from zero. hasExtra is checked first because getIntExtra alone cannot
	    // report absence.
	    final Integer cadenceRPM = intent.hasExtra("instantaneousCadenceRpm") ? intent.getIntExtra("instantaneousCadenceRpm", 0) : null;
	    final Integer distanceM = intent.hasExtra("totalDistanceMeters") ? intent.getIntExtra("totalDistanceMeters", 0) : null;
	    final Float speedMS = intent.hasExtra("instantaneousSpeedMps") ? intent.getFloatExtra("instantaneousSpeedMps", 0) : null;
	    final Float strideLengthM = intent.hasExtra("instantaneousStrideLengthMeters") ? intent.getFloatExtra("instantaneousStrideLengthMeters", 0) : null;
	    final Boolean isRunning = intent.hasExtra("isRunning") ? intent.getBooleanExtra("isRunning", false) : null;
	    
	    log.info( "create_RSCM_Packet instantaneousCadenceRpm=", cadenceRPM);
	    log.info( "create_RSCM_Packet totalDistanceMeters=", distanceM);
	    log.info( "create_RSCM_Packet instantaneousSpeedMps=", speedMS);
	    log.info( "create_RSCM_Packet instantaneousStrideLengthMeters=", strideLengthM);
	    log.info( "create_RSCM_Packet isRunning=", isRunning);
	    		    		    
	    return new RunningSpeedCadencePacket(cadenceRPM, distanceM, speedMS, strideLengthM, isRunning);
	}
	
	private static MotionPacket createTxmacPacket(final Intent intent) {
		
		// The acceleration axes and motion counts default to 0 when absent. gctMs, tapCount and
		// verticalOsc stay null when absent, like the running builder's optional fields.
		final int maX = intent.getIntExtra("ma_x", 0);
		final int maY = intent.getIntExtra("ma_y", 0);
		final int maZ = intent.getIntExtra("ma_z", 0);
		final int motionCount = intent.getIntExtra("motionCount", 0);
		final int motionCountTime1024 = intent.getIntExtra("motionCountTime1024", 0);
		final Integer gctMs = intent.hasExtra("gctMs") ? intent.getIntExtra("gctMs", 0) : null;
		final Integer tapCount = intent.hasExtra("tapCount") ? intent.getIntExtra("tapCount", 0) : null;
		final Integer verticalOsc = intent.hasExtra("verticalOsc") ? intent.getIntExtra("verticalOsc", 0) : null;
	    
	    log.info( "create_TXMAC_Packet ma_x=", maX);
	    log.info( "create_TXMAC_Packet ma_y=", maY);
	    log.info( "create_TXMAC_Packet ma_z=", maZ);
	    log.info( "create_TXMAC_Packet motionCount=", motionCount);
	    log.info( "create_TXMAC_Packet motionCountTime1024=", motionCountTime1024);
	    log.info( "create_TXMAC_Packet gctMs=", gctMs);
	    log.info( "create_TXMAC_Packet tapCount=", tapCount);
	    log.info( "create_TXMAC_Packet verticalOsc=", verticalOsc);
	    		    		    
	    return new MotionPacket(System.currentTimeMillis(), 
	    		maX, maY, maZ,
	    		motionCount, motionCountTime1024, 
	    		gctMs, tapCount, verticalOsc);
	}

}
