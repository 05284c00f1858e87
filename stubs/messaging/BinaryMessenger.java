// Stand-in for Flutter's BinaryMessenger (io.flutter.plugin.common) under its readable name; C6.c_2 is the one messenger.
package messaging;

public interface BinaryMessenger {
}
