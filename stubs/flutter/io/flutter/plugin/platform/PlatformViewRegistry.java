// Stand-in for io.flutter.plugin.platform.PlatformViewRegistry (Flutter embedding): the view
// factories by view type.
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> mFactories = new HashMap<>();

    /** false when the view type already has a factory (that one stays) */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (mFactories.containsKey(viewTypeId)) {
            return false;
        }
        mFactories.put(viewTypeId, factory);
        return true;
    }

    PlatformViewFactory getFactory(String viewTypeId) {
        return mFactories.get(viewTypeId);
    }
}
