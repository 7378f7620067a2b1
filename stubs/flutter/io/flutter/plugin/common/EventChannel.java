// Stand-in for io.flutter.plugin.common.EventChannel (Flutter embedding): a named channel on which
// the native side sends a stream of events to a Dart listener through an EventSink.
package io.flutter.plugin.common;

public class EventChannel {

    private final BinaryMessenger mMessenger;
    private final String mName;

    public EventChannel(BinaryMessenger messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    public void setStreamHandler(StreamHandler handler) {
        mMessenger.setStreamHandler(mName, handler);
    }

    public interface StreamHandler {
        /** the Dart side starts listening; events go to the sink */
        void onListen(Object arguments, EventSink events);

        void onCancel(Object arguments);
    }

    /**
     * Flutter's EventSink also has error and endOfStream; this stub has only success.
     */
    public interface EventSink {
        void success(Object event);
    }
}
