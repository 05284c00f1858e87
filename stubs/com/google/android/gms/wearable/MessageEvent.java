// Stand-in for Play services' Wearable MessageEvent (app.parcel.IncomingMessage is the one implementation).
package com.google.android.gms.wearable;

public interface MessageEvent {
}
