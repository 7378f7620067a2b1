// Stand-in for io.flutter.plugin.platform.PlatformView (Flutter embedding): a native view shown
// inside the Flutter page.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    /** the view leaves the page for good */
    void dispose();
}
