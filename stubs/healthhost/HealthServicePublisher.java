// Host stand-in: publishes the Health Connect system service under Robolectric, which has no binder for it. A
// Robolectric shadow of HealthServicesInitializer (enabled in src/test/resources/robolectric.properties) that
// registers "healthconnect" with a producer needing no binder; getSystemService(HealthConnectManager.class) then
// gives a manager whose reads HealthConnectHost answers, or null while HealthConnectHost publishes no service.
package healthhost;

import android.app.SystemServiceRegistry;
import android.content.Context;
import android.health.connect.HealthConnectManager;
import android.health.connect.HealthServicesInitializer;
import android.health.connect.aidl.IHealthConnectService;

import java.lang.reflect.Constructor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = HealthServicesInitializer.class, minSdk = 34, isInAndroidSdk = false)
public class HealthServicePublisher {
    @Implementation
    protected static void registerServiceWrappers() {
        SystemServiceRegistry.registerContextAwareService(Context.HEALTHCONNECT_SERVICE, HealthConnectManager.class,
                (SystemServiceRegistry.ContextAwareServiceProducerWithoutBinder<HealthConnectManager>) HealthServicePublisher::create);
    }

    private static HealthConnectManager create(Context context) {
        if (!HealthConnectHost.available) {
            return null;
        }
        try {
            Constructor<HealthConnectManager> constructor = HealthConnectManager.class.getDeclaredConstructor(Context.class, IHealthConnectService.class);
            constructor.setAccessible(true);
            return constructor.newInstance(context, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
