// Stand-in for the VK push SDK's DeviceIdProvider (only code the app never runs uses it).
package com.vk.push.core.remote.config.omicron.deviceid

interface DeviceIdProvider {
    val deviceId: String
}
