/*
 * Thread factory whose kind picks the thread's name and daemon status: kind 0 makes a named daemon
 * thread, which does not keep the JVM alive at exit, and any other kind makes a named non-daemon
 * thread.
 */
package app.bridge2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int kind;

    public NamedThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread;
        switch (this.kind) {
            case 0:
                Thread thread2 = new Thread(runnable, "snapfit-health-zapisi");
                thread2.setDaemon(true);
                return thread2;
            default:
                thread = new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
                return thread;
        }
    }
}
