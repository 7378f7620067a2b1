// Stand-in for io.flutter.embedding.engine.FlutterEngine (Flutter embedding), which can't run on
// the JVM: holds the messenger (DartExecutor) and the platform views of one host.
package io.flutter.embedding.engine;

import android.view.ViewGroup;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

public class FlutterEngine {

    private final DartExecutor mDartExecutor = new DartExecutor();
    private final PlatformViewsController mPlatformViewsController;

    /** flutterView: the host's layout that stands in for the Flutter view */
    public FlutterEngine(ViewGroup flutterView) {
        // Flutter's engine takes a Context and runs native code; this one takes a layout and runs
        // nothing.
        mPlatformViewsController = new PlatformViewsController(flutterView);
    }

    public DartExecutor getDartExecutor() {
        return mDartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return mPlatformViewsController;
    }

    public void destroy() {
        mPlatformViewsController.dispose();
    }
}
