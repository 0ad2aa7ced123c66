/*
 * Receives trainer callbacks for MainService and turns only one of them into a local broadcast:
 * the trainer state carrying a spindown result. Every other callback is empty.
 * ServiceSensorConnectionListener adds the shared instance held in MainService.bikeTrainerDelegate
 * to a trainer when its connection reaches CONNECTED, and removes it on any other state. Results
 * therefore arrive only while that trainer is connected.
 */
package com.ralrevio.utility.service;

import android.content.Intent;

import com.ralrevio.activitydata.TrainerListener;
import com.ralrevio.activitydata.TrainerMode;
import com.ralrevio.activitydata.TrainerState;
import com.ralrevio.activitydata.TrainerStatus;
import com.ralrevio.activitydata.TrainerTarget;
import com.ralrevio.activitydata.TrainerTick;

class BikeTrainerDelegate implements TrainerListener {
	
	/**
	 * Back reference used only to send the broadcast.
	 */
	final MainService service;
	
	BikeTrainerDelegate(MainService service) {
		this.service = service;
	}
	
	@Override
	public void onSetWindSpeedResponse(boolean success) {
	}

	@Override
	public void onReadDeviceCapabilitiesResponse(boolean success, int capabilities) {
	}

	@Override
	public void onReadTemperatureResponse(boolean success, int temperature) {
	}

	@Override
	public void onModeChange(boolean success, TrainerMode modeType) {
	}

	@Override
	public void onSetWheelCircumferenceResponse(boolean success) {
	}

	@Override
	public void onMode(boolean success, TrainerMode trainerMode) {
	}

	@Override
	public void onStatus(boolean success, TrainerStatus status) {
	}

	@Override
	public void onTarget(boolean success, TrainerTarget target) {
	}

	@Override
	public void onTrainerState(TrainerState trainerState) {
		MainService.LOG.info("mBikeTrainerDelegate didReceiveTrainerSpindownResult");
		
		// The extras carry the spindown time, temperature and offset.
		final Intent rxTrainerState = new Intent(MainService.ACTION_SPINDOWN_RESULT);
		rxTrainerState.putExtra("spindownTime", trainerState.getSpindownSeconds());
		rxTrainerState.putExtra("spindownTemperature", trainerState.getTemperature());
		rxTrainerState.putExtra("spindownOffset", trainerState.getOffset());
		// Sent through the in-process local broadcast manager; a receiver registered for
		// ACTION_SPINDOWN_RESULT reads the three values under the keys set above.
		service.broadcastLocal(rxTrainerState);
	}

	@Override
	public void onTick(boolean success, TrainerTick trainerTick) {
	}

	@Override
	public void onSpindownStarted() {
	}

	@Override
	public void onSpindownFailed() {
	}

	@Override
	public void onTestOpticalResponse(boolean success) {
		
	}

	@Override
	public void onSetWindResistanceResponse(boolean success) {
	}

	@Override
	public void onSetRollingResistanceResponse(boolean success) {
	}

	@Override
	public void onSetGradeResponse(boolean success) {
	}
}
