/*
 * A Wear message listener service that handles each incoming watch message synchronously on the
 * delivering thread.
 */
package ru.galritor.sport_app;

import app.concurrent.DispatchRunnable;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import wearservice.ResultHolder;

/**
 * Receives messages from the watch; DispatchRunnable kind 6 handles "/snapfit/chasy/zapros".
 */
public final class SnapfitChasySluzhba extends WearableListenerService {
    @Override
    public final void onMessageReceived(MessageEvent message) {
        // run is called directly, so handling ends before onMessageReceived returns.
        new DispatchRunnable(6, message, new ResultHolder(this)).run();
    }
}
