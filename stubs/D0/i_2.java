// Stand-in for concurrent-futures' CallbackToFutureAdapter.Completer (only code the app never runs uses it).
package D0;

public class i_2 {
}
