/*
 * Tracks the Bluetooth headset profile proxy on SpeechToTextPlugin, storing it when the service
 * connects and clearing it when it disconnects.
 */
package speech;

import kotlin.jvm.internal.Intrinsics;

import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

public final class HeadsetServiceListener implements BluetoothProfile.ServiceListener {
    public final SpeechToTextPlugin plugin;

    public HeadsetServiceListener(SpeechToTextPlugin plugin) {
        this.plugin = plugin;
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceConnected(int profileId, BluetoothProfile bluetoothProfile) {
        Intrinsics.checkNotNullParameter(bluetoothProfile, "proxy");
        // The value 1 is BluetoothProfile.HEADSET; other profiles are ignored on both connect and
        // disconnect.
        if (profileId == 1) {
            BluetoothHeadset bluetoothHeadset = (BluetoothHeadset) bluetoothProfile;
            SpeechToTextPlugin speechToTextPlugin = this.plugin;
            speechToTextPlugin.headset = bluetoothHeadset;
            speechToTextPlugin.log("Found a headset: " + bluetoothHeadset);
        }
    }

    @Override // android.bluetooth.BluetoothProfile.ServiceListener
    public final void onServiceDisconnected(int profileId) {
        if (profileId == 1) {
            SpeechToTextPlugin speechToTextPlugin = this.plugin;
            speechToTextPlugin.log("Clearing headset: ");
            // After this runs, plugin.headset is null until the next headset connection arrives.
            speechToTextPlugin.headset = null;
        }
    }
}
