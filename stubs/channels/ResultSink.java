// Stand-in for a Kotlin Function1 callback (only code the app never runs uses it).
package channels;

public interface ResultSink {
    void invoke(Object value);
}
