// Stand-in for a camera image-stream holder (only code the app never runs uses it).
package t;

public class V_2 {
    public Sink c;

    public interface Sink {
        void m(Object image);
    }
}
