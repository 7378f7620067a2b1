// Stand-in for io.flutter.embedding.engine.dart.DartExecutor (Flutter embedding): the engine's
// messenger. It keeps the handlers the channels set; in place of the Dart code, the host's side
// (e.g. a test) sends method calls with invokeMethod and listens on event channels with listen.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Flutter's DartExecutor receives encoded bytes from Dart. invokeMethod and listen exist only in
 * this stub and call the Java handlers directly, with nothing decoded.
 */
public class DartExecutor implements BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> mMethodHandlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> mStreamHandlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) mMethodHandlers.remove(channel);
        else mMethodHandlers.put(channel, handler);
    }

    @Override
    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) mStreamHandlers.remove(channel);
        else mStreamHandlers.put(channel, handler);
    }

    /**
     * Host side: calls method on the channel with arguments (a Map for named arguments); the
     * channel's handler answers through result. A channel without a handler answers
     * notImplemented.
     */
    public void invokeMethod(String channel, String method, Object arguments, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = mMethodHandlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        handler.onMethodCall(new MethodCall(method, arguments), result);
    }

    /**
     * Host side: starts listening on the event channel; the returned sink records the events the
     * native side sends from then on.
     */
    public EventRecorder listen(String channel, Object arguments) {
        EventChannel.StreamHandler handler = mStreamHandlers.get(channel);
        if (handler == null) {
            throw new IllegalStateException("No stream handler on channel " + channel);
        }
        EventRecorder recorder = new EventRecorder();
        handler.onListen(arguments, recorder);
        return recorder;
    }

    /** The listener's end of an event channel: the events received, in order. */
    public static class EventRecorder implements EventChannel.EventSink {

        public final List<Object> events = new ArrayList<>();

        @Override
        public void success(Object event) {
            events.add(event);
        }
    }
}
