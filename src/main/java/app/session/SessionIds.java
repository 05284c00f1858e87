package app.session;

import checks.NullChecks;

import java.util.UUID;

/**
 * One random UUID string per process. It is fixed when the class is first loaded and never changes
 * afterwards.
 */
public abstract class SessionIds {
    public static final String sessionId;

    static {
        String uuid = UUID.randomUUID().toString();
        NullChecks.checkNotNullValue("randomUUID().toString()", uuid);
        sessionId = uuid;
    }
}
