// Stand-in for a speech_to_text plugin lambda (Runnable with two captures); only code the app never runs builds it.
package A6;

public class A_2 implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public A_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
