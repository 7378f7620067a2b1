// Stand-in for io.flutter.plugin.platform.PlatformViewsController (Flutter embedding): holds the
// registry, and makes the platform views the page asks for (host side: createView) and shows them
// in the host's layout that stands in for the Flutter view; they are disposed with the engine.
package io.flutter.plugin.platform;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class PlatformViewsController {

    private final PlatformViewRegistry mRegistry = new PlatformViewRegistry();
    private final ViewGroup mFlutterView;
    private final List<PlatformView> mViews = new ArrayList<>();

    public PlatformViewsController(ViewGroup flutterView) {
        mFlutterView = flutterView;
    }

    public PlatformViewRegistry getRegistry() {
        return mRegistry;
    }

    /** Host side: makes a view of a registered type with the page's id and creation arguments. */
    public PlatformView createView(String viewType, int id, Object args) {
        PlatformViewFactory factory = mRegistry.getFactory(viewType);
        if (factory == null) {
            throw new IllegalStateException("No factory for view type " + viewType);
        }
        // Flutter makes these views when the Dart page asks over its platform-views channel; here
        // only the host's direct createView call does.
        PlatformView view = factory.create(mFlutterView.getContext(), id, args);
        mFlutterView.addView(view.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViews.add(view);
        return view;
    }

    /** the engine is destroyed: every view made leaves the layout and is disposed */
    public void dispose() {
        for (PlatformView view : mViews) {
            mFlutterView.removeView(view.getView());
            view.dispose();
        }
        mViews.clear();
    }
}
