// Stand-in for a speech_to_text plugin lambda (Runnable with one capture); only code the app never runs builds it.
package A6;

public class J_2 implements Runnable {
    public final int kind;
    public final Object a;

    public J_2(int kind, Object a) {
        this.kind = kind;
        this.a = a;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
