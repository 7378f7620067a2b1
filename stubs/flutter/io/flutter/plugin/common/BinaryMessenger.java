// Stand-in for io.flutter.plugin.common.BinaryMessenger (Flutter embedding): the link to the Dart
// side. Without a Dart VM no bytes flow; channels hand their handlers to it by channel name, and
// the host's side (DartExecutor) delivers calls to them.
package io.flutter.plugin.common;

/**
 * Flutter's BinaryMessenger passes ByteBuffer messages through send and setMessageHandler; this
 * stub takes typed handlers by channel name.
 */
public interface BinaryMessenger {
    /** null removes the channel's handler */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** null removes the channel's handler */
    void setStreamHandler(String channel, EventChannel.StreamHandler handler);
}
