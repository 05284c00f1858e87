// Stand-in for the VK push SDK's FeatureManagerImpl (only code the app never runs uses it).
package com.vk.push.core.feature;

public class FeatureManagerImpl {
    public DeviceIdSource e;

    public static class DeviceIdSource {
        public String getDeviceIdBlocking() {
            throw new UnsupportedOperationException();
        }
    }
}
