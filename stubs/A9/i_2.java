// Stand-in for the RuStore push plugin's Dart-callback client; nothing uses it in this build.
package A9;

public class i_2 {
}
