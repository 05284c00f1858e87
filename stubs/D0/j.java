// Stand-in for concurrent-futures' CallbackToFutureAdapter.Resolver (only code the app never runs uses it).
package D0;

public interface j {
    Object i(i_2 completer);
}
