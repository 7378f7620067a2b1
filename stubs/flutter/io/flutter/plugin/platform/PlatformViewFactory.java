// Stand-in for io.flutter.plugin.platform.PlatformViewFactory (Flutter embedding): makes the
// platform views of one view type from an id and creation arguments.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Flutter's factory keeps the codec to decode creation arguments; this stub ignores it.
 */
public abstract class PlatformViewFactory {

    /** createArgsCodec: the arguments arrive already decoded here (see StandardMessageCodec) */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
