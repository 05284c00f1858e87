/*
 * Random UUID string created once when the class initializes and reused for the rest of the
 * process.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public abstract class SessionIds {
    public static final String sessionId;

    static {
        String uuid = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(uuid, "randomUUID().toString()");
        sessionId = uuid;
    }
}
