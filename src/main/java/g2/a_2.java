package g2;

import java.util.Map;

import files.DocumentPicker;

/**
 * Runnable selected by kind: 26 hands a finished PDF copy's result to the picker on the main thread (posted by
 * CallbackTask kind 5); kind 6 is CameraX's audio-source release, which the app never runs.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public a_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 26:
                ((DocumentPicker) this.a).deliver((Map) this.b);
                return;
            default:
                throw new UnsupportedOperationException();
        }
    }
}
